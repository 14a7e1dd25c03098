/*
 * Builds the same description card as the single-button layout, but with a left and a right
 * button, each in its own container inside a shared button row. setTvBtnLeftAndRightGone controls
 * which buttons show and resizes them. The getters report the buttons' selected flags and
 * container visibility. Descriptions go through a list shared with the inner adapter, and levels
 * display cumulatively.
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
import com.realistj.allmodulebaselibrary.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**Description ：任务列表的描述条目view*/

public class FunctionDescriptionLayoutV2 extends LinearLayout {
    /**
     * Values accepted by setLevelEnable; any other value hides all three level rows.
     */
    public static final int LEVEL_BRONZE = 1;
    public static final int LEVEL_SILVER = 2;
    public static final int LEVEL_GOLD = 3;

    private View rootView;//根view

    private TextView titleView;/** 功能名称  */
    private TextView leftButton;/** 底部左侧按钮 */
    private TextView rightButton;/** 底部右侧按钮 */
    private LinearLayout leftButtonContainer;/** 底部左侧按钮容器 */
    private LinearLayout rightButtonContainer;/** 底部右侧按钮容器 */
    private LinearLayout buttonsContainer;/** 底部两侧按钮的容器 */
    private RecyclerView descRecycler;/** 底部描述 */
    private FuctionDescAdapterV2 descAdapter;
    /**
     * The list handed to the adapter at construction; setDescriptions edits it in place rather
     * than replacing it.
     */
    private List<String> descItems = new ArrayList<>();
    private LinearLayout bronzeLayout;
    private LinearLayout silverLayout;
    private LinearLayout goldLayout;

    public FunctionDescriptionLayoutV2(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the layout is added to this view, and inflate returns this view
        // as the root.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_function_description_layout_v2, this, true);
        titleView = rootView.findViewById(R.id.tvFuncName);
        leftButton = rootView.findViewById(R.id.tvBtnLeft);
        rightButton = rootView.findViewById(R.id.tvBtnRight);
        leftButtonContainer = rootView.findViewById(R.id.llTvLeft);
        rightButtonContainer = rootView.findViewById(R.id.llTvRight);
        buttonsContainer = rootView.findViewById(R.id.llBtn);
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
        descAdapter = new FuctionDescAdapterV2(descItems);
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

    public boolean getTvBtnLeftEnable(){
        // Reads the selected flag written by setTvBtnEnableLeft; selection does not block clicks.
        return leftButton.isSelected();
    }

    public boolean getTvBtnLeftIsGone(){
        // Checks the container, not the button, because setTvBtnLeftAndRightGone hides containers.
        return leftButtonContainer.getVisibility() == GONE;
    }

    public boolean getTvBtnRightEnable(){
        return rightButton.isSelected();
    }

    public boolean getTvBtnRightIsGone(){
        return rightButtonContainer.getVisibility() == GONE;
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
    public void setTvBtnLeft(String txt){
        leftButton.setText(txt);
    }

    public void setTvBtnLeftClickListener(OnClickListener listener){
        leftButton.setOnClickListener(listener);
    }

    public void setTvBtnEnableLeft(Boolean enable){
        // Enable is mapped to selection, which changes how the button looks but not whether it
        // takes clicks; a null Boolean fails when unboxed.
        leftButton.setSelected(enable);
    }

    public void setTvBtnEnableRight(Boolean enable){
        rightButton.setSelected(enable);
    }

    public void setTvBtnRight(String txt){
        rightButton.setText(txt);
    }

    /**
     * Both visible gives each button 120 dp. One hidden gives both 180 dp, so the remaining one is
     * wider. Both hidden also hides the whole button row.
     */
    public void setTvBtnLeftAndRightGone(Boolean isLeftGone,Boolean isRightGone){
        // The row is shown first so a previous both-hidden call is undone before the new flags are
        // applied.
        buttonsContainer.setVisibility(VISIBLE);
        LayoutParams layoutParams = null;
        if (isLeftGone){
            leftButtonContainer.setVisibility(GONE);
        }else {
            leftButtonContainer.setVisibility(VISIBLE);
        }
        if (isRightGone){
            rightButtonContainer.setVisibility(GONE);
        }else {
            rightButtonContainer.setVisibility(VISIBLE);
        }
        if (!isLeftGone && !isRightGone){
            // The cast to LinearLayout.LayoutParams requires each button's parent to hand out that
            // type.
            layoutParams = (LayoutParams) leftButton.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(120);
            leftButton.setLayoutParams(layoutParams);
            layoutParams = (LayoutParams) rightButton.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(120);
            rightButton.setLayoutParams(layoutParams);
        }else {
            // Both widths are set even though only one button is visible, so a later call that
            // reveals the other finds it already at 180 dp.
            layoutParams = (LayoutParams) leftButton.getLayoutParams();
            layoutParams.width  = DensityUtils.dp2px(180);
            leftButton.setLayoutParams(layoutParams);
            layoutParams = (LayoutParams) rightButton.getLayoutParams();
            layoutParams.width  = DensityUtils.dp2px(180);
            rightButton.setLayoutParams(layoutParams);
            if (isLeftGone && isRightGone){
                buttonsContainer.setVisibility(GONE);
            }else {
                buttonsContainer.setVisibility(VISIBLE);
            }
        }
    }

    public void setTvBtnRightClickListener(OnClickListener listener){
        rightButton.setOnClickListener(listener);
    }

    public void setTvFuncName(String txt){
        titleView.setText(txt);
    }

    public FunctionDescriptionLayoutV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FunctionDescriptionLayoutV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inner, not static, class binding each string to one text view in item_func_desc_v2.
     */
    public class FuctionDescAdapterV2 extends BaseQuickAdapter<String, BaseViewHolder> {

        public FuctionDescAdapterV2(@Nullable List<String> data) {
            super(R.layout.item_func_desc_v2, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_desc_item_subscription, item);
        }
    }
}
