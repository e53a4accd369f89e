/*
 * Reports whether the default Bluetooth and NFC adapters exist and are switched on. A device
 * without the adapter reports false.
 */
package com.torderix.metro.tools;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.nfc.NfcAdapter;

/**
 * 设备状态工具：蓝牙、NFC
 */
public class DeviceUtil {

    /**
     * Uses the process-wide default adapter, so no Context is needed, unlike the NFC check.
     */
    public static boolean isBluetoothnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isNFCEnabled(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }
}
