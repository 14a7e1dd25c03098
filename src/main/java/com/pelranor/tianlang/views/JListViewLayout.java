/*
 * Wraps a JListView in a frame that also holds a warning layout for the empty state and a second
 * warning line, such as a "no more data" notice. The list reports layout requests through
 * requestLayoutListener. When the adapter is empty, the warning layout is shown with the last
 * stored message, pushed below any child rows that have height. When the adapter has data, the
 * warning layout is hidden. Item clicks are filtered through ClickUtils before they reach the
 * listener set from outside.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelranor.commonlibrary.click.ClickUtils;
import com.pelranor.tianlang.R;
import com.pelranor.tianlang.listener.ListItemClickListener;
import com.pelranor.tianlang.utils.ColorUtils2;

public class JListViewLayout extends FrameLayout {

    private JListView listView;
    private View warnLayout;
    private TextView warnText;
    private TextView tvWarn;
    private String warnMessage = "";
    /**
     * Default divider colour, used only when the XML gives neither a divider colour nor a width.
     */
    protected int dividerColor = ColorUtils2.getColorResource(getContext(), R.color.bg_color_f5);

    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private ListItemClickListener itemClickListener;

    public JListViewLayout(Context context) {
        this(context, null);
    }

    public JListViewLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public JListViewLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflates into this frame, so every lookup below searches the inflated children.
        View view = layoutInflater.inflate(R.layout.jlistview_layout, this, true);
        listView = (JListView) view.findViewById(R.id.jlistview);
        warnLayout = view.findViewById(R.id.warn_layout);
        warnText = view.findViewById(R.id.tv_warn);
        tvWarn = view.findViewById(R.id.tv_warn2);
        // The warning layout starts hidden and appears only once the adapter is known to be empty.
        hideWarnLayout();
        listView.setOnRequestLayoutListener(requestLayoutListener);
        listView.setOnItemClickListener(new ListItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View viewa, int position, long id) {
                // Clicks that ClickUtils rejects, for example a second tap too soon after the
                // first, are dropped before reaching itemClickListener.
                if(!ClickUtils.isValidClick()){
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, viewa, position, id);
                }
            }
        });

        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.JListViewLayout);
        // Styleable indices 0 and 1 are the divider colour and the width; both default to 0 when
        // the attribute is absent. This local shadows the field, so the field is reached as
        // this.dividerColor.
        int dividerColor = ta.getColor(0, 0);
        int dividerWidth = ta.getInt(1, 0);
        // A zero colour together with a zero width means nothing was set, so the default colour
        // and a 1dp line are used. Otherwise the width is read as dp; for example, 2 at density 3
        // gives 6px.
        if (dividerColor == 0 && dividerWidth == 0) {
            listView.setDivider(this.dividerColor, dpToPx(1f));
        } else {
            listView.setDivider(dividerColor, dpToPx(dividerWidth));
        }

    }

    /**
     * Called by the list when it requests layout. It does nothing while no adapter is set.
     */
    private JBaseListView.OnRequestLayoutListener requestLayoutListener = new JBaseListView.OnRequestLayoutListener() {
        @Override
        public void onLayoutRequested(int paramAdapter) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter != null) {
                if (adapter.isEmpty()) {
                    int totalHeight = 0;
                    int listViewCount = listView.getCount();
                    // Sums the heights of the children the list currently has; null children are
                    // skipped.
                    for (int i = 0; i < listViewCount; i++) {
                        View listItem = listView.getChildAt(i);
                        if (listItem != null) {
                            totalHeight += listItem.getHeight();
                        }
                    }
                    // With a nonzero sum, for example two 48px rows giving 96px, the warning
                    // layout gets a 96px top margin so it sits below those rows. With a zero sum
                    // its layout params are left as they were.
                    if (totalHeight > 0) {
                        LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        l.setMargins(0, totalHeight, 0, 0);
                        warnLayout.setLayoutParams(l);
                    }
                    showLoadingWithText(warnMessage);
                } else {
                    hideWarnLayout();
                }
            }
        }
    };

    public void setOnItemClickListener(ListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * An empty or null text keeps the previous message, so the call only re-shows it. If no
     * message was ever stored, the text view is left unchanged, but the layout is still made
     * visible.
     */
    public void showLoadingWithText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.warnMessage = text;
        }
        if (!TextUtils.isEmpty(this.warnMessage)) {
            this.warnText.setText(this.warnMessage);
        }
        if (warnLayout.getVisibility() != View.VISIBLE) {
            warnLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        // Re-shows the warning layout with whatever message was last stored.
        showLoadingWithText("");
    }

    /**
     * Does not reset the text colour, so a colour set by showWarnColored stays for later plain
     * warnings.
     */
    public void showWarn(String message) {
        if (tvWarn.getVisibility() != View.VISIBLE) {
            tvWarn.setVisibility(View.VISIBLE);
        }
        tvWarn.setText(message);
    }

    public void showWarnColored(String message, int color) {
        if (tvWarn.getVisibility() != View.VISIBLE) {
            tvWarn.setVisibility(View.VISIBLE);
        }
        tvWarn.setText(message);
        tvWarn.setTextColor(color);
    }

    public void showNoMoreData() {
        // A fixed message shown through showWarn.
        showWarn("没有更多了");
    }

    public JListView getjListView() {
        return listView;
    }

    public TextView getTvWarn() {
        return tvWarn;
    }

    public void hideWarnLayout() {
        if (warnLayout.getVisibility() == View.VISIBLE) {
            warnLayout.setVisibility(View.GONE);
        }
    }

    public void hideTvWarn() {
        if (tvWarn.getVisibility() == View.VISIBLE) {
            tvWarn.setVisibility(View.GONE);
        }
    }

    /**
     * applyDimension returns a float and the cast truncates it; for example, 1dp at density 1.5
     * gives 1.5, which becomes 1px.
     */
    public int dpToPx(float f) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, getResources().getDisplayMetrics());
    }
}
