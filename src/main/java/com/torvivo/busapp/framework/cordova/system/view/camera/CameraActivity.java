package com.torvivo.busapp.framework.cordova.system.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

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
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the camera app writes the full photo here, not just a thumbnail
        photoFile = new File(new File(getCacheDir(), "camera"), "capture.jpg");
        if (savedInstanceState == null) {
            photoFile.getParentFile().mkdirs();
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(capture, REQ_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = resultCode == RESULT_OK ? BitmapFactory.decodeFile(photoFile.getPath()) : null;
        if (photo == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int width = getIntent().getIntExtra("CROP_WIDTH", getIntent().getIntExtra("TAKE_PHOTO_WIDTH", 0));
        int height = getIntent().getIntExtra("CROP_HEIGHT", getIntent().getIntExtra("TAKE_PHOTO_HEIGHT", 0));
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
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
