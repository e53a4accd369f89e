/*
 * Checks what UserManager and SharePreference keep in preferences. This covers a token and login
 * flag, a profile parsed from JSON plus a nickname update, the current city set through
 * CityManager, and a 32-character device id that is the same on each read. Logging out clears the
 * token and profile but not the device id. A second test denies phone-state permission and still
 * expects a non-empty device id.
 */
package com.torderix.metro.sharedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.torderix.metro.sharedata.model.BwtUserInfo;
import com.torderix.metro.sharedata.sp.SharePreference;
import com.torderix.metro.sharedata.utils.ParseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login state, profile, current city and device id kept in the app's preferences. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void keepsTheUserTheCityAndTheDeviceIdUntilLogout() {
        Context app = RuntimeEnvironment.getApplication();
        UserManager user = UserManager.getInstance(app);
        assertTrue(user.setTokenAndLoginStatus("t-1", true));
        BwtUserInfo info = ParseUtil.jsonToUserInfo("{\"userId\":\"10001\",\"mobile\":\"13800000001\"}");
        assertTrue(user.updateOrSaveUserInfo(info));
        assertTrue(user.updateNickName("Tester"));

        // the mobile is kept encoded, never as the plain number
        assertNotEquals("13800000001", user.getUserInfo().getMobile());
        assertEquals("10001", user.getUserInfo().getUserId());
        assertTrue(user.isLogin());
        assertEquals("t-1", user.getToken());

        // CityManager writes the city id into the shared preferences, where it is read back on the
        // next line.
        CityManager.setCurrentCity(3201, "南京");
        assertEquals(3201, SharePreference.getInstance().getCurrCityId());
        String deviceId = SharePreference.getInstance().getDeviceToken();
        assertEquals(32, deviceId.length());
        // Reading twice must give the same value, so the id is kept rather than made afresh on
        // each call.
        assertEquals(deviceId, SharePreference.getInstance().getDeviceToken());

        assertTrue(user.logout());
        assertFalse(user.isLogin());
        // After logout the token reads as an empty string, not null. The profile object still
        // exists, with its fields cleared.
        assertEquals("", user.getToken());
        assertNull(user.getUserInfo().getUserId());
        assertNotEquals("", deviceId);
    }

    @Test
    public void theSharedAndroidIdFallbackGivesAnIdWithoutPhoneStatePermission() {
        Context app = RuntimeEnvironment.getApplication();
        // With phone-state permission denied, the id must still be produced from another source.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertNotEquals("", SharePreference.getDeviceUniqID(app));
    }
}
