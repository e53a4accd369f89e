package com.torvivo.busapp.framework.cordova.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torvivo.busapp.framework.cordova.CordovaHost;

import org.bouncycastle.util.encoders.Base64;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerTest {

    private static String decode(String base64Png) throws Exception {
        byte[] png = Base64.decode(base64Png);
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void encodeQRCodeGivesAPictureThatScansBackToTheText() throws Exception {
        CordovaHost host = CordovaHost.page();
        CordovaHost.Callback cb = host.exec("BarcodeScanner", "encodeQRCode", "[\"乘车码 1234\", 0]");
        assertTrue(cb.ok());
        String png = new JSONArray("[" + cb.message() + "]").getString(0);
        assertEquals("乘车码 1234", decode(png));
    }

    @Test
    public void getQRCodeEncodesTheHexBytes() throws Exception {
        CordovaHost host = CordovaHost.page();
        CordovaHost.Callback cb = host.exec("BarcodeScanner", "getQRCode", "[\"41ff00\", 60]");
        String png = new JSONArray("[" + cb.message() + "]").getString(0);
        assertEquals("A\u00ff\u0000", decode(png));
    }

    @Test
    public void scanQRCodeOpensTheAppsScannerAndAnswersItsText() throws Exception {
        CordovaHost host = CordovaHost.page();
        CordovaHost.Callback cb = host.exec("BarcodeScanner", "scanQRCode", "[]");
        Intent sent = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals("com.phonegap.plugins.barcodescanner.SCAN", sent.getAction());
        assertEquals(host.activity.getPackageName(), sent.getPackage());
        assertFalse(cb.ok());

        host.cordova.onActivityResult(BarcodeScanner.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("result", "hello"));
        assertEquals("\"hello\"", cb.message());

        CordovaHost.Callback cancelled = host.exec("BarcodeScanner", "scanQRCode", "[]");
        host.cordova.onActivityResult(BarcodeScanner.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.message().contains("USER_CANCEL"));
    }
}
