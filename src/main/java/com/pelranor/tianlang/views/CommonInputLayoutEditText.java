/*
 * Turns an inflated layout (a TextInputLayout holding an EditText, plus a clear icon, a
 * password-visibility icon and a divider) into one compound input widget. A TextWatcher and a
 * focus listener pass every edit and focus event to an optional CommonEditTextListener. They also
 * show the clear icon only while there is text and clearing is enabled. The preset methods combine
 * a length filter, an input type and, in some cases, a NumberKeyListener that limits which
 * characters are accepted. The fields inputType and keyListenerType are shared with the eye-icon
 * handler, which switches between masked and shown password text and puts the alphanumeric key
 * listener back when that preset was used.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelranor.tianlang.R;
import com.google.android.material.textfield.TextInputLayout;
import com.realistj.allmodulebaselibrary.utils.DensityUtils;

import java.util.regex.Pattern;

public class CommonInputLayoutEditText extends LinearLayout {

    /**
     * These codes are passed to setInputType; TYPE_PASSWORD and TYPE_VISIBLE_PASSWORD are also the
     * two states the eye icon toggles between.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_PASSWORD = 2;
    public static final int TYPE_VISIBLE_PASSWORD = 3;
    public static final int TYPE_NUMBER = 4;
    public static final int TYPE_DECIMAL = 5;

    private View rootView;
    private TextInputLayout inputLayout;
    private EditText editText;
    private ImageView clearButton;
    private ImageView pwdToggleButton;//明码密码指示
    private View divider;

    private CommonEditTextListener listener;

    /**
     * The eye-icon handler reads this to decide which way to toggle, so any path that changes the
     * masking has to update it; setInputType does.
     */
    private int inputType = TYPE_NORMAL;
    /**
     * Checked by both the text watcher and the focus listener before they show the clear icon.
     */
    private boolean enableClose = true;
    private boolean enablePwdVisibility = false;
    /**
     * Only setInputTypePwdNumAndLetter sets this to defaultKeyType; while the two are equal, the
     * toggle handler reinstalls the alphanumeric key listener.
     */
    private String keyListenerType = "normal";
    private final String defaultKeyType = "custom_num_and_letter";

    public CommonInputLayoutEditText(Context context) {
        super(context);
        initViews(context);
    }

    public CommonInputLayoutEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CommonInputLayoutEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // With attachToRoot true the inflated children become children of this LinearLayout, and
        // the call returns this view; the ids looked up below must exist in that layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_common_input_layout_edittext, this, true);
        inputLayout = rootView.findViewById(R.id.til);
        editText = rootView.findViewById(R.id.et);
        clearButton = rootView.findViewById(R.id.iv_image_clear);
        pwdToggleButton = rootView.findViewById(R.id.ivVisibleOrInvisible);
        divider = rootView.findViewById(R.id.vLine);

        // The listener field may still be null here, so every forwarding call checks it first.
        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(focusListener);

        // 清除文本框内容
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requesting focus first keeps the cursor in the field after clearing; setText("")
                // also fires the watcher, which calls onTextChanged with empty text before onClear
                // runs.
                editText.requestFocus();
                editText.setText("");
                if (listener != null){
                    listener.onClear();
                }
                v.setVisibility(View.GONE);
            }
        });

        // 密码明码形式的切换
        pwdToggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
                // Only TYPE_PASSWORD is revealed; any other current mode, including TYPE_NORMAL,
                // is switched to masked password.
                if (inputType == TYPE_PASSWORD){
                    // Plain text class keeps the letter keyboard; whether text is masked depends
                    // only on the transformation method set next.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.setTransformationMethod(null);// 去掉密码文本的转换
                    pwdToggleButton.setImageResource(R.mipmap.icon_eye_open);
                    inputType = TYPE_VISIBLE_PASSWORD;
                    // Changing the input type and transformation can move the cursor, so it is put
                    // back at the end of the existing text.
                    editText.setSelection(editText.getText().length());
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdToggleButton.setImageResource(R.mipmap.icon_eye_close);
                    inputType = TYPE_PASSWORD;
                    editText.setSelection(editText.getText().length());
                }

                // EditText.setInputType replaces the key listener with a standard one, so without
                // reinstalling it the digits-and-letters restriction would be lost after every
                // toggle.
                if (keyListenerType.equals(defaultKeyType)
                        && editText != null){
                    editText.setKeyListener(new android.text.method.NumberKeyListener() {

                        @NonNull
                        @Override
                        protected char[] getAcceptedChars() {
                            // Digits and ASCII letters only; NumberKeyListener drops any other
                            // typed character.
                            String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                            return chars.toCharArray();
                        }

                        // Reporting plain text makes the soft keyboard offer letters instead of a
                        // numeric pad.
                        public int getInputType() {
                            return InputType.TYPE_CLASS_TEXT;
                        }
                    });
                }
            }
        });
    }

    /**
     * Forwards all three callbacks unchanged; only onTextChanged also updates the clear icon.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (listener != null) {
                listener.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (listener != null) {
                listener.onTextChanged(s, start, before, count);
            }
            // Example: typing "a" into an empty field with enableClose true shows the icon, and
            // deleting back to "" hides it again.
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
     * The clear icon stays only while the field is focused and non-empty; losing focus hides it
     * even when text remains.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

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

    public EditText getEt() {
        return editText;
    }

    /**
     * Returns an empty string instead of null when no EditText is present.
     */
    public String getEtStr() {
        if (editText != null) {
            return editText.getText().toString();
        } else {
            return "";
        }
    }

    public void setCommonEditTextListener(CommonEditTextListener l) {
        this.listener = l;
    }

    /**
     * The text size is given in pixels converted from 15 dp, so it scales with screen density.
     */
    public void setEditTextDefaultConfig(){
        if (editText == null) return;
        editText.setMaxLines(1);
        editText.setTextColor(getResources().getColor(R.color.text_color_33));
        editText.setHintTextColor(getResources().getColor(R.color.text_color_99));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(15));
    }

    public void setEnableClose(boolean enableClose) {
        this.enableClose = enableClose;
        if (clearButton != null) {
            // On true the icon shows at once even on an empty field; the next text or focus event
            // corrects it.
            clearButton.setVisibility(enableClose ? VISIBLE : GONE);
        }
    }

    /**
     * Whatever the flag, this switches the field into masked password mode, so passing false still
     * hides the text.
     */
    public void setEnablePwdVisibility(boolean enablePwdVisibility) {
        this.enablePwdVisibility = enablePwdVisibility;
        if (pwdToggleButton != null) {
            pwdToggleButton.setVisibility(enablePwdVisibility ? VISIBLE : GONE);
        }

        setInputType(TYPE_PASSWORD);
    }

    public void setHint(String hint) {
        if (inputLayout != null) {
            // A null or empty hint is ignored and the previous hint stays.
            if (!TextUtils.isEmpty(hint)) {
                inputLayout.setHint(hint);
            }
        }
    }

    /**
     * Only the two password cases set a transformation method; the other cases leave whatever was
     * set before. Unknown codes are still stored in inputType.
     */
    public void setInputType(int type) {
        inputType = type;
        switch (type) {
            case TYPE_NORMAL: // 普通文本类型:默认
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case TYPE_PASSWORD:// 密码暗码类型
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case TYPE_VISIBLE_PASSWORD:// 明码密码类型
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setTransformationMethod(null);
                break;
            case TYPE_NUMBER:// 数字类型
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case TYPE_DECIMAL:// 小数类型
                // The decimal flag lets the keyboard accept a decimal point along with digits.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    public void setInputTypeCardIdAndPhone() {
        if (editText == null) return;
        // setFilters replaces any earlier filters. The key listener is installed after
        // setInputType because setInputType would otherwise replace it.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        setInputType(TYPE_NORMAL);
        /*@getAcceptedChars中输入允许录入的字符*/
        editText.setKeyListener(new NumberKeyListener() {
            @NonNull
            @Override
            protected char[] getAcceptedChars() {
                // Digits plus X or x; for example, an 18-character value ending in X is accepted.
                String chars = "0123456789Xx";
                return chars.toCharArray();
            }
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        });
    }

    public void setInputTypeCardIdAndPhoneWithAsterisk() {
        if (editText == null) return;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        setInputType(TYPE_NORMAL);
        /*@getAcceptedChars中输入允许录入的字符*/
        editText.setKeyListener(new NumberKeyListener() {
            @NonNull
            @Override
            protected char[] getAcceptedChars() {
                // Same as the previous preset, with '*' also allowed so masked values can be typed
                // or kept.
                String chars = "0123456789Xx*";
                return chars.toCharArray();
            }

            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        });
    }

    public void setInputTypeChineseName() {
        if (editText == null) return;
        // Replaces any filters with a 25-character cap and a filter that rejects any inserted
        // chunk not made entirely of CJK ideographs or the listed dot characters. Returning ""
        // drops the whole chunk and null keeps it, so pasting "张三" is accepted while "张a" is
        // rejected entirely. A deletion has an empty source, which fails the match, but the ""
        // returned is what a deletion inserts anyway. The input type is not changed.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (!Pattern.matches("^[\\u00b7|\\u2022|\\u30fb|\\u4E00-\\u9FA5]+$", source.toString())) {
                            return "";
                        }
                        return null;
                    }
                }
        });
    }

    public void setInputTypeCode6() {
        if (editText == null) return;
        // Six characters on the numeric keyboard.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        setInputType(TYPE_NUMBER);
    }

    public void setInputTypePhone() {
        if (editText == null) return;
        // Eleven characters on the numeric keyboard.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        setInputType(TYPE_NUMBER);
    }

    public void setInputTypePwd() {
        if (editText == null) return;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        setInputType(TYPE_PASSWORD);
        // Shows the eye icon and applies masked password mode again through setInputType.
        setEnablePwdVisibility(true);
    }

    /**
     * onFocusChange is called after the clear icon has been updated, and onClear after the text
     * has been emptied.
     */
    public interface CommonEditTextListener {

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);

        void onFocusChange(boolean hasFocus);

        void onClear();
    }

    // 输入数字和字母的密码
    public void setInputTypePwdNumAndLetter() {
        if (editText == null) return;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        setInputType(TYPE_PASSWORD);
        setEnablePwdVisibility(true);
        // Installed last because setEnablePwdVisibility calls setInputType, which would replace an
        // earlier key listener.
        editText.setKeyListener(new NumberKeyListener() {
            @NonNull
            @Override
            protected char[] getAcceptedChars() {
                String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                return chars.toCharArray();
            }

            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        });
        // Makes the eye-icon handler reinstall this listener after each toggle.
        keyListenerType = defaultKeyType;
    }
}
