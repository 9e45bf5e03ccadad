/*
 * Checks the application's startup work: the request queue exists and the settings read back
 * through AppUtils hold the app's name, version, organisation, division and feedback addresses,
 * with no BCC address set. It also checks the splash screen's timing and what it opens next.
 */
package com.wellatec.aglogictender;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.resources.AppSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import support.common.util.helper.AppUtils;

public class StartTest extends AppTest {

    @Test
    public void applicationSetsUpQueueAndFeedbackSettingsAndSplashOpensAppActivity() {
        assertNotNull(AgLogicTenderApplication.requestQueue);
        assertEquals("AgLogic Tender", AppUtils.getSetting(app, AppSetting.APPLICATION_NAME));
        assertEquals("1.2.2", AppUtils.getSetting(app, AppSetting.APPLICATION_VERSION));
        assertEquals("N/A", AppUtils.getSetting(app, AppSetting.ORGANIZATION_ID));
        assertEquals("Ag", AppUtils.getSetting(app, AppSetting.DIVISION));
        assertEquals("helpdesk@support.example", AppUtils.getSetting(app, AppSetting.APPLICATION_EMAIL));
        // An unset setting reads back as null.
        assertNull(AppUtils.getSetting(app, AppSetting.APPLICATION_BCC_EMAIL));

        SplashscreenActivity splash = Robolectric.setupActivity(SplashscreenActivity.class);
        // The idle times add up: the splash is still open at 2400 ms, and by 2500 ms it has
        // started AppActivity and is finishing, so its delay falls within that 100 ms window.
        ShadowLooper.idleMainLooper(2400, MILLISECONDS);
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals(AppActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }
}
