/*
 * Encodes text as a QR code with ZXing, paints the module matrix into a square ARGB bitmap, and
 * returns it as PNG bytes in Base64. The two public entry points differ only in the character set
 * handed to the encoder.
 */
package com.torvivo.busapp.framework.cordova.barcodescanner.decoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.bouncycastle.util.encoders.Base64;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes for the page: a square PNG of the given width, returned as Base64 text.
 */
public class EncodingHandler {

    /** Text content (UTF-8); margin is the quiet zone in modules. */
    public static String createQRCodeEx(String content, int width, int margin) throws WriterException {
        return toBase64(createQRCode(content, width, margin, "UTF-8"));
    }

    /** Binary content, one char per byte (ISO-8859-1), so every byte value is kept. */
    public static String createQRCodeNew(String content, int width, int margin) throws WriterException {
        return toBase64(createQRCode(content, width, margin, "ISO-8859-1"));
    }

    public static Bitmap createQRCode(String content, int width, int margin, String charset) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        hints.put(EncodeHintType.MARGIN, margin);
        // The writer renders the code at the requested square size, so set bits can be read
        // straight as pixels.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width, hints);
        int[] pixels = new int[width * width];
        for (int y = 0; y < width; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are row-major: a width of 200 gives 40000 entries, with set modules
                // opaque black and the rest opaque white.
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        return Bitmap.createBitmap(pixels, 0, width, width, width, Bitmap.Config.ARGB_8888);
    }

    private static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.toBase64String(out.toByteArray());
    }
}
