/*
 * Wraps an inflated EditText with a clear button, a password eye toggle and a divider, and tracks
 * the current input mode in one field. Every constructor runs initView, which wires a TextWatcher
 * and a focus listener. These forward events to an optional TextChangeListener and show or hide
 * the clear button. Each preset method replaces the input filters and calls setInputType, so
 * calling two presets keeps only the last one's limits, and the eye toggle flips inputMode between
 * masked and visible password.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pelranor.tianlang.R;
import com.pelranor.tianlang.utils.IdCardPhoneInputFilter;
import com.pelranor.tianlang.utils.PwdNumLetterInputFilter;
import com.realistj.allmodulebaselibrary.utils.DensityUtils;

public class CommonEditText extends LinearLayout {
    private View rootView;
    private EditText editText;
    private ImageView clearButton;
    private ImageView pwdToggleButton;
    private View divider;

    /**
     * default 输入类型是文本
     */
    private int inputMode = TYPE_TEXT;
    /**
     * Gates whether the clear button may appear at all; both listeners check it before showing the
     * button.
     */
    private boolean enableClose = true;
    private boolean enablePwdVisibility = false;

    /**
     * Optional callback; while it is null, text and focus events only drive the clear button.
     */
    private TextChangeListener listener;
    /**
     * 监听输入内容的变化，主要用来显示和隐藏清除按钮
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (listener != null) {
                listener.beforeTextChanged(s, start, count, after);
            }
        }

        // Forwarding happens first, so the listener sees the change before the clear button
        // updates. The button shows whenever there is text and clearing is enabled, whether or not
        // the field has focus.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (listener != null) {
                listener.onTextChanged(s, start, before, count);
            }
            if (!TextUtils.isEmpty(s) && enableClose) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (listener != null) {
                listener.afterTextChanged(s);
            }
        }
    };

    /**
     * Unlike the watcher, this path requires focus, so losing focus hides the clear button even
     * over non-empty text. The listener is told after the button has updated.
     */
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus && enableClose && editText.getText().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onFocusChange(hasFocus);
            }
        }
    };
    public static final int TYPE_TEXT = 1;//文本
    public static final int TYPE_PASSWORD = 2;//密码
    public static final int TYPE_PASSWORD_VISIBLE = 3;//明文密码
    public static final int TYPE_PHONE = 4;//手机号或验证码
    public static final int TYPE_DECIMAL = 5;


    public CommonEditText(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_common_edittext, this, true);
        editText = rootView.findViewById(R.id.et);
        clearButton = rootView.findViewById(R.id.ivClear);
        pwdToggleButton = rootView.findViewById(R.id.ivVisibleOrInvisible);
        divider = rootView.findViewById(R.id.vLine);
        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(focusListener);

        // Emptying the text already hides the button through the watcher, since the text becomes
        // empty. Requesting focus first keeps the field active for typing.
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
                editText.setText("");
                v.setVisibility(View.GONE);
            }
        });

        // Any mode other than TYPE_PASSWORD, such as text or phone, falls into the masking branch,
        // so a tap from those modes masks the field and sets TYPE_PASSWORD.
        pwdToggleButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                editText.requestFocus();
                if (inputMode == TYPE_PASSWORD) {//密文
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.setTransformationMethod(null);
                    pwdToggleButton.setImageResource(R.mipmap.icon_eye_open);
                    inputMode = TYPE_PASSWORD_VISIBLE;
                    // Puts the cursor after the last character once the display of the text has
                    // changed.
                    editText.setSelection(editText.getText().length());
                } else {//明文
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdToggleButton.setImageResource(R.mipmap.icon_eye_close);
                    inputMode = TYPE_PASSWORD;
                    editText.setSelection(editText.getText().length());
                }
            }
        });
    }

    /**
     * 获取editView
     */
    public EditText getEt(){
        return editText;
    }

    /**
     * 获取editText的内容
     */
    public String getEtStr(){
        // Returns an empty string rather than null when no EditText exists.
        if (editText != null) return editText.getText().toString();
        else return "";
    }

    public void setCommonEditTextListener(TextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置默认属性
     */
    public void setEditTextDefaultConfig() {
        // The 15 sp size is converted to pixels by DensityUtils and applied in PX units, so that
        // conversion decides the final size.
        if(editText == null) return;
        editText.setMaxLines(1);
        editText.setTextColor(getResources().getColor(R.color.text_color_33));
        editText.setHintTextColor(getResources().getColor(R.color.text_color_99));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(15f));
    }

    /**
     * 设置是否关闭
     */
    public void setEnableClose(boolean enableClose) {
        // Shows or hides the button at once, even over empty text; the next text or focus event
        // evaluates it again.
        this.enableClose = enableClose;
        if(clearButton != null) clearButton.setVisibility(enableClose ? VISIBLE : GONE);
    }

    /**
     * 设置是否显示
     */
    public void setEnablePwdVisibility(boolean enablePwdVisibility) {
        // Whatever the flag, the field switches to masked password mode and inputMode becomes
        // TYPE_PASSWORD, so the toggle starts in its masked state.
        this.enablePwdVisibility = enablePwdVisibility;
        if(pwdToggleButton != null) pwdToggleButton.setVisibility(enablePwdVisibility ? VISIBLE : GONE);
        setInputType(TYPE_PASSWORD);
    }

    /**
     * 设置提示文字 hint
     */
    public void setHint(String hintStr) {
        // A null or empty hint is ignored, and the previous hint stays.
        if (editText == null || TextUtils.isEmpty(hintStr)) {
            return;
        }
        editText.setHint(hintStr);
    }

    /**
     * 设置输入类型 type
     */
    public void setInputType(int inputMode) {
        // The mode is stored before the switch because the eye toggle reads it later. Unknown
        // values get plain text input but are still stored as given, e.g. 9 is kept, and the next
        // tap on the toggle masks the field.
        this.inputMode = inputMode;
        switch (inputMode) {
            case TYPE_TEXT://字符
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case TYPE_PASSWORD://密文
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case TYPE_PASSWORD_VISIBLE://明文
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setTransformationMethod(null);
                break;
            case TYPE_PHONE:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case TYPE_DECIMAL: //数字和小数点 android:inputType="numberDecimal"
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    /**
     * 设置身份证号和手机号输入：
     * 限制长度 18
     */
    public void setInputTypeCardIdAndPhone(){
        if(editText == null) return;
        // Filters run in array order, IdCardPhoneInputFilter first and then the 18-character cap;
        // text mode keeps the full keyboard.
        editText.setFilters(new InputFilter[]{new IdCardPhoneInputFilter(), new InputFilter.LengthFilter(18)});
        setInputType(TYPE_TEXT);
    }

    /**
     * 设置验证码输入类型：
     * 限制长度 6
     * 限制输入类型,数字
     */
    public void setInputTypeCode6(){
        if(editText == null) return;
        // setFilters replaces earlier filters, so a previous 11 or 16 cap is dropped; the number
        // class brings up a digit keyboard.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        setInputType(TYPE_PHONE);
    }

    /**
     * 设置phone输入类型：
     * 限制长度 11
     * 限制输入类型,数字
     */
    public void setInputTypePhone(){
        if(editText == null) return;
        // Same shape as the six-digit code preset, but with an 11-digit cap.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        setInputType(TYPE_PHONE);
    }

    /**
     * 密码输入
     * 限制长度 16
     */
    public void setInputTypePwd(){
        if(editText == null) return;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        setInputType(TYPE_PASSWORD);
        // Also shows the eye button and sets TYPE_PASSWORD again, so the field starts masked and
        // the first tap reveals it.
        setEnablePwdVisibility(true);
    }

    /**
     * 输入字母+数字
     * 限制长度 16
     */
    public void setInputTypePwdNumAndLetter(){
        if(editText == null) return;
        // PwdNumLetterInputFilter runs before the 16-character cap; otherwise this matches
        // setInputTypePwd.
        editText.setFilters(new InputFilter[]{new PwdNumLetterInputFilter(),new InputFilter.LengthFilter(16)});
        setInputType(TYPE_PASSWORD);
        setEnablePwdVisibility(true);
    }

    /**
     * Mirrors the three TextWatcher callbacks with the same arguments and adds a focus callback.
     * The internal listeners call all four, each only when a listener has been set.
     */
    public interface TextChangeListener {

        /**
         * 文字改变
         */
        void onTextChanged(CharSequence s, int index, int i1, int i2);

        /**
         * 文字改变前
         */
        void beforeTextChanged(CharSequence s, int index, int i1, int i2);

        /**
         * 文字改变后
         */
        void afterTextChanged(Editable s);

        /**
         * 是否获得焦点
         */
        void onFocusChange(boolean hasFocus);
    }

    /**
     * The XML attributes reach LinearLayout but initView never reads them, so configuration comes
     * only from the setter and preset methods.
     */
    public CommonEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
