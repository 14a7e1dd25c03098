/*
 * Strategy contract for setting up an activity's toolbar with a given title.
 */
package com.mitator.signstandardsdk.base.window.toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public interface IToolBar {
    void toolbarConfigure(AppCompatActivity activity, Toolbar toolBar, String title);
}
