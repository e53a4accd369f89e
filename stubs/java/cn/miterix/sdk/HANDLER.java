package cn.miterix.sdk;

/**
 * Stand-in for the callback type of the sound-wave SDK's native engine (cn.miterix.sdk, a JNI
 * library that can't be had here). The engine calls it with what it decoded: a timestamp, a
 * message, the signed request bytes for the server and the sound's id.
 */
public abstract class HANDLER {
    protected abstract void Callback(long timeStamp, String msg, byte[] signature, byte[] oifiId);
}
