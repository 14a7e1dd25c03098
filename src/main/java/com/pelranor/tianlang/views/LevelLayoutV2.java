/*
 * Three-tier level gauge: labels for the minimum, middle and maximum levels with their amounts, a
 * LevelProgressBarV2, and an indicator line and a current-assets caption that move along the bar.
 * setDataAndUpdateUi fills the static labels from a LevelInfo. setCurrentLevel turns
 * LevelThresholds into a 0–100 progress value and calls setAnimMaxTime, which animates from
 * animStart to that value. On each animation frame, the bar progress, the indicator line and the
 * caption move together, with positions clamped inside the view width. The held animator is
 * cancelled when the view leaves the window.
 */
package com.pelranor.tianlang.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelranor.tianlang.R;

public class LevelLayoutV2 extends LinearLayout {
    /**
     * Progress used once the current value reaches or passes the top threshold.
     */
    private final int maxPercent = 100;//最大百分比

    private ValueAnimator progressAnimator;

    private View contentView;
    private LevelProgressBarV2 progressBar;
    private TextView assetsText;
    private TextView minLevelText;
    private TextView minScoreText;
    private TextView midLevelText;
    private TextView midScoreText;
    private TextView maxLevelText;
    private TextView maxScoreText;
    private View indicatorLine;

    /**
     * Target percent computed by setCurrentLevel. Each of the two tiers gets half of the 0–100
     * range.
     */
    private int progress;
    private int animTargetProgress;
    private LevelInfo levelData;
    /**
     * Start value of the next animation. setCurrentLevel resets it to 0, so each update replays
     * from an empty bar.
     */
    private int animStart = 0;

    public LevelLayoutV2(Context context) {
        super(context);
        initViews(context);
    }

