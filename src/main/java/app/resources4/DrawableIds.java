/*
 * Maps each drawable name to a fixed int identifier, so code can use a readable name where an
 * integer ID is expected. The class only declares public static final int fields, with no methods
 * and no mutable state. Names are declared in alphabetical order, and their values rise strictly
 * with that order, so no two constants share a value. All fields but one are compile-time
 * constants that javac copies into callers; react_scratchview_default_scratch_card_bg is instead
 * set in the static initializer at the end.
 */
package app.resources4;

/** Holds constants with IDs of drawable resources. */
@SuppressWarnings("unused")
public final class DrawableIds {

  /**
   * Every abc_ entry through abc_vector_test takes the integer right after the one above it, from
   * 2131230740 up to 2131230825, so 2131230825 - 2131230740 = 85 steps cover the 86 names in this
   * run.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230740;
  public static final int abc_action_bar_item_background_material =
      2131230741;
  /**
   * Because these are compile-time constants, javac copies each value into compiled callers, so
   * changing a number here has no effect on other classes until they are recompiled too.
   */
  public static final int abc_btn_borderless_material = 2131230742;
  /**
   * abc_btn_check_material and its _anim variant are separate constants with adjacent values
   * 2131230743 and 2131230744; the suffix makes a distinct name, not an alias.
   */
  public static final int abc_btn_check_material = 2131230743;
  public static final int abc_btn_check_material_anim = 2131230744;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230745;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230746;
  public static final int abc_btn_colored_material = 2131230747;
  public static final int abc_btn_default_mtrl_shape = 2131230748;
  public static final int abc_btn_radio_material = 2131230749;
  public static final int abc_btn_radio_material_anim = 2131230750;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230751;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230752;
  /**
   * Numeric suffixes such as _00001 and _00012 are only part of the name and bear no arithmetic
   * link to the value, which still follows sort order: 2131230753, then 2131230754.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 =
      2131230753;
  public static final int abc_btn_switch_to_on_mtrl_00012 =
      2131230754;
  public static final int abc_cab_background_internal_bg = 2131230755;
  public static final int abc_cab_background_top_material =
      2131230756;
  public static final int abc_cab_background_top_mtrl_alpha =
      2131230757;
  public static final int abc_control_background_material = 2131230758;
  public static final int abc_dialog_material_background = 2131230759;
  public static final int abc_edit_text_material = 2131230760;
  public static final int abc_ic_ab_back_material = 2131230761;
  public static final int abc_ic_arrow_drop_right_black_24dp =
      2131230762;
  public static final int abc_ic_clear_material = 2131230763;
  public static final int abc_ic_commit_search_api_mtrl_alpha =
      2131230764;
  public static final int abc_ic_go_search_api_material = 2131230765;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230766;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230767;
  public static final int abc_ic_menu_overflow_material = 2131230768;
  public static final int abc_ic_menu_paste_mtrl_am_alpha =
      2131230769;
  public static final int abc_ic_menu_selectall_mtrl_alpha =
      2131230770;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230771;
  public static final int abc_ic_search_api_material = 2131230772;
  public static final int abc_ic_star_black_16dp = 2131230773;
  public static final int abc_ic_star_black_36dp = 2131230774;
  public static final int abc_ic_star_black_48dp = 2131230775;
  public static final int abc_ic_star_half_black_16dp = 2131230776;
  public static final int abc_ic_star_half_black_36dp = 2131230777;
  public static final int abc_ic_star_half_black_48dp = 2131230778;
  public static final int abc_ic_voice_search_api_material =
      2131230779;
  public static final int abc_item_background_holo_dark = 2131230780;
  public static final int abc_item_background_holo_light = 2131230781;
  public static final int abc_list_divider_material = 2131230782;
  public static final int abc_list_divider_mtrl_alpha = 2131230783;
  public static final int abc_list_focused_holo = 2131230784;
  public static final int abc_list_longpressed_holo = 2131230785;
  public static final int abc_list_pressed_holo_dark = 2131230786;
  public static final int abc_list_pressed_holo_light = 2131230787;
  /**
   * The longest names wrap their value onto a second line, which changes nothing; 2131230788 still
   * sits right after abc_list_pressed_holo_light at 2131230787.
   */
  public static final int abc_list_selector_background_transition_holo_dark =
      2131230788;
  public static final int abc_list_selector_background_transition_holo_light =
      2131230789;
  public static final int abc_list_selector_disabled_holo_dark =
      2131230790;
  public static final int abc_list_selector_disabled_holo_light =
      2131230791;
  public static final int abc_list_selector_holo_dark = 2131230792;
  public static final int abc_list_selector_holo_light = 2131230793;
  public static final int abc_menu_hardkey_panel_mtrl_mult =
      2131230794;
  public static final int abc_popup_background_mtrl_mult = 2131230795;
  public static final int abc_ratingbar_indicator_material =
      2131230796;
  public static final int abc_ratingbar_material = 2131230797;
  public static final int abc_ratingbar_small_material = 2131230798;
  public static final int abc_scrubber_control_off_mtrl_alpha =
      2131230799;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 =
      2131230800;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 =
      2131230801;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230802;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230803;
  public static final int abc_seekbar_thumb_material = 2131230804;
  public static final int abc_seekbar_tick_mark_material = 2131230805;
  public static final int abc_seekbar_track_material = 2131230806;
  public static final int abc_spinner_mtrl_am_alpha = 2131230807;
  public static final int abc_spinner_textfield_background_material =
      2131230808;
  public static final int abc_switch_thumb_material = 2131230809;
  public static final int abc_switch_track_mtrl_alpha = 2131230810;
  public static final int abc_tab_indicator_material = 2131230811;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230812;
  public static final int abc_text_cursor_material = 2131230813;
  public static final int abc_text_select_handle_left_mtrl_dark =
      2131230814;
  public static final int abc_text_select_handle_left_mtrl_light =
      2131230815;
  public static final int abc_text_select_handle_middle_mtrl_dark =
      2131230816;
  public static final int abc_text_select_handle_middle_mtrl_light =
      2131230817;
  public static final int abc_text_select_handle_right_mtrl_dark =
      2131230818;
  public static final int abc_text_select_handle_right_mtrl_light =
      2131230819;
  public static final int abc_textfield_activated_mtrl_alpha =
      2131230820;
  public static final int abc_textfield_default_mtrl_alpha =
      2131230821;
  public static final int abc_textfield_search_activated_mtrl_alpha =
      2131230822;
  public static final int abc_textfield_search_default_mtrl_alpha =
      2131230823;
  public static final int abc_textfield_search_material = 2131230824;
  /**
   * Values are not consecutive across name groups: abc_vector_test ends the run at 2131230825
   * while amu_bubble_mask two lines down is 2131230828, so adding one to an ID does not in general
   * give the next name's ID.
   */
  public static final int abc_vector_test = 2131230825;
  public static final int amu_bubble_mask = 2131230828;
  public static final int amu_bubble_shadow = 2131230829;
  /**
   * A larger jump follows: avd_hide_password is 2131231319, which is 2131231319 - 2131230829 = 490
   * above amu_bubble_shadow, yet the ascending order by name still holds.
   */
  public static final int avd_hide_password = 2131231319;
  public static final int avd_show_password = 2131231320;
  public static final int bottom_shadow2 = 2131231382;
  public static final int bs_ic_clear = 2131231383;
  public static final int bs_ic_clear_light = 2131231384;
  public static final int bs_ic_more = 2131231385;
  public static final int bs_ic_more_light = 2131231386;
  public static final int bs_list_dark_selector = 2131231387;
  public static final int bs_list_selector = 2131231388;
  public static final int btn_blue_background = 2131231389;
  public static final int btn_checkbox_checked_mtrl = 2131231390;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation =
      2131231391;
  public static final int btn_checkbox_unchecked_mtrl = 2131231392;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation =
      2131231393;
  /**
   * btn_orange_background is 2131231397, four above
   * btn_checkbox_unchecked_to_checked_mtrl_animation at 2131231393, and btn_radio_off_mtrl then
   * moves to 2131231399; no constant in this class holds 2131231394 to 2131231396 or 2131231398.
   */
  public static final int btn_orange_background = 2131231397;
  public static final int btn_radio_off_mtrl = 2131231399;
  public static final int btn_radio_off_to_on_mtrl_animation =
      2131231400;
  public static final int btn_radio_on_mtrl = 2131231401;
  public static final int btn_radio_on_to_off_mtrl_animation =
      2131231402;
  public static final int btn_red_background = 2131231403;
  public static final int cameraview_focus_marker_fill = 2131231412;
  public static final int cameraview_focus_marker_outline = 2131231413;
  /**
   * The common_ run is consecutive from 2131231426 to 2131231444, covering 19 names.
   */
  public static final int common_full_open_on_phone = 2131231426;
  public static final int common_google_signin_btn_icon_dark = 2131231427;
  public static final int common_google_signin_btn_icon_dark_focused = 2131231428;
  public static final int common_google_signin_btn_icon_dark_normal = 2131231429;
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131231430;
  public static final int common_google_signin_btn_icon_disabled = 2131231431;
  public static final int common_google_signin_btn_icon_light = 2131231432;
  public static final int common_google_signin_btn_icon_light_focused = 2131231433;
  public static final int common_google_signin_btn_icon_light_normal = 2131231434;
  public static final int common_google_signin_btn_icon_light_normal_background = 2131231435;
  public static final int common_google_signin_btn_text_dark = 2131231436;
  public static final int common_google_signin_btn_text_dark_focused = 2131231437;
  public static final int common_google_signin_btn_text_dark_normal = 2131231438;
  public static final int common_google_signin_btn_text_dark_normal_background = 2131231439;
  public static final int common_google_signin_btn_text_disabled = 2131231440;
  public static final int common_google_signin_btn_text_light = 2131231441;
  public static final int common_google_signin_btn_text_light_focused = 2131231442;
  public static final int common_google_signin_btn_text_light_normal = 2131231443;
  public static final int common_google_signin_btn_text_light_normal_background = 2131231444;
  /**
   * debug_icon2 at 2131231447 is followed by the design_ run, which starts at 2131231453 and is
   * consecutive through 2131231458.
   */
  public static final int debug_icon2 = 2131231447;
  public static final int design_bottom_navigation_item_background = 2131231453;
  public static final int design_fab_background = 2131231454;
  public static final int design_ic_visibility = 2131231455;
  public static final int design_ic_visibility_off = 2131231456;
  public static final int design_password_eye = 2131231457;
  public static final int design_snackbar_background = 2131231458;
  /**
   * fab_bg_mini at 2131231558 sits exactly 100 above design_snackbar_background at 2131231458.
   */
  public static final int fab_bg_mini = 2131231558;
  public static final int fab_bg_normal = 2131231559;
  public static final int fold_anchor = 2131231587;
  public static final int googleg_disabled_color_18 = 2131231589;
  public static final int googleg_standard_color_18 = 2131231590;
  public static final int gray_circle_bg = 2131231591;
  public static final int ic_arrow_right = 2131231597;
  public static final int ic_calendar_black_24dp = 2131231607;
  public static final int ic_clear_black_24dp = 2131231622;
  public static final int ic_edit_black_24dp = 2131231630;
  public static final int ic_init_manager = 2131231644;
  public static final int ic_keyboard_arrow_left_black_24dp = 2131231645;
  public static final int ic_keyboard_arrow_right_black_24dp = 2131231646;
  public static final int ic_menu_arrow_down_black_24dp = 2131231650;
  public static final int ic_menu_arrow_up_black_24dp = 2131231651;
  public static final int ic_mtrl_checked_circle = 2131231659;
  public static final int ic_mtrl_chip_checked_black = 2131231660;
  public static final int ic_mtrl_chip_checked_circle = 2131231661;
  public static final int ic_mtrl_chip_close_circle = 2131231662;
  public static final int ic_nav_back = 2131231663;
  public static final int ic_oval = 2131231672;
  public static final int item_background = 2131231740;
  /**
   * The md_ run is consecutive from 2131231756 to 2131231768, with each _dark variant directly
   * after its light name, for example md_btn_selected at 2131231757 and md_btn_selected_dark at
   * 2131231758.
   */
  public static final int md_bg_rounded = 2131231756;
  public static final int md_btn_selected = 2131231757;
  public static final int md_btn_selected_dark = 2131231758;
  public static final int md_btn_selector = 2131231759;
  public static final int md_btn_selector_dark = 2131231760;
  public static final int md_btn_selector_ripple = 2131231761;
  public static final int md_btn_selector_ripple_dark = 2131231762;
  public static final int md_btn_shape = 2131231763;
  public static final int md_item_selected = 2131231764;
  public static final int md_item_selected_dark = 2131231765;
  public static final int md_selector = 2131231766;
  public static final int md_selector_dark = 2131231767;
  public static final int md_transparent = 2131231768;
  public static final int mtrl_dialog_background = 2131231913;
  public static final int mtrl_dropdown_arrow = 2131231914;
  public static final int mtrl_ic_arrow_drop_down = 2131231915;
  public static final int mtrl_ic_arrow_drop_up = 2131231916;
  public static final int mtrl_ic_cancel = 2131231917;
  public static final int mtrl_ic_error = 2131231918;
  public static final int mtrl_popupmenu_background = 2131231919;
  public static final int mtrl_popupmenu_background_dark = 2131231920;
  public static final int mtrl_tabs_default_indicator = 2131231921;
  public static final int navigation_empty_icon = 2131231926;
  /**
   * The notification_ run covers 2131232030 to 2131232040 without gaps;
   * notify_panel_notification_icon_bg then moves to 2131232042.
   */
  public static final int notification_action_background = 2131232030;
  public static final int notification_bg = 2131232031;
  public static final int notification_bg_low = 2131232032;
  public static final int notification_bg_low_normal = 2131232033;
  public static final int notification_bg_low_pressed = 2131232034;
  public static final int notification_bg_normal = 2131232035;
  public static final int notification_bg_normal_pressed = 2131232036;
  public static final int notification_icon_background = 2131232037;
  public static final int notification_template_icon_bg = 2131232038;
  public static final int notification_template_icon_low_bg = 2131232039;
  public static final int notification_tile_bg = 2131232040;
  public static final int notify_panel_notification_icon_bg = 2131232042;
  /**
   * The places_ names run 2131232045 to 2131232047, and the quantum_ names after them run
   * 2131232050 to 2131232053.
   */
  public static final int places_autocomplete_toolbar_shadow = 2131232045;
  public static final int places_powered_by_google_dark = 2131232046;
  public static final int places_powered_by_google_light = 2131232047;
  public static final int quantum_ic_arrow_back_grey600_24 = 2131232050;
  public static final int quantum_ic_clear_grey600_24 = 2131232051;
  public static final int quantum_ic_cloud_off_vd_theme_24 = 2131232052;
  public static final int quantum_ic_search_grey600_24 = 2131232053;

