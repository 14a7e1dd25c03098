/*
 * A View subclass that adds only two pass-through constructors, so it measures and draws exactly
 * like View.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {


    public StatusBarView(Context context, AttributeSet attrs){
        super(context,attrs);

    }

    public StatusBarView(Context context){
        super(context);

    }
}
