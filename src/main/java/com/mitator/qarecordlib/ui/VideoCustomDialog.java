/*
 * Builds a two-button confirm dialog from a fixed layout. Builder setters store texts, listeners,
 * a message, an optional body view and a highlight flag; create() reads them once, shows or hides
 * each button by whether its text is empty, wires the click listeners to report BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, and makes the dialog non-cancelable. Setters called after create() do not
 * affect the returned dialog.
 */
package com.mitator.qarecordlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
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
 * The constructors only pass context and theme on; create() always uses the R.style.Dialog theme.
 */
class VideoCustomDialog extends Dialog {

    public VideoCustomDialog(@NonNull Context context) {
        super(context);
    }

    public VideoCustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private CharSequence message;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * When true, create() gives the positive button and the message fixed text colors parsed
         * from hex strings.
         */
        private boolean isProtruding;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Resolves the string resource through the builder's context at the time of the call, not
         * in create().
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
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

        public Builder setProtruding(boolean isProtruding) {
            this.isProtruding = isProtruding;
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

        public VideoCustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final VideoCustomDialog dialog = new VideoCustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_normal_video_layout, null);
            Button tv = (Button) layout.findViewById(R.id.positiveButton);
            Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
            TextView textMessage = (TextView) layout.findViewById(R.id.message);
            View viewLine = layout.findViewById(R.id.view_line);
            LinearLayout content = ((LinearLayout) layout.findViewById(R.id.content));
            // Applied only after setProtruding(true); otherwise the layout's own colors stay.
            if (isProtruding) {
                tv.setTextColor(Color.parseColor("#ff3838"));
                textMessage.setTextColor(Color.parseColor("#000000"));
            }
            // A button shows only when its text is non-empty; null and "" both hide it, so a
            // listener given without text is never attached.
            if (!TextUtils.isEmpty(positiveButtonText)) {
                tv.setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    // The handler forwards to the listener and does not dismiss; the listener must
                    // close the dialog.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                tv.setVisibility(View.GONE);
                // The divider is hidden when either button is missing, so it stays visible only
                // when both texts are set; e.g. positive text set and negative null hides the
                // negative button and the divider.
                viewLine.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(negativeButtonText)) {
                negativeButton.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                negativeButton.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }
            // set the content message
            if (!TextUtils.isEmpty(message)) {
                textMessage.setText(message);
            }
            // A custom view replaces every child of the content container, sized MATCH_PARENT both
            // ways.
            if (contentView != null) {
                // add the contentView to the dialog body
                content.removeAllViews();
                content.addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // With both flags off, neither outside taps nor the back key close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
