/*
 * Tests choosing an environment from the drawer. With Quality saved, the dialog lists three
 * entries and the second is checked. Tapping the third saves Development, broadcasts logout,
 * closes the dialog and reloads the login page. An empty choice saves nothing and broadcasts no
 * logout.
 */
package com.wellatec.aglogictender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import app.ui.EnvironmentFragment;

import common.shared.util.misc.StaticHelpers;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class EnvironmentTest extends AppTest {

    @Test
    public void selectOrganisationListsEnvironmentsAndATapSavesLogsOutAndDismisses() {
        // commit() writes synchronously, so the value is stored before the activity starts and
        // reads it.
        AgLogicTenderApplication.getPreferences().edit().putString("currentEnvironment", "Quality").commit();
        AppActivity activity = startApp();
        fragment(activity).appMenu.selectOrgView.performClick();
        ShadowLooper.idleMainLooper();
        EnvironmentFragment dialog = (EnvironmentFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("select_environment_dialogue");
        assertEquals(3, dialog.listView.getCount());
        assertEquals(1, dialog.listView.getCheckedItemPosition());

        // Position 2 is the third entry; a null view and id 0 are passed, so the click is made by
        // position.
        dialog.listView.performItemClick(null, 2, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("Development", StaticHelpers.currentEnvironment());
        assertEquals("logout_action", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("select_environment_dialogue"));
        assertEquals(LOGIN, shadowOf(fragment(activity).webView).getLastLoadedUrl());
    }

    @Test
    public void emptyChoiceChangesNothing() {
        AppActivity activity = startApp();
        activity.onEnvironmentSelected("");
        assertNull(StaticHelpers.currentEnvironment());
        // Every broadcast is searched rather than only the first, so broadcasts sent during
        // start-up do not affect the result.
        assertFalse(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "logout_action".equals(i.getAction())));
    }
}
