/*
 * Runs a capture-then-crop flow. onCreate launches the system camera with a FileProvider URI for a
 * cache file, and onActivityResult decodes that file, rotates it and hands it to the crop view.
 * confirm then takes the crop, limits its size and passes it to the static callback before
 * finishing. The limits and the rotation travel as intent extras set by start.
 */
package com.example.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.example.camera.CameraBitmap;
import com.example.camera.widget.MyCropView;
import com.torvivo.busapp.R;

import java.io.File;

/**
 * 拍照后在裁剪框中取图：照片按 degree 旋转，取框内部分，再缩到 tolerantWidth x tolerantHeight 以内
 * （lockAspectRatio 时保持比例），交给 CameraBitmap.bitmapCallBack。
 */
public class CameraCropActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private MyCropView cropView;
    private File photoFile;

    /**
     * A tolerantWidth or tolerantHeight of 0 or less turns off scaling in confirm.
     */
    public static void start(Activity activity, int tolerantWidth, int tolerantHeight, int degree, boolean lockAspectRatio) {
        Intent intent = new Intent(activity, CameraCropActivity.class);
        intent.putExtra("tolerantWidth", tolerantWidth);
        intent.putExtra("tolerantHeight", tolerantHeight);
        intent.putExtra("degree", degree);
        intent.putExtra("lockAspectRatio", lockAspectRatio);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_crop);
        cropView = findViewById(R.id.crop_view);
        // The path is fixed, so each capture overwrites the previous photo.
        photoFile = new File(new File(getCacheDir(), "crop"), "photo.jpg");
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Runs only on first creation, so a recreated activity does not start the camera again.
        if (savedInstanceState == null) {
            photoFile.getParentFile().mkdirs();
            // getUriForFile throws IllegalArgumentException if no provider with this authority
            // covers the cache path.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // A cancelled capture or a file that cannot be decoded closes the page without calling the
        // callback.
        Bitmap photo = resultCode == RESULT_OK ? BitmapFactory.decodeFile(photoFile.getPath()) : null;
        if (photo == null) {
            finish();
            return;
        }
        int degree = getIntent().getIntExtra("degree", 0);
        // Multiples of 360, including 0 and -720, skip the copy. A rotation of 90 or 270 swaps the
        // bitmap's width and height.
        if (degree % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
        }
        cropView.setBmpBitmap(photo);
        cropView.invalidate();
    }

    private void confirm() {
        Bitmap cropped = cropView.getCroppedImage();
        int width = getIntent().getIntExtra("tolerantWidth", 0);
        int height = getIntent().getIntExtra("tolerantHeight", 0);
        // Scales only when both limits are set and a side exceeds one. Without the lock the result
        // is stretched to exactly the limits. With it, 1200 x 800 inside 800 x 600 uses min(0.667,
        // 0.75) and gives 800 x 533.
        if (width > 0 && height > 0 && (cropped.getWidth() > width || cropped.getHeight() > height)) {
            if (getIntent().getBooleanExtra("lockAspectRatio", false)) {
                float scale = Math.min((float) width / cropped.getWidth(), (float) height / cropped.getHeight());
                // Math.max(1, ...) keeps a very thin crop from rounding to a zero size, which
                // createScaledBitmap rejects.
                width = Math.max(1, Math.round(cropped.getWidth() * scale));
                height = Math.max(1, Math.round(cropped.getHeight() * scale));
            }
            cropped = Bitmap.createScaledBitmap(cropped, width, height, true);
        }
        // With no callback set the result is dropped, but the page still closes.
        if (CameraBitmap.bitmapCallBack != null) {
            CameraBitmap.bitmapCallBack.getBitmap(cropped);
        }
        finish();
    }
}
