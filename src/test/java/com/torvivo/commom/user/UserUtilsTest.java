/*
 * Checks that UserUtils reads the login state and the session id from MainSetting. The user counts
 * as logged in only when the stored user JSON has IS_LOGIN "1". The session id is the stored
 * session value, and null when none is stored.
 */
package com.torvivo.commom.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserUtilsTest {

    @Test
    public void theUserAndSessionThePagesStoreDecideTheLogin() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing has been stored yet, so no user is logged in.
        assertFalse(UserUtils.isLogin(context));
        assertNull(UserUtils.getSessionid(context));

        // what the pages store through SystemPlugin.setCache
        MainSetting.setValue(context, "XIAOBUUSERBEAN", "{\"USER_ID\":\"U1001\",\"IS_LOGIN\":\"1\"}");
        MainSetting.setValue(context, "XIAOBUSESSION", "session-of-this-machine");
        assertTrue(UserUtils.isLogin(context));
        assertEquals("session-of-this-machine", UserUtils.getSessionid(context));

        // The same user with IS_LOGIN "0" counts as logged out.
        MainSetting.setValue(context, "XIAOBUUSERBEAN", "{\"USER_ID\":\"U1001\",\"IS_LOGIN\":\"0\"}");
        assertFalse(UserUtils.isLogin(context));
        // After clear, the session reads back as null again.
        MainSetting.clear(context);
        assertNull(UserUtils.getSessionid(context));
    }
}
