package com.pelranor.tianlang.views.translatecard;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 卡片式翻页效果：两侧的页缩小并向中间靠拢，露出一部分
 */
public class TranslateCardTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    private final float offsetPx;

    public TranslateCardTransformer(Context context) {
        offsetPx = 30 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void transformPage(View page, float position) {
        float clamped = Math.max(-1f, Math.min(1f, position));
        float scale = 1 - (1 - MIN_SCALE) * Math.abs(clamped);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(-clamped * offsetPx);
    }
}