  /**
   * Declared blank and assigned in the static block below, so unlike the other fields it is not a
   * compile-time constant: javac does not copy its value into other classes, a read from elsewhere
   * triggers initialization of DrawableIds, and it cannot serve as a switch case label or
   * annotation argument. Its value, 2131232057, still falls between quantum_ic_search_grey600_24
   * at 2131232053 and redbox_top_border_background at 2131232058, so the ascending order holds.
   */
  public static final int react_scratchview_default_scratch_card_bg;
  /**
   * Plain constants resume here, and this value is one above the field assigned in the static
   * block.
   */
  public static final int redbox_top_border_background = 2131232058;
  public static final int shape_loading_ring = 2131232075;
  public static final int sp_sdk_action_bar_button_bg = 2131232109;
  public static final int sp_sdk_rounded_black = 2131232110;
  public static final int test_custom_background = 2131232115;
  public static final int tooltip_frame_dark = 2131232117;
  /**
   * tooltip_frame_light at 2131232118 is the largest value in the class, one above
   * tooltip_frame_dark.
   */
  public static final int tooltip_frame_light = 2131232118;

  static {
    // Runs once during class initialization and is the single assignment a blank static final
    // field requires; deleting it or assigning the field a second time fails compilation.
    react_scratchview_default_scratch_card_bg = 2131232057;
  }
}
