/*
 * Gives drawable entries named int IDs, one public static final field each, listed alphabetically
 * with values that rise in that same order inside the 0x7f08 range, with gaps between some
 * neighbours. Most fields are compile-time constants that calling code copies when it is compiled.
 * Eight are blank finals that the static block at the end fills, so callers read those from this
 * class at run time, and the first such read makes the class initialize.
 */
package material.resources;

public final class DrawableResources {

  /**
   * First and lowest value in the table; since values rise strictly, each one is distinct and an
   * ID alone picks out one field.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080009;

  public static final int abc_action_bar_item_background_material = 0x7f08000a;

  public static final int abc_btn_borderless_material = 0x7f08000b;

  public static final int abc_btn_check_material = 0x7f08000c;

  public static final int abc_btn_check_material_anim = 0x7f08000d;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000e;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000f;

  public static final int abc_btn_colored_material = 0x7f080010;

  public static final int abc_btn_default_mtrl_shape = 0x7f080011;

  public static final int abc_btn_radio_material = 0x7f080012;

  public static final int abc_btn_radio_material_anim = 0x7f080013;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080014;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080015;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080016;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080017;

  public static final int abc_cab_background_internal_bg = 0x7f080018;

  public static final int abc_cab_background_top_material = 0x7f080019;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001a;

  public static final int abc_control_background_material = 0x7f08001b;

  public static final int abc_dialog_material_background = 0x7f08001c;

  public static final int abc_edit_text_material = 0x7f08001d;

  public static final int abc_ic_ab_back_material = 0x7f08001e;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001f;

  public static final int abc_ic_clear_material = 0x7f080020;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080021;

  public static final int abc_ic_go_search_api_material = 0x7f080022;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080023;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080024;

  public static final int abc_ic_menu_overflow_material = 0x7f080025;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080026;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080027;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080028;

  public static final int abc_ic_search_api_material = 0x7f080029;

  public static final int abc_ic_voice_search_api_material = 0x7f08002a;

  public static final int abc_item_background_holo_dark = 0x7f08002b;

  public static final int abc_item_background_holo_light = 0x7f08002c;

  public static final int abc_list_divider_material = 0x7f08002d;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002e;

  public static final int abc_list_focused_holo = 0x7f08002f;

  public static final int abc_list_longpressed_holo = 0x7f080030;

  public static final int abc_list_pressed_holo_dark = 0x7f080031;

  public static final int abc_list_pressed_holo_light = 0x7f080032;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080033;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080034;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080035;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080036;

  public static final int abc_list_selector_holo_dark = 0x7f080037;

  public static final int abc_list_selector_holo_light = 0x7f080038;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080039;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003a;

  public static final int abc_ratingbar_indicator_material = 0x7f08003b;

  public static final int abc_ratingbar_material = 0x7f08003c;

  public static final int abc_ratingbar_small_material = 0x7f08003d;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003e;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003f;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080040;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080041;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080042;

  public static final int abc_seekbar_thumb_material = 0x7f080043;

  public static final int abc_seekbar_tick_mark_material = 0x7f080044;

  public static final int abc_seekbar_track_material = 0x7f080045;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080046;

  public static final int abc_spinner_textfield_background_material = 0x7f080047;

  /**
   * The step from 0x7f080047 to 0x7f08004a skips two values, so no field here holds 0x7f080048 or
   * 0x7f080049.
   */
  public static final int abc_switch_thumb_material = 0x7f08004a;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004b;

  public static final int abc_tab_indicator_material = 0x7f08004c;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004d;

  public static final int abc_text_cursor_material = 0x7f08004e;

  /**
   * Another gap: going from 0x7f08004e to 0x7f080052 leaves three values unused in this class.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080052;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080054;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080055;

  public static final int abc_textfield_search_material = 0x7f080056;

  public static final int abc_vector_test = 0x7f080057;

  /**
   * Values jump here from 0x7f080057 to 0x7f08007f, so neighbours in this list need not be
   * neighbours in number.
   */
  public static final int avd_hide_password = 0x7f08007f;

  public static final int avd_show_password = 0x7f080080;

  public static final int btn_checkbox_checked_mtrl = 0x7f0800b3;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800b4;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800b5;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800b6;

  public static final int btn_radio_off_mtrl = 0x7f0800b7;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800b8;

  public static final int btn_radio_on_mtrl = 0x7f0800b9;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800ba;

  /**
   * A wider jump, from 0x7f0800ba to 0x7f080185; ordering by name still matches ordering by value
   * across it.
   */
  public static final int design_fab_background = 0x7f080185;

  public static final int design_ic_visibility = 0x7f080186;

