/*
 * Declares int identifiers for drawable-style resources as public static final fields that callers
 * read by name. Every value carries the 0x7f08 prefix and values rise in declaration order, so no
 * two fields share one. All fields except drc_ic_arrow_down are compile-time constants, which the
 * compiler copies into the classes that read them. That one field is a blank final, assigned once
 * in the static initializer when the class is first initialized.
 */
package app.resources6;

public final class DrawableIds
{

  /**
   * Start of a contiguous run: 86 fields rise by one, from 0x7f080014 here to 0x7f080069 at
   * abc_vector_test (0x69 minus 0x14 is 0x55, or 85 steps). A field added anywhere needs a value
   * no other field uses, or two names would share one identifier.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080014;
  public static final int abc_action_bar_item_background_material = 0x7f080015;
  public static final int abc_btn_borderless_material = 0x7f080016;
  public static final int abc_btn_check_material = 0x7f080017;
  public static final int abc_btn_check_material_anim = 0x7f080018;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080019;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08001a;
  public static final int abc_btn_colored_material = 0x7f08001b;
  public static final int abc_btn_default_mtrl_shape = 0x7f08001c;
  public static final int abc_btn_radio_material = 0x7f08001d;
  public static final int abc_btn_radio_material_anim = 0x7f08001e;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08001f;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080020;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080021;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080022;
  public static final int abc_cab_background_internal_bg = 0x7f080023;
  public static final int abc_cab_background_top_material = 0x7f080024;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080025;
  public static final int abc_control_background_material = 0x7f080026;
  public static final int abc_dialog_material_background = 0x7f080027;
  public static final int abc_edit_text_material = 0x7f080028;
  public static final int abc_ic_ab_back_material = 0x7f080029;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08002a;
  public static final int abc_ic_clear_material = 0x7f08002b;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08002c;
  public static final int abc_ic_go_search_api_material = 0x7f08002d;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08002e;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08002f;
  public static final int abc_ic_menu_overflow_material = 0x7f080030;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080031;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080032;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080033;
  public static final int abc_ic_search_api_material = 0x7f080034;
  /**
   * The six star fields take the consecutive values 0x7f080035 to 0x7f08003a in declaration order;
   * the values themselves carry no size information.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080035;
  public static final int abc_ic_star_black_36dp = 0x7f080036;
  public static final int abc_ic_star_black_48dp = 0x7f080037;
  public static final int abc_ic_star_half_black_16dp = 0x7f080038;
  public static final int abc_ic_star_half_black_36dp = 0x7f080039;
  public static final int abc_ic_star_half_black_48dp = 0x7f08003a;
  public static final int abc_ic_voice_search_api_material = 0x7f08003b;
  public static final int abc_item_background_holo_dark = 0x7f08003c;
  public static final int abc_item_background_holo_light = 0x7f08003d;
  public static final int abc_list_divider_material = 0x7f08003e;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08003f;
  public static final int abc_list_focused_holo = 0x7f080040;
  public static final int abc_list_longpressed_holo = 0x7f080041;
  public static final int abc_list_pressed_holo_dark = 0x7f080042;
  public static final int abc_list_pressed_holo_light = 0x7f080043;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080044;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080045;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080046;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080047;
  public static final int abc_list_selector_holo_dark = 0x7f080048;
  public static final int abc_list_selector_holo_light = 0x7f080049;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08004a;
  public static final int abc_popup_background_mtrl_mult = 0x7f08004b;
  public static final int abc_ratingbar_indicator_material = 0x7f08004c;
  public static final int abc_ratingbar_material = 0x7f08004d;
  public static final int abc_ratingbar_small_material = 0x7f08004e;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08004f;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080050;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080051;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080052;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080053;
  public static final int abc_seekbar_thumb_material = 0x7f080054;
  public static final int abc_seekbar_tick_mark_material = 0x7f080055;
  public static final int abc_seekbar_track_material = 0x7f080056;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080057;
  public static final int abc_spinner_textfield_background_material = 0x7f080058;
  public static final int abc_switch_thumb_material = 0x7f080059;
  public static final int abc_switch_track_mtrl_alpha = 0x7f08005a;
  public static final int abc_tab_indicator_material = 0x7f08005b;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08005c;
  public static final int abc_text_cursor_material = 0x7f08005d;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08005e;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08005f;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080060;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080061;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080062;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080063;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080064;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080065;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080066;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080067;
  public static final int abc_textfield_search_material = 0x7f080068;
  public static final int abc_vector_test = 0x7f080069;
  /**
   * The one-step run ends at 0x7f080069, and this field jumps to 0x7f08029e. The four btn_checkbox
   * fields take 0x7f08029e to 0x7f0802a1.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f08029e;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08029f;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0802a0;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802a1;
  /**
   * After a skip of five values (0x7f0802a2 to 0x7f0802a6 are not used in this class), the four
   * btn_radio fields take 0x7f0802a7 to 0x7f0802aa.
   */
  public static final int btn_radio_off_mtrl = 0x7f0802a7;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802a8;
  public static final int btn_radio_on_mtrl = 0x7f0802a9;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802aa;
  /**
   * 0x7f0802af stands alone, between the btn_radio run and the drc_ run.
   */
  public static final int camera_icon = 0x7f0802af;
  /**
   * The drc_ fields form an unbroken run of twelve, 0x7f0802ea to 0x7f0802f5. That count includes
   * drc_ic_arrow_down, whose value 0x7f0802ef is set in the static block and fills the slot
   * between 0x7f0802ee and 0x7f0802f0.
   */
  public static final int drc_album_bg = 0x7f0802ea;
  public static final int drc_bg_bottom_bar_btn = 0x7f0802eb;
  public static final int drc_bg_color_gray_rect = 0x7f0802ec;
  public static final int drc_bg_photo_popup_item = 0x7f0802ed;
  public static final int drc_gif_tag = 0x7f0802ee;
  /**
   * Blank final with no initializer, so it is not a compile-time constant. Callers read it at run
   * time, after DrawableIds has been initialized, and cannot use it as a switch case label.
   */
  public static final int drc_ic_arrow_down;
  public static final int drc_ic_close_gray = 0x7f0802f0;
  public static final int drc_ic_multi_select = 0x7f0802f1;
  public static final int drc_ic_multi_selected = 0x7f0802f2;
  public static final int drc_ic_video = 0x7f0802f3;
  public static final int drc_image_placeholder = 0x7f0802f4;
  public static final int drc_picture_checkbox_selector = 0x7f0802f5;
  /**
   * Eleven consecutive values, 0x7f08051e to 0x7f080528. notify_panel_notification_icon_bg then
   * skips 0x7f080529 and takes 0x7f08052a.
   */
  public static final int notification_action_background = 0x7f08051e;
  public static final int notification_bg = 0x7f08051f;
  public static final int notification_bg_low = 0x7f080520;
  public static final int notification_bg_low_normal = 0x7f080521;
  public static final int notification_bg_low_pressed = 0x7f080522;
  public static final int notification_bg_normal = 0x7f080523;
  public static final int notification_bg_normal_pressed = 0x7f080524;
  public static final int notification_icon_background = 0x7f080525;
  public static final int notification_template_icon_bg = 0x7f080526;
  public static final int notification_template_icon_low_bg = 0x7f080527;
  public static final int notification_tile_bg = 0x7f080528;
  public static final int notify_panel_notification_icon_bg = 0x7f08052a;
  /**
   * 0x7f080545, followed by the two tooltip values 0x7f080575 and 0x7f080576, the highest in the
   * class. The lowest value, 0x7f080014, is above every DimenIds value, so ids from the two
   * classes never coincide.
   */
  public static final int shape_circle = 0x7f080545;
  public static final int tooltip_frame_dark = 0x7f080575;
  public static final int tooltip_frame_light = 0x7f080576;

  static {
    // Runs once during class initialization, before any code outside the class can read
    // drc_ic_arrow_down. The blank final must be assigned exactly once in this block, so giving
    // the field an initializer at its declaration also means removing this assignment.
    drc_ic_arrow_down = 0x7f0802ef;
  }

}