    public LevelLayoutV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LevelLayoutV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_level_layout_v2, this, true);

        assetsText = contentView.findViewById(R.id.level_layout_current_assets);
        indicatorLine = contentView.findViewById(R.id.vLineIndicator);
        progressBar = contentView.findViewById(R.id.lpb);
        minScoreText = contentView.findViewById(R.id.tvMinLevelScore);
        minLevelText = contentView.findViewById(R.id.tvMinLevelText);
        midScoreText = contentView.findViewById(R.id.tvMidLevelScore);
        midLevelText = contentView.findViewById(R.id.tvMidLevelText);
        maxScoreText = contentView.findViewById(R.id.tvMaxLevelScore);
        maxLevelText = contentView.findViewById(R.id.tvMaxLevelText);
    }

    /**
     * 设置当前资产
     *
     * @param assets
     */
    private void setCurrentAssets(String assets) {
        // Empty or null input leaves the previous caption unchanged.
        if (TextUtils.isEmpty(assets)) {
            return;
        }
        assetsText.setText("当前: " + assets + "元");
    }

    /**
     * 设置最高级积分
     *
     * @param score 对应的资产数量 返显文案需要补齐"元"字号
     */
    private void setMaxLevelScore(int score) {
        // The amount is always followed by 元; for example, 5000 becomes "5000元".
        maxScoreText.setText(score + "元");
    }

    /**
     * 设置最高级等级
     *
     * @param text
     */
    private void setMaxLevelText(String text) {
        // An empty name keeps the text that was there before, the same as the other level-name
        // setters.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        maxLevelText.setText(text);
    }

    /**
     * 设置中级积分
     *
     * @param score 对应的资产数量 返显文案需要补齐"元"字号
     */
    private void setMidLevelScore(int score) {
        midScoreText.setText(score + "元");
    }

    /**
     * 设置中级等级
     *
     * @param text
     */
    private void setMidLevelText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        midLevelText.setText(text);
    }

    /**
     * 设置最低级积分
     *
     * @param score 对应的资产数量 返显文案需要补齐"元"字号
     */
    private void setMinLevelScore(int score) {
        minScoreText.setText(score + "元");
    }

    /**
     * 设置最低级等级
     *
     * @param text
     */
    private void setMinLevelText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        minLevelText.setText(text);
    }

    public LevelProgressBarV2 getLpb() {
        return progressBar;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the most recently created animator is held, so that one is the one cancelled here.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    public void setAnimMaxTime(int maxTime) {
        // Each call builds a new animator from animStart to the current progress. maxTime is the
        // duration in milliseconds.
        progressAnimator = ValueAnimator.ofFloat(animStart, progress);//起始值
        progressAnimator.setDuration(maxTime);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                // Maps the animated percent to pixels across the whole layout width; for example,
                // 75 on a 400 px wide view gives 300 px.
                float indicatorPxPosition =
                        curValue * 1.f / 100 * contentView.getWidth();//当前百分比对应的像素长度
                int percent = (int) curValue;//当前动画值
                // Clamped to 0..100 because progress is negative when the current value is below
                // the minimum threshold.
                percent = percent < 0 ? 0 : percent;//取最小值是0
                percent = percent > 100 ? 100 : percent;//取最大值是100
                progressBar.setProgress(percent);
                // Keeps the line inside the view, with the left edge at 0 or more and the right
                // edge at the view width or less. For example, a 4 px line in a 400 px view stops
                // at 396.
                float indicatorTranslationX = indicatorPxPosition - 0 < 0 ? 0 : indicatorPxPosition;//指示器左边界不超出
                float indicatorMaxPosition = contentView.getWidth() - indicatorLine.getWidth();//指示器最大右边界
                indicatorTranslationX = indicatorTranslationX > indicatorMaxPosition ? indicatorMaxPosition : indicatorTranslationX;
                indicatorLine.setTranslationX(indicatorTranslationX);
                //设置文案
                float txtMaxPosition = contentView.getWidth() - assetsText.getWidth();//文案最大右边界
                // Centers the caption on the indicator position, then clamps it. For example, an
                // 80 px caption at 300 px starts at 260; at 390 px it is held at 320, so it stays
                // fully visible.
                float txtTranslationX = indicatorPxPosition - assetsText.getWidth() * 0.5f;//文案底部中线要对齐指示器底部中线
                txtTranslationX = txtTranslationX < 0 ? 0 : txtTranslationX;//最小不超左边界
                txtTranslationX = txtTranslationX > txtMaxPosition ? txtMaxPosition : txtTranslationX;
                assetsText.setTranslationX(txtTranslationX);
            }
        });
        progressAnimator.start();
    }

    /**
     * 设置当前等级参数
     *
     * @param levels
     */
    public void setCurrentLevel(LevelProgressBarV2.LevelThresholds levels) {
        int minV = levels.getMinValue();
        int midV = levels.getMidValue();
        int maxV = levels.getMaxValue();
        int cuV = levels.getCurrentValue();
        // Piecewise mapping: values below mid fill 0–50 relative to min..mid, and values below max
        // fill 50–100 relative to mid..max. Example with min 0, mid 1000, max 5000: current 500
        // gives 25, current 3000 gives 0.5 × (2000 / 4000) × 100 + 50 = 75, and 5000 or more gives
        // 100.
        if (cuV < midV) {
            progress = (int) (0.5f * ((cuV - minV) * 1.f / (midV - minV)) * 100);
        } else if (cuV < maxV) {
            progress = (int) (0.5f * ((cuV - midV) * 1.f / (maxV - midV)) * 100 + 50);
        } else {//大于等于最大值
            progress = maxPercent;
        }
        animStart = 0;
        // The fill animation runs for 1500 ms.
        setAnimMaxTime(1500);
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setDataAndUpdateUi(LevelInfo data) {
        this.levelData = data;
        // A null argument still replaces the stored data but leaves every label as it was.
        if (levelData == null) {
            return;
        }
        setCurrentAssets(levelData.getAssets());
        setMinLevelScore(levelData.getMinScore());
        setMinLevelText(levelData.getMinText());
        setMidLevelScore(levelData.getMidScore());
        setMidLevelText(levelData.getMidText());
        setMaxLevelScore(levelData.getMaxScore());
        setMaxLevelText(levelData.getMaxText());
    }

    /**
     * 设置是否显示下一等级
     *
     * @param isHide
     */
    public void setNextLevelHide(boolean isHide) {
        // INVISIBLE rather than GONE keeps the space of the top-level labels, so the other labels
        // keep their positions.
        if (isHide) {
            maxLevelText.setVisibility(View.INVISIBLE);
            maxScoreText.setVisibility(View.INVISIBLE);
        } else {
            maxLevelText.setVisibility(View.VISIBLE);
            maxScoreText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 存放等级分别对应的值
     */
    public static class LevelInfo {
        /**
         * Plain holder filled by the caller. The layout reads it only in setDataAndUpdateUi,
         * showing the scores with a 元 suffix and assets inside the current-assets caption.
         */
        private int minScore;
        private int midScore;
        private int maxScore;
        private String minText;
        private String midText;
        private String maxText;
        private String assets;

        public String getAssets() {
            return assets;
        }

        public int getMaxScore() {
            return maxScore;
        }

        public String getMaxText() {
            return maxText;
        }

        public int getMidScore() {
            return midScore;
        }

        public String getMidText() {
            return midText;
        }

        public int getMinScore() {
            return minScore;
        }

        public String getMinText() {
            return minText;
        }

        public void setAssets(String assets) {
            this.assets = assets;
        }

        public void setMaxScore(int maxScore) {
            this.maxScore = maxScore;
        }

        public void setMaxText(String maxText) {
            this.maxText = maxText;
        }

        public void setMidScore(int midScore) {
            this.midScore = midScore;
        }

        public void setMidText(String midText) {
            this.midText = midText;
        }

        public void setMinScore(int minScore) {
            this.minScore = minScore;
        }

        public void setMinText(String minText) {
            this.minText = minText;
        }
    }

}
