/*
 * Relays messages between nearby phones over BLE. For receiving, startAdvertising opens a GATT
 * server with one writable characteristic and advertises its service UUID; completed messages
 * arrive in onBleFound, which hands them to the listeners and may pass them on. For sending,
 * sendP2PMsg splits the JSON into 20-byte packets, scans for phones advertising the same service
 * and connects to each one once, and a PacketWriter writes the packets in order. release undoes
 * both sides and stops the service.
 */
package com.miterix.swsdk.ble;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.ParcelUuid;

import com.miterix.swsdk.callback.OnBdDataListener;
import com.miterix.swsdk.callback.OnBleFoundListener;
import com.miterix.swsdk.p2p.BdData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * BLE中继服务：作为GATT服务端接收附近手机写入的转传信息（BleGattServerCallback + BleMessage），
 * 广播自己的服务；发送时扫描广播同一服务的手机，逐包写入。
 */
@SuppressLint("MissingPermission")
@TargetApi(21)
public final class BleService extends Service implements OnBleFoundListener {
    /**
     * Both sides match on these UUIDs: the service that is advertised and scanned for, and the
     * characteristic that receives the packets.
     */
    static final UUID SERVICE_UUID = UUID.fromString("5f0a2e10-5d3c-4d3e-9a5b-6d6972655231");
    static final UUID CHARACTERISTIC_UUID = UUID.fromString("5f0a2e11-5d3c-4d3e-9a5b-6d6972655231");
    /**
     * Sized to fit the 20-byte payload of a single write at the default ATT MTU.
     */
    private static final int PACKET_SIZE = 20;

