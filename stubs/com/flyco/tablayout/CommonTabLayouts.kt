// Stand-in for the 4-argument constructor CommonTabLayout(context, attrs, defStyleAttr, height) of the
// FlycoTabLayout copy the app was built with (not served). The served fork
// (io.github.h07000223:flycoTabLayout) has no such constructor, and its own constructors read
// layout_height from the AttributeSet, so they fail when a tab layout is made in code with null attrs.
// `import com.flyco.tablayout.CommonTabLayout` brings this function in beside the class, so a call
// CommonTabLayout(context, null, 0, "default") (HomeNewFragment) resolves here. With no AttributeSet the
// tab layout gets the attributes of the fork's own tab layout root (match_parent, no tl_* attributes), that
// is the fork's default look, as "default" asks.
package com.flyco.tablayout

import android.content.Context
import android.util.AttributeSet
import android.util.Xml
import org.xmlpull.v1.XmlPullParser

fun CommonTabLayout(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, height: String): CommonTabLayout {
    if (attrs != null) {
        return CommonTabLayout(context, attrs, defStyleAttr)
    }
    val parser = context!!.resources.getLayout(R.layout.layout_tab)
    try {
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        return CommonTabLayout(context, Xml.asAttributeSet(parser), defStyleAttr)
    } finally {
        parser.close()
    }
}
