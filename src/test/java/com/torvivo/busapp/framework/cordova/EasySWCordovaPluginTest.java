/*
 * Checks the app's plugin dispatch through the page's real Cordova bridge. A numeric argument sent
 * as text must reach an int parameter, and an exception inside the plugin method must come back as
 * an error whose message contains EXECUTE_FAILURE. An unregistered action must get Cordova's
 * INVALID_ACTION status. Every call goes through CordovaHost, so answers are read as the page
 * would poll them.
 */
package com.torvivo.busapp.framework.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EasySWCordovaPluginTest {

    @Test
    public void argsAreConvertedAndFailuresAnsweredAsErrors() throws Exception {
        // Starts the whole app and accepts consent, so the plugins are the ones the home page
        // really hosts.
        CordovaHost host = CordovaHost.page();
        // a width sent as text still reaches the int parameter
        assertTrue(host.exec("BarcodeScanner", "encodeQRCode", "[\"abc\", \"120\"]").ok());
        // the method's exception becomes the page's error, not a crash
        CordovaHost.Callback failed = host.exec("BarcodeScanner", "encodeQRCode", "[\"\", 120]");
        // A failed call may not count as OK; its message is then checked for the failure name.
        assertFalse(failed.ok());
        assertTrue(failed.message().contains("EXECUTE_FAILURE"));
        // an action nobody registered is left to Cordova ("invalid action")
        assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), host.exec("BarcodeScanner", "noSuchAction", "[]").last().getStatus());
    }
}
