/*
 * Builds a dialog whose positive button shows a countdown. Builder setters only store values;
 * create() inflates the countdown layout, wires the positive button listener, sets the message or
 * swaps in a custom body view, makes the dialog non-cancelable, and starts a four-second
 * CountDownTimer that relabels the positive button each second and calls
 * TimeOutLinstener.timeIsZero() at the end. Values are read only inside create(), so every setter
 * must run before it.
 */
package com.mitator.qarecordlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.mitator.qarecordlib.R;

/**
 * 含倒计时确定按钮的弹框
 */

class VideoCountDownDialog extends Dialog {

    public VideoCountDownDialog(@NonNull Context context) {
        super(context);
    }

    public VideoCountDownDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects settings for one dialog; each field stays null until its setter runs.
     */
    public static class Builder {
        private Context context;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private CharSequence message;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private TimeOutLinstener timeOutLinstener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Stores only the listener, so the button keeps the layout's label until the first
         * countdown tick rewrites it.
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * The listener is handed straight to getPositiveBtnText in create() and called when the
         * countdown reaches its end.
         */
        public Builder setTimeOutLinstener(TimeOutLinstener timeOutLinstener) {
            this.timeOutLinstener = timeOutLinstener;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public VideoCountDownDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final VideoCountDownDialog dialog = new VideoCountDownDialog(context, R.style.Dialog);
            // Inflated without a parent; the view is attached later through
            // dialog.setContentView(layout).
            View layout = inflater.inflate(R.layout.dialog_count_down_video_layout, null);
            Button tv = (Button) layout.findViewById(R.id.positiveButton);
            TextView title = (TextView) layout.findViewById(R.id.title);
            TextView textMessage = (TextView) layout.findViewById(R.id.message);
            LinearLayout content = ((LinearLayout) layout.findViewById(R.id.content));
            // The click handler only forwards to the listener with BUTTON_POSITIVE and does not
            // dismiss, so the listener must close the dialog itself.
            if (positiveButtonClickListener != null) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            // set the content message
            if (message != null) {
                textMessage.setText(message);
            }
            // A custom view replaces every child of the content container and is sized
            // MATCH_PARENT in both directions.
            if (contentView != null) {
                // add the contentView to the dialog body
                content.removeAllViews();
                content.addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Together these stop both outside taps and the back key from closing the dialog, so
            // it ends only through code.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            // The countdown starts here at creation, not when the dialog is shown.
            getPositiveBtnText(tv, timeOutLinstener);
            return dialog;
        }
    }

    public interface TimeOutLinstener {
        void timeIsZero();
    }

    /**
     * 获取倒计时
     *
     * @param positiveBtn          倒计时的按钮
     * @param mOnTimeOutLinstener  接口，通知倒计时结束
     */
    public static void getPositiveBtnText(final Button positiveBtn, final TimeOutLinstener mOnTimeOutLinstener) {
        // Four seconds in total with a one-second tick interval.
        CountDownTimer timer = new CountDownTimer(1000 * 4, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {//每秒回调一次方法
                // Whole seconds come from integer division, e.g. 2500 ms left gives 2500 / 1000 =
                // 2 and the label 确定(2).
                positiveBtn.setText("确定(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {//倒计时完成时被调用
                // onFinish leaves the button text as the last tick set it and only notifies the
                // listener.
                mOnTimeOutLinstener.timeIsZero();
            }
        };
        timer.start();
    }
}
