/*
 * Composite verification-code input made of an inflated layout with a title, an edit box, a clear
 * icon and a clickable timer label. Edits are forwarded to an optional OnInputTextChangeListener
 * and also show or hide the clear icon. Tapping the timer asks an optional OnTimerClickListener
 * whether to proceed, notifies it, and starts a 60-second countdown. The countdown disables the
 * label and shows the seconds left; when it ends it restores the resend caption and calls back.
 * One timer instance is created lazily and reused for every restart.
 */
package com.pelranor.tianlang.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranor.tianlang.R;

public class InputCheckCode extends LinearLayout {
    private TextView titleView, timerView;
    private EditText editText;
    private ImageView clearIcon;
    private View rootView;
    private Context context;
    private OnInputTextChangeListener inputChangeListener;
    private OnTimerClickListener timerClickListener;
    private final int matchParent = ViewGroup.LayoutParams.MATCH_PARENT,
            wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
    private CodeCountDownTimer timer;
    /**
     * Input type codes accepted by setTextType. Any other value leaves the edit box's current
     * input type unchanged.
     */
    public static int TYPE_TEXT = 1, TYPE_PASSWORD = 2,TYPE_NUMBER_PASSWORD=3;
    public static int TYPE_NUMBER = 4;
    private int textType=TYPE_NUMBER;

    public InputCheckCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputCheckCode(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, so 3dp at density 1.5 gives 4.5
     * + 0.5 = 5. It reads the context field, so it works only after initView has stored it.
     */
    private int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Both constructors run this before any setter can be called, and every public method
     * dereferences the views found here. Inflating with attachToRoot true returns this layout
     * itself, so the lookups search its new children.
     */
    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.input_check_code_layout, this, true);
        titleView = (TextView) rootView.findViewById(R.id.name);
        // The timer label's id comes from the library's R class, not the app's.
        timerView = (TextView) rootView.findViewById(com.dalvalio.ui.R.id.time);
        clearIcon = (ImageView) rootView.findViewById(R.id.img_close);
        editText = (EditText) rootView.findViewById(R.id.edit);
        timerView.setTextColor(getResources().getColor(R.color.tl_color_blue));
        // Starts the field with a numeric keypad.
        setTextType(TYPE_NUMBER);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (inputChangeListener != null) inputChangeListener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputChangeListener != null) inputChangeListener.onTextChanged(s, start, before, count);
                // The clear icon is visible only while the field holds text.
                if (TextUtils.isEmpty(s)) {
                    clearIcon.setVisibility(GONE);
                } else {
                    clearIcon.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputChangeListener != null) inputChangeListener.afterTextChanged(s);
            }
        });
        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires the watcher, which notifies the listener and hides
                // the icon.
                editText.setText("");
                v.setVisibility(GONE);
            }
        });
        timerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener present, a false from canStartTimer cancels the whole tap, so
                // there is no onTimerClicked and no countdown. Without a listener the countdown
                // always starts.
                if (timerClickListener != null && !timerClickListener.canStartTimer()) return;
                if (timerClickListener != null) timerClickListener.onTimerClicked();
                startCountDown();
            }
        });

    }

    /**
     * Restores the idle label: blue text, the resend caption and a clickable state. Used by
     * stopCountDown and by the timer's onFinish.
     */
    private void resetTimerText() {
        timerView.setTextColor(getResources().getColor(R.color.tl_color_blue));
        timerView.setText("重发验证码");
        timerView.setEnabled(true);
    }

    public String getInputStr() {
        String str = editText.getText().toString();
        if (TextUtils.isEmpty(str)) return "";
        return str;
    }

    /**
     * Disables the label first so taps cannot restart it mid-count. Cancel followed by start makes
     * a direct call during a running count begin again from the full 60 seconds. onStart is
     * reported after every start, whether it came from a tap or a direct call.
     */
    public void startCountDown() {
        timerView.setEnabled(false);
        if (timer == null) {
            // 60 000 ms in total, ticking every 1 000 ms.
            timer = new CodeCountDownTimer(60 * 1000, 1000);
        }
        timer.cancel();
        timer.start();
        if (timerClickListener != null) timerClickListener.onStart();
    }

    /**
     * Does nothing until a countdown has been started once, because the timer is created lazily.
     * Otherwise it cancels and resets the label without calling the listener's onFinish.
     */
    public void stopCountDown(){
        if (timer != null){
            timer.cancel();
            resetTimerText();
        }
    }

    /**
     * Replaces all existing input filters with a single maximum-length filter.
     */
    public void setContentLength(int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setInputEnable(boolean enabled) {
        editText.setEnabled(enabled);
    }

    public void setInputHint(String str) {
        editText.setHint(str);
    }

    public void setInputText(String str) {
        editText.setText(str);
    }

    public void setInputTextChangeListener(OnInputTextChangeListener inputTextChangeListener) {
        this.inputChangeListener = inputTextChangeListener;
    }

    public void setOnTimerClickListener(OnTimerClickListener listener) {
        this.timerClickListener = listener;
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTextContent(String str) {
        titleView.setText(str);
    }

    /**
     * TYPE_NUMBER_PASSWORD maps to the visible-password variation, so its characters are shown
     * rather than masked.
     */
    public void setTextType(int type) {
        textType=type;
        if (type == TYPE_TEXT) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (type == TYPE_PASSWORD) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else if (type == TYPE_NUMBER_PASSWORD){
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else if (type == TYPE_NUMBER) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * canStartTimer gates a tap and onTimerClicked runs before the countdown. onStart follows each
     * start, and onFinish fires only when the full countdown elapses.
     */
    public interface OnTimerClickListener {
        void onTimerClicked();

        boolean canStartTimer();

        void onFinish();

        void onStart();
    }

    public interface OnInputTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    /**
     * An inner, non-static class, so its callbacks can update timerView and reach the enclosing
     * view's timerClickListener.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            timerView.setTextColor(Color.rgb(231, 75, 59));
            timerView.setText((millisUntilFinished / 1000) + "秒后重发");
        }

        @Override
        public void onFinish() {
            resetTimerText();
            if (timerClickListener != null) timerClickListener.onFinish();
        }
    }


}
