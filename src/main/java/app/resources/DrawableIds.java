/*
 * Gathers drawable resource ids as int constants, one per drawable name, listed alphabetically.
 * The values rise in the same order as the names but skip numbers between many neighbours. Most
 * fields are set at their declaration, so they are compile-time constants that the compiler copies
 * into any code reading them. Thirteen are left blank and assigned in the static block at the end,
 * so reads of those go through this class at run time.
 */
package app.resources;

/**
 * Wrapper of DrawableIds
 */

public final class DrawableIds {

    //abc
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
    /**
     * The fields from abc_ab_share_pack_mtrl_alpha down to
     * abc_spinner_textfield_background_material take consecutive values, one apart, from
     * 2131230729 to 2131230791.
     */
    public static final int abc_action_bar_item_background_material = 2131230730;
    public static final int abc_btn_borderless_material = 2131230731;
    public static final int abc_btn_check_material = 2131230732;
    public static final int abc_btn_check_material_anim = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
    public static final int abc_btn_colored_material = 2131230736;
    public static final int abc_btn_default_mtrl_shape = 2131230737;
    public static final int abc_btn_radio_material = 2131230738;
    public static final int abc_btn_radio_material_anim = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
    public static final int abc_cab_background_internal_bg = 2131230744;
    public static final int abc_cab_background_top_material = 2131230745;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230746;
    public static final int abc_control_background_material = 2131230747;
    public static final int abc_dialog_material_background = 2131230748;
    public static final int abc_edit_text_material = 2131230749;
    public static final int abc_ic_ab_back_material = 2131230750;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;
    public static final int abc_ic_clear_material = 2131230752;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;
    public static final int abc_ic_go_search_api_material = 2131230754;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;
    public static final int abc_ic_menu_overflow_material = 2131230757;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;
    public static final int abc_ic_search_api_material = 2131230761;
    public static final int abc_ic_voice_search_api_material = 2131230762;
    public static final int abc_item_background_holo_dark = 2131230763;
    public static final int abc_item_background_holo_light = 2131230764;
    public static final int abc_list_divider_material = 2131230765;
    public static final int abc_list_divider_mtrl_alpha = 2131230766;
    public static final int abc_list_focused_holo = 2131230767;
    public static final int abc_list_longpressed_holo = 2131230768;
    public static final int abc_list_pressed_holo_dark = 2131230769;
    public static final int abc_list_pressed_holo_light = 2131230770;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
    public static final int abc_list_selector_background_transition_holo_light = 2131230772;
    public static final int abc_list_selector_disabled_holo_dark = 2131230773;
    public static final int abc_list_selector_disabled_holo_light = 2131230774;
    public static final int abc_list_selector_holo_dark = 2131230775;
    public static final int abc_list_selector_holo_light = 2131230776;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
    public static final int abc_popup_background_mtrl_mult = 2131230778;
    public static final int abc_ratingbar_indicator_material = 2131230779;
    public static final int abc_ratingbar_material = 2131230780;
    public static final int abc_ratingbar_small_material = 2131230781;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
    public static final int abc_seekbar_thumb_material = 2131230787;
    public static final int abc_seekbar_tick_mark_material = 2131230788;
    public static final int abc_seekbar_track_material = 2131230789;
    public static final int abc_spinner_mtrl_am_alpha = 2131230790;
    public static final int abc_spinner_textfield_background_material = 2131230791;
    /**
     * The value jumps here from 2131230791 to 2131230794, so an id cannot be derived by adding one
     * to the field before it.
     */
    public static final int abc_switch_thumb_material = 2131230794;
    public static final int abc_switch_track_mtrl_alpha = 2131230795;
    public static final int abc_tab_indicator_material = 2131230796;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
    public static final int abc_text_cursor_material = 2131230798;
    /**
     * Another skip, from 2131230798 to 2131230802, before the abc_textfield fields.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_material = 2131230806;
    public static final int abc_vector_test = 2131230807;

    /**
     * The gaps widen from here: abc_vector_test is 2131230807 and this field is 2131230846, yet
     * the values still rise in the same order as the names.
     */
    public static final int attachment_action_background = 2131230846;

    public static final int avd_hide_password = 2131230847;

    public static final int avd_show_password = 2131230848;

    public static final int background_white_rounded = 2131230881;

    /**
     * The btn_ fields run consecutively from 2131230899 to 2131230906.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230899;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230900;
    public static final int btn_checkbox_unchecked_mtrl = 2131230901;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230902;
    public static final int btn_radio_off_mtrl = 2131230903;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230904;
    public static final int btn_radio_on_mtrl = 2131230905;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230906;

    public static final int chat_background = 2131230931;

    /**
     * Declared blank and assigned in the static block. Unlike chat_background above, it is not a
     * constant expression, so it cannot serve as a switch case label and is read from this class
     * rather than copied into callers.
     */
    public static final int chat_background_alert_action_message;

    public static final int chat_background_alert_message = 2131230933;

    public static final int chat_input_dialog_divider = 2131230934;

    /**
     * The static block sets this one to 2131230935, between chat_input_dialog_divider at
     * 2131230934 and chat_notification_button_background at 2131230937, so the ascending order
     * holds for the blank fields too.
     */
    public static final int chat_loading_dot;

    public static final int chat_notification_button_background = 2131230937;

    /**
     * The design_ fields are consecutive, from 2131231109 to 2131231113.
     */
    public static final int design_fab_background = 2131231109;
    public static final int design_ic_visibility = 2131231110;
    public static final int design_ic_visibility_off = 2131231111;
    public static final int design_password_eye = 2131231112;
    public static final int design_snackbar_background = 2131231113;

