package com.mitator.signstandardsdk.base.window;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.hwangjr.rxbus.RxBus;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.window.toolbar.ToolbarBack;
import com.mitator.signstandardsdk.base.window.toolbar.ToolbarContext;
import com.mitator.signstandardsdk.utils.ToastUtil;
import com.mitator.signstandardsdk.widget.LoadingDialog;

/**
 * SDK 页面基类：取页面参数、带返回键的标题栏、页面内容、RxBus 注册、加载框与提示
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected LoadingDialog mLoadingDialog;
    protected ImageView mBack;
    private boolean mRxBusRegisted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Base.initStyle();
        getIntentExtras();
        setContentView(R.layout.ttd_activity_base);
        LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) findViewById(R.id.ttdContent), true);

        Toolbar toolbar = findViewById(R.id.ttdToolbar);
        ToolbarContext toolbarContext = new ToolbarContext();
        toolbarContext.setToolBar(new ToolbarBack());
        toolbarContext.configure(this, toolbar, setToolbarTitle());
        toolbar.setBackgroundColor(Color.parseColor(Base.style.getToolbarColor()));
        ((TextView) toolbar.findViewById(R.id.mToolbarTitleLabel)).setTextColor(Color.parseColor(Base.style.getTitleColor()));
        mBack = toolbar.findViewById(R.id.mBack);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });

        if (rxBusRegist()) {
            RxBus.get().register(this);
            mRxBusRegisted = true;
        }
        initView();
    }

    public abstract int getLayoutId();

    public void getIntentExtras() {
    }

    public void initView() {
    }

    protected String setToolbarTitle() {
        return "";
    }

    /**
     * 是否接收 RxBus 事件
     */
    protected boolean rxBusRegist() {
        return false;
    }

    /**
     * 标题栏返回
     */
    public void backClick() {
        finish();
    }

    public void showWaitDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setText(msg);
        mLoadingDialog.setCancelable(false);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideWaitDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToastMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(this, msg);
        }
    }

    @Override
    protected void onDestroy() {
        hideWaitDialog();
        if (mRxBusRegisted) {
            RxBus.get().unregister(this);
            mRxBusRegisted = false;
        }
        super.onDestroy();
    }
}
