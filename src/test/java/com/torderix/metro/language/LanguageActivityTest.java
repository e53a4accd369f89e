/*
 * Drives the language picker on a machine whose default is English by clicking the first row of
 * the list. That one click is then checked for four effects: the stored user locale, the language
 * in the local strategy's HTTP config, a string resolved through LocaleUtil, and a restart of the
 * home activity that clears the task.
 */
package com.torderix.metro.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torderix.R;
import com.torderix.metro.network.BwtHttpManager;
import com.torderix.metro.network.HttpConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing Chinese (the machine is English) saves it, sends it with requests, switches the strings and restarts the home page. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void choosingALanguageSavesItAndRestartsHome() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Runs work posted during setup so the list's rows exist before row 0 is looked up;
        // findViewByPosition gives null for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LocaleUtil.LOCALE_EN, LocaleUtil.getUserLocale(activity));

        activity.mRvLanguage.getLayoutManager().findViewByPosition(0).performClick();

        assertEquals(LocaleUtil.LOCALE_ZH, LocaleUtil.getUserLocale(activity));
        assertEquals(LocaleUtil.LOCALE_ZH, BwtHttpManager.getInstance().getHttpConfig(HttpConstants.STRATEGY_KEY_LOCAL).getLanguage());
        assertEquals("确定", LocaleUtil.getLocaleString(activity, R.string.bwt_confirm));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torvivo.busapp.activity.MainActivity", home.getComponent().getClassName());
        // The clear-task flag is tested by mask because other flags may be set on the same intent.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