    public static final int end_chat_bubble = 2131231119;

    public static final int ic_add = 2131231149;

    /**
     * The three ic_attach_ fields are blank here; the static block gives them 2131231156 to
     * 2131231158, just below ic_attachment_grey at 2131231159.
     */
    public static final int ic_attach_document;

    public static final int ic_attach_img;

    public static final int ic_attach_take_picture;

    public static final int ic_attachment_grey = 2131231159;

    public static final int ic_clear_gray_24dp = 2131231176;

    public static final int ic_clock_black_24dp = 2131231178;

    public static final int ic_close_black_18dp = 2131231179;

    /**
     * Also blank; the static block sets it to 2131231199, between ic_close_black_18dp at
     * 2131231179 and ic_error_orange_24dp at 2131231204.
     */
    public static final int ic_djingo_chat;

    public static final int ic_error_orange_24dp = 2131231204;

    public static final int ic_info_sign = 2131231229;

    public static final int ic_keyboard_black_24dp = 2131231236;

    public static final int ic_mtrl_checked_circle = 2131231258;
    public static final int ic_mtrl_chip_checked_black = 2131231259;
    public static final int ic_mtrl_chip_checked_circle = 2131231260;
    public static final int ic_mtrl_chip_close_circle = 2131231261;

    /**
     * ic_send gets 2131231301 in the static block, two below ic_send_disabled_24dp, while the two
     * send fields that follow are constants.
     */
    public static final int ic_send;

    public static final int ic_send_disabled_24dp = 2131231303;

    public static final int ic_send_orange_24dp = 2131231304;

    /**
     * The five ic_smiley_ fields are all blank, and the static block gives them the consecutive
     * values 2131231309 to 2131231313 in the order they are declared.
     */
    public static final int ic_smiley_disapointed;

    public static final int ic_smiley_pleased;

    public static final int ic_smiley_satisfied;

    public static final int ic_smiley_unsatisfied;

    public static final int ic_smiley_very_pleased;

    public static final int ic_warning_24dp = 2131231325;

    public static final int icon_more = 2131231411;

    /**
     * Set in the static block to 2131231451, one below input_field_background.
     */
    public static final int info_bubble_background;

    public static final int input_field_background = 2131231452;

    public static final int material_cursor_drawable = 2131231479;

    /**
     * The material_ic_ fields are consecutive, from 2131231480 to 2131231488, directly after
     * material_cursor_drawable at 2131231479.
     */
    public static final int material_ic_calendar_black_24dp = 2131231480;
    public static final int material_ic_clear_black_24dp = 2131231481;
    public static final int material_ic_edit_black_24dp = 2131231482;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231483;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231484;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231485;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231486;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231487;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231488;

    /**
     * The mtrl_ fields run from 2131231530 to 2131231535, then skip 2131231536 before
     * mtrl_popupmenu_background.
     */
    public static final int mtrl_dialog_background = 2131231530;
    public static final int mtrl_dropdown_arrow = 2131231531;
    public static final int mtrl_ic_arrow_drop_down = 2131231532;
    public static final int mtrl_ic_arrow_drop_up = 2131231533;
    public static final int mtrl_ic_cancel = 2131231534;
    public static final int mtrl_ic_error = 2131231535;
    public static final int mtrl_popupmenu_background = 2131231537;
    public static final int mtrl_popupmenu_background_dark = 2131231538;
    public static final int mtrl_tabs_default_indicator = 2131231539;

    public static final int navigation_empty_icon = 2131231550;

    /**
     * The notification fields run from 2131231553 to 2131231560, then skip 2131231561 before
     * notification_template_icon_bg.
     */
    public static final int notification_action_background = 2131231553;
    public static final int notification_bg = 2131231554;
    public static final int notification_bg_low = 2131231555;
    public static final int notification_bg_low_normal = 2131231556;
    public static final int notification_bg_low_pressed = 2131231557;
    public static final int notification_bg_normal = 2131231558;
    public static final int notification_bg_normal_pressed = 2131231559;
    public static final int notification_icon_background = 2131231560;
    public static final int notification_template_icon_bg = 2131231562;
    public static final int notification_template_icon_low_bg = 2131231563;
    public static final int notification_tile_bg = 2131231564;
    public static final int notify_panel_notification_icon_bg = 2131231565;

    /**
     * The ascending order holds to the last fields: 2131231769, then 2131231776 and 2131231777.
     */
    public static final int test_custom_background = 2131231769;

    public static final int tooltip_frame_dark = 2131231776;
    public static final int tooltip_frame_light = 2131231777;

    static {
        // Assigns the thirteen blank finals declared above. Each must be assigned exactly once
        // here or the class does not compile, and all of them are set during class initialization,
        // before any of them is first read.
        chat_background_alert_action_message = 2131230932;
        chat_loading_dot = 2131230935;
        ic_attach_document = 2131231156;
        ic_attach_img = 2131231157;
        ic_attach_take_picture = 2131231158;
        ic_djingo_chat = 2131231199;
        ic_send = 2131231301;
        ic_smiley_disapointed = 2131231309;
        ic_smiley_pleased = 2131231310;
        ic_smiley_satisfied = 2131231311;
        ic_smiley_unsatisfied = 2131231312;
        ic_smiley_very_pleased = 2131231313;
        info_bubble_background = 2131231451;
    }

}
