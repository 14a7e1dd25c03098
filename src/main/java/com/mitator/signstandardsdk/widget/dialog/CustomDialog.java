/*
 * Builds a Dialog from the dialog_normal_layout resource through a fluent Builder, which collects
 * a title, a message or a custom view, and up to two button texts with listeners, then applies
 * them all in create(). The Builder holds its Context only weakly, so the resource-id setters do
 * nothing, and create() returns null, once that context has been collected. Each button is shown
 * only if its text was set, and it forwards clicks to its DialogInterface listener with the dialog
 * and the matching button constant.
 */
package com.mitator.signstandardsdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.mitator.signstandardsdk.R;

import java.lang.ref.WeakReference;

/**
 * Plain Dialog subclass; all content setup happens in Builder.create(), which uses the themed
 * constructor with R.style.Dialog.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        /**
         * Weak so the builder does not keep the context alive; every method that needs the context
         * reads it again and handles null.
         */
        private WeakReference<Context> contextRef;

        private String title;
        private CharSequence message;
        private String positiveButtonText;
        private String negativeButtonText;

        public Builder(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        /**
         * Used only when no message is set; create() then replaces the children of the content
         * container with this view, filling it.
         */
        private View contentView;

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Resolves the string resource now; if the context has already been collected, the message
         * stays unchanged and the builder is still returned for chaining.
         */
        public Builder setMessage(int message) {
            Context context = contextRef.get();
            if (context == null) return this;
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            Context context = contextRef.get();
            if (context == null) return this;
            this.positiveButtonText = (String) context.getText(text);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            Context context = contextRef.get();
            if (context == null) return this;
            this.negativeButtonText = (String) context.getText(text);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Returns null when the context has been collected, so callers must check the result
         * before calling show().
         */
        public CustomDialog create() {
            Context context = contextRef.get();
            if (context == null) return null;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // A null text, for example when setPositiveButton was never called, hides the button
            // with GONE instead of showing it empty.
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
                // Without a listener the button is visible but has no click handler, so tapping it
                // does nothing.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Only forwards the click; the dialog stays open unless the
                                    // listener dismisses it.
                                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            // Same rule as the positive button: the text decides visibility, and the listener is
            // optional.
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.negativeButton).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            // A message takes precedence over a custom view: if both are set, contentView is never
            // added.
            if (message != null) {
                TextView tv = (TextView) layout.findViewById(R.id.message);
                tv.setText(message);
                // A scrolling movement method lets a long message scroll inside the TextView, and
                // scrollTo(0, 0) starts it at the top.
                tv.setMovementMethod(ScrollingMovementMethod.getInstance());
                tv.scrollTo(0, 0);
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (title != null) {
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            }
            // Both the back key and a tap outside the window cancel this dialog.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);

            return dialog;
        }
    }
}
