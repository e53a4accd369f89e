/*
 * Receives the cropped, possibly scaled bitmap from CameraCropActivity.
 */
package com.example.camera.callback;

import android.graphics.Bitmap;

public interface BitmapCallBack {
    void getBitmap(Bitmap bitmap);
}
