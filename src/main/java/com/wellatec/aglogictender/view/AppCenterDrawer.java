package com.wellatec.aglogictender.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.WebAppBridge;

import com.wellatec.aglogictender.AgLogicTenderApplication;
import com.wellatec.aglogictender.R;

/**
 * Drawer menu. It inflates app_drawer into itself, and every clickable row forwards its tap to the
 * DrawerListener.
 */
public class AppCenterDrawer extends RelativeLayout implements View.OnClickListener {

    public View eulaView;
    public View cookieSettingView;
    public View logoutSectionView;
    public View selectOrgView;
    public View changeOrgSectionView;
    public View informationView;
    public View thirdPartyView;
    public View submitFeedbackView;
    public View faqView;
    public View logoutView;
    public View versionView;
    public View videosView;

    public DrawerListener listener;

    public AppCenterDrawer(Context context) {
        super(context);
        initViews();
    }

    public AppCenterDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AppCenterDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this. The layout must contain each id looked up here, and each row
     * needs a child R.id.text. Otherwise findViewById returns null and the setText calls throw.
     */
    public final void initViews() {
        inflate(getContext(), R.layout.app_drawer, this);

        // This cast works only if the application class is AgLogicTenderApplication.
        AgLogicTenderApplication agLogicTenderApplication = (AgLogicTenderApplication) getContext().getApplicationContext();

        eulaView = findViewById(R.id.eula);
        eulaView.setOnClickListener(this);
        ((TextView) eulaView.findViewById(R.id.text)).setText(R.string.End_User_License);

        cookieSettingView = findViewById(R.id.cookieSetting);
        cookieSettingView.setOnClickListener(this);
        ((TextView) cookieSettingView.findViewById(R.id.text)).setText(R.string.cookie_setting);

        thirdPartyView = findViewById(R.id.thirdParty);
        thirdPartyView.setOnClickListener(this);
        ((TextView) thirdPartyView.findViewById(R.id.text)).setText(R.string.Third_Party_Software_Notices);

        submitFeedbackView = findViewById(R.id.submitFeedback);
        submitFeedbackView.setOnClickListener(this);
        ((TextView) submitFeedbackView.findViewById(R.id.text)).setText(R.string.feeback_submit);

        faqView = findViewById(R.id.faq);
        faqView.setOnClickListener(this);
        ((TextView) faqView.findViewById(R.id.text)).setText(R.string.FAQ);

        videosView = findViewById(R.id.videos);
        videosView.setOnClickListener(this);
        ((TextView) videosView.findViewById(R.id.text)).setText(R.string.videos);

        // The version row gets text but no click listener, so tapping it does nothing.
        versionView = findViewById(R.id.version);
        ((TextView) versionView.findViewById(R.id.text)).setText(
            agLogicTenderApplication.getAppVersion()
        );

        logoutSectionView = findViewById(R.id.logoutSection);
        logoutView = findViewById(R.id.logout);
        ((TextView) logoutView.findViewById(R.id.text))
            .setText(R.string.LOG_OUT);
        logoutView.setOnClickListener(this);

        changeOrgSectionView = findViewById(R.id.changeOrgSection);
        selectOrgView = findViewById(R.id.selectOrg);
        selectOrgView.setOnClickListener(this);
        ((TextView) selectOrgView.findViewById(R.id.text))
            .setText(R.string.user_select_organization);
        // The change-organization section starts hidden and refreshSessionState hides it again.
        // While it is hidden, selectOrg cannot be tapped.
        changeOrgSectionView.setVisibility(View.GONE);

        informationView = findViewById(R.id.information_and_declaration);
        informationView.setOnClickListener(this);
        ((TextView) informationView.findViewById(R.id.text)).setText(R.string.Information_and_Declarations);
    }

    /**
     * Determine and display which items are available in this state
     */
    public void refreshSessionState() {
        // A new bridge is created on every call, so the session state is read fresh each time the
        // drawer is refreshed.
        WebAppBridge bridge = new WebAppBridge(getContext());
        boolean hasSession = bridge.isSessionAlive();
        changeOrgSectionView.setVisibility(View.GONE);
        // Logout is shown only while a session is alive.
        logoutSectionView.setVisibility(hasSession ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Each case checks the listener, so a click with no listener set does nothing. The switch
        // uses the clicked view's id, so every id must be unique in app_drawer.
        switch (v.getId()) {
            case R.id.eula:
                if (listener != null) {
                    listener.onEula();
                }
                break;
            case R.id.cookieSetting:
                if (listener != null) {
                    listener.onCookieSetting();
                }
                break;
            case R.id.selectOrg:
                if (listener != null) {
                    listener.onSelectOrg();
                }
                break;
            case R.id.information_and_declaration:
                if (listener != null) {
                    listener.onInformation();
                }
                break;
            case R.id.thirdParty:
                if (listener != null) {
                    listener.onThirdParty();
                }
                break;
            case R.id.submitFeedback:
                if (listener != null) {
                    listener.onSubmitFeedback();
                }
                break;
            case R.id.faq:
                if (listener != null) {
                    listener.onFaq();
                }
                break;
            case R.id.videos:
                if (listener != null) {
                    listener.onVideos();
                }
                break;
            case R.id.logout:
                if (listener != null) {
                    listener.onLogout();
                }
                break;
            case R.id.icon:
                if (listener != null) {
                    listener.onIcon();
                }
                break;
        }
    }
    /**
     * May be called with null to stop forwarding clicks.
     */
    public void setListener(DrawerListener listener) {
        this.listener = listener;
    }

    /**
     * One callback per drawer row, called on the UI thread from onClick.
     */
    public interface DrawerListener {
        void onIcon();
        void onCookieSetting();
        void onSelectOrg();
        void onInformation();
        void onSubmitFeedback();
        void onFaq();
        void onVideos();
        void onLogout();
        void onEula();
        void onThirdParty();
    }

    public void onDrawerClosed() {
    }
}
