/*
 * Builds a signing confirmation dialog from dialog_sign_layout, with a positive button, an
 * optional password field, and an agreement row whose checkbox must be ticked before the positive
 * listener runs. The Builder prepares the clickable agreement text in its constructor; create()
 * then inflates the layout, stores the password field, the checkbox and the dialog in Builder
 * fields, and wires the clicks. Tapping the contract title fetches a protocol URL over HTTP and
 * opens it in PreviewActivity, while tapping the leading words or the checkbox toggles the checked
 * state kept in the checkbox tag. Close requests and user prompts go to an optional
 * CustomerDialogClickListener as event type 0 or 1.
 */
package com.mitator.signstandardsdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.http.HttpCallback;
import com.mitator.signstandardsdk.http.HttpMethod;
import com.mitator.signstandardsdk.ui.activity.web.PreviewActivity;
import com.mitator.signstandardsdk.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SignSureDialog extends Dialog {
    /**
     * Picks the accent color from the shared Base.style: the gradient start color when both
     * gradient ends are non-empty, otherwise the plain enabled-button color. Callers pass the
     * result to Color.parseColor, so the chosen value must be a parseable color string.
     */
    private static String getMainColor() {
        String mainColor;
        if (!TextUtils.isEmpty(Base.style.getBtnBgEnableFromColor()) && !TextUtils.isEmpty(Base.style.getBtnBgEnableEndColor())) {
            mainColor = Base.style.getBtnBgEnableFromColor();
        } else {
            mainColor = Base.style.getBtnBgColorEnable();
        }
        return mainColor;
    }

    public SignSureDialog(@NonNull Context context) {
        super(context);
    }

    public SignSureDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    /**
     * When a listener is set, the close button leaves dismissal to it; type 0 comes with an empty
     * msg, and type 1 carries text meant for the user.
     */
    public interface CustomerDialogClickListener {
        /**
         * @param eventType  点击事件类型
         *                   0 dialog关闭事件
         *                   1 提示信息事件
         * @param dialogView 当前弹窗
         * @param msg        提示信息
         */
        void onCustomClickEvent(int eventType, DialogInterface dialogView, String msg);
    }

    public static class Builder {
        private WeakReference<Context> contextRef;

        private String title;
        private CharSequence message;
        private String positiveButtonText;
        private CustomerDialogClickListener customerClickListener;
        private DialogInterface.OnClickListener positiveButtonClickListener;

        private EditText etPwd;
        private ImageView chkAgree;
        /**
         * Assigned by create() and passed as the DialogInterface to every listener callback.
         */
        private SignSureDialog dialog;
        /**
         * A snapshot of the password field, taken only when the positive button passes the
         * agreement check.
         */
        private String pwdStr;
        /**
         * Controls only the visibility of the password field; the field is hidden unless this is
         * set before create().
         */
        private boolean isInputPwd = false;
        private SpannableString spannableString;


        public Builder(Context context) {
            this.contextRef = new WeakReference<>(context);
            // Runs in the constructor, so spannableString is always non-null by the time create()
            // decides whether the agreement row is visible.
            buildSpannableString();
        }


        private Builder buildSpannableString() {
            // The span offsets below count characters of this text: the first 5 characters are the
            // leading words (0 to 5), and the bracketed contract title fills 5 to 19, the full
            // length. Any change to the text needs matching offsets.
            String tip = "阅读并同意《CFCA数字证书服务合同》";
            spannableString = new SpannableString(tip);
            //设置点击事件
            ClickableSpan span1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // cancelPendingInputEvents exists only from KITKAT, hence the version guard.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        widget.cancelPendingInputEvents();
                    }
                    ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                    toPreview();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    Context context = contextRef.get();
                    // If the context is gone when the text is redrawn, reports a close event (type
                    // 0) and skips coloring.
                    if (context == null) {
                        if (customerClickListener != null) {
                            customerClickListener.onCustomClickEvent(0, dialog, "");
                        }
                        return;
                    }
                    // The contract title is drawn in the accent color without an underline,
                    // matching the color of a checked box.
                    ds.setColor(Color.parseColor(getMainColor()));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(span1, 5, 19, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        widget.cancelPendingInputEvents();
                    }
                    ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                    // Tapping the leading words toggles the checkbox, the same as tapping the box
                    // itself.
                    checkClick();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#222222"));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(span2, 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return this;
        }


        private void checkClick() {
            // The checked state lives in the ImageView tag as a mipmap id; comparing toString()
            // against String.valueOf matches the boxed Integer that setTag stored. This relies on
            // create() having assigned chkAgree and set its tag.
            if (chkAgree.getTag().toString().equals(String.valueOf(R.mipmap.ttd_chk_checked))) {
                chkAgree.setImageResource(R.mipmap.ttd_chk_normal);
                chkAgree.setTag(R.mipmap.ttd_chk_normal);
                chkAgree.setBackgroundResource(R.color.ttd_colors_d2);
            } else {
                chkAgree.setImageResource(R.mipmap.ttd_chk_checked);
                chkAgree.setTag(R.mipmap.ttd_chk_checked);
                // Checked boxes take the accent color, and unchecked ones the fixed ttd_colors_d2
                // resource.
                chkAgree.setBackgroundColor(Color.parseColor(getMainColor()));
            }
        }


        /**
         * CFCA 协议
         */
        private void toPreview() {
            Context context = contextRef.get();
            // With no context left to start an activity, reports a close event instead of making
            // the request.
            if (context == null) {
                if (customerClickListener != null) {
                    customerClickListener.onCustomClickEvent(0, dialog, "");
                }
                return;
            }
            // 获取链接
            HttpMethod.getTtdProtocolUrl(Base.getUserNo(), "CFCA_SERVICES_OPEN", new HttpCallback() {
                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    if (customerClickListener != null) {
                        // Falls back to a generic retry message when the error text is empty.
                        customerClickListener.onCustomClickEvent(1, dialog, TextUtils.isEmpty(msg) ? "请稍后再试" : msg);
                    }
                }

                @Override
                public void onNext(Object o) {
                    // 跳转预览
                    try {
                        // Expects the response as a JSON object string with string values; only
                        // its url entry is forwarded to the preview.
                        HashMap<String, String> json = JSON.parseObject((String) o, new TypeReference<HashMap<String, String>>() {
                        }.getType());
                        Intent intent = new Intent(context, PreviewActivity.class);
                        intent.putExtra("url", json.get("url"));
                        intent.putExtra("title", "CFCA数字证书服务合同");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // A failed parse or cast, or a failing startActivity, is reported through
                        // the same onError path as a network error, giving a type-1 event.
                        onError(e.getMessage());
                    }
                }
            });
        }

        /**
         * 是否开启输入密码
         * ps: 默认false
         */
        public Builder setInputEable(boolean inputEable) {
            // Takes effect only if called before create(), which reads it once.
            this.isInputPwd = inputEable;
            return this;
        }

        /**
         * 点击事件
         */
        public Builder setCustomerClickListener(CustomerDialogClickListener customerClickListener) {
            this.customerClickListener = customerClickListener;
            return this;
        }


        public Builder setMessage(int message) {
            Context context = contextRef.get();
            if (context == null) return this;
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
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


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 获取输入框
         * ps: create() 之后才有值
         */
        public EditText getEditText() {
            // Returns null until create() has run.
            return etPwd;
        }

        /**
         * 获取输入密码
         * ps: 点击确定按钮之后才有值
         */
        public String getPwdStr() {
            // Stays null until the positive button has passed the agreement check at least once.
            return pwdStr;
        }

        public SignSureDialog create() {
            Context context = contextRef.get();
            // Returns null when the context has been collected; callers must check the result
            // before calling show().
            if (context == null) return null;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new SignSureDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_sign_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Button positiveButton = layout.findViewById(R.id.positiveButton);
            Utils.setBtnDrawable(positiveButton, context);
            // Unlike CustomDialog, this button is never hidden; a null text leaves it blank.
            positiveButton.setText(positiveButtonText);
            // A final local lets the anonymous listener read the field; it is the same view later
            // stored in etPwd.
            final EditText edtPwd = layout.findViewById(R.id.edtPwd);
            // Without a positive listener the button gets no click handler, so neither the
            // agreement check nor the pwdStr capture ever happens.
            if (positiveButtonClickListener != null) {
                positiveButton
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // 开启同意按钮并且未点击前不允许点击
                                if (chkAgree != null && (chkAgree.getTag().toString().equals(String.valueOf(R.mipmap.ttd_chk_normal)))) {
                                    if (customerClickListener != null) {
                                        customerClickListener.onCustomClickEvent(1, dialog, "请阅读并同意《CFCA数字证书服务合同》");
                                    }
                                } else {
                                    // Captured just before the listener runs, so the listener can
                                    // read getPwdStr() from the builder.
                                    pwdStr = edtPwd.getText().toString();
                                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }

                            }
                        });
            }

            layout.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A listener, when present, receives the close as a type-0 event and decides
                    // whether to dismiss; only without one does the dialog dismiss itself.
                    if (customerClickListener != null) {
                        customerClickListener.onCustomClickEvent(0, dialog, "");
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            etPwd = layout.findViewById(R.id.edtPwd);
            etPwd.setVisibility(isInputPwd ? View.VISIBLE : View.GONE);

            // Always visible here, because the constructor has already built spannableString.
            layout.findViewById(R.id.agreeLayout).setVisibility(spannableString != null ? View.VISIBLE : View.GONE);
            chkAgree = layout.findViewById(R.id.chkAgree);
            chkAgree.setImageResource(R.mipmap.ttd_chk_normal);
            // Starts unchecked; the tag must be set here because checkClick and the positive
            // button both read it, and this is its first value.
            chkAgree.setTag(R.mipmap.ttd_chk_normal);
            chkAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkClick();
                }
            });
            chkAgree.setBackgroundResource(R.color.ttd_colors_d2);
            TextView tvwProtocol = layout.findViewById(R.id.tvwProtocol);
            tvwProtocol.setText(spannableString);
            // LinkMovementMethod is what routes taps on the text to the two ClickableSpans.
            tvwProtocol.setMovementMethod(LinkMovementMethod.getInstance());


            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            if (title != null) {
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            }
            dialog.setCancelable(true);
            // Outside taps do not close this dialog, but the back key still cancels it, and that
            // path skips the close listener.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return dialog;
        }


    }
}
