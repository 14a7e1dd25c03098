/*
 * Toolbar strategy that makes the toolbar the activity's support action bar, inflates the
 * back-style layout into it, writes the title into that layout's label, and closes the activity
 * when the navigation icon is tapped.
 */
package com.mitator.signstandardsdk.base.window.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitator.signstandardsdk.R;

public class ToolbarBack implements IToolBar {


    @Override
    public void toolbarConfigure(final AppCompatActivity activity, Toolbar toolBar, String title) {

        activity.setSupportActionBar(toolBar);
        LayoutInflater.from(activity).inflate(R.layout.include_toolbar_back,toolBar);
        // The label is looked up only after inflation, because it belongs to the inflated layout
        // and not to the bare toolbar.
        TextView tvTitle = (TextView)toolBar.findViewById(R.id.mToolbarTitleLabel);
        tvTitle.setText(title);

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

    }
}
