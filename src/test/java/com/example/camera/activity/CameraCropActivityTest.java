package com.example.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.example.camera.CameraBitmap;
import com.torvivo.busapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CameraCropActivityTest {

    @Test
    public void returnsTheFramedPartOfThePhoto() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final Bitmap[] cropped = new Bitmap[1];
        CameraBitmap.bitmapCallBack = bitmap -> cropped[0] = bitmap;
        CameraCropActivity.start(host, 0, 0, 0, false);
        Intent started = shadowOf(host).getNextStartedActivity();
        CameraCropActivity activity = Robolectric.buildActivity(CameraCropActivity.class, started).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // the camera app writes a photo twice the view's width into the file it was given
        int viewWidth = activity.findViewById(R.id.crop_view).getWidth();
        int viewHeight = activity.findViewById(R.id.crop_view).getHeight();
        Bitmap photo = Bitmap.createBitmap(viewWidth * 2, viewHeight, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "crop/photo.jpg"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        activity.findViewById(R.id.btn_confirm).performClick();

        // the 280dp frame, mapped into the photo's pixels
        int frame = Math.round(280 * activity.getResources().getDisplayMetrics().density);
        assertEquals(frame * 2, cropped[0].getWidth());
    }
}
