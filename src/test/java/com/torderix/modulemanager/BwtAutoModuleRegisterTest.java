/*
 * Checks the state that app start-up has already left when the test begins. The register must be
 * in release mode, and the config read from the asset must give the API domain under appInfo,
 * release, apiDomain. Both HTTP strategies must have base URLs under that domain. The local config
 * must also hold the decoded public key and the stored device token, CityManager must hold the
 * configured city, and the router must resolve the language page by name.
 */
package com.torderix.modulemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torderix.metro.base.constants.BwtConstants;
import com.torderix.metro.network.BwtHttpConfig;
import com.torderix.metro.network.BwtHttpManager;
import com.torderix.metro.network.HttpConstants;
import com.torderix.metro.sharedata.CityManager;
import com.torderix.metro.sharedata.sp.SharePreference;
import com.torderix.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start reads assets/bwtconfig.json and starts the shared-data and base modules. */
@RunWith(RobolectricTestRunner.class)
public class BwtAutoModuleRegisterTest {

    @Test
    public void appStartConfiguresTheModulesFromTheConfigAsset() {
        assertFalse(BwtAutoModuleRegister.debug);
        assertTrue(BwtConstants.isIsRelease());
        // BwtConfigPath builds the lookup key from the nested names appInfo, release and
        // apiDomain, appended in that order.
        assertEquals("http://127.0.0.1:18080/", BwtAutoModuleRegister.getInstance().getConfig()
                .get(new BwtConfigPath().appPath("appInfo").appPath("release").appPath("apiDomain").toString()));

        BwtHttpConfig local = BwtHttpManager.getInstance().getHttpConfig(HttpConstants.STRATEGY_KEY_LOCAL);
        assertEquals("http://127.0.0.1:18080/torderix/msx/", local.getBaseUrl());
        // the public key came through KeyManager's decoding: a Base64 X.509 RSA key
        assertTrue(local.getPublicKey().startsWith("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQ"));
        // The device id sent with requests must be the same one kept in preferences.
        assertEquals(SharePreference.getInstance().getDeviceToken(), local.getDeviceId());
        assertEquals("http://127.0.0.1:18080/torderix/gateway/",
                BwtHttpManager.getInstance().getHttpConfig(HttpConstants.STRATEGY_KEY_GATEWAY).getBaseUrl());

        // No call in this test sets the city, so this value must come from start-up.
        assertEquals(3202, CityManager.getCurrCityId());
        assertEquals("com.torderix.metro.language.LanguageActivity",
                Router.getInstance().buildWithName("BWTLanguagePage").getRouteClass().activityClass);
    }
}
