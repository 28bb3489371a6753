/*
 * Lists view identifiers as int constants for the toast layout. CustomToast's makeToast passes
 * toast_icon and toast_text to findViewById on the inflated layout to reach the icon ImageView and
 * the message TextView. Those two fields are blank finals assigned in the static initializer,
 * while every other field gets a constant value on its own line.
 */
package ui;

/**
 * View identifiers used by {@link CustomToast}.
 */

@SuppressWarnings("WeakerAccess")
public final class ViewIds {
    /**
     * Each field given a literal here is a compile-time constant, so classes that read it copy the
     * value into their own code when compiled. After changing a value, every reader must be
     * recompiled as well, or it keeps the old number.
     */
    public static final int async = 2131296467;
    public static final int chronometer = 2131296668;
    public static final int accessibility_custom_action_8 = 2131296307;
    public static final int action_bar_subtitle = 2131296328;
    public static final int select_dialog_listview = 2131297909;
    public static final int accessibility_custom_action_11 = 2131296280;
    public static final int accessibility_action_clickable_span = 2131296276;
    public static final int accessibility_custom_action_4 = 2131296303;
    public static final int action_bar_root = 2131296326;
    public static final int accessibility_custom_action_7 = 2131296306;
    public static final int edit_query = 2131296870;
    public static final int accessibility_custom_action_29 = 2131296299;
    public static final int blocking = 2131296518;
    public static final int message = 2131297248;
    /**
     * A blank final read at run time by makeToast to find the message TextView. It must match an
     * id inside the inflated toast layout, otherwise findViewById yields null and the later
     * setText call fails.
     */
    public static final int toast_text;
    public static final int tag_accessibility_heading = 2131298068;
    public static final int accessibility_custom_action_10 = 2131296279;
    public static final int up = 2131298219;
    public static final int default_activity_button = 2131296784;
    public static final int notification_background = 2131297389;
    public static final int accessibility_custom_action_3 = 2131296300;
    public static final int scrollIndicatorDown = 2131297861;
    public static final int src_over = 2131297973;
    public static final int accessibility_custom_action_24 = 2131296294;
    public static final int icon = 2131297008;
    public static final int accessibility_custom_action_25 = 2131296295;
    public static final int action_image = 2131296336;
    public static final int accessibility_custom_action_26 = 2131296296;
    public static final int accessibility_custom_action_28 = 2131296298;
    public static final int tag_screen_reader_focusable = 2131298073;
    public static final int list_item = 2131297153;
    public static final int search_close_btn = 2131297884;
    public static final int search_plate = 2131297888;
    public static final int info = 2131297036;
    public static final int accessibility_custom_action_14 = 2131296283;
    public static final int accessibility_custom_action_6 = 2131296305;
    public static final int accessibility_custom_action_30 = 2131296301;
    public static final int search_button = 2131297883;
    public static final int accessibility_custom_action_19 = 2131296288;
    public static final int notification_main_column = 2131297393;
    public static final int action_menu_divider = 2131296338;
    public static final int home = 2131296998;
    public static final int action_container = 2131296332;
    public static final int normal = 2131297382;
    public static final int alertTitle = 2131296397;
    public static final int search_badge = 2131297881;
    public static final int titleDividerNoCustom = 2131298118;
    public static final int action_bar_activity_content = 2131296324;
    public static final int tabMode = 2131298061;
    public static final int dialog_button = 2131296816;
    public static final int uniform = 2131298216;
    public static final int off = 2131297411;
    public static final int group_divider = 2131296963;
    /**
     * A compile-time constant like the others with literals; no code in this document reads it, so
     * changing its value affects no toast code here.
     */
    public static final int toast_root = 2131298140;
    public static final int accessibility_custom_action_17 = 2131296286;
    public static final int right_side = 2131297819;
    public static final int wrap_content = 2131298310;
    public static final int tag_accessibility_pane_title = 2131298069;
    public static final int shortcut = 2131297930;
    public static final int title_template = 2131298127;
    public static final int italic = 2131297079;
    public static final int parentPanel = 2131297491;
    public static final int listMode = 2131297149;
    public static final int checked = 2131296646;
    public static final int spacer = 2131297960;
    public static final int notification_main_column_container = 2131297394;
    public static final int contentPanel = 2131296714;
    public static final int action_text = 2131296348;
    public static final int custom = 2131296760;
    public static final int submenuarrow = 2131297994;
    public static final int forever = 2131296933;
    /**
     * Declaration order carries no meaning; the fields are looked up by name only, so entries can
     * be reordered or grouped freely.
     */
    public static final int image = 2131297018;
    public static final int line3 = 2131297143;
    public static final int tag_unhandled_key_listeners = 2131298077;
    public static final int progress_horizontal = 2131297657;
    public static final int radio = 2131297665;
    public static final int customPanel = 2131296761;
    public static final int decor_content_parent = 2131296783;
    public static final int multiply = 2131297301;
    public static final int time = 2131298115;
    public static final int accessibility_custom_action_22 = 2131296292;
    public static final int action_mode_close_button = 2131296342;
    public static final int accessibility_custom_action_27 = 2131296297;
    public static final int content = 2131296710;
    public static final int activity_chooser_view_content = 2131296357;
    public static final int tag_transition_group = 2131298075;
    public static final int add = 2131296367;
    public static final int accessibility_custom_action_20 = 2131296290;
    public static final int scrollView = 2131297863;
    public static final int accessibility_custom_action_5 = 2131296304;
    public static final int icon_group = 2131297009;
    public static final int accessibility_custom_action_0 = 2131296277;
    public static final int action_divider = 2131296334;
    public static final int search_voice_btn = 2131297890;
    public static final int right_icon = 2131297818;
    public static final int action_context_bar = 2131296333;
    public static final int submit_area = 2131297997;
    public static final int unchecked = 2131298210;
    public static final int expand_activities_button = 2131296900;
    public static final int accessibility_custom_action_1 = 2131296278;
    public static final int accessibility_custom_action_12 = 2131296281;
    public static final int accessibility_custom_action_13 = 2131296282;
    public static final int accessibility_custom_action_15 = 2131296284;
    public static final int accessibility_custom_action_16 = 2131296285;
    public static final int accessibility_custom_action_18 = 2131296287;
    public static final int accessibility_custom_action_2 = 2131296289;
    public static final int accessibility_custom_action_21 = 2131296291;
    public static final int accessibility_custom_action_23 = 2131296293;
    public static final int accessibility_custom_action_31 = 2131296302;
    public static final int accessibility_custom_action_9 = 2131296308;
    public static final int action_bar = 2131296323;
    public static final int action_bar_container = 2131296325;
    public static final int action_bar_spinner = 2131296327;
    public static final int action_bar_title = 2131296329;
    public static final int action_menu_presenter = 2131296339;
    public static final int action_mode_bar = 2131296340;
    public static final int action_mode_bar_stub = 2131296341;
    public static final int actions = 2131296352;
    public static final int buttonPanel = 2131296538;
    public static final int checkbox = 2131296641;
    public static final int expanded_menu = 2131296906;
    public static final int line1 = 2131297142;
    public static final int none = 2131297381;
    public static final int on = 2131297414;
    public static final int progress_circular = 2131297655;
    public static final int screen = 2131297859;
    public static final int scrollIndicatorUp = 2131297862;
    public static final int search_bar = 2131297882;
    public static final int search_edit_frame = 2131297885;
    public static final int search_go_btn = 2131297886;
    public static final int search_mag_icon = 2131297887;
    public static final int search_src_text = 2131297889;
    public static final int split_action_bar = 2131297966;
    public static final int src_atop = 2131297971;
    public static final int src_in = 2131297972;
    public static final int tag_accessibility_actions = 2131298066;
    public static final int tag_accessibility_clickable_spans = 2131298067;
    public static final int tag_unhandled_key_event_manager = 2131298076;
    public static final int text = 2131298091;
    public static final int text2 = 2131298092;
    public static final int textSpacerNoButtons = 2131298095;
    public static final int textSpacerNoTitle = 2131298096;
    public static final int title = 2131298117;
    /**
     * A blank final read at run time by makeToast to find the icon ImageView. If the id does not
     * match a view in the inflated layout, the call that hides the icon or sets its background
     * gets null and fails.
     */
    public static final int toast_icon;
    public static final int topPanel = 2131298148;

    static {
        // Each blank final must be assigned exactly once in this block; leaving one out or
        // assigning it twice stops the class from compiling. Reading either field first loads and
        // initializes this class, so both are set before makeToast uses them.
        toast_icon = 2131298139;
        toast_text = 2131298141;
    }
}
