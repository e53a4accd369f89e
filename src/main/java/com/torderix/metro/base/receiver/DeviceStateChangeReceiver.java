/*
 * Turns three system broadcasts (Bluetooth adapter state, connectivity change and NFC adapter
 * state) into DeviceStateChangeEvent posts on the default EventBus, so subscribers get an ON/OFF
 * state without registering receivers themselves. The state in each event is read fresh from
 * DeviceUtil or NetUtil, not taken from the intent extras.
 */
package com.torderix.metro.base.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.text.TextUtils;

import com.torderix.metro.sharedata.event.DeviceStateChangeEvent;
import com.torderix.metro.tools.DeviceUtil;
import com.torderix.metro.tools.NetUtil;

import org.greenrobot.eventbus.EventBus;

public class DeviceStateChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any action other than these three is ignored, and TextUtils.equals tolerates a null
        // action without throwing.
        if(TextUtils.equals(action, BluetoothAdapter.ACTION_STATE_CHANGED)){
            EventBus.getDefault().post(new DeviceStateChangeEvent(DeviceStateChangeEvent.StateType.BLUETOOTH,
                    DeviceUtil.isBluetoothnabled() ? DeviceStateChangeEvent.State.ON : DeviceStateChangeEvent.State.OFF));
        }else if(TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)){
            EventBus.getDefault().post(new DeviceStateChangeEvent(DeviceStateChangeEvent.StateType.NETWORK,
                    NetUtil.isConnected(context) ? DeviceStateChangeEvent.State.ON : DeviceStateChangeEvent.State.OFF));
        }else if(TextUtils.equals(action, NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)){
            EventBus.getDefault().post(new DeviceStateChangeEvent(DeviceStateChangeEvent.StateType.NFC,
                    DeviceUtil.isNFCEnabled(context) ? DeviceStateChangeEvent.State.ON : DeviceStateChangeEvent.State.OFF));
        }

    }
}
