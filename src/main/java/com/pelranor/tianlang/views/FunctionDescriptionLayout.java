/*
 * Inflates a card holding a title, one action button, a non-scrolling list of description lines
 * and three level rows. Public setters fill in each part. Descriptions pass through a shared list
 * that backs the inner adapter. The button's "enabled" flag is its selected state, and the level
 * setter shows a cumulative set of level rows.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.R;

import java.util.ArrayList;
import java.util.List;

/**Description ：任务列表的描述条目view*/

public class FunctionDescriptionLayout extends LinearLayout {
    /**
     * Values accepted by setLevelEnable; any other value hides all three level rows.
     */
    public static final int LEVEL_BRONZE = 1;
    public static final int LEVEL_SILVER = 2;
    public static final int LEVEL_GOLD = 3;

    private View rootView;//根view

    private TextView titleView;/** 功能名称  */
    private TextView actionButton;/** 底部按钮 */
    private RecyclerView descRecycler;/** 底部描述 */
    private FuctionDescAdapter descAdapter;
    /**
     * The list handed to the adapter at construction; setDescriptions edits it in place rather
     * than replacing it.
     */
    private List<String> descItems = new ArrayList<>();
    private LinearLayout bronzeLayout;
    private LinearLayout silverLayout;
    private LinearLayout goldLayout;
    public FunctionDescriptionLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the layout is added to this view, and inflate returns this view
        // as the root.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_function_description_layout, this, true);
        titleView = rootView.findViewById(R.id.tvFuncName);
        actionButton = rootView.findViewById(R.id.tv9Btn);
        descRecycler = rootView.findViewById(R.id.rvFuncDesc);
        bronzeLayout = rootView.findViewById(R.id.llBronze);
        silverLayout = rootView.findViewById(R.id.llSilver);
        goldLayout = rootView.findViewById(R.id.llGold);
        initRecycler();
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainApplication.getInstance());
        descRecycler.setOverScrollMode(OVER_SCROLL_NEVER);
        // Nested scrolling is off, so the list scrolls with its outer container instead of on its
        // own.
        descRecycler.setNestedScrollingEnabled(false);
        descRecycler.setLayoutManager(layoutManager);
        descAdapter = new FuctionDescAdapter(descItems);
        descRecycler.setAdapter(descAdapter);
    }

    /**设置本功能的描述内容*/
    public void setDescriptions(List<String> descriptions){
        // A null or empty list is ignored, so the previous descriptions stay visible.
        if (descriptions == null || descriptions.isEmpty()){
            return;
        }
        // The list is cleared and reported before the new items are added and reported again.
        descItems.clear();
        descAdapter.notifyDataSetChanged();
        descItems.addAll(descriptions);
        descAdapter.notifyDataSetChanged();
    }

    public boolean getTvBtnEnable(){
        // Reads the selected flag, the same flag setTvBtnEnable writes.
        return actionButton.isSelected();
    }

    /**设置会员等级视图的显示*/
    public void setLevelEnable(int level) {
        // All three rows are hidden first, so each case only needs to turn rows back on.
        bronzeLayout.setVisibility(View.GONE);
        silverLayout.setVisibility(View.GONE);
        goldLayout.setVisibility(View.GONE);

        switch (level){
            // The rows add up: bronze shows all three, silver shows silver and gold, gold shows
            // gold only.
            case LEVEL_BRONZE:
                bronzeLayout.setVisibility(View.VISIBLE);
                silverLayout.setVisibility(View.VISIBLE);
                goldLayout.setVisibility(View.VISIBLE);
                break;
            case LEVEL_SILVER:
                silverLayout.setVisibility(View.VISIBLE);
                goldLayout.setVisibility(View.VISIBLE);
                break;
            case LEVEL_GOLD:
                goldLayout.setVisibility(View.VISIBLE);
                break;
            default:
                bronzeLayout.setVisibility(View.GONE);
                silverLayout.setVisibility(View.GONE);
                goldLayout.setVisibility(View.GONE);
                break;
        }
    }

    public void setTvBtn(String txt){
        actionButton.setText(txt);
    }

    public void setTvBtnClickListener(OnClickListener listener){
        actionButton.setOnClickListener(listener);
    }

    public void setTvBtnEnable(Boolean enable){
        // Enable is mapped to selection, which changes how the button looks but not whether it
        // takes clicks; a null Boolean fails when unboxed.
        actionButton.setSelected(enable);
    }

    public void setTvBtnGone(Boolean isGone){
        if (isGone){
            actionButton.setVisibility(GONE);
        }else {
            actionButton.setVisibility(VISIBLE);
        }
    }

    public void setTvFuncName(String txt){
        titleView.setText(txt);
    }

    public FunctionDescriptionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FunctionDescriptionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inner, not static, class binding each string to one text view in item_func_desc.
     */
    public class FuctionDescAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        public FuctionDescAdapter(@Nullable List<String> data) {
            super(R.layout.item_func_desc, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_desc_item_subscription, item);
        }
    }
}
