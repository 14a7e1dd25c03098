/*
 * Composite labelled text field made of an inflated layout with a title, an edit box, an optional
 * clear icon and a password visibility toggle. Edits are forwarded to an optional
 * OnInputTextChangeListener and show or hide the clear icon unless clearing is disabled.
 * setTextType maps the class's type codes to InputType flags and records the code in textType. The
 * toggle icon reads and rewrites textType to switch between masked and visible password input.
 * setTextTypePhone and setTextTypePwd configure a field in one call with fixed length limits.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranor.tianlang.R;

public class InputEditText extends LinearLayout {
    private TextView titleView;
    private EditText editText;
    private ImageView clearIcon;
    private ImageView pwdToggleIcon;
    private View rootView;
    private int textColor = Color.parseColor("#414141");
    private OnInputTextChangeListener textChangeListener;
    /**
     * When false, the clear icon stays hidden even while the field has text.
     */
    private boolean clearEnabled = true;

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputEditText(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Both constructors run this before any other method, and all members dereference the
        // views found here.
        rootView = LayoutInflater.from(context).inflate(R.layout.input_layout, this, true);
        titleView = (TextView) rootView.findViewById(R.id.name);
        clearIcon = (ImageView) rootView.findViewById(R.id.img_close);
        pwdToggleIcon = (ImageView) findViewById(R.id.imgPwd);
        editText = (EditText) rootView.findViewById(R.id.edit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textChangeListener != null) textChangeListener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null) textChangeListener.onTextChanged(s, start, before, count);
                // The icon needs both non-empty text and clearing enabled.
                if (TextUtils.isEmpty(s) || !clearEnabled) {
                    clearIcon.setVisibility(GONE);
                } else {
                    clearIcon.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) textChangeListener.afterTextChanged(s);
            }
        });
        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                v.setVisibility(GONE);
            }
        });
        // textType is the toggle state. When it is TYPE_PASSWORD the field becomes masked password
        // input and textType becomes TYPE_NUMBER_PASSWORD. Any other value switches to
        // visible-password input and sets TYPE_PASSWORD, so each tap alternates the two branches
        // and swaps the icon.
        pwdToggleIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textType == TYPE_PASSWORD) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdToggleIcon.setImageResource(R.mipmap.eye_splash_2x);
                    textType = InputEditText.TYPE_NUMBER_PASSWORD;
                } else {
                    textType = InputEditText.TYPE_PASSWORD;
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdToggleIcon.setImageResource(R.mipmap.eye_2x);
                }
            }
        });
    }

    /**
     * Gives callers the inner EditText to change directly, outside this class's setters. The phone
     * and password helpers use it to set their filters.
     */
    public EditText getInput() {
        return editText;
    }

    public String getInputStr() {
        String str = editText.getText().toString();
        if (TextUtils.isEmpty(str)) return "";
        return str;
    }

    /**
     * Replaces all existing filters with a single maximum-length filter.
     */
    public void setContentLength(int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Also applies the visibility at once, so enabling shows the icon even over an empty field
     * until the next text change hides it.
     */
    public void setImgClose(boolean enabled) {
        clearEnabled = enabled;
        if (clearIcon != null) clearIcon.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setImgPwdVisible(int visibility) {
        pwdToggleIcon.setVisibility(visibility);
    }

    public void setInputContent(String str) {
        editText.setText(str);
    }

    /**
     * The title color follows the editable state: gray while enabled, black while disabled.
     */
    public void setInputEnable(boolean enabled) {
        editText.setEnabled(enabled);
        if (enabled) {
            titleView.setTextColor(getResources().getColor(R.color.gray));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.black));
        }
    }

    public void setInputHint(String str) {
        editText.setHint(str);
    }

    public void setInputTextChangeListener(OnInputTextChangeListener inputTextChangeListener) {
        this.textChangeListener = inputTextChangeListener;
    }

    /**
     * Type codes for setTextType. A code outside 1 to 5 reaches the last branch, which sets the
     * decimal flag alone.
     */
    public static int TYPE_TEXT = 1,TYPE_PASSWORD = 2,TYPE_NUMBER_PASSWORD=3;
    public static int TYPE_PHONE=4,TYPE_DECIMAL=5;
    /**
     * Defaults to TYPE_TEXT. It is changed by setTextType and by every tap on the toggle icon.
     */
    private int textType=TYPE_TEXT;
    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTextContent(String str) {
        titleView.setText(str);
    }

    /**
     * The size is in scaled pixels, the unit TextView uses for setTextSize(float).
     */
    public void setTextContentSize(float size) {
        titleView.setTextSize(size);

    }

    public void setTextType(int type) {
        textType=type;
        if (type == TYPE_TEXT) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (type == TYPE_PASSWORD) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else if (type == TYPE_NUMBER_PASSWORD){
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else if (type == TYPE_PHONE) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type==TYPE_DECIMAL){
            editText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else {
            editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    /**
     * Numeric keypad with an 11-character cap. This filter replaces any limit set earlier through
     * setContentLength.
     */
    public void setTextTypePhone(String contentStr, String hintStr) {
        setTextType(InputEditText.TYPE_PHONE);
        getInput().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        setTextContent(contentStr);
        setInputHint(hintStr);
    }

    /**
     * Masked password input capped at 16 characters, replacing any earlier filters.
     */
    public void setTextTypePwd(String contentStr, String hintStr) {
        setTextType(InputEditText.TYPE_PASSWORD);
        getInput().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        setTextContent(contentStr);
        setInputHint(hintStr);
    }

    public interface OnInputTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }
}
