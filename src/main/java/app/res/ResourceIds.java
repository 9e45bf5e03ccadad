/*
 * Fixed integer ids for string resources, which the dialogs pass to getString to load their
 * titles, messages and button labels. Because these are compile-time constants, they must match
 * the ids in the packaged resource table. If one doesn't, getString returns a different string or
 * throws Resources.NotFoundException.
 */
package app.res;

public final class ResourceIds {
    /**
     * Each value is static final int, so it is inlined into every caller at compile time. Changing
     * one here only takes effect once each class that reads it is recompiled.
     */
    public static final int status_bar_notification_info_overflow = 2131820744;
    public static final int disclaimer_title = 2131820625;
    public static final int disclaimer_body = 2131820624;
    public static final int accept = 2131820585;
    /**
     * The three gps_required ids supply the disabled-GPS branch of SettingsRedirectDialog. The
     * permission_required ids supply both permission dialogs.
     */
    public static final int gps_required_title = 2131820655;
    public static final int gps_required_message = 2131820654;
    public static final int gps_required_button = 2131820653;
    public static final int permission_required_title = 2131820735;
    public static final int permission_required_message = 2131820734;
    public static final int permission_required_button = 2131820733;
    public static final int library_name = 2131820660;

    //abc resources
    public static final int abc_action_bar_home_description = 2131820558;
    public static final int abc_action_menu_overflow_description = 2131820560;
    public static final int abc_action_mode_done = 2131820561;
    public static final int abc_search_hint = 2131820576;
    public static final int abc_searchview_description_search = 2131820579;
    public static final int abc_searchview_description_query = 2131820578;
    public static final int abc_searchview_description_clear = 2131820577;
    public static final int abc_searchview_description_submit = 2131820580;
    public static final int abc_searchview_description_voice = 2131820581;
    public static final int abc_activitychooserview_choose_application = 2131820563;
    public static final int abc_capital_off = 2131820564;
    public static final int abc_capital_on = 2131820565;
    public static final int abc_activity_chooser_view_see_all = 2131820562;
    public static final int abc_shareactionprovider_share_with = 2131820582;
    public static final int abc_shareactionprovider_share_with_application = 2131820583;
    public static final int abc_toolbar_collapse_description = 2131820584;
    public static final int search_menu_title = 2131820742;
    public static final int abc_action_bar_up_description = 2131820559;

}
