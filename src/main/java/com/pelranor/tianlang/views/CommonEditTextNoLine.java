/*
 * Wraps an EditText inflated from a layout that also holds a clear button and a password
 * visibility toggle, and turns preset modes into input type, length filter and key listener
 * settings on that EditText. Each constructor inflates the layout and wires a text watcher and a
 * focus listener. These show or hide the clear button from text, focus and the enableClose flag,
 * and forward every event to an optional CommonEditTextListener. The setInputType* presets replace
 * the filters, then call setInputType, then install any key listener, because setInputType puts in
 * the platform's own listener. The toggle click reads the inputType and keyType fields to flip
 * between masked and plain text, and re-installs the letter-and-digit listener when keyType calls
 * for it.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import com.realistj.allmodulebaselibrary.utils.DensityUtils;

import java.util.regex.Pattern;

/**
 * 无下划线编辑框
 * <p>
 * 1. 支持输入框密码/明文切换
 * 2. 支持 输入框 状态监听
 * 3. 支持自定义类型；支持自定义键盘
 */
public class CommonEditTextNoLine extends LinearLayout {

    /**
     * Mode codes stored in inputType and passed to setInputType; any value not handled there falls
     * back to plain text.
     */
    public static final int TYPE_NORMAL = 1;//普通类型
    public static final int TYPE_PASSWORD = 2;//密码
    public static final int TYPE_PASSWORD_VISIBLE = 3;//密码明文
    public static final int TYPE_NUMBER = 4;//数字类型
    public static final int TYPE_DECIMAL = 5;//数字小数位类型

    private EditText editText;//输入编辑框
    private ImageView clearButton;//清空按钮
    private ImageView pwdVisibilityToggle;//密码显示或隐藏按钮
    private View lineView;//分割线

    private View rootView;

    /**
     * Starts as TYPE_NORMAL; only setInputType and the toggle click change it, and the toggle
     * reads it to choose which way to switch.
     */
    private int inputType = TYPE_NORMAL;//编辑框输入类型
    /**
     * Read by the text watcher and focus listener; when false the clear button stays hidden while
     * text is typed.
     */
    private boolean enableClose = true;//编辑框是否支持删除
    private boolean enablePwdVisibility = false;//编辑框是否支持密码可见
    private CommonEditTextListener commonEditTextListener;//编辑框状态监听

    //密码显示键盘类型（normal普通；custom_num_and_letter自定义数字与英文）
    private String keyType = "normal";
    //密码自定义number+字母（数字+大小写字母）
    private final String customKeyTag = "custom_num_and_letter";
    /*构造函数*/
    public CommonEditTextNoLine(Context context) {
        super(context);
        initViews(context);
    }

    public CommonEditTextNoLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CommonEditTextNoLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /*初始化*/
    private void initViews(Context context) {
        // Inflating with attachToRoot true adds the layout's views under this LinearLayout, so the
        // returned view is this widget and the lookups below search its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_common_edittext_no_line, this, true);
        editText = rootView.findViewById(R.id.et);
        clearButton = rootView.findViewById(R.id.ivClear);
        pwdVisibilityToggle = rootView.findViewById(R.id.ivVisibleOrInvisible);
        lineView = rootView.findViewById(R.id.vLine);

        // The textWatcher and focusChangeListener field initializers run before any constructor
        // body, so both are already set when this runs from a constructor.
        editText.addTextChangedListener(textWatcher);//文本监听
        editText.setOnFocusChangeListener(focusChangeListener);//焦点监听

        clearButton.setOnClickListener(new OnClickListener() {//清空编辑框文本
            @Override
            public void onClick(View view) {
                // setText("") fires the watcher with empty text, which hides this button before
                // onClear runs; the final GONE repeats that.
                editText.requestFocus();
                editText.setText("");
                if (commonEditTextListener != null) {
                    commonEditTextListener.onClear();
                }
                view.setVisibility(View.GONE);
            }
        });

        pwdVisibilityToggle.setOnClickListener(new OnClickListener() {//显示或隐藏密码
            @Override
            public void onClick(View view) {
                editText.requestFocus();
                // Both branches keep TYPE_CLASS_TEXT and differ only in transformation method and
                // icon; any mode other than TYPE_PASSWORD, such as TYPE_NORMAL, takes the masked
                // branch and becomes TYPE_PASSWORD.
                if (inputType == TYPE_PASSWORD) {//设置为可见明文
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.setTransformationMethod(null);
                    pwdVisibilityToggle.setImageResource(R.mipmap.icon_eye_open);//切换图标
                    inputType = TYPE_PASSWORD_VISIBLE;
                    // Puts the cursor back at the end of the current text after the switch.
                    editText.setSelection(editText.getText().length());
                } else {//设置为密文
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdVisibilityToggle.setImageResource(R.mipmap.icon_eye_close);//切换图标
                    inputType = TYPE_PASSWORD;
                    editText.setSelection(editText.getText().length());
                }
                //自定义密码键盘
                if (keyType.equals(customKeyTag) && editText != null) {
                    editText.setKeyListener(new NumberKeyListener() {
                        @Override
                        @NonNull
                        protected char[] getAcceptedChars() {
                            // Accepts only ASCII digits and letters; any other typed character is
                            // rejected by the listener.
                            return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                        }

                        @Override
                        public int getInputType() {
                            return InputType.TYPE_CLASS_TEXT;
                        }
                    });
                }
            }
        });
    }

