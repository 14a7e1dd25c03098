/*
 * View click listener type that redeclares onClick without adding behavior.
 */
package com.pelranor.tianlang.listener;

import android.view.View;

public interface ViewClickListener extends View.OnClickListener {

    @Override
    void onClick(View v);
}
