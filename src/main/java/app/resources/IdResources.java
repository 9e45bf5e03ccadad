/*
 * Holds a flat table of named int constants that other code looks up by field name. Most are set
 * inline, which makes them constant expressions that Java inlines at each use. The few set inside
 * static blocks are still final but not constant expressions. Readers fetch those at run time,
 * which first initializes this class, and they cannot serve as switch case labels. The class is
 * final and has only static fields, so it serves purely as a namespace.
 */
package app.resources;

/**
 * Id resources.
 * 
 * 
 */

public final class IdResources {

	/**
	 * Inline initializers such as this one make a constant expression, so changing the value means
	 * recompiling every class that reads it, since each use holds its own copy.
	 */
	public static final int action_bar_activity_content = 2131296307;

	public static final int action_bar = 2131296306;

	public static final int action_bar_container = 2131296308;

	public static final int action_bar_subtitle = 2131296311;

	public static final int action_bar_title = 2131296312;

	public static final int action_bar_spinner = 2131296310;

	public static final int action_bar_root = 2131296309;

	public static final int action_text = 2131296325;

	public static final int action_divider = 2131296315;

	public static final int blocking = 2131296350;

	public static final int action_context_bar = 2131296314;

	public static final int alertTitle = 2131296331;

	public static final int customPanel = 2131296394;

	public static final int buttonPanel = 2131296353;

	public static final int topPanel = 2131296706;

	public static final int wrap_content = 2131296732;

	public static final int icon = 2131296465;

	public static final int progress_horizontal = 2131296592;

	public static final int spacer = 2131296646;

	public static final int parentPanel = 2131296576;

	public static final int contentPanel = 2131296387;

	public static final int scrollIndicatorDown = 2131296615;

	public static final int select_dialog_listview = 2131296630;

	public static final int titleDividerNoCustom = 2131296700;

	public static final int title_template = 2131296701;

	public static final int message = 2131296523;

	public static final int textSpacerNoButtons = 2131296684;

	public static final int progress_circular = 2131296590;

	public static final int scrollView = 2131296617;

	public static final int scrollIndicatorUp = 2131296616;

	public static final int textSpacerNoTitle = 2131296685;

	public static final int image = 2131296471;

	public static final int radio = 2131296596;

	public static final int decor_content_parent = 2131296400;

	public static final int tag_transition_group = 2131296674;

	public static final int checkbox = 2131296365;

	public static final int title = 2131296699;

	public static final int submit_area = 2131296667;

	public static final int search_bar = 2131296620;

	public static final int uniform = 2131296718;

	public static final int edit_query = 2131296428;

	public static final int action_mode_close_button = 2131296322;

	public static final int right_side = 2131296606;

	public static final int search_edit_frame = 2131296623;

	public static final int action_menu_presenter = 2131296319;

	public static final int right_icon = 2131296605;

	public static final int left = 2131296485;

	public static final int search_go_btn = 2131296624;

	public static final int none = 2131296563;

	public static final int search_voice_btn = 2131296628;

	public static final int search_mag_icon = 2131296625;

	public static final int tabMode = 2131296668;

	public static final int notification_main_column_container = 2131296567;

	public static final int top = 2131296705;

	public static final int line3 = 2131296493;

	public static final int search_close_btn = 2131296622;

	public static final int action_mode_bar = 2131296320;

	public static final int action_mode_bar_stub = 2131296321;

	public static final int text2 = 2131296682;

	public static final int icon_group = 2131296466;

	public static final int line1 = 2131296492;

	public static final int search_button = 2131296621;

	public static final int end = 2131296430;

	public static final int home = 2131296462;

	public static final int activity_chooser_view_content = 2131296327;

	public static final int src_in = 2131296653;

	public static final int list_item = 2131296497;

	public static final int expand_activities_button = 2131296437;

	public static final int text = 2131296681;

	public static final int actions = 2131296326;

	public static final int contact_radio_group = 2131296382;

	public static final int name_label = 2131296558;

	/**
	 * Assigned in the static block below rather than inline, so toolbar is not a constant
	 * expression: it cannot be a case label in a switch, and reading it first runs this class's
	 * static initialization.
	 */
	public static final int toolbar;

	static {
		toolbar = 2131296703;
	}

	public static final int contact_label = 2131296381;

	/**
	 * Like toolbar, set only in the following static block; Java requires exactly one assignment
	 * of a blank static final before initialization ends, so removing that block fails to compile.
	 */
	public static final int name_input;

	static {
		name_input = 2131296557;
	}

	public static final int async = 2131296339;

	/**
	 * Blank final, assigned once in its static block; referencing it from another class reads the
	 * value at run time instead of an inlined constant.
	 */
	public static final int privacy;

	static {
		privacy = 2131296589;
	}

	public static final int src_over = 2131296654;

	public static final int default_activity_button = 2131296401;

	public static final int feedback_label = 2131296442;

	public static final int info = 2131296473;

	public static final int action_container = 2131296313;

	public static final int forever = 2131296451;

	public static final int listMode = 2131296496;

	public static final int screen = 2131296613;

	public static final int action_menu_divider = 2131296318;

	/**
	 * Initialized at run time like the other static-block fields; contact_radio_no and
	 * contact_radio_yes are assigned in separate blocks, which run in source order along with the
	 * inline initializers.
	 */
	public static final int contact_radio_no;

	static {
		contact_radio_no = 2131296383;
	}

	public static final int action_image = 2131296316;

	public static final int expanded_menu = 2131296438;

	public static final int src_atop = 2131296652;

	public static final int chronometer = 2131296373;

	public static final int multiply = 2131296556;

	public static final int submenuarrow = 2131296665;

	/**
	 * Not usable where a constant expression is required, such as a switch label or an annotation
	 * value, because its value comes from the static block.
	 */
	public static final int feedback_input;

	static {
		feedback_input = 2131296441;
	}

	public static final int up = 2131296720;

	public static final int normal = 2131296564;

	public static final int right = 2131296603;

	public static final int search_plate = 2131296626;

	public static final int shortcut = 2131296634;

	public static final int custom = 2131296393;

	public static final int search_badge = 2131296619;

	public static final int italic = 2131296477;

	public static final int contact_radio_yes;

	static {
		contact_radio_yes = 2131296384;
	}

	/**
	 * Another blank final filled in by the next static block; a second assignment anywhere would
	 * be a compile error.
	 */
	public static final int action_send_feedback;

	static {
		action_send_feedback = 2131296323;
	}

	public static final int add = 2131296328;

	public static final int bottom = 2131296351;

	public static final int notification_background = 2131296565;

	public static final int notification_main_column = 2131296566;

	/**
	 * As with the other static-block fields, its value is fixed once class initialization
	 * completes and cannot change afterwards.
	 */
	public static final int phone_input;

	static {
		phone_input = 2131296584;
	}

	public static final int phone_label = 2131296585;

	public static final int search_src_text = 2131296627;

	public static final int split_action_bar = 2131296648;

	public static final int start = 2131296656;

	public static final int time = 2131296698;

}
