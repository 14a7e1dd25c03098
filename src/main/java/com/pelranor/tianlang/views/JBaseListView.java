/*
 * ListView base that installs a default 1dp divider in a theme color unless the layout XML sets
 * divider or dividerHeight. It forwards scroll changes to an optional ScrollChangedListener. Each
 * requestLayout also reports the list's getCount() to an optional OnRequestLayoutListener after
 * the framework call.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;

import com.pelranor.tianlang.R;
import com.pelranor.tianlang.listener.ScrollChangedListener;
import com.pelranor.tianlang.utils.ColorUtils2;

public class JBaseListView extends ListView {
    Context context;

    public JBaseListView(Context context) {
        this(context, null);
    }

    public JBaseListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JBaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Only the presence of each attribute is checked, not its value. A null attrs, as from the
        // one-argument constructor, counts as both absent, so the default divider applies.
        int divider = attrs == null || attrs.getAttributeValue(ANDROID_NAMESPACE, "divider") == null ? 0 : 1;
        int dividerHeight = attrs == null || attrs.getAttributeValue(ANDROID_NAMESPACE, "dividerHeight") == null ? 0 : 1;
        if (divider == 0 && dividerHeight == 0) {
            // dividerColor is already set here, because field initializers run after super returns
            // and before the rest of this constructor.
            setDivider(dividerColor, dpToPx(1));
        }
    }

    /**
     * The cast truncates rather than rounds: 1.5dp at density 1.5 gives 2.25, which becomes 2.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    @Override
    public void addFooterView(View v) {
        super.addFooterView(v);
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
    }

    static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private OnRequestLayoutListener requestLayoutListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public void requestLayout() {
        // The listener is called after the framework's request, on every layout request.
        super.requestLayout();
        if (requestLayoutListener != null) {
            requestLayoutListener.onLayoutRequested(getCount());
        }
    }

    /**
     * Available in this constructor's body and in subclass constructors, but not while the
     * ListView constructor itself runs.
     */
    protected int dividerColor = ColorUtils2.getColorResource(getContext(), R.color.bg_color_f5);

    public void setDivider(int color, int dividerHeight) {
        setDivider(new ColorDrawable(color));
        setDividerHeight(dividerHeight);
    }

    public void setOnRequestLayoutListener(OnRequestLayoutListener listener) {
        this.requestLayoutListener = listener;
    }

    private ScrollChangedListener scrollViewListener = null;

    public void setOnScrollViewListener(ScrollChangedListener listener) {
        this.scrollViewListener = listener;
    }


    public interface OnRequestLayoutListener {
        void onLayoutRequested(int count);
    }
}
