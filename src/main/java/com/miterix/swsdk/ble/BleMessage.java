/*
 * Reassembles one relayed message from BLE writes and splits outgoing text into packets. The first
 * packet starts with a four-byte big-endian body length. Later packets from the same device are
 * appended until that many bytes have arrived, and isValid requires the byte count to match
 * exactly.
 */
package com.miterix.swsdk.ble;

import android.bluetooth.BluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * 一条BLE转传信息的分包重组：首包以整条内容的字节数（4字节，大端）开头，其后各包依次拼接。
 */
public final class BleMessage {
    private BluetoothDevice remoteDevice;
    private final ByteArrayOutputStream content = new ByteArrayOutputStream();
    /**
     * Stays -1 until a first packet has been parsed, and so also marks that the next packet will
     * be treated as a first packet.
     */
    private int length = -1;
    private boolean finished;

    /**
     * @return 是否是一条新信息的首包
     */
    public boolean processReceiveBleData(BluetoothDevice device, byte[] value) {
        boolean first = length < 0;
        if (first) {
            remoteDevice = device;
            // A first packet shorter than four bytes carries no length, so the message ends at
            // once and isValid stays false.
            if (value == null || value.length < 4) {
                finished = true;
                return true;
            }
            length = ByteBuffer.wrap(value, 0, 4).getInt();
            content.write(value, 4, value.length - 4);
        } else if (device != null && remoteDevice != null && device.getAddress().equals(remoteDevice.getAddress())) {
            content.write(value, 0, value.length);
        }
        if (content.size() >= length) {
            finished = true;
        }
        return first;
    }

    /** 把一条内容分成不超过 size 字节的包，首包带长度。 */
    static byte[][] split(String plainContent, int size) {
        byte[] body = plainContent.getBytes(StandardCharsets.UTF_8);
        byte[] all = ByteBuffer.allocate(4 + body.length).putInt(body.length).put(body).array();
        // Ceiling division: a 40-byte body becomes 44 bytes with the header and splits at 20 into
        // packets of 20, 20 and 4.
        byte[][] packets = new byte[(all.length + size - 1) / size][];
        for (int i = 0; i < packets.length; i++) {
            int from = i * size;
            packets[i] = java.util.Arrays.copyOfRange(all, from, Math.min(all.length, from + size));
        }
        return packets;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isValid() {
        return finished && length >= 0 && content.size() == length;
    }

    public String getPlainContent() {
        return new String(content.toByteArray(), StandardCharsets.UTF_8);
    }

    public BluetoothDevice getRemoteDevice() {
        return remoteDevice;
    }
}
