/*
 * Robolectric tests of the crop screen. One test drives the whole flow: starting the screen,
 * answering the camera intent, pressing confirm, and receiving the bitmap callback. The other
 * checks that a pinch on the crop view cannot shrink the photo until it no longer covers the
 * frame. The result is caught through the static CameraBitmap.bitmapCallBack, so each test that
 * sets it replaces whatever an earlier test left there.
 */
package com.example.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.example.camera.CameraBitmap;
import com.example.camera.widget.MyCropView;
import com.torvivo.busapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CameraCropActivityTest {

    /** FileProvider keeps the folders of the first test that asked it; each test has its own. */
    public static void forgetFileProviderFolders() throws Exception {
        // Reaches FileProvider's private static path cache by reflection; this depends on the
        // field being named sCache and throws NoSuchFieldException if it is not.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void returnsTheFramedPartOfThePhoto() throws Exception {
        // Must run before the activity asks FileProvider for a uri, so that the uri is built
        // against this test's cache folder.
        forgetFileProviderFolders();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda store the result, because a captured local variable
        // must be effectively final.
        final Bitmap[] cropped = new Bitmap[1];
        CameraBitmap.bitmapCallBack = bitmap -> cropped[0] = bitmap;
        CameraCropActivity.start(host, 0, 0, 0, false);
        Intent started = shadowOf(host).getNextStartedActivity();
        // Builds the crop activity from the intent the host fired, so it receives the extras that
        // start put in.
        CameraCropActivity activity = Robolectric.buildActivity(CameraCropActivity.class, started).setup().get();
        // Setting up the screen is enough to make it fire the camera capture request.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // the camera app writes a photo twice the view's width into the file it was given
        int viewWidth = activity.findViewById(R.id.crop_view).getWidth();
        int viewHeight = activity.findViewById(R.id.crop_view).getHeight();
        // The photo is twice as wide as the view, so when it is scaled to the view's width each
        // view pixel covers two photo pixels.
        Bitmap photo = Bitmap.createBitmap(viewWidth * 2, viewHeight, Bitmap.Config.ARGB_8888);
        // Written to crop/photo.jpg in the cache folder, the file the activity handed to the
        // camera; the PNG bytes still decode under a .jpg name.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "crop/photo.jpg"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Replays the camera's RESULT_OK to the activity, which then loads the photo from that
        // file.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        activity.findViewById(R.id.btn_confirm).performClick();

        // the 280dp frame, mapped into the photo's pixels
        int frame = Math.round(280 * activity.getResources().getDisplayMetrics().density);
        // For example, at density 1.5 the frame is 420px on screen, so the crop must come back
        // 840px wide.
        assertEquals(frame * 2, cropped[0].getWidth());
    }

    @Test
    public void zoomingOutKeepsTheFrameCoveredByThePhoto() {
        // a 280px frame (mdpi) from y 114 to 394 over a 320x380 photo drawn from y 20
        MyCropView view = new MyCropView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(380, View.MeasureSpec.EXACTLY));
        view.setBmpBitmap(Bitmap.createBitmap(320, 380, Bitmap.Config.ARGB_8888));

        // two fingers 100px apart pinch to 95px: the photo would end above the frame's bottom
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        // Second finger down: pointer index 1 is shifted into the index bits of the action.
        view.onTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        // Pinching from 100px to 95px asks for a 0.95 scale; the crop must still span the frame's
        // full 280px height.
        view.onTouchEvent(pinch(MotionEvent.ACTION_MOVE, 95));
        assertEquals(280, view.getCroppedImage().getHeight());
    }

    /**
     * Builds a two-pointer event with both fingers at y 100: pointer 0 at x 50, and pointer 1
     * distance px to its right.
     */
    private static MotionEvent pinch(int action, float distance) {
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pointers[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 50;
        coords[0].y = 100;
        coords[1].x = 50 + distance;
        coords[1].y = 100;
        return MotionEvent.obtain(0, 0, action, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
