/*
 * Converts between hex strings and byte arrays, and always writes hex in upper case.
 */
package com.jalrodex.TQR.ridingcodelib.crypto.core;

import org.bouncycastle.util.encoders.Hex;

/**
 * Hex strings and bytes as the riding code keeps its keys, signed data and codes.
 */
public class StringCodec {

    /**
     * Data given as hex (signed bodies, codes); an odd length reads as if led by a 0.
     */
    public static byte[] toBytes(String hex) {
        // Hex needs two digits per byte, so "ABC" becomes "0ABC", which decodes to the bytes 0x0A,
        // 0xBC.
        return hexToBytes(hex.length() % 2 == 0 ? hex : "0" + hex);
    }

    public static byte[] hexToBytes(String hex) {
        return Hex.decode(hex);
    }

    public static String bytesToHex(byte[] bytes) {
        // The output is upper case, so "0abc" comes back as "0ABC".
        return Hex.toHexString(bytes).toUpperCase();
    }
}
