package com.mitator.signstandardsdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.BizsConstant;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.TTDFileSignStatus;
import com.mitator.signstandardsdk.base.window.BaseActivity;
import com.mitator.signstandardsdk.event.DragComplateEvent;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.event.SlideSuccessEvent;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.http.bean.RevealBookListEntity;
import com.mitator.signstandardsdk.http.bean.RiskLineEntity;
import com.mitator.signstandardsdk.http.bean.RiskReveal;
import com.mitator.signstandardsdk.ui.adapter.CheckAdapter;
import com.mitator.signstandardsdk.ui.adapter.SlideAdapter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.OnMultiClickListener;
import com.mitator.signstandardsdk.utils.ToastUtil;
import com.mitator.signstandardsdk.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 投资者声明确认：逐条确认风险揭示书的声明条款（滑动或勾选，按样式配置），全部确认后签署；
 * 批量签署中阅读风险揭示书时（type 1）确认后即回到文件列表
 */
public class RiskRevealSignActivity extends BaseActivity {

    private RiskReveal mRiskReveal;
    private int mType;
    private final List<RiskLineEntity> mLines = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView btnSign;

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        mRiskReveal = getIntent().getParcelableExtra(BizsConstant.PARAM_RISKREVEAL);
        mType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected String setToolbarTitle() {
        return "投资者声明确认";
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttd_activity_risk_reveal_sign;
    }

    @Override
    protected boolean rxBusRegist() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        btnSign = findViewById(R.id.btnSign);
        Utils.setBtnDrawable(btnSign, this);
        btnSign.setText(mType == 1 ? "确认" : "签署");
        if (mRiskReveal == null || TextUtils.isEmpty(mRiskReveal.getContent())) {
            Base.callBackListener.onError(BizsConstant.ERROR_CODE_ORDER_DATA, BizsConstant.ERROR_DATA);
            RxBus.get().post(new FinishAcitivtyEvent());
            finish();
            return;
        }
        List<RevealBookListEntity> items = JSON.parseArray(mRiskReveal.getContent(), RevealBookListEntity.class);
        Collections.sort(items, new Comparator<RevealBookListEntity>() {
            @Override
            public int compare(RevealBookListEntity o1, RevealBookListEntity o2) {
                return Integer.valueOf(sortNo(o1)).compareTo(sortNo(o2));
            }
        });
        for (RevealBookListEntity item : items) {
            RiskLineEntity line = new RiskLineEntity();
            line.setContent(item.getContent());
            mLines.add(line);
        }
        if (!mLines.isEmpty()) {
            mLines.get(0).setIsCurrent(true);
        }
        btnSign.setEnabled(mLines.isEmpty());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(Base.style.getRiskViewStyle().getModel() == 0
                ? new SlideAdapter(this, mLines) : new CheckAdapter(this, mLines));
        btnSign.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                confirm();
            }
        });
    }

    private static int sortNo(RevealBookListEntity item) {
        try {
            return Integer.parseInt(item.getSortNo());
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    @Subscribe
    public void onLineConfirmed(SlideSuccessEvent event) {
        btnSign.setEnabled(event.getPosition() >= 0 && event.getPosition() == mLines.size() - 1);
    }

    @Subscribe
    public void onLineDragged(DragComplateEvent event) {
        if (Base.style.getRiskViewStyle().isAutoScroll() && event.getPosition() + 1 < mLines.size()) {
            recyclerView.smoothScrollToPosition(event.getPosition() + 1);
        }
    }

    private void confirm() {
        if (mType == 1) {
            RxBus.get().post("risk_investor_read", mRiskReveal);
            RxBus.get().post(new FinishAcitivtyEvent());
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(BizsConstant.PARA_RXBUX_TAG, "risk_investor_sign");
        bundle.putString(BizsConstant.PARAM_TITLE, "风险揭示书签署");
        bundle.putString(BizsConstant.PARAM_CONTENT, getString(R.string.contract_webview_panel_dialog_content, "风险揭示书"));
        ActivityUtil.next(this, Base.isIsOrg() ? com.mitator.signstandardsdk.ui.activity.web.ContractAgencySealActivity.class
                : ContractWebviewPanelActivity.class, bundle, false);
    }

    @Subscribe(tags = {@Tag("risk_investor_sign")})
    public void signResult(OrderInfo orderInfo) {
        if (orderInfo == null) {
            ToastUtil.showShort(this, BizsConstant.TEXT_ORDER_STATUS_ERROR);
            return;
        }
        List<ResultInfo> datas = new ArrayList<>();
        if (orderInfo.getRisks() != null) {
            for (RiskReveal risk : orderInfo.getRisks()) {
                if (risk.getInvestorState() != null && risk.getInvestorState() == 1) {
                    ResultInfo info = ResultInfo.strJsonToBan(risk.getMaterialValue());
                    info.setUrl(risk.getFileUrl());
                    info.setVersion(risk.getVersion());
                    datas.add(info);
                }
            }
        }
        Base.callBackListener.signSuccess(TTDFileSignStatus.TTDFileSignStatusRisk, orderInfo.getState(), datas);
        RxBus.get().post(new FinishAcitivtyEvent());
    }

    @Subscribe
    public void finishActivity(FinishAcitivtyEvent event) {
        finish();
    }
}
