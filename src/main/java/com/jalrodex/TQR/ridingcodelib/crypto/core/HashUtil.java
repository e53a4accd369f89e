/*
 * Masks or unmasks hex key material by XORing its bytes with the SM3 digest of a hex key. Because
 * XOR undoes itself, one call hides the data and a second call with the same key restores it.
 */
package com.jalrodex.TQR.ridingcodelib.crypto.core;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * Key derivation of the riding code ("混淆密钥派生"): key material from the server comes masked with
 * the SM3 digest of the user's SM4 key; the same operation masks and unmasks it.
 */
public class HashUtil {

    /**
     * @param key  SM4 key (hex) the mask is derived from
     * @param data masked or plain key material (hex)
     * @return the other form (hex), or null when either is missing or not hex
     */
    public static String digest(String key, String data) {
        if (key == null || data == null || key.isEmpty() || data.isEmpty()) {
            return null;
        }
        try {
            byte[] seed = StringCodec.hexToBytes(key);
            // SM3 always yields 32 bytes, so the mask is 32 bytes long whatever the key's length.
            byte[] mask = new byte[32];
            SM3Digest sm3 = new SM3Digest();
            sm3.update(seed, 0, seed.length);
            sm3.doFinal(mask, 0);
            byte[] bytes = StringCodec.hexToBytes(data);
            for (int i = 0; i < bytes.length; i++) {
                // The mask repeats every 32 bytes. For example, data byte 32 is XORed with mask
                // byte 0 and byte 33 with mask byte 1, so data of any length is covered.
                bytes[i] ^= mask[i % mask.length];
            }
            return StringCodec.bytesToHex(bytes);
        } catch (RuntimeException e) {
            // A hex decode failure in either argument ends up here and is reported as null, like
            // missing input.
            return null;
        }
    }
}
