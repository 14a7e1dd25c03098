package com.pelranor.tianlang.mvvm.retrofit.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.pelranor.commonlibrary.base.GenericTypeUtil;
import com.pelranor.commonlibrary.baserx.RxManager;
import com.pelranor.commonlibrary.utils.SizeUtils;
import com.pelranor.commonlibrary.utils.ToastUtils;
import com.pelranor.tianlang.R;
import com.pelranor.tianlang.activity.TLBaseActivity;
import com.pelranor.tianlang.dialog.CommonDialog;
import com.pelranor.tianlang.manager.DialogManager;
import com.pelranor.tianlang.manager.ErrorMsgManager;
import com.pelranor.tianlang.mvp.BasePresenter2;
import com.pelranor.tianlang.mvvm.model.CommonModel;
import com.pelranor.tianlang.retrofit.model.BaseModel2;
import com.realistj.allmodulebaselibrary.utils.DensityUtils;

/**
 * Base of the MVP screens: creates the presenter (first type argument) and the model (second)
 * before TLBaseActivity's onCreate runs initDatas/initViews/doHttp, as TLBaseFragment2 does for fragments.
 * Java, so that Kotlin subclasses override getContentRes() as a function.
 */
public abstract class TLBaseActivity2<T extends BasePresenter2<?, ?>, E extends BaseModel2> extends TLBaseActivity {

    /** Rxjava, Retrofit管理类 */
    public RxManager mRxManager;
    /** present 类的实例 */
    public T mPresenter;
    /** model 类的引用 */
    public E mModel;
    public Context mContext;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        mRxManager = new RxManager();
        mContext = this;
        mPresenter = (T) GenericTypeUtil.newInstance(this, 0);
        mModel = (E) GenericTypeUtil.newInstance(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        initPresenter();
        super.onCreate(savedInstanceState);
    }

    /** 初始化p层 */
    public abstract void initPresenter();

    public T getMPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mRxManager.clear();
    }

    private void showToast(String content, boolean isLong) {
        if (TextUtils.isEmpty(content)) return;
        ToastUtils maker = ToastUtils.getDefaultMaker();
        maker.setTextSize(SizeUtils.px2sp(DensityUtils.dp2px(15f)));
        maker.setTextColor(ContextCompat.getColor(this, R.color.white));
        maker.setBgColor(ContextCompat.getColor(this, R.color.alpha_80_black));
        maker.setGravity(17, 0, 0);
        maker.setDurationIsLong(isLong);
        maker.show(content);
    }

    public void showToastShort(String content) {
        showToast(content, false);
    }

    public void showToastLong(String content) {
        showToast(content, true);
    }

    /** 弹出提示对话框 */
    public void showMsgDialog(String content, String sureStr) {
        DialogManager.Companion.getInstance().showDialogCommon(this, "温馨提示", content, false, false, new CommonDialog.OnClickListener() {
            @Override
            public void onSure() {
            }

            @Override
            public void onCancel() {
            }
        }, sureStr);
    }

    /** 交给ErrorMsgManager统一处理错误信息 */
    public void handleErrorMsg(CommonModel.ErrorMsg errorMsg) {
        ErrorMsgManager.Companion.getInstance().handleErrorMsg(this, errorMsg, true);
    }

    /** 交给ErrorMsgManager统一处理消息 */
    public void handleMsg(CommonModel.ErrorMsg errorMsg) {
        ErrorMsgManager.Companion.getInstance().handleErrorMsg(this, errorMsg, false);
    }
}
