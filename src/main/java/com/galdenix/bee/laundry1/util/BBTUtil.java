package com.galdenix.bee.laundry1.util;

import android.bluetooth.BluetoothAdapter;

public class BBTUtil {

    /**
     * False when the device has no Bluetooth adapter or it is switched off.
     */
    public static boolean isBTEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
