/*
 * Abstract class with empty default handlers, so subclasses override only the item or child click
 * they need.
 */
package com.mitator.signstandardsdk.event;

import android.view.View;

public abstract class OnRecyclerViewClickListener {

    public void onItemClick(View view,Object object,int position){

    }
    public void onChildViewClick(View view,Object object,int position){

    }
}
