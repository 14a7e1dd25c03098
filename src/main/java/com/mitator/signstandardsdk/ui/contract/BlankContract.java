/*
 * Pairs a view interface that receives order, file, preview URL and service agreement results with
 * a presenter interface whose requests take an order ID or a parameter object. The view extends
 * the loading-dialog view base.
 */
package com.mitator.signstandardsdk.ui.contract;

import android.os.Bundle;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.PreviewFileParam;
import com.mitator.signstandardsdk.http.bean.SaleServiceAgreement;
import com.mitator.signstandardsdk.http.bean.SignFileParam;

/**
 * 空白
 */
public class BlankContract{

    public interface IView extends IBaseLoadingDialogView {
        void getOrderInfo(OrderInfo orderInfo);

        void selectFile(FileInfo fileInfo, SignFileParam signFileParam);

        /**
         * Receives only a barCode string, with no message.
         */
        void onError(String barCode);

        void getPrivewFileUrlSuccess(String fileUrl, String fileName, String fileId);

        void getSaleServiceAgreement(Bundle bundle, SaleServiceAgreement saleServiceAgreement);
    }

    public interface IPresenter<T> extends IBasePresenter<T> {
        void getOrderInfo(String orderId);

        void selectFile(SignFileParam signFileParam);

        void getPrivewFileUrl(PreviewFileParam previewFileParam);

        /**
         * Takes a Bundle next to the order ID, and the view's getSaleServiceAgreement callback
         * also carries a Bundle.
         */
        void getSaleServiceAgreement(String orderId,Bundle intent);
    }
}
