/*
 * Contract for querying back navigation, performing it, and routing key events.
 */
package com.valvoza.shop.webcore.core.back;

import android.view.KeyEvent;

public interface BackKeyHandler {
    //webview是否可以回退
    boolean canGoBack();

    //回退
    boolean goBack();

    //回退按键
    boolean onKey(int keyCode, KeyEvent event);
}
