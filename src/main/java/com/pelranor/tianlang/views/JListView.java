/*
 * ListView that always adds a 20dp spacer footer in the divider color. It can also carry a header
 * spacer, extra bottom views and a text footer for the end of the list. The constructor adds the
 * footer but only prepares the header, which setHeaderHeight adds later. Header and footer clicks
 * share one listener that tells them apart by the integer tags 100 and 101 and only logs. The
 * height helpers measure every adapter item to estimate a fill height.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelranor.tianlang.R;
import com.pelranor.tianlang.listener.OnDxClickListener;
import com.pelranor.tianlang.utils.ColorUtils2;
import com.pelranor.tianlang.utils.DeviceInfoUtils;
import com.pelranor.tianlang.utils.LogUtils;
import com.pelranor.tianlang.utils.ViewUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * ========== ListView 的封装 ==========
 */
public class JListView extends JBaseListView {
    private View footerView;
    /**
     * The footer's current height in pixels. setFooterHeight(int) and setFooterHeight(false)
     * update it; setFooterHeight(true) does not.
     */
    private int footerHeight = dpToPx(20);
    /**
     * The height that setFooterHeight(true) restores.
     */
    private int defaultFooterHeight = dpToPx(20);
    private View headerView = null;
    /**
     * Starts at 0px and is never reassigned here, so setHeaderHeight(true) gives the header zero
     * height.
     */
    private int headerHeight = dpToPx(0);

    public JListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        footerView = new View(context);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                footerHeight));
        footerView.setBackgroundColor(dividerColor);
        addFooterView(footerView);
        footerView.setTag(101);
        footerView.setOnClickListener(clickListener);

        headerView = new View(context);
        headerView.setBackgroundColor(dividerColor);
        headerView.setTag(100);
        headerView.setOnClickListener(clickListener);


        setSelector(new ColorDrawable(ColorUtils2.getColorResource(getContext(), R.color.tranlsparent)));
    }


    /**
     * Field initializers run before the constructor body, so this is non-null when the constructor
     * attaches it. The tag cast assumes the Integer tags set on the header and footer.
     */
    private OnDxClickListener clickListener = new OnDxClickListener() {
        @Override
        public void onDxClick(@NotNull View view) {
            int pos = ((Integer) view.getTag()).intValue();
            switch (pos) {
                case 101:
                    LogUtils.d(getClass().getName(), "footer");
                    break;
                case 100:
                    LogUtils.d(getClass().getName(), "header");
                    break;
            }

        }
    };


    /**
     * Screen height minus the summed item heights minus 66dp, but never below fillPx, which goes
     * through dpToPx and so is taken as dp. For example, a 1920px screen with 1000px of items at
     * density 3 gives 1920 − 1000 − 198 = 722. With fillPx 20 the floor is 60, so 722 is returned.
     */
    private int computeFillHeight(int fillPx) {
        final int totalHeight = getListViewHeight();
        int minHeight = DeviceInfoUtils.getDisplayHeight(getContext()) - totalHeight - dpToPx(66);
        int fixedMinHeight = dpToPx(fillPx);
        if (minHeight < fixedMinHeight) minHeight = fixedMinHeight;
        return minHeight;
    }

    /**
     * Creates a fresh view for every adapter position, with no recycled view, and measures it with
     * spec 0, which is UNSPECIFIED mode. The cost therefore grows with item count. Returns 0 when
     * no adapter is set.
     */
    private int getListViewHeight() {
        final ListAdapter adapter = this.getAdapter();
        if (adapter == null) {
            return 0;
        }
        final int count = adapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            final View listItem = adapter.getView(i, null, this);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }

    private List<View> bottomViews = new ArrayList<>();

    /**
     * The height is given in dp. The view is also kept in bottomViews so callers can get it back
     * through getBottomViews.
     */
    public void addBottomView(View mView, int heightDp) {
        mView.setLayoutParams(new ViewGroup.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, dpToPx(heightDp)));
        bottomViews.add(mView);
        addFooterView(mView);
    }

    private TextView noMoreView;

    /**
     * The text view is created once and reused. Attaching it is left to ViewUtils.attachFooter on
     * every call.
     */
    public void showNoMore() {
        if (noMoreView == null) {
            noMoreView = new TextView(getContext());
            // -1 is MATCH_PARENT; the height is 40dp.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, dpToPx(40));
            noMoreView.setLayoutParams(params);
            noMoreView.setText("没有更多了");
            noMoreView.setGravity(Gravity.CENTER);
            noMoreView.setTextColor(ColorUtils2.getColorResource(context, R.color.black_thin));
        }
        ViewUtils.attachFooter(this, noMoreView);
    }


    public List<View> getBottomViews() {
        return bottomViews;
    }

    public int getFooterHeight() {
        return footerHeight;
    }

    public TextView getTvNoMore() {
        return noMoreView;
    }

    /**
     * 设置Footer的高度，并依附于ListView 重新请求布局的话，需要手动addFooterView
     *
     * @param height px
     */
    public void setFooterHeight(int height) {
        // The params cast works because the constructor set AbsListView.LayoutParams. The height
        // is in px. The footer is not re-added, so after setFooterHeight(false) has removed it a
        // new height shows only once addFooterView is called again.
        AbsListView.LayoutParams footerParams = (LayoutParams) footerView.getLayoutParams();
        footerParams.height = height;
        footerHeight = height;
        footerView.setLayoutParams(footerParams);
    }

    /**
     * The height is in px, and headerHeight is left unchanged. Each call also passes headerView to
     * addHeaderView.
     */
    public void setHeaderHeight(int height){
        AbsListView.LayoutParams footerParams = new LayoutParams(-1,headerHeight);
        footerParams.height = height;
        headerView.setLayoutParams(footerParams);
        addHeaderView(headerView);
    }

    /**
     * 是否显示FooterView
     */
    public void setFooterHeight(boolean visible) {
        // false zeroes both heights and detaches the footer. true only resets the params height to
        // the 20dp default; it neither re-adds a removed footer nor updates footerHeight.
        AbsListView.LayoutParams footerParams = (LayoutParams) footerView.getLayoutParams();
        if (visible) {
            footerParams.height = defaultFooterHeight;
        } else {
            footerHeight = 0;
            footerParams.height = 0;
            removeFooterView(footerView);
        }
        footerView.setLayoutParams(footerParams);
    }

    /**
     * false does nothing. true adds the header sized to headerHeight.
     */
    public void setHeaderHeight(boolean visible){
        AbsListView.LayoutParams footerParams = new LayoutParams(-1,headerHeight);
        if (visible){
            footerParams.height = headerHeight;
            headerView.setLayoutParams(footerParams);
            addHeaderView(headerView);
        }
    }
}