    // region 监听事件

    /*输入文本事件*/
    private TextWatcher textWatcher = new TextWatcher() {
        // Each callback forwards its arguments unchanged to the listener when one is set.
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (commonEditTextListener != null) {
                commonEditTextListener.beforeTextChanged(charSequence, i, i1, i2);
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {//文本输入状态变化监听

            if (commonEditTextListener != null) {
                commonEditTextListener.onTextChanged(charSequence, i, i1, i2);
            }
            // Shows the button whenever text is non-empty and clearing is enabled, even without
            // focus; for example setText("abc") from code makes it visible.
            if (!TextUtils.isEmpty(charSequence) && enableClose) {//有文本且允许清空时显示清空按钮
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (commonEditTextListener != null) {
                commonEditTextListener.afterTextChanged(editable);
            }
        }
    };

    /*焦点变化监听*/
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Gaining focus shows the clear button only with clearing enabled and at least one
            // character; losing focus always hides it. The listener is told after the button is
            // updated.
            if (hasFocus) {//获取焦点
                if (enableClose && editText.getText().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            } else {//失去焦点
                clearButton.setVisibility(View.GONE);
            }
            if (commonEditTextListener != null) {
                commonEditTextListener.onFocusChange(hasFocus);
            }
        }
    };
    // endregion


    // region get set

    /**
     * @return 输入编辑框
     */
    public EditText getEt() {
        return editText;
    }

    /**
     * Returns the current text, or "" if the EditText was not found.
     */
    public String getEtStr() {
        return editText != null ? editText.getText().toString() : "";
    }

    /*设置编辑框状态监听事件*/
    public void setCommonEditTextListener(CommonEditTextListener commonEditTextListener) {
        this.commonEditTextListener = commonEditTextListener;
    }

    /*编辑框 设置默认配置*/
    public void setEditTextDefaultConfig() {
        // Applies single line, the text and hint colors and a text size; the value from
        // DensityUtils.dp2px(15.0F) is used as pixels through COMPLEX_UNIT_PX.
        if (editText == null) {
            return;
        }
        editText.setMaxLines(1);//设置为单行显示
        editText.setTextColor(getResources().getColor(R.color.text_color_33));//设置文本颜色
        editText.setHintTextColor(getResources().getColor(R.color.text_color_99));//设置默认提示文字颜色
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(15.0F));//设置文字大小（px）
    }

    /*是否显示清空按钮。默认显示*/
    public void setEnableClose(boolean enableClose) {
        // Sets the button visible right away when enabled, even on an empty field; the watcher and
        // focus listener set it again on the next text or focus change.
        this.enableClose = enableClose;
        if (this.clearButton != null) {
            this.clearButton.setVisibility(enableClose ? View.VISIBLE : View.GONE);
        }
    }

    /*是否显示密码可见*/
    public void setEnablePwdVisibility(boolean enablePwdVisibility) {
        // Enabling or disabling the toggle both switch the field to masked TYPE_PASSWORD.
        this.enablePwdVisibility = enablePwdVisibility;
        if (this.pwdVisibilityToggle != null) {
            this.pwdVisibilityToggle.setVisibility(enablePwdVisibility ? View.VISIBLE : View.GONE);
        }
        setInputType(TYPE_PASSWORD);
    }

