/*
 * Sets a view's background from an XML background attribute, read as a resource id.
 */
package com.dalvalio.ui.tlview

import android.util.AttributeSet
import android.view.View
import com.dalvalio.ui.R

fun addDefaultAttr(attrs: AttributeSet?, view: View){
    if (attrs == null){
        return
    }
    var defaultBackgroundColor =  -1
    for (index in 0 until attrs.attributeCount) {
        val key = attrs.getAttributeName(index)
        val value = attrs.getAttributeValue(index)
        if ("background" == key){
            // Drops the first character and parses the rest; a non-integer leaves the background
            // unchanged.
            defaultBackgroundColor =  value.substring(1).toIntOrNull() ?: return
            break
        }
    }


    if (defaultBackgroundColor == -1){
        view.setBackgroundColor(getJColor(R.color.tl_color_clear))
    }else {
        view.setBackgroundResource(defaultBackgroundColor)
    }
}
