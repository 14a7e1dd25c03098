/*
 * Receives a Bundle passed back through onBundleReceived.
 */
package com.pelranor.tianlang.listener;

import android.os.Bundle;

public interface BundleListener {
    public void onBundleReceived(Bundle bundle);

}