    private final LocalBinder binder = new LocalBinder();
    /**
     * Listeners are held weakly so the service does not keep them alive; cleared entries are
     * skipped.
     */
    private ArrayList<WeakReference<OnBdDataListener>> listeners = new ArrayList<>();
    private BleGattServerCallback gattCallback;
    private BluetoothLeAdvertiser advertiser;
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    /**
     * Gate for onBleFound: while false, every received message is dropped, neither delivered nor
     * relayed.
     */
    private boolean receiving;

    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            new StringBuilder("BLE advertise failed: ").append(errorCode);
        }
    };

    /**
     * Binder for in-process clients; its calls go straight to this service instance.
     */
    public final class LocalBinder extends Binder {
        public final BleService service = BleService.this;

        public void startAdvertising() {
            service.startAdvertising();
        }

        public void onBound() {
            new StringBuilder("BleService bound, receiving = ").append(receiving);
        }

        public void setReceiving(boolean enable) {
            receiving = enable;
        }

        public boolean getReceiving() {
            return receiving;
        }

        public void sendP2PMsg(BdData data) {
            service.sendP2PMsg(data);
        }

        public void release() {
            service.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Replaces the list instead of copying it, so later changes the caller makes to it are seen
     * here.
     */
    public void setListeners(ArrayList<WeakReference<OnBdDataListener>> listeners) {
        this.listeners = listeners;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    void startAdvertising() {
        BluetoothAdapter adapter = adapter();
        // A non-null gattCallback means the server is already running, so repeated calls do
        // nothing.
        if (adapter == null || !adapter.isEnabled() || gattCallback != null) {
            return;
        }
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        gattCallback = new BleGattServerCallback();
        // The service itself receives completed messages from the GATT callback, through
        // onBleFound.
        gattCallback.setOnReceivePackageListener(this);
        gattCallback.gattServer = manager.openGattServer(this, gattCallback);
        if (gattCallback.gattServer == null) {
            // Cleared so that a later call can try again.
            gattCallback = null;
            return;
        }
        gattCallback.service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Write-only characteristic: peers can write packets but cannot read anything back.
        gattCallback.service.addCharacteristic(new BluetoothGattCharacteristic(CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        gattCallback.gattServer.addService(gattCallback.service);
        // Null when the adapter cannot advertise; the GATT server then stays open but is not
        // announced.
        advertiser = adapter.getBluetoothLeAdvertiser();
        if (advertiser != null) {
            // Connectable advertising with the service UUID is what the scan filter in sendP2PMsg
            // looks for.
            advertiser.startAdvertising(new AdvertiseSettings.Builder().setConnectable(true).build(),
                    new AdvertiseData.Builder().addServiceUuid(new ParcelUuid(SERVICE_UUID)).build(),
                    advertiseCallback);
        }
    }

    @Override
    public void onBleFound(BleMessage bleMessage) {
        if (!receiving) {
            return;
        }
        BdData data = BdData.fromBleMessage(bleMessage);
        // The two shouldTrans checks are independent: one decides delivery to local listeners and
        // the other decides relaying, so a message can get either, both or neither.
        if (BdData.shouldTrans(data, true)) {
            // Iterates over a copy so a listener that changes the list during onBdData does not
            // break the loop.
            for (WeakReference<OnBdDataListener> reference : new ArrayList<>(listeners)) {
                OnBdDataListener listener = reference.get();
                if (listener != null) {
                    listener.onBdData(data);
                }
            }
        }
        if (BdData.shouldTrans(data, false)) {
            sendP2PMsg(data);
        }
    }

    /**
     * 扫描附近广播中继服务的手机，把信息逐包写给每一台。
     */
    void sendP2PMsg(BdData data) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        // For example, a 50-byte JSON becomes 54 bytes with the header and three packets of 20, 20
        // and 14 bytes.
        final byte[][] packets = BleMessage.split(data.toJson(), PACKET_SIZE);
        // Addresses already served by this send. Scan results repeat for the same device, and each
        // device gets only one connection.
        final Set<String> sent = new HashSet<>();
        // Only one scan runs at a time. A new send stops the previous scan, so devices found after
        // that no longer receive the older message.
        if (scanner != null && scanCallback != null) {
            scanner.stopScan(scanCallback);
        }
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                if (sent.add(device.getAddress())) {
                    // Each device gets its own PacketWriter; the writers share the packet array
                    // but keep separate positions.
                    device.connectGatt(BleService.this, false, new PacketWriter(packets));
                }
            }
        };
        // This scan keeps running until the next send or release.
        scanner.startScan(Collections.singletonList(new ScanFilter.Builder()
                        .setServiceUuid(new ParcelUuid(SERVICE_UUID)).build()),
                new ScanSettings.Builder().build(), scanCallback);
    }

    /** 连上对方后逐包写入，写完断开。 */
    private static final class PacketWriter extends BluetoothGattCallback {
        /**
         * Shared with the other writers for the same message and only ever read.
         */
        private final byte[][] packets;
        /**
         * Index of the next packet to write; each completed write moves it on by one.
         */
        private int next;

        PacketWriter(byte[][] packets) {
            this.packets = packets;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Services must be discovered before the characteristic can be looked up, and writing
            // begins from onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Closing on disconnect frees the GATT client, whether this writer or the remote
                // side ended the link.
                gatt.close();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            writeNext(gatt);
        }

        /**
         * Writes go one at a time: the next one starts only after the previous one is reported.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            writeNext(gatt);
        }

        private void writeNext(BluetoothGatt gatt) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            // The link is dropped after the last packet, or when the peer lacks the service.
            if (service == null || next >= packets.length) {
                gatt.disconnect();
                return;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(CHARACTERISTIC_UUID);
            characteristic.setValue(packets[next++]);
            gatt.writeCharacteristic(characteristic);
        }
    }

    void release() {
        if (advertiser != null) {
            advertiser.stopAdvertising(advertiseCallback);
            advertiser = null;
        }
        if (scanner != null && scanCallback != null) {
            scanner.stopScan(scanCallback);
            scanCallback = null;
        }
        if (gattCallback != null && gattCallback.gattServer != null) {
            gattCallback.gattServer.close();
        }
        // Cleared so that startAdvertising can set everything up again.
        gattCallback = null;
        stopSelf();
    }
}
