/*
 * Connects the relay helper API to a bound BleService. init binds the service, and the connection
 * callback then gives the binder the shared listeners and starts advertising. Relay toggles and
 * outgoing messages go through that binder, and removeAllListeners unbinds, stops and releases
 * everything so a later init binds afresh.
 */
package com.miterix.swsdk.ble;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.miterix.swsdk.RelayHelper;
import com.miterix.swsdk.p2p.BdData;
import com.miterix.swsdk.utils.SystemUtils;

@TargetApi(21)
public final class BleClient extends RelayHelper {

    private Context context;

    /**
     * Null until onServiceConnected runs, which happens asynchronously after bindService. Every
     * use checks for null, so calls made before binding completes are dropped.
     */
    BleService.LocalBinder binder;
    private ServiceConnection connection;
    private Intent serviceIntent;

    public BleClient(Context context) {
        super(context);
    }

    @Override
    public final void init(Context context) {
        // The callback is created once and reused across repeated init calls; removeAllListeners
        // clears it so the next init builds a new one.
        if (connection == null) {
            connection = new ServiceConnection() {
                public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    binder = (BleService.LocalBinder) iBinder;
                    binder.service.setListeners(listeners);
                    // registers the GATT service and starts advertising when BLE is ready
                    binder.startAdvertising();
                    binder.onBound();
                }

                public final void onServiceDisconnected(ComponentName componentName) {
                    new StringBuilder("onServiceDisconnected name = ").append(componentName.flattenToShortString());
                }
            };
        }
        this.context = context;
        serviceIntent = new Intent(this.context, BleService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running; the binder only
        // arrives later in onServiceConnected.
        this.context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void setRelayEnabled(boolean relay) {
        super.setRelayEnabled(relay);
        if (binder != null) {
            // If the binder is not connected yet, only the superclass records the flag and the
            // service is never told.
            binder.setReceiving(relay);
            new StringBuilder("更新接收状态为: ").append(binder.getReceiving());
        }
    }

    @Override
    public final void sendRelay(BdData p2pData) {
        // Only a parsed mode of 1 or 3 is sent over BLE; a mode that parses to 2, for example, is
        // ignored here.
        long sign = SystemUtils.parseDurationMillis(p2pData.mode);
        if (sign == 1 || sign == 3) {
            if (binder != null) {
                binder.sendP2PMsg(p2pData);
            }
        }
    }

    @Override
    public final void removeAllListeners() {
        super.removeAllListeners();
        if (connection != null) {
            // Unbinding comes before stopService. Clearing connection lets a later init create and
            // bind a new one.
            context.unbindService(connection);
            context.stopService(serviceIntent);
            connection = null;
        }
        if (binder != null) {
            binder.release();
            binder = null;
        }
    }
}
