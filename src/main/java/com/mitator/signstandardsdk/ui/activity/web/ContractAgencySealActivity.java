package com.mitator.signstandardsdk.ui.activity.web;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.BizsConstant;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.window.BaseMvpActivity;
import com.mitator.signstandardsdk.http.bean.Seal;
import com.mitator.signstandardsdk.ui.activity.ContractWebviewPanelActivity;
import com.mitator.signstandardsdk.ui.contract.ContractAgentySealContract;
import com.mitator.signstandardsdk.ui.presenter.ContractAgencySealPresenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.widget.dialog.SignSureDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构用户签署：选择机构印章，确认（需要时校验签署密码）后以该印章提交签署
 */
public class ContractAgencySealActivity extends BaseMvpActivity<ContractAgentySealContract.IView, ContractAgentySealContract.IPresenter> implements ContractAgentySealContract.IView {

    private ListView listSeals;
    private final List<Seal> mSeals = new ArrayList<>();
    private Seal mSelected;
    private SignSureDialog mSureDialog;

    @Override
    protected String setToolbarTitle() {
        String title = getIntent().getStringExtra(BizsConstant.PARAM_TITLE);
        return TextUtils.isEmpty(title) ? "选择印章" : title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttd_activity_agency_seal;
    }

    @Override
    public void initView() {
        super.initView();
        listSeals = findViewById(R.id.listSeals);
        listSeals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelected = mSeals.get(position);
                showSureDialog();
            }
        });
        mPresenter.getSeals(Base.getUserNo());
    }

    @Override
    public void setSeals(List<Seal> list) {
        mSeals.clear();
        mSeals.addAll(list);
        List<String> names = new ArrayList<>();
        for (Seal seal : list) {
            names.add(TextUtils.isEmpty(seal.getSealType()) ? seal.getSealCode() : seal.getSealType());
        }
        listSeals.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void showSureDialog() {
        final boolean needPwd = Base.isVerifyPwd();
        final SignSureDialog.Builder builder = new SignSureDialog.Builder(this);
        builder.setTitle(getIntent().getStringExtra(BizsConstant.PARAM_TITLE))
                .setMessage(getIntent().getStringExtra(BizsConstant.PARAM_CONTENT))
                .setInputEable(needPwd)
                .setCustomerClickListener(new SignSureDialog.CustomerDialogClickListener() {
                    @Override
                    public void onCustomClickEvent(int eventType, DialogInterface dialogView, String msg) {
                        if (eventType == 0) {
                            dialogView.dismiss();
                        } else {
                            showMsg(msg);
                        }
                    }
                })
                .setPositiveButton("确认签署", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!needPwd) {
                            verifySuccess(dialog);
                        } else if (TextUtils.isEmpty(builder.getPwdStr())) {
                            showMsg("请输入签署密码");
                        } else {
                            mPresenter.verifySignPwd(Base.getUserNo(), builder.getPwdStr(), dialog);
                        }
                    }
                });
        mSureDialog = builder.create();
        mSureDialog.show();
    }

    @Override
    public void verifySuccess(DialogInterface dialog) {
        dialog.dismiss();
        Bundle bundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        bundle.putString(ContractWebviewPanelActivity.PARAM_SEAL_ID, String.valueOf(mSelected.getSealId()));
        ActivityUtil.next(this, ContractWebviewPanelActivity.class, bundle, true);
    }

    @Override
    public void verifyError() {
        showMsg("签署密码错误");
    }

    @Override
    public void onError() {
        showMsg("未获取到机构印章");
        finish();
    }

    @Override
    public ContractAgentySealContract.IPresenter initPresenter() {
        return new ContractAgencySealPresenter();
    }

    @Override
    protected void onDestroy() {
        if (mSureDialog != null && mSureDialog.isShowing()) {
            mSureDialog.dismiss();
        }
        super.onDestroy();
    }
}
