/*
 * Launches the camera app on first creation and, when it returns, takes the Bitmap from the result
 * extras, scales it if a size was asked for, saves it through save and returns the one path under
 * both result keys, so either caller reads the same file. No output location is given to the
 * camera, so the picture comes only from the "data" extra. A missing picture or a failed save
 * finishes with RESULT_CANCELED.
 */
package com.torvivo.busapp.framework.cordova.system.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Takes one photo with the device's camera app and returns its file: the path list under
 * "select_result" (photo pick) and the path under "take_area_photo_result" (area photo). The
 * picture is scaled to CROP_WIDTH x CROP_HEIGHT or TAKE_PHOTO_WIDTH x TAKE_PHOTO_HEIGHT when given.
 */
public class CameraActivity extends Activity {
    private static final int REQ_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped after a recreation so a second camera session is not started while the first
        // result is still pending.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, a missing intent or extras, or no "data" extra all leave photo null
        // and cancel.
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // CROP sizes win over TAKE_PHOTO sizes: with no CROP_WIDTH and TAKE_PHOTO_WIDTH 300, width
        // is 300; if CROP_WIDTH is present at all, even as 0, it is used.
        int width = getIntent().getIntExtra("CROP_WIDTH", getIntent().getIntExtra("TAKE_PHOTO_WIDTH", 0));
        int height = getIntent().getIntExtra("CROP_HEIGHT", getIntent().getIntExtra("TAKE_PHOTO_HEIGHT", 0));
        // Both sizes must be positive; the scaled picture is stretched to them exactly.
        if (width > 0 && height > 0) {
            photo = Bitmap.createScaledBitmap(photo, width, height, true);
        }
        try {
            String path = save(this, photo);
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            Intent result = new Intent();
            result.putStringArrayListExtra("select_result", paths);
            result.putExtra("take_area_photo_result", path);
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Writes the picture as a JPEG into the app's cache folder and returns its path. */
    static String save(Activity activity, Bitmap bitmap) throws IOException {
        // Saved as JPEG at quality 90 in the cache folder, which the system may clear.
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
