/*
 * Notified with the current NetworkInfo and whether the device is connected.
 */
package com.pelranor.tianlang.listener;

import android.net.NetworkInfo;

public interface NetworkChangeListener {

    void onNetworkChanged(NetworkInfo networkInfo, boolean isConnected);
}
