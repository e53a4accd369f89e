package cn.miterix.sdk;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the sound-wave SDK's native recognition engine (cn.miterix.sdk.DOS, JNI over the
 * microphone; a device engine that can't be had here). It decodes no audio: while listening it
 * reports each code handed to {@link #hear}, as the engine reports a watermark it heard, and
 * {@link #update} answers at once with a handshake request signed with the app secret. The request
 * bytes it hands on are its own: 1 then the HMAC-SHA256 of "appId:timestamp" for the handshake,
 * which the stand-in init server checks; 2 then the code's UTF-8 for a heard code.
 */
public class DOS {
    public static final byte HANDSHAKE = 1;
    public static final byte CODE = 2;
    private static DOS current;
    private HANDLER listener;
    private long lastActive;

    public DOS(String appId, String appSecret) {
        current = this;
    }

    /** Time (ms) of the engine's last activity. */
    public long state() {
        return lastActive;
    }

    public int update(HANDLER handler, String appKey, String appSecret) {
        long timeStamp = System.currentTimeMillis();
        lastActive = timeStamp;
        handler.Callback(timeStamp, "", concat(HANDSHAKE, sign(appSecret, appKey + ":" + timeStamp)), new byte[0]);
        return 0;
    }

    public int listen(HANDLER handler, String appKey, String appSecret) {
        listener = handler;
        lastActive = System.currentTimeMillis();
        return 0;
    }

    public int pause() {
        listener = null;
        return 0;
    }

    /**
     * What the microphone would pick up: the watermark code and the id of the sound it came in.
     * Returns false when no engine is listening.
     */
    public static boolean hear(String code, String oifiId) {
        DOS dos = current;
        HANDLER handler = dos == null ? null : dos.listener;
        if (handler == null) {
            return false;
        }
        dos.lastActive = System.currentTimeMillis();
        handler.Callback(dos.lastActive, "", concat(CODE, code.getBytes(StandardCharsets.UTF_8)),
                oifiId.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static byte[] concat(byte kind, byte[] body) {
        byte[] bytes = new byte[body.length + 1];
        bytes[0] = kind;
        System.arraycopy(body, 0, bytes, 1, body.length);
        return bytes;
    }

    /** HMAC-SHA256 of text with the app secret, the signature the stand-in init server checks. */
    public static byte[] sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
