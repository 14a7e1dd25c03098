/*
 * Loads a user's signing configuration and signs a file with a chosen seal, reporting both to the
 * file-signing view. getUserConifg reads four keys from the returned map and reduces the signing
 * password to a yes/no flag before passing it on. signFile sends the signer's details. On failure
 * it reports to the host listener and posts a FinishAcitivtyEvent on RxBus.
 */
package com.mitator.signstandardsdk.ui.presenter;

import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.rxjava.BaseSubscriber;
import com.mitator.signstandardsdk.base.http.rxjava.BindPrssenterOpterator;
import com.mitator.signstandardsdk.base.http.rxjava.HttpEntityFun;
import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.RetrofitSerciveFactory;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.ui.contract.FileSignContract;
import com.mitator.signstandardsdk.utils.rx.RxUtil;

import java.util.HashMap;

public class FileSignPersenter extends AbstractBasePresenter<FileSignContract.IView> implements FileSignContract.IPresenter<FileSignContract.IView> {

    @Override
    public void getUserConifg(String userNo) {
        RetrofitSerciveFactory.provideComService().getUserConfig(userNo)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<>())
                .subscribe(new BaseSubscriber<HashMap<String,Object>>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mView.onError();
                    }

                    @Override
                    public void onNext(HashMap<String, Object> stringObjectHashMap) {
                        super.onNext(stringObjectHashMap);
                        // A null map counts as failure, and the return stops the key lookups below
                        // from running on null.
                        if (stringObjectHashMap == null) {
                            mView.onError();
                            return;
                        }
                        // isOrg is unboxed from the map value and the three strings are cast
                        // directly, so the response must carry these keys with these types.
                        boolean isOrg =(boolean) stringObjectHashMap.get("isOrg");
                        String pwd = (String) stringObjectHashMap.get("signPassword");
                        String signpic = (String) stringObjectHashMap.get("signatureImage");
                        String crawlSignpic = (String) stringObjectHashMap.get("crawlSignatureImage");
                        // The password itself never reaches the view, only whether it is set: a
                        // null or empty signPassword gives false, and any non-empty value gives
                        // true.
                        if (TextUtils.isEmpty(pwd)){
                            mView.setUserConfig(isOrg,signpic,crawlSignpic,false);
                        }else {
                            mView.setUserConfig(isOrg,signpic,crawlSignpic,true);
                        }
                    }
                });
    }

    @Override
    public void signFile(String fileid, String sealId, String signPassword, String userNo, String name, String idCard, String mobile, final String autoedgar) {
        // sealId fills the second argument, and the third and last arguments are sent as empty
        // strings.
        RetrofitSerciveFactory.provideComService().signFile(fileid,sealId,"",signPassword,userNo,name,idCard,mobile,"")
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<>())
                .subscribe(new BaseSubscriber<FileInfo>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        Base.callBackListener.onError(1,e.getMessage());
                        // After code 1 is reported, a FinishAcitivtyEvent goes out on the shared
                        // RxBus to any subscriber of that event type; the view itself gets no
                        // callback.
                        RxBus.get().post(new FinishAcitivtyEvent());
                    }

                    @Override
                    public void onNext(FileInfo info) {
                        super.onNext(info);
                        // Success requires a non-null FileInfo with a non-empty file ID; otherwise
                        // code 2 goes to the host listener and the view is not called.
                        if( info!=null && !TextUtils.isEmpty(info.getFileId())){
                            mView.saveFileSuccess(info);
                        }else{
                            Base.callBackListener.onError(2,"文件签署返回的数据为空");
                        }
                    }
                });
    }


}
