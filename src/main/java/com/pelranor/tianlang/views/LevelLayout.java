/*
 * Level summary row: inflates layout_level_layout and exposes setters that write the current and
 * next level names and scores into its text views. It also has a getter for the embedded
 * LevelProgressBar, so callers drive the bar directly.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelranor.tianlang.R;

public class LevelLayout extends LinearLayout {

    private TextView currentLevelScoreView;
    private TextView currentLevelText;
    private LevelProgressBar progressBar;
    private TextView nextLevelScoreView;
    private TextView nextLevelText;
    private View rootView;

    public LevelLayout(Context context) {
        super(context);
        initViews(context);
    }

    public LevelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LevelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor ends here. The views are looked up once after inflating into this layout,
     * so the setters work right after construction.
     */
    private void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_level_layout, this, true);
        progressBar = rootView.findViewById(R.id.lpb);
        currentLevelScoreView = rootView.findViewById(R.id.tvCurrentLevelScore);
        currentLevelText = rootView.findViewById(R.id.tvCurrentLevelText);
        nextLevelScoreView = rootView.findViewById(R.id.tvNextLevelScore);
        nextLevelText = rootView.findViewById(R.id.tvNextLevelText);
    }

    /**
     * Callers set progress on the returned bar; this class never updates the bar itself.
     */
    public LevelProgressBar getLpb() {
        return progressBar;
    }

    /**
     * 设置当前等级积分
     *
     * @param score
     */
    public void setCurrentLevelScore(int score) {
        // The score is shown as a plain decimal number with no unit; for example, 1200 becomes
        // "1200".
        currentLevelScoreView.setText(String.valueOf(score));
    }

    /**
     * 设置当前等级名称
     *
     * @param text
     */
    public void setCurrentLevelText(String text) {
        currentLevelText.setText(text);
    }

    /**
     * 设置是否显示下一等级
     *
     * @param isHide
     */
    public void setNextLevelHide(boolean isHide) {
        // INVISIBLE keeps the space of the next-level views in the layout, so the other views do
        // not shift when these are hidden.
        if (isHide) {
            nextLevelText.setVisibility(View.INVISIBLE);
            nextLevelScoreView.setVisibility(View.INVISIBLE);
        } else {
            nextLevelText.setVisibility(View.VISIBLE);
            nextLevelScoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置下一等级积分
     *
     * @param score
     */
    public void setNextLevelScore(int score) {
        nextLevelScoreView.setText(String.valueOf(score));
    }

    /**
     * 设置下一等级名称
     *
     * @param text
     */
    public void setNextLevelText(String text) {
        nextLevelText.setText(text);
    }
}
