/*
 * Starts the stub server once for the class and asks AdverUtil to fetch the splash ads. It then
 * polls AdverDao until an ad is stored, and checks the ad's id and that its image exists locally.
 */
package com.torvivo.busapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torvivo.busapp.db.AdverDao;
import com.torvivo.commom.http.network.bean.SplashAdBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdverUtilTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start(StubServer.PORT);
    }

    /** The splash ads are fetched with their images; the one showing now is stored with its saved image. */
    @Test
    public void adShowingNowIsStoredWithItsImage() throws InterruptedException {
        AdverUtil.getAdFromServer(RuntimeEnvironment.getApplication());
        SplashAdBean ad = null;
        // Fetching runs in the background, so the test polls for the ad: 750 tries of 20 ms give
        // it about 15 seconds.
        for (int i = 0; i < 750 && ad == null; i++) {
            Thread.sleep(20);
            ad = AdverDao.getAd();
        }
        assertNotNull("no ad stored", ad);
        assertEquals("1", ad.getAD_ID());
        // The image check is keyed by the ad's picture URL.
        assertTrue(AdverUtil.isAdImgExist(ad.getPIC_URL()));
    }
}
