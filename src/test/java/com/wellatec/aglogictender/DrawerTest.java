/*
 * Exercises AppActivity's right-hand drawer. The tinted menu item toggles it, and its logout and
 * change-organisation sections stay hidden until WebAppBridge receives a session. Each row starts
 * its screen, which is checked through the next started intent or by building the target activity.
 * settle() finishes the drawer's slide, because no frames are drawn to advance it.
 */
package com.wellatec.aglogictender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.TenderLog;
import app.ui.WebAppBridge;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.wellatec.aglogictender.view.AppCenterDrawer;
import com.wellatec.jdfeedback.FeedbackActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class DrawerTest extends AppTest {

    @Test
    public void tintedMenuItemTogglesDrawerShowingLogoutOnlyWithSession() {
        AppActivity activity = startApp();
        AppActivity.AppFragment fragment = fragment(activity);
        // The tint resolved from the theme attribute and the icon's SRC_IN filter must carry the
        // same ARGB value, which ties the icon color to the theme.
        assertEquals(0xFFFFDE00, TenderLog.resolveTintColor(activity, R.attr.appBarIcon));
        assertEquals(new PorterDuffColorFilter(0xFFFFDE00, PorterDuff.Mode.SRC_IN),
                fragment.toolbar.getMenu().findItem(R.id.action_menu).getIcon().getColorFilter());

        shadowOf(activity).clickMenuItem(R.id.action_menu);
        // Settling lets isDrawerOpen report the end state of the toggle, not a slide still in
        // progress.
        settle(fragment.drawerLayout);
        assertTrue(fragment.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        assertEquals(View.GONE, fragment.appMenu.logoutSectionView.getVisibility());
        assertEquals(View.GONE, fragment.appMenu.changeOrgSectionView.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.action_menu);
        settle(fragment.drawerLayout);
        assertFalse(fragment.drawerLayout.isDrawerOpen(Gravity.RIGHT));

        // Handing over the session JSON gives the app a session. The third toggle is not settled
        // because only the section's visibility is checked, not the open state.
        new WebAppBridge(activity).getSession(SESSION);
        shadowOf(activity).clickMenuItem(R.id.action_menu);
        assertEquals(View.VISIBLE, fragment.appMenu.logoutSectionView.getVisibility());
    }

    /** Runs the drawer's slide to its end: Robolectric draws no frames, which would scroll it. */
    public static void settle(DrawerLayout drawerLayout) {
        // A second of looper time lets the posted slide steps come due. computeScroll then
        // advances the scroller, and the last idle runs whatever that step posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawerLayout.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachRowReachesItsScreen() {
        AppActivity activity = startApp();
        AppCenterDrawer drawer = fragment(activity).appMenu;
        drawer.eulaView.performClick();
        // For these rows only the "tag" extra of the started intent is compared.
        assertEquals("EULA", shadowOf(activity).getNextStartedActivity().getStringExtra("tag"));
        drawer.cookieSettingView.performClick();
        assertEquals("COOKIE_SETTINGS", shadowOf(activity).getNextStartedActivity().getStringExtra("tag"));
        drawer.faqView.performClick();
        assertEquals("FAQ", shadowOf(activity).getNextStartedActivity().getStringExtra("tag"));
        drawer.thirdPartyView.performClick();
        Intent notices = shadowOf(activity).getNextStartedActivity();
        assertEquals(OssLicensesMenuActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("Third Party Software Notices",
                Robolectric.buildActivity(OssLicensesMenuActivity.class, notices).setup().get().getTitle().toString());
        drawer.submitFeedbackView.performClick();
        assertEquals(FeedbackActivity.class.getName(), nextStarted(activity));
        drawer.videosView.performClick();
        assertEquals("android.intent.action.VIEW https://www.youtube.com/playlist?list=PL1KGsSJ4CWk5u32DlLWmfRpEmix4GMh9c",
                nextStarted(activity));
        assertEquals("1.2.2", ((TextView) drawer.versionView.findViewById(R.id.text)).getText().toString());

        drawer.informationView.performClick();
        Intent information = shadowOf(activity).getNextStartedActivity();
        // The information row's intent builds the image activity, whose content root must hold the
        // ImageView from onCreate as its first child.
        ImageDocumentDialogFragment document = Robolectric.buildActivity(ImageDocumentDialogFragment.class, information).setup().get();
        assertEquals("Information and Declarations", document.getTitle().toString());
        ImageView image = (ImageView) ((ViewGroup) document.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.information_document, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Loading another page first shows that logout and onIcon each load the login page again,
        // instead of passing on a page already shown.
        fragment(activity).webView.loadUrl("https://tender.example/other");
        drawer.logoutView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LOGIN, shadowOf(fragment(activity).webView).getLastLoadedUrl());
        fragment(activity).webView.loadUrl("https://tender.example/other");
        activity.onIcon();
        assertEquals(LOGIN, shadowOf(fragment(activity).webView).getLastLoadedUrl());
    }
}
