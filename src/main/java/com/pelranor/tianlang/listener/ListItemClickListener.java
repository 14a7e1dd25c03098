/*
 * Marker subtype of AdapterView's item click listener; adds no methods.
 */
package com.pelranor.tianlang.listener;

import android.widget.AdapterView;

public interface ListItemClickListener extends AdapterView.OnItemClickListener {

}
