/*
 * Serializable value holding a timestamp, message, signature bytes, an id and an optional meta
 * string; meta is capped at 256 bytes whether it is set through the constructor or the setter. An
 * empty or null signature marks the data as local.
 */
package com.miterix.swsdk.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Arrays;

public final class HandlerData implements Serializable {
    private long timeStamp;
    private String msg;
    private byte[] signature;
    // format meta
    private String meta;
    private String oifiId;

    public HandlerData() {
    }

    public HandlerData(long timeStamp, String msg, byte[] signature, String oifiId) {
        // The four-argument form leaves meta null.
        this(timeStamp, msg, signature, oifiId, null);
    }

    public HandlerData(long timeStamp, String msg, byte[] signature, String oifiId, @Nullable String meta) {
        this.timeStamp = timeStamp;
        this.msg = msg;
        this.signature = signature;
        this.oifiId = oifiId;
        setMeta(meta);
    }

    public HandlerData(long timeStamp, String msg, byte[] signature) {
        // The three-argument form passes an empty id, so getOifiId returns an empty string rather
        // than null until setOifiId is called.
        this(timeStamp, msg, signature, "");
    }


    public final String getMeta() {
        return meta;
    }

    public final void setMeta(String meta) {
        // format
        if (null != meta) {
            // The string is encoded with the platform default charset; if that gives more than 256
            // bytes, only the first 256 are decoded back, so a 300-byte meta is stored as the
            // decoding of its first 256 bytes.
            byte[] temp = meta.getBytes();
            if (temp.length > 256) {
                meta = new String(Arrays.copyOf(temp, 256));
            }
        }

        this.meta = meta;

    }

    public final long getTimeStamp() {
        return timeStamp;
    }

    public final void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final byte[] getSignature() {
        return signature;
    }

    public final void setSignature(byte[] p2pByte) {
        this.signature = p2pByte;
    }

    public final String getOifiId() {
        return oifiId;
    }

    public final void setOifiId(String oifiId) {
        this.oifiId = oifiId;
    }

    public final boolean isLocalSound() {
        // Null and zero-length signatures both count as local.
        return this.signature == null || this.signature.length == 0;
    }

    @Override
    public final String toString() {
        return "HandlerData{timeStamp=" + timeStamp + ", msg='" + msg + "', signature=" + Arrays
            .toString(signature) + ", meta='" + this.meta + "', oifiId='" + this.oifiId + "'}";
    }


}
