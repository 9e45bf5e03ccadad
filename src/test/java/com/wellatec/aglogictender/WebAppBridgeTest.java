/*
 * Tests WebAppBridge, the object the page calls as "Android". Each getSession call stores or
 * clears the session and sends a broadcast, and any bridge instance can then read the stored
 * session back.
 */
package com.wellatec.aglogictender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.ui.WebAppBridge;

import org.junit.Test;

public class WebAppBridgeTest extends AppTest {

    @Test
    public void pageSessionIsStoredBroadcastAndReadBack() {
        // The bridge under test is the very object registered on the fragment's WebView.
        WebAppBridge bridge = (WebAppBridge) shadowOf(fragment(startApp()).webView).getJavascriptInterface("Android");
        bridge.getSession(SESSION);
        assertEquals("session_state_changed", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // A separate instance reads the same values, so the session outlives the bridge that
        // stored it.
        WebAppBridge reader = new WebAppBridge(app);
        assertTrue(reader.isSessionAlive());
        assertEquals("Basic dXNlcjpwdw==", reader.getEncodedCreds());
        assertEquals("device-7", reader.getDeviceId());
        assertEquals("1.2.2", bridge.getAppVersion());
        assertEquals(Integer.valueOf(11), bridge.getAppVersionCode());
    }

    @Test
    public void undefinedInAnyCaseOrNullClearsAndMalformedSessionGivesNoCredentials() {
        WebAppBridge bridge = new WebAppBridge(app);
        bridge.getSession(SESSION);
        // The 'undefined' check ignores case, and null clears the session too. JSON without
        // credential fields still counts as alive, but it yields null credentials and a null
        // device id.
        bridge.getSession("UnDeFiNeD");
        assertFalse(bridge.isSessionAlive());
        assertNull(bridge.getEncodedCreds());
        bridge.getSession("{\"credentials\":{}}");
        assertTrue(bridge.isSessionAlive());
        assertNull(bridge.getEncodedCreds());
        assertNull(bridge.getDeviceId());
        bridge.getSession(null);
        assertFalse(bridge.isSessionAlive());
        // Four getSession calls mean four broadcasts, one per call whatever the input.
        assertEquals(4, shadowOf(app).getBroadcastIntents().size());
    }
}
