/*
 * Converts between ints or longs and byte arrays in two byte orders. intToBytesWithLength and
 * bytesToInt use little-endian order, while intToBytes, longToBytes and bytesToLongs use
 * big-endian order, so a value round-trips only through a matching pair.
 */
package com.miterix.swsdk.utils;

import java.nio.ByteBuffer;

public final class ByteUtil {
    // Little-endian, at most the 4 low bytes are filled.
    public static byte[] intToBytesWithLength(int n, int needLenBytes) {
        byte[] b = new byte[needLenBytes];

        for(int i = 0; i < 4 && i < b.length; ++i) {
            // Byte i holds bits 8i to 8i+7. For example, n = 0x1234 with length 3 gives {0x34,
            // 0x12, 0x00}.
            b[i] = (byte)(n >> i * 8 & 255);
        }

        return b;
    }

    public static byte[] intToBytes(int n) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        // ByteBuffer is big-endian by default, so 0x1234 becomes {0x00, 0x00, 0x12, 0x34}, the
        // reverse of intToBytesWithLength.
        byteBuffer.putInt(n);
        return byteBuffer.array();
    }

    // Reads the bytes as a little-endian value.
    public static int bytesToInt(byte[] b) {
        int n = 0;

        for(int i = 0; i < b.length; ++i) {
            // Masking with 255 stops sign extension, so byte 0x80 adds 128 rather than -128.
            n += (b[i] & 255) << i * 8;
        }

        return n;
    }

    public static byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(x);
        return buffer.array();
    }

    // Splits the bytes into big-endian longs; trailing bytes beyond a multiple of 8 are ignored.
    public static long[] bytesToLongs(byte[] b) {
        int n = b.length / 8;
        long[] longs = new long[n];

        for(int i = 0; i < longs.length; ++i) {
            byte[] bb = new byte[8];

            for(int k = 0; k < 8; ++k) {
                bb[k] = b[i * 8 + k];
            }

            long num = 0L;

            for(int j = 0; j < 8; ++j) {
                // Each step shifts the bytes read so far up by 8 and ORs in the next one, so
                // {0,0,0,0,0,0,1,0} gives 256.
                num = num << 8 | (long)(bb[j] & 255);
            }

            longs[i] = num;
        }

        return longs;
    }
}
