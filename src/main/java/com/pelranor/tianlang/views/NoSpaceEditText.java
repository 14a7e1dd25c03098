/*
 * Handles the paste action in an edit text by inserting the clipboard text with every space
 * character removed, replacing the current selection. All other context-menu actions go to the
 * default handling. Any exception during the paste is caught and printed, so a failed paste leaves
 * the text unchanged.
 */
package com.pelranor.tianlang.views;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 粘贴时去除空格的输入框
 */
public class NoSpaceEditText extends EditText {
    public NoSpaceEditText(Context context) {
        super(context);
    }

    public NoSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            pasteWithoutSpaces();
            // Returning true reports the action as handled, so the default paste does not also
            // insert the unfiltered text.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    private void pasteWithoutSpaces() {
        try{
            final ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.getText() != null) {
                // The pattern is a single space, so only U+0020 is removed; tabs and line breaks
                // stay.
                String temp = clipboard.getText().toString().replaceAll(" ", "");
                // A clipboard holding only spaces becomes empty, in which case nothing is inserted
                // and the selection is unchanged.
                if (!TextUtils.isEmpty(temp)) {
                    // Orders the two ends because a selection can run backwards, and clamps -1 (no
                    // selection) to 0; a selection from 5 back to 2 replaces 2..5.
                    int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
                    int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
                    getText().replace(start, end, temp);
                    // Places the cursor right after the inserted text.
                    setSelection(start + temp.length());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
