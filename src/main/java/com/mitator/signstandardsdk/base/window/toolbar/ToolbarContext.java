/*
 * Holds one IToolBar strategy and forwards configure to it unchanged; setToolBar must be called
 * first, since configure calls the field without a check.
 */
package com.mitator.signstandardsdk.base.window.toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ToolbarContext {

    private IToolBar iToolBar;

    public void configure(AppCompatActivity activity, Toolbar toolBar, String title) {
        iToolBar.toolbarConfigure(activity,toolBar,title);
    }

    public void setToolBar(IToolBar iToolBar) {
        this.iToolBar = iToolBar;
    }
}
