/*
 * Holds a flat table of int identifiers, one public static final field per name, with no methods
 * and no state beyond these values. 109 fields carry their value in the declaration, so they are
 * compile-time constants that javac copies into any class that reads them. The other 18 are blank
 * finals filled in by the static block at the bottom, so readers fetch them at run time, and the
 * first such read runs that block. All values are distinct and rise with the alphabetical order of
 * the names, from 2131820545 up to 2131821942.
 */
package app.resources;

/**
 * Final with no declared constructor, so it cannot be subclassed, though the implicit public
 * constructor still allows instances that would add nothing.
 */
public final class StringIds {

    /**
     * Because this value is written inline, changing it here updates only this class file; any
     * caller compiled against the old number keeps using that old number until the caller is
     * recompiled as well.
     */
    public static final int abc_action_bar_home_description = 2131820545;
    public static final int abc_action_bar_up_description = 2131820546;
    public static final int abc_action_menu_overflow_description = 2131820547;
    public static final int abc_action_mode_done = 2131820548;
    public static final int abc_activity_chooser_view_see_all = 2131820549;
    public static final int abc_activitychooserview_choose_application = 2131820550;
    public static final int abc_capital_off = 2131820551;
    public static final int abc_capital_on = 2131820552;
    public static final int abc_menu_alt_shortcut_label = 2131820553;
    public static final int abc_menu_ctrl_shortcut_label = 2131820554;
    public static final int abc_menu_delete_shortcut_label = 2131820555;
    public static final int abc_menu_enter_shortcut_label = 2131820556;
    public static final int abc_menu_function_shortcut_label = 2131820557;
    public static final int abc_menu_meta_shortcut_label = 2131820558;
    public static final int abc_menu_shift_shortcut_label = 2131820559;
    public static final int abc_menu_space_shortcut_label = 2131820560;
    public static final int abc_menu_sym_shortcut_label = 2131820561;
    public static final int abc_prepend_shortcut_label = 2131820562;
    public static final int abc_search_hint = 2131820563;
    public static final int abc_searchview_description_clear = 2131820564;
    public static final int abc_searchview_description_query = 2131820565;
    public static final int abc_searchview_description_search = 2131820566;
    public static final int abc_searchview_description_submit = 2131820567;
    public static final int abc_searchview_description_voice = 2131820568;
    public static final int abc_shareactionprovider_share_with = 2131820569;
    public static final int abc_shareactionprovider_share_with_application = 2131820570;
    public static final int abc_toolbar_collapse_description = 2131820571;
    /**
     * Gaps in the sequence, such as the jump from 2131820571 to 2131820619 here, are harmless:
     * nothing in this class reads the values or relies on them being consecutive.
     */
    public static final int action_activate = 2131820619;
    public static final int agent_feedback_message = 2131820701;
    public static final int app_name = 2131820705;
    public static final int appbar_scrolling_view_behavior = 2131820706;
    /**
     * With no initializer, this is a blank final that the static block must assign exactly once.
     * Before that block runs, for example during a cycle of class initializations, a read would
     * see the default 0.
     */
    public static final int async_chat_format_chat_date_section;
    public static final int async_chat_today;
    public static final int bottom_sheet_behavior = 2131820875;
    public static final int bottomsheet_action_expand_halfway = 2131820876;
    /**
     * The three btn fields get the consecutive values 2131820879 to 2131820881 in the static
     * block. That places them between bottomsheet_action_expand_halfway at 2131820876 and
     * character_counter_content_description at 2131820893, keeping the overall order ascending.
     */
    public static final int btn_no;
    public static final int btn_ok;
    public static final int btn_yes;
    public static final int character_counter_content_description = 2131820893;
    public static final int character_counter_overflowed_content_description = 2131820894;
    public static final int character_counter_pattern = 2131820895;
    /**
     * These three chat fields get 2131820896 to 2131820898 in the static block, just below
     * chat_input_hint, which is inline at 2131820899.
     */
    public static final int chat_camera_permission_question;
    public static final int chat_error_init_limit_reached_message;
    public static final int chat_error_init_limit_reached_title;
    public static final int chat_input_hint = 2131820899;
    public static final int chat_switch_context_loader_message = 2131820900;
    public static final int chip_text = 2131820901;
    public static final int clear_text_end_icon_content_description = 2131820905;
    /**
     * When adding a blank final to this list, also add an assignment for it in the static block,
     * or compilation fails because the variable might not have been initialized. A second
     * assignment to the same field fails to compile for the opposite reason.
     */
    public static final int djingo_chat_client_name;
    public static final int djingo_chat_full_name;
    public static final int djingo_conversation_name;
    public static final int error_icon_content_description = 2131820995;
    public static final int error_sending_message = 2131821001;
    public static final int exposed_dropdown_menu_content_description = 2131821009;
    public static final int fab_transformation_scrim_behavior = 2131821010;
    public static final int fab_transformation_sheet_behavior = 2131821011;
    public static final int gdpr_info_message = 2131821033;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821052;
    public static final int icon_content_description = 2131821087;
    public static final int is_typing = 2131821126;
    public static final int item_view_role_description = 2131821127;
    public static final int localization_permission_question;
    public static final int material_clock_display_divider = 2131821151;
    public static final int material_clock_toggle_content_description = 2131821152;
    public static final int material_hour_selection = 2131821153;
    public static final int material_hour_suffix = 2131821154;
    public static final int material_minute_selection = 2131821155;
    public static final int material_minute_suffix = 2131821156;
    public static final int material_slider_range_end = 2131821162;
    public static final int material_slider_range_start = 2131821163;
    public static final int material_timepicker_am = 2131821164;
    public static final int material_timepicker_clock_mode_description = 2131821165;
    public static final int material_timepicker_hour = 2131821166;
    public static final int material_timepicker_minute = 2131821167;
    public static final int material_timepicker_pm = 2131821168;
    public static final int material_timepicker_select_time = 2131821169;
    public static final int material_timepicker_text_input_mode_description = 2131821170;
    public static final int message_copied_to_clipboard;
    public static final int mtrl_badge_numberless_content_description = 2131821235;
    public static final int mtrl_chip_close_icon_content_description = 2131821236;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821237;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821238;
    public static final int mtrl_picker_a11y_next_month = 2131821239;
    public static final int mtrl_picker_a11y_prev_month = 2131821240;
    public static final int mtrl_picker_announce_current_selection = 2131821241;
    public static final int mtrl_picker_cancel = 2131821242;
    public static final int mtrl_picker_confirm = 2131821243;
    public static final int mtrl_picker_date_header_selected = 2131821244;
    public static final int mtrl_picker_date_header_title = 2131821245;
    public static final int mtrl_picker_date_header_unselected = 2131821246;
    public static final int mtrl_picker_day_of_week_column_header = 2131821247;
    public static final int mtrl_picker_invalid_format = 2131821248;
    public static final int mtrl_picker_invalid_format_example = 2131821249;
    public static final int mtrl_picker_invalid_format_use = 2131821250;
    public static final int mtrl_picker_invalid_range = 2131821251;
    public static final int mtrl_picker_navigate_to_year_description = 2131821252;
    public static final int mtrl_picker_out_of_range = 2131821253;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821254;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821255;
    public static final int mtrl_picker_range_header_selected = 2131821256;
    public static final int mtrl_picker_range_header_title = 2131821257;
    public static final int mtrl_picker_range_header_unselected = 2131821258;
    public static final int mtrl_picker_save = 2131821259;
    public static final int mtrl_picker_text_input_date_hint = 2131821260;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821261;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821262;
    public static final int mtrl_picker_text_input_day_abbr = 2131821263;
    public static final int mtrl_picker_text_input_month_abbr = 2131821264;
    public static final int mtrl_picker_text_input_year_abbr = 2131821265;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821266;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821267;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821268;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821269;
    /**
     * Set to 2131821318 in the static block, between mtrl_picker_toggle_to_year_selection at
     * 2131821269 and password_toggle_content_description at 2131821417.
     */
    public static final int operator_default_name;
    public static final int password_toggle_content_description = 2131821417;
    public static final int path_password_eye = 2131821418;
    public static final int path_password_eye_mask_strike_through = 2131821419;
    public static final int path_password_eye_mask_visible = 2131821420;
    public static final int path_password_strike_through = 2131821421;
    public static final int search_menu_title = 2131821740;
    public static final int service_down_message = 2131821759;
    public static final int status_bar_notification_info_overflow = 2131821772;
    /**
     * The three status fields take 2131821773 to 2131821775, directly after the 2131821772 of the
     * inline field above and before system_end_chat_message at 2131821792.
     */
    public static final int status_default;
    public static final int status_offline;
    public static final int status_online;
    public static final int system_end_chat_message = 2131821792;
    /**
     * Declared last and also given the highest value, 2131821942. No inline field goes above
     * 2131821792.
     */
    public static final int write_storage_permission_question;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
        // Each assignment targets a different field, so their order does not matter to the
        // compiler; they run once, in textual order, during class initialization. Unlike the
        // inline values, a changed number here reaches callers without recompiling them, because
        // they load the field at run time.
        async_chat_format_chat_date_section = 2131820711;
        async_chat_today = 2131820712;
        btn_no = 2131820879;
        btn_ok = 2131820880;
        btn_yes = 2131820881;
        chat_camera_permission_question = 2131820896;
        chat_error_init_limit_reached_message = 2131820897;
        chat_error_init_limit_reached_title = 2131820898;
        djingo_chat_client_name = 2131820955;
        djingo_chat_full_name = 2131820956;
        djingo_conversation_name = 2131820957;
        localization_permission_question = 2131821141;
        message_copied_to_clipboard = 2131821210;
        operator_default_name = 2131821318;
        status_default = 2131821773;
        status_offline = 2131821774;
        status_online = 2131821775;
        // Once this final assignment completes, class initialization is done and all 127 fields
        // hold values that can no longer change.
        write_storage_permission_question = 2131821942;
    }
}
