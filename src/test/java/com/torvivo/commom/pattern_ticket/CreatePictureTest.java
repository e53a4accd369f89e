/*
 * Starts the stub server and asks CreatePicture to compose a ticket picture from JSON whose pic
 * and qrcode fields point at two stub images. It then waits for the bitmap to arrive through the
 * CreatePicInterface callback.
 */
package com.torvivo.commom.pattern_ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.torvivo.commom.utils.ViewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CreatePictureTest {

    @Test
    public void drawsTheTicketWithItsDownloadedImages() throws Exception {
        StubServer.start(StubServer.PORT);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String data = "{\"pic\":\"http://127.0.0.1:18080/files/ads/spring.png\",\"qrcode\":\"http://127.0.0.1:18080/files/ads/night.png\","
                + "\"title\":\"Spring\",\"subTitle\":\"Line 1\",\"day\":\"12\",\"week\":\"Mon\",\"date\":\"2026-12\"}";
        final Bitmap[] ticket = new Bitmap[1];
        // The images are downloaded before drawing, so the bitmap arrives later through getPic.
        new CreatePicture(activity, "1", "600", "800", data).GetCreatePic(new CreatePicture.CreatePicInterface() {
            @Override
            public void getPic(Bitmap bitmap) {
                ticket[0] = bitmap;
            }
        });
        // Waits up to 500 passes of 10 ms, about 5 seconds, idling the main looper so posted
        // callbacks run.
        for (int i = 0; i < 500 && ticket[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(ticket[0]);
        // The expected size is 300 by 400 dp in pixels, half of the 600 and 800 passed to the
        // constructor.
        assertEquals(ViewUtil.dp2px(activity, 300), ticket[0].getWidth());
        assertEquals(ViewUtil.dp2px(activity, 400), ticket[0].getHeight());
    }
}
