/*
 * Maps string names to fixed int values for lookup elsewhere. Entries set inline are constant
 * expressions inlined into each reading class. Every feedback_body_ entry, both error_ entries,
 * yes, no and chooser_title are blank finals filled by static blocks. Those are read at run time,
 * trigger initialization of this class, and cannot be switch case labels. No value changes after
 * the class is initialized.
 */
package app.resources;

/**
 * Resources for String
 * 
 * 
 */

public final class StringResources {

	public static final int abc_action_mode_done = 2131820561;

	public static final int abc_action_bar_up_description = 2131820559;

	public static final int abc_searchview_description_query = 2131820578;

	public static final int abc_shareactionprovider_share_with_application = 2131820583;

	public static final int abc_toolbar_collapse_description = 2131820584;

	public static final int abc_searchview_description_submit = 2131820580;

	public static final int abc_action_menu_overflow_description = 2131820560;

	public static final int abc_activity_chooser_view_see_all = 2131820562;

	public static final int abc_searchview_description_clear = 2131820577;

	public static final int abc_action_bar_home_description = 2131820558;

	public static final int abc_searchview_description_voice = 2131820581;

	/**
	 * Blank final assigned in the next static block; its value is only available once this class
	 * has been initialized.
	 */
	public static final int chooser_title;

	static {
		chooser_title = 2131820598;
	}

	public static final int abc_search_hint = 2131820576;

	public static final int abc_capital_on = 2131820565;

	public static final int abc_shareactionprovider_share_with = 2131820582;

	public static final int abc_capital_off = 2131820564;

	public static final int abc_activitychooserview_choose_application = 2131820563;

	public static final int search_menu_title = 2131820742;

	public static final int nav_next = 2131820719;

	public static final int menu_submit = 2131820680;

	public static final int phone_hint = 2131820736;

	public static final int keyboard_done = 2131820659;

	public static final int status_bar_notification_info_overflow = 2131820744;

	public static final int name_hint = 2131820716;

	public static final int nav_cancel = 2131820718;

	/**
	 * yes and no are both set in static blocks, so neither can label a switch case even though
	 * both hold fixed numbers.
	 */
	public static final int yes;

	static {
		yes = 2131820751;
	}

	public static final int contact_label = 2131820619;

	public static final int phone_label = 2131820737;

	public static final int name_label = 2131820717;

	public static final int title = 2131820746;

	public static final int feedback_label = 2131820649;

	public static final int no;

	static {
		no = 2131820720;
	}

	/**
	 * Like error_name_req below, assigned through a static block rather than inline.
	 */
	public static final int error_feedback_req;

	static {
		error_feedback_req = 2131820627;
	}

	/**
	 * First of the feedback_body_ entries; each is assigned once in its own static block, and a
	 * duplicate assignment would not compile.
	 */
	public static final int feedback_body_model;

	static {
		feedback_body_model = 2131820643;
	}

	public static final int feedback_hint = 2131820648;

	public static final int error_name_req;

	static {
		error_name_req = 2131820629;
	}

	public static final int feedback_body_phone;

	static {
		feedback_body_phone = 2131820647;
	}

	public static final int feedback_body_app_version;

	static {
		feedback_body_app_version = 2131820637;
	}

	public static final int feedback_body_carrier;

	static {
		feedback_body_carrier = 2131820638;
	}

	public static final int feedback_body_name;

	static {
		feedback_body_name = 2131820645;
	}

	public static final int feedback_body_message;

	static {
		feedback_body_message = 2131820642;
	}

	public static final int feedback_body_app_name;

	static {
		feedback_body_app_name = 2131820636;
	}

	public static final int feedback_body_network;

	static {
		feedback_body_network = 2131820646;
	}

	public static final int feedback_body_date;

	static {
		feedback_body_date = 2131820640;
	}

	/**
	 * feedback_body_na is a blank final like its neighbours, so reading it from another class goes
	 * through a field access at run time.
	 */
	public static final int feedback_body_na;

	static {
		feedback_body_na = 2131820644;
	}

	public static final int feedback_body_lib_version;

	static {
		feedback_body_lib_version = 2131820641;
	}

	public static final int feedback_body_contact_preference;

	static {
		feedback_body_contact_preference = 2131820639;
	}

	/**
	 * Inline again, so unlike the feedback_body_ fields this is a constant expression.
	 */
	public static final int privacy_policy = 2131820739;

}
