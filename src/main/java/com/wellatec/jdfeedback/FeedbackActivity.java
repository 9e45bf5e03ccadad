package com.wellatec.jdfeedback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.resources.AppSetting;
import app.resources.IdResources;
import shared.core.feedback.LayoutResources;
import app.resources.MenuResources;
import app.resources.StringResources;
import shared.core.feedback.StyleResources;
import support.common.util.helper.AppUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Feedback form. On send it validates the input and opens an email chooser. The body holds the
 * message plus app and device details.
 */
public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_FINISH_KEY = "com.wellatec.jdfeedback.EXTRA_FINISH_KEY";
    public static final String TAG = FeedbackActivity.class.getSimpleName();

    /**
     * A supported theme that can be applied to the feedback screen.
     */
    public enum ThemeId {
        /**
         * The Ag theme.
         */
        THEME_AG(0),
        THEME_CF(1),
        THEME_UNKNOWN(-1);

        /**
         * The int argument is not stored. applyTheme switches on the constant itself.
         */
        ThemeId(int id) {}
    }

    public EditText nameInput;
    public EditText phoneInput;
    public EditText feedbackInput;
    public RadioButton contactYesRadio;
    public RadioButton contactNoRadio;
    public TextView privacyLink;

    public boolean finishAfterSend;

    /**
     * Builds the email body: the message, a blank line, a heading, then one "label value" line per
     * field. Empty fields, and lookups that throw, become the feedback_body_na text, so one
     * failing source never blocks the body.
     */
    public final String buildFeedbackBody() {

        String name;
        String appName;
        String appVersion;
        String libVersion;
        String model;
        String carrier;
        String networkType;
        String phone;
        final String contactPreference;
        final String message;

        name = nameInput.getText().toString().trim();
        name = orNotAvailable(name);

        try {
            appName = AppUtils.getSetting(this, AppSetting.APPLICATION_NAME);
            appName = orNotAvailable(appName);
        } catch (Exception e) {
            appName = getString(StringResources.feedback_body_na);
        }

        try {
            appVersion = AppUtils.getSetting(this, AppSetting.APPLICATION_VERSION);
            appVersion = orNotAvailable(appVersion);
        } catch (Exception e) {
            appVersion = getString(StringResources.feedback_body_na);
        }

        libVersion = "d09959319896b44bf598cf2f027397c2e60ca53e";

        try {
            String manufacturer =  Build.MANUFACTURER;
            String product = Build.MODEL;
            // The check is case-sensitive. If MODEL already starts with MANUFACTURER, MODEL alone
            // is used so the name is not doubled; otherwise the manufacturer is put in front.
            if (product.startsWith(manufacturer)) {
                product = AppUtils.capitalize(product);
            } else {
                product = AppUtils.capitalize(manufacturer) + " " + product;
            }
            model = product;
            model = orNotAvailable(model);
        } catch (Exception e) {
            model = getString(StringResources.feedback_body_na);
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            carrier = telephonyManager.getNetworkOperatorName();
            carrier = orNotAvailable(carrier);
        } catch (Exception e) {
            carrier = getString(StringResources.feedback_body_na);
        }

        try {
            networkType = AppUtils.getNetworkType(this);
            networkType = orNotAvailable(networkType);
            // A network type of "Unknown" is shown the same way as an empty one.
            networkType = "Unknown".equals(networkType) ? getString(StringResources.feedback_body_na) : networkType;
        } catch (Exception e) {
            networkType = getString(StringResources.feedback_body_na);
        }

        phone = phoneInput.getText().toString().trim();
        phone = orNotAvailable(phone);

        contactPreference = contactYesRadio.isChecked() ?
            getString(StringResources.yes) :
            getString(StringResources.no);

        message = feedbackInput.getText().toString().trim();

        // Twelve %s placeholders match the twelve arguments below, in order. Adding a field means
        // changing both lists.
        String feedbackBody = "%s\n\n" +
            "%s\n" +
            "%s\n" +
            "%s\n" +
            "%s\n" +
            "%s\n" +
            "%s\n" +
            "%s\n" +
            "%s\n" +
            "%s\n" +
            "%s\n" +
            "%s";

        return String.format(feedbackBody,
            message,
            getString(StringResources.feedback_body_message),
            String.format("%s %s", getString(StringResources.feedback_body_name), name),
            String.format("%s %s", getString(StringResources.feedback_body_app_name), appName),
            String.format("%s %s", getString(StringResources.feedback_body_app_version), appVersion),
            String.format("%s %s", getString(StringResources.feedback_body_lib_version), libVersion),
            String.format("%s %s", getString(StringResources.feedback_body_model), model),
            String.format("%s %s", getString(StringResources.feedback_body_carrier), carrier),
            String.format("%s %s", getString(StringResources.feedback_body_network), networkType),
            String.format("%s %s", getString(StringResources.feedback_body_date), new Date().toString()),
            String.format("%s %s", getString(StringResources.feedback_body_phone), phone),
            String.format("%s %s", getString(StringResources.feedback_body_contact_preference), contactPreference)
        );
    }

    public final void applyTheme(final ThemeId theme) {
        switch(theme) {
            case THEME_AG:
                setTheme(StyleResources.AppTheme);
                break;
            case THEME_CF:
                setTheme(StyleResources.AppTheme_CF);
                break;
            case THEME_UNKNOWN:
                break;
        }
    }

    /**
     * Both null and "" give the localized not-available string.
     */
    public final String orNotAvailable(String checkString) {
        return TextUtils.isEmpty(checkString) ? getString(StringResources.feedback_body_na) : checkString;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.privacy) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/legal"));
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or the platform throws.
        if (getIntent().getBooleanExtra("jdfeedback:hideWindowTitle", false)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // Apply appropriate theme based on what was set in intent
        if (getIntent() != null) {
            // The "ThemeID" extra must be a ThemeId, or the cast throws. The theme has to be
            // applied before setContentView to affect the inflated views.
            Serializable themeIdSerializable = getIntent().getSerializableExtra("ThemeID");
            if (themeIdSerializable != null) {
                applyTheme((ThemeId)themeIdSerializable);
            } else {
                applyTheme(ThemeId.THEME_AG);
            }
        } else {
            applyTheme(ThemeId.THEME_AG);
        }

        // Set orientation
        boolean isPortraitLockSet = getIntent().getBooleanExtra("screenOrientationLockToPortrait", false);
        boolean isLandscapeLockSet = getIntent().getBooleanExtra("screenOrientationLockToLandscape", false);

        // If both lock flags are set, portrait wins.
        if (isPortraitLockSet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (isLandscapeLockSet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            // leave orientation unlocked
        }

        setContentView(LayoutResources.activity_feedback);

        Toolbar toolbar = findViewById(IdResources.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitleTextColor(Color.WHITE);

        nameInput = findViewById(IdResources.name_input);

        phoneInput = findViewById(IdResources.phone_input);
        phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        feedbackInput = findViewById(IdResources.feedback_input);

        contactYesRadio = findViewById(IdResources.contact_radio_yes);
        contactNoRadio = findViewById(IdResources.contact_radio_no);
        // "No" is the default, so a name is optional until the user picks "Yes".
        contactNoRadio.setChecked(true);

        privacyLink = findViewById(IdResources.privacy);
        privacyLink.setOnClickListener(this);

        // Defaults to false, which keeps the form open after the chooser is launched.
        finishAfterSend = getIntent().getBooleanExtra(EXTRA_FINISH_KEY, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuResources.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdResources.action_send_feedback) {

            boolean valid = true;

            // Clears earlier errors so that only problems from this attempt are shown.
            feedbackInput.setError(null);
            nameInput.setError(null);

            if (TextUtils.isEmpty(feedbackInput.getText())) {
                feedbackInput.setError(getString(StringResources.error_feedback_req));
                feedbackInput.requestFocus();
                valid = false;
            }

            // Both checks always run, so both errors can show at once. When both fail, focus ends
            // on the name field.
            if (contactYesRadio.isChecked() && TextUtils.isEmpty(nameInput.getText())) {
                nameInput.setError(getString(StringResources.error_name_req));
                nameInput.requestFocus();
                valid = false;
            }

            if (valid) {

                try {

                    String emailRecipient = AppUtils.getSetting(this, AppSetting.APPLICATION_EMAIL);
                    String appName = AppUtils.getSetting(this, AppSetting.APPLICATION_NAME);
                    String bccEmailRecipient = AppUtils.getSetting(this, AppSetting.APPLICATION_BCC_EMAIL);

                    // Above API 18 it uses ACTION_VIEW with a mailto URI and adds the recipient
                    // and BCC as extras. Older versions use ACTION_SENDTO, which adds no BCC.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                        final Uri data = Uri.fromParts("mailto", emailRecipient, null);
                        emailIntent.setData(data);
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailRecipient});
                        emailIntent.putExtra(Intent.EXTRA_BCC, new String[] {bccEmailRecipient});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, buildFeedbackBody());
                        startActivity(Intent.createChooser(emailIntent, getString(StringResources.chooser_title)));
                        if (finishAfterSend) {
                            finish();
                        }
                    } else {
                        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.setType("text/plain");
                        final String uriString = "mailto:" + emailRecipient;
                        emailIntent.setData(Uri.parse(uriString));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, buildFeedbackBody());
                        startActivity(Intent.createChooser(emailIntent, getString(StringResources.chooser_title)));
                        if (finishAfterSend) {
                            finish();
                        }
                    }
                } catch (Exception e) {
                    // A failure reading the settings or starting the chooser closes the form with
                    // RESULT_CANCELED. No email is sent.
                    Log.w(TAG, "error thrown by AppUtils!", e);
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }

            return true;

        } else if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
