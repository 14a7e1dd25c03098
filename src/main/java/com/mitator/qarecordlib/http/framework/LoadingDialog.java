package com.mitator.qarecordlib.http.framework;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mitator.qarecordlib.R;

/**
 * 网络请求时的加载框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.Dialog);
        TextView message = new TextView(context);
        message.setText(msg);
        setContentView(message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