  public static final int design_ic_visibility_off = 0x7f080187;

  /**
   * Blank final with no initializer; it gets 0x7f080188 in the static block, the slot between
   * design_ic_visibility_off and design_snackbar_background. Because it is not a constant
   * variable, a reference to it from another class reads the field at run time and triggers this
   * class's static initialization if that has not yet run.
   */
  public static final int design_password_eye;

  public static final int design_snackbar_background = 0x7f080189;

  public static final int ic_clock_black_24dp = 0x7f0801ca;

  public static final int ic_keyboard_black_24dp = 0x7f080204;

  public static final int ic_mtrl_checked_circle = 0x7f08021a;

  public static final int ic_mtrl_chip_checked_black = 0x7f08021b;

  public static final int ic_mtrl_chip_checked_circle = 0x7f08021c;

  public static final int ic_mtrl_chip_close_circle = 0x7f08021d;

  public static final int material_cursor_drawable = 0x7f0802f7;

  /**
   * Blank final set to 0x7f0802f8 below, one above material_cursor_drawable, so the run from
   * 0x7f0802f7 to 0x7f080300 has no holes once the static block has run.
   */
  public static final int material_ic_calendar_black_24dp;

  public static final int material_ic_clear_black_24dp = 0x7f0802f9;

  /**
   * Also filled by the static block, with 0x7f0802fa; as a non-constant it cannot serve as a
   * switch case label, unlike its constant neighbours.
   */
  public static final int material_ic_edit_black_24dp;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0802fb;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0802fc;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0802fd;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0802fe;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0802ff;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080300;

  public static final int mtrl_dialog_background = 0x7f08032a;

  /**
   * From here to mtrl_navigation_bar_item_background, constants and blank finals are mixed, yet
   * the values run without gaps from 0x7f08032a to 0x7f080333.
   */
  public static final int mtrl_dropdown_arrow;

  public static final int mtrl_ic_arrow_drop_down;

  public static final int mtrl_ic_arrow_drop_up = 0x7f08032d;

  public static final int mtrl_ic_cancel;

  public static final int mtrl_ic_error = 0x7f08032f;

  public static final int mtrl_navigation_bar_item_background;

  public static final int mtrl_popupmenu_background = 0x7f080331;

  public static final int mtrl_popupmenu_background_dark = 0x7f080332;

  public static final int mtrl_tabs_default_indicator = 0x7f080333;

  /**
   * Blank final set to 0x7f08033e; the constants on either side, 0x7f080333 and 0x7f080341, leave
   * gaps around it.
   */
  public static final int navigation_empty_icon;

  public static final int notification_action_background = 0x7f080341;

  public static final int notification_bg = 0x7f080342;

  public static final int notification_bg_low = 0x7f080343;

  public static final int notification_bg_low_normal = 0x7f080344;

  public static final int notification_bg_low_pressed = 0x7f080345;

  public static final int notification_bg_normal = 0x7f080346;

  public static final int notification_bg_normal_pressed = 0x7f080347;

  public static final int notification_icon_background = 0x7f080348;

  /**
   * Skips 0x7f080349, the one hole in the notification run from 0x7f080341 to 0x7f08034d.
   */
  public static final int notification_template_icon_bg = 0x7f08034a;

  public static final int notification_template_icon_low_bg = 0x7f08034b;

  public static final int notification_tile_bg = 0x7f08034c;

  public static final int notify_panel_notification_icon_bg = 0x7f08034d;

  /**
   * Values jump from 0x7f08034d to 0x7f080419 before the last three entries.
   */
  public static final int test_custom_background = 0x7f080419;

  public static final int tooltip_frame_dark = 0x7f080420;

  /**
   * Last and highest value, 0x7f080421; a new field placed after this name alphabetically keeps
   * the rising order only if it gets a larger value.
   */
  public static final int tooltip_frame_light = 0x7f080421;

  // Assigned here, so these are not compile-time constants.
  static {
    // Each of the eight assignments here matches one blank final above, in declaration order; they
    // run once, when the class is first initialized, before any of these fields can be read from
    // another class.
    design_password_eye = 0x7f080188;
    material_ic_calendar_black_24dp = 0x7f0802f8;
    material_ic_edit_black_24dp = 0x7f0802fa;
    mtrl_dropdown_arrow = 0x7f08032b;
    mtrl_ic_arrow_drop_down = 0x7f08032c;
    mtrl_ic_cancel = 0x7f08032e;
    mtrl_navigation_bar_item_background = 0x7f080330;
    // Last assignment; after it all eight blank finals hold values that fit the rising order of
    // the constant fields around them.
    navigation_empty_icon = 0x7f08033e;
  }
}
