/*
 * Rebuilds BLE relay messages from writes to a GATT server characteristic. Each write is
 * acknowledged and then fed into the current BleMessage, and a finished, valid message goes to the
 * registered OnBleFoundListener. A ten-second timer guards an incomplete message and drops it when
 * it expires. After completion or timeout, a fresh BleMessage takes over.
 */
package com.miterix.swsdk.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.os.CountDownTimer;

import com.miterix.swsdk.callback.OnBleFoundListener;

@TargetApi(18)
public final class BleGattServerCallback extends BluetoothGattServerCallback {

    /**
     * Assigned from outside this class. It must be set before any write that needs a response
     * arrives, since it is used without a null check.
     */
    BluetoothGattServer gattServer;
    private OnBleFoundListener listener;
    BleMessage receiver = new BleMessage();
    /**
     * The interval equals the duration, so this acts as a single ten-second timeout and onTick
     * does nothing.
     */
    CountDownTimer timeoutTimer = new CountDownTimer(10000L, 10000L) {
        @Override
        public final void onFinish() {
            receiver.setFinished(true);
            // The dropped partial message is never delivered; the next write starts a new one.
            receiver = new BleMessage();
        }

        @Override
        public final void onTick(long millisUntilFinished) {
        }
    };
    BluetoothGattService service = null;

    public final void setOnReceivePackageListener(OnBleFoundListener onBleFoundListener) {
        this.listener = onBleFoundListener;
    }

    @Override
    public final void onCharacteristicWriteRequest(final BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        if (responseNeeded) {
            // Status 0 is GATT_SUCCESS, and the write is acknowledged before its data is parsed,
            // whatever the parse result.
            gattServer.sendResponse(device, requestId, 0, offset, null);
        }
        new StringBuilder("onCharacteristicWriteRequest responseNeeded ").append(responseNeeded)
                .append(" ,result = true , 收到的数据大小: ").append(value.length);

        if (receiver.processReceiveBleData(device, value)) {
            new StringBuilder("收到新BLE转传信息,发送方是: ")
                    .append(device.getName()).append(" ").append(device.getAddress());
            // The timer starts whenever processReceiveBleData returns true, so the timeout counts
            // from that write.
            timeoutTimer.start();
        }
        if (receiver.isFinished()) {
            timeoutTimer.cancel();
            final boolean validPacket = receiver.isValid();
            new StringBuilder("onCharacteristicWriteRequest 接收完成,发送方为: ")
                    .append(device.getAddress()).append(" ,valid = ").append(validPacket);
            if (validPacket && listener != null) {
                listener.onBleFound(receiver);
            }
            // Replaced after a finished message, so the listener keeps the delivered object and
            // later writes fill a new one.
            receiver = new BleMessage();
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        super.onConnectionStateChange(device, status, newState);
        new StringBuilder("gatt server callback onConnectionStateChange: ").append(status).append(" -> ").append(newState);
    }
}
