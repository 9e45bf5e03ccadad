/*
 * Tests the feedback form activity. Sending validates the required fields and asks for a name only
 * once contact is requested. It then opens an email chooser whose body starts with the trimmed
 * feedback followed by device details. Intent extras choose the theme, the orientation lock, the
 * hidden title and whether the form finishes after sending.
 */
package com.wellatec.aglogictender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.TypedValue;
import android.view.Window;

import app.resources.IdResources;

import com.wellatec.jdfeedback.FeedbackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedbackTest extends AppTest {

    public FeedbackActivity open(Intent intent) {
        // setClass retargets the given intent at the form while keeping the extras the test put on
        // it.
        return Robolectric.buildActivity(FeedbackActivity.class, intent.setClass(app, FeedbackActivity.class)).setup().get();
    }

    @Test
    public void sendChecksTheFormThenOpensEmailChooserWithDetails() {
        // The finish extra makes the form close once the chooser starts, which the last assertion
        // checks.
        FeedbackActivity form = open(new Intent().putExtra(FeedbackActivity.EXTRA_FINISH_KEY, true));
        shadowOf(form).clickMenuItem(IdResources.action_send_feedback);
        assertEquals("Feedback required", form.feedbackInput.getError().toString());
        // Before contact is requested, an empty name raises no error.
        assertNull(form.nameInput.getError());
        form.contactYesRadio.setChecked(true);
        shadowOf(form).clickMenuItem(IdResources.action_send_feedback);
        assertEquals("Feedback required", form.feedbackInput.getError().toString());
        assertEquals("Name required", form.nameInput.getError().toString());
        // No chooser starts while any field error remains.
        assertNull(shadowOf(form).getNextStartedActivity());

        form.nameInput.setText("Ann");
        // The text is padded with spaces so that the body's expected prefix proves the feedback is
        // trimmed.
        form.feedbackInput.setText(" Works well ");
        shadowOf(form).clickMenuItem(IdResources.action_send_feedback);
        Intent chooser = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("helpdesk@support.example", email.getData().getSchemeSpecificPart());
        assertEquals("helpdesk@support.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("AgLogic Tender", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Works well\n\n--- Device details ---\nName: Ann\nApp name: AgLogic Tender\n"
                + "App version: 1.2.2\n"));
        // No phone was entered, so N/A is expected, and the checked Yes radio appears as the
        // contact preference.
        assertTrue(body, body.contains("\nPhone: N/A\nContact preference: Yes"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void themeOrientationTitleAndPrivacyLinkFollowTheIntent() {
        FeedbackActivity form = open(new Intent()
                .putExtra("ThemeID", FeedbackActivity.ThemeId.THEME_CF)
                .putExtra("screenOrientationLockToLandscape", true)
                .putExtra("jdfeedback:hideWindowTitle", true));
        TypedValue primary = new TypedValue();
        form.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // The CF theme extra must switch the primary color, and the second form, built without a
        // theme extra, resolves a different one.
        assertEquals(0xFF27637D, primary.data);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, form.getRequestedOrientation());
        assertTrue(form.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        form.privacyLink.performClick();
        assertEquals("android.intent.action.VIEW http://www.company.example/legal", nextStarted(form));
        // Without the finish extra, finishAfterSend stays false.
        assertFalse(form.finishAfterSend);

        FeedbackActivity ag = open(new Intent().putExtra("screenOrientationLockToPortrait", true));
        ag.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(0xFF367C2B, primary.data);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, ag.getRequestedOrientation());
    }
}
