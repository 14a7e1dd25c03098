/*
 * A contract to show or hide a URL within a Context, passing enter and exit animation values.
 */
package com.pelranor.tianlang.widget;

import android.content.Context;

public interface Launcher {
    void show(Context context, String url, int enterAnim, int exitAnim);
    void hide(Context context, String url, int enterAnim, int exitAnim);
}
