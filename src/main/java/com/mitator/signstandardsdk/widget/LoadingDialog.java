package com.mitator.signstandardsdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mitator.signstandardsdk.R;

/**
 * 加载中对话框：转圈加提示文字
 */
public class LoadingDialog extends Dialog {

    private final TextView tvwMsg;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.ttd_dialog_loading);
        tvwMsg = findViewById(R.id.tvwLoadingMsg);
    }

    public void setText(String msg) {
        tvwMsg.setText(msg);
    }
}
