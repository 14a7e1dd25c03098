/*
 * Checks a code sent to the user's phone before a gesture password is reset. The phone number
 * comes from the "phone" argument. Tapping the resend timer posts that number with the stored tok
 * to the send endpoint, and typing in the code box enables the next button. Pressing next posts
 * the code and tok to the check endpoint: on success the listener hears true and the screen backs
 * out, while a failure only marks the loading dialog as failed.
 */
package com.pelranor.tianlang.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.R;
import com.pelranor.tianlang.dao.UserInfo;
import com.pelranor.tianlang.listener.OnDxClickListener;
import com.pelranor.tianlang.manager.HttpManager;
import com.pelranor.tianlang.utils.ApiUrls;
import com.pelranor.tianlang.utils.ColorUtils2;
import com.pelranor.tianlang.utils.LogUtils;
import com.pelranor.tianlang.views.InputCheckCode;
import com.pelranor.tianlang.views.InputEditText;
import com.pelranor.tianlang.views.LoginTextView;

import java.util.HashMap;
import java.util.Map;

import org.codeandmagic.promise.Callback;

public class ForgetGestureFragment extends BaseFragment {
    private InputCheckCode codeInput;
    private TextView hintText;
    private LoginTextView nextButton;
    /**
     * Replaced in initDatas by the "phone" argument, which is null when that key is absent.
     */
    private String phone = "";
    private OnVerifiedListener listener;

    /**
     * Latest text of the code box, kept current by textWatcher and sent by nextClickListener.
     */
    private String code = "";
    /**
     * Reports whether the check endpoint accepted the code. The code shown calls it only with
     * true, on success.
     */
    public interface OnVerifiedListener {
        public void onResult(boolean isSucc);
    }

    /**
     * A tap on the timer resends the code. canStartTimer always returns true, so resends are never
     * blocked here.
     */
    private InputCheckCode.OnTimerClickListener timerClickListener = new InputCheckCode.OnTimerClickListener() {
        @Override
        public void onTimerClicked() {
            sendVerifyCode();
        }

        @Override
        public boolean canStartTimer() {
            return true;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * A successful send restarts the countdown and marks loading as succeeded.
     */
    private Callback<String> sendCodeCallback = new Callback<String>() {
        @Override
        public void onCallback(String result) {
            codeInput.startCountDown();
            getLoadingDialog().loadingSucc();
            LogUtils.d(getClass().getName(), "get code succ=" + result);
        }
    };

    /**
     * A failed send stops the countdown and clears the code box, so the user enters a fresh code
     * after resending. A null throwable only skips the log line.
     */
    private Callback<Throwable> sendCodeErrorCallback = new Callback<Throwable>() {
        @Override
        public void onCallback(Throwable throwable) {
            codeInput.stopCountDown();
            getLoadingDialog().loadingFail();
            codeInput.setInputText("");
            if (throwable != null) {
                LogUtils.d(getClass().getName(), "request fail=" + throwable.getMessage());
            }
        }
    };

    private InputCheckCode.OnInputTextChangeListener textWatcher = new InputCheckCode.OnInputTextChangeListener() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Empty text disables next and any text enables it. For example, typing one digit makes
        // the button blue with white text, and deleting it restores black text on the grey colour.
        @Override
        public void afterTextChanged(Editable editable) {
            code = editable.toString();
            if (TextUtils.isEmpty(code)) {
                disableNextButton();
            } else {
                enableNextButton();
            }
        }
    };

    private void disableNextButton(){
        nextButton.setTextColor(Color.BLACK);
        nextButton.setEnable(false, ColorUtils2.getColorResource(getMContext(),R.color.gray_text_heavy));
    }

    private  void enableNextButton(){
        nextButton.setEnable(true, ColorUtils2.getColorResource(getMContext(), R.color.tl_color_blue));
        nextButton.setTextColor(Color.WHITE);
    }

    /**
     * On success the loading dialog is marked succeeded, the listener, if set, gets true, and the
     * screen leaves by a back press.
     */
    private Callback<String> verifyCallback = new Callback<String>() {
        @Override
        public void onCallback(String s) {
            getLoadingDialog().loadingSucc();
            if (listener != null) {
                listener.onResult(true);
            }
            getActivity().onBackPressed();
        }
    };

    /**
     * Shows loading before posting. The form carries mobile from phone and tok from the stored
     * user info, and both callbacks close the dialog.
     */
    private void sendVerifyCode() {
        getLoadingDialog().show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("tok", MainApplication.getInstance().getUserInfo().getString(UserInfo.Type.tok));
        HttpManager.getInstance(getActivity())
                .postForm(ApiUrls.SEND_GESTURE_CODE, params)
                .onFailure(sendCodeErrorCallback)
                .onSuccess(sendCodeCallback);
    }

    private OnDxClickListener nextClickListener = new OnDxClickListener() {
        @Override
        public void onDxClick(View v) {
            // Only clicks from nextButton send a check request.
            if (v.getId() == R.id.nextButton) {
                getLoadingDialog().show();
                Map<String, String> params = new HashMap<String, String>();
                params.put("code", code);
                params.put("tok", MainApplication.getInstance().getUserInfo().getString(UserInfo.Type.tok));
                HttpManager.getInstance(getActivity())
                        .postForm(ApiUrls.CHECK_GESTURE_CODE, params)
                        .onSuccess(verifyCallback)
                        .onFailure(new Callback<Throwable>() {
                            @Override
                            public void onCallback(Throwable throwable) {
                                getLoadingDialog().loadingFail();
                            }
                        });
            }
        }
    };


    @Override
    protected void findViews() {
        codeInput = activity.findViewById(R.id.checkCodeInput);
        nextButton = activity.findViewById(R.id.nextButton);
        hintText = activity.findViewById(R.id.hintText);
    }

    @Override
    public void initDatas() {
        // getArguments must be non-null. Otherwise this throws, and the catch in onActivityCreated
        // means initViews and setListener never run.
        phone = getArguments().getString("phone");
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        if (rightTitleText != null) {
            rightTitleText.setText("忘记手势密码");
        }
        if (backTextAlt != null) {
            backTextAlt.setText("取消");
            backTextAlt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        codeInput.setTextContent("校验码");
        codeInput.setTextType(InputEditText.TYPE_PHONE);
        // The countdown starts as soon as the view is set up, before any tap on the timer.
        codeInput.startCountDown();

        if (!TextUtils.isEmpty(phone)) {
            // The hint is the code_send_describe text followed by the number, and is set only when
            // a number was given.
            hintText.setText(getResources().getString(R.string.code_send_describe) + phone);
        }
        nextButton.setText("下一步");
        // Starts disabled because the code box is empty at this point.
        disableNextButton();
    }

    public void setOnVerifiedListener(OnVerifiedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setListener() {
        codeInput.setInputTextChangeListener(textWatcher);
        codeInput.setOnTimerClickListener(timerClickListener);
        nextButton.setOnClickListener(nextClickListener);

    }

    /**
     * Overridden as empty, so no request runs during setup; requests start only from user taps.
     */
    @Override
    void doHttp() {

    }

    @Override
    protected int setContent() {
        return R.layout.fragment_forget_gesture;
    }
}
