package com.pelranor.commonlibrary.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 富文本：append 一段文字后，set* 设置这一段的样式，create() 设到 TextView 上
 */
public final class SpanUtils {
    private static final int COLOR_DEFAULT = 0xFEFFFFFF;
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private final TextView mTextView;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    private CharSequence mText;
    private int foregroundColor;
    private int fontSize;
    private boolean fontSizeIsDp;
    private boolean isBold;
    private boolean isStrikethrough;
    private ClickableSpan clickSpan;

    private SpanUtils(TextView textView) {
        mTextView = textView;
        resetStyle();
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        applyLast();
        mText = text;
        return this;
    }

    /**
     * 换行（新起一段）
     */
    public SpanUtils appendLine() {
        applyLast();
        mText = LINE_SEPARATOR;
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        foregroundColor = color;
        return this;
    }

    /**
     * @param size 字号（px）
     */
    public SpanUtils setFontSize(int size) {
        return setFontSize(size, false);
    }

    /**
     * @param size 字号
     * @param isDp true 时 size 为 dp，否则为 px
     */
    public SpanUtils setFontSize(int size, boolean isDp) {
        fontSize = size;
        fontSizeIsDp = isDp;
        return this;
    }

    public SpanUtils setBold() {
        isBold = true;
        return this;
    }

    public SpanUtils setStrikethrough() {
        isStrikethrough = true;
        return this;
    }

    /**
     * 同 setClickSpan：着色、可点击
     */
    public SpanUtils setForegroundColor(final int color, final boolean underline, final View.OnClickListener listener) {
        return setClickSpan(color, underline, listener);
    }

    /**
     * 这一段可点击，文字为 color，underline 表示是否带下划线
     */
    public SpanUtils setClickSpan(final int color, final boolean underline, final View.OnClickListener listener) {
        if (mTextView != null && mTextView.getMovementMethod() == null) {
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (mTextView != null) {
            mTextView.setHighlightColor(Color.TRANSPARENT);
        }
        clickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(underline);
            }

            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }
        };
        return this;
    }

    public SpannableStringBuilder create() {
        applyLast();
        if (mTextView != null) {
            mTextView.setText(mBuilder);
        }
        return mBuilder;
    }

    private void applyLast() {
        if (mText != null && mText.length() > 0) {
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (foregroundColor != COLOR_DEFAULT) {
                mBuilder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
            }
            if (fontSize != -1) {
                mBuilder.setSpan(new AbsoluteSizeSpan(fontSize, fontSizeIsDp), start, end, flag);
            }
            if (isBold) {
                mBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
            if (isStrikethrough) {
                mBuilder.setSpan(new StrikethroughSpan(), start, end, flag);
            }
            if (clickSpan != null) {
                mBuilder.setSpan(clickSpan, start, end, flag);
            }
        }
        mText = null;
        resetStyle();
    }

    private void resetStyle() {
        foregroundColor = COLOR_DEFAULT;
        fontSize = -1;
        fontSizeIsDp = false;
        isBold = false;
        isStrikethrough = false;
        clickSpan = null;
    }
}