    /*设置默认提示文本*/
    public void setHint(String hintStr) {
        // A null or empty hint is ignored, so any earlier hint stays.
        if (editText == null || TextUtils.isEmpty(hintStr)) {
            return;
        }
        editText.setHint(hintStr);
    }

    /**
     * 设置编辑框输入类型。包含密码类显示、隐藏
     */
    public void setInputType(int mInputType) {
        // inputType is stored before the switch so the toggle click sees the new mode. Password
        // modes keep TYPE_CLASS_TEXT and rely on the transformation method for masking;
        // setInputType on the EditText also replaces any key listener installed earlier.
        inputType = mInputType;
        switch (mInputType) {
            case TYPE_NUMBER:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case TYPE_DECIMAL:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case TYPE_PASSWORD:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);//设置为普通文本显示
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置为密文
                break;
            case TYPE_PASSWORD_VISIBLE:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);//设置为普通文本显示
                editText.setTransformationMethod(null);//设置为明文
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    /*设置身份证+手机输入类型（含字母X）*/
    public void setInputTypeCardIdAndPhone() {
        if (editText == null) {
            return;
        }
        // setFilters replaces all earlier filters, so this 18 limit drops any other limit or name
        // filter set before; setInputType must come before setKeyListener because it would replace
        // the digit-and-X listener.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        setInputType(TYPE_NORMAL);
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            @NonNull
            protected char[] getAcceptedChars() {
                // Accepts digits and upper or lower X only; getInputType reports the text class,
                // which the key listener passes on as the field's input type.
                return "0123456789Xx".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        });
    }

    /*设置身份证+手机输入类型（含字母X和*）*/
    public void setInputTypeCardIdAndPhoneWithAsterisk() {
        if (editText == null) {
            return;
        }
        // Same steps as the method above, except the asterisk is accepted too.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        setInputType(TYPE_NORMAL);
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            @NonNull
            protected char[] getAcceptedChars() {
                return "0123456789Xx*".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        });
    }

    /* 设置中文姓名输入，过滤非法字符*/
    public void setInputTypeChineseName() {
        if (editText == null) {
            return;
        }
        // Replaces all filters with a 25-character limit plus a filter that keeps an inserted
        // chunk only if every character matches the regex class, else drops the whole chunk;
        // pasting "张a" inserts nothing. Deleting passes an empty source, which fails the match and
        // returns "", the same as the deletion, so backspace still works. Input type and key
        // listener are left as they were.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25), (source, start, end, dest, dstart, dend) -> {
            String regexStr = "^[\\u00b7|\\u2022|\\u30fb|\\u4E00-\\u9FA5]+$";
            if (Pattern.matches(regexStr, source.toString()))
                return null;
            return "";
        }});
    }

    /*设置验证码输入类型*/
    public void setInputTypeCode6() {
        if (editText == null) {
            return;
        }
        // A 6-character limit with number class input; a seventh digit is cut by the length
        // filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        setInputType(TYPE_NUMBER);
    }
    //设置手机号输入类型
    public void setInputTypePhone() {
        if (editText == null) {
            return;
        }
        // Limits input to 11 characters with the number class keyboard.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        setInputType(TYPE_NUMBER);
    }
    //设置密码输入类型
    public void setInputTypePwd() {
        if (editText == null) {
            return;
        }
        // setEnablePwdVisibility(true) shows the toggle and calls setInputType(TYPE_PASSWORD)
        // again, so the field ends masked.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        setInputType(TYPE_PASSWORD);
        setEnablePwdVisibility(true);
    }

    /*设置密码输入类型（数字+大小写字母）*/
    public void setInputTypePwdNumAndLetter() {
        if (editText == null) {
            return;
        }
        // The key listener goes in after setEnablePwdVisibility, whose setInputType call would
        // replace it; keyType is then set so the toggle click re-installs the listener after each
        // switch. No shown method sets keyType back to "normal".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        setInputType(TYPE_PASSWORD);
        setEnablePwdVisibility(true);
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            @NonNull
            protected char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        });
        keyType = customKeyTag;
    }
    // endregion

    //编辑框状态监听改变事件接口
    public interface CommonEditTextListener {
        /**
         * Called from the text watcher's three callbacks, from the focus listener after the clear
         * button is updated, and from the clear click after the text is emptied.
         */
        void afterTextChanged(Editable editable);

        void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2);

        void onTextChanged(CharSequence charSequence, int i, int i1, int i2);

        void onFocusChange(boolean hasFocus);

        void onClear();
    }

}
