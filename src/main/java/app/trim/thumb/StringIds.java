/*
 * Holds named int constants, one per string entry, so other code can refer to an entry by field
 * name instead of by its number. Every field is public static final, so it is read as
 * StringIds.name without an instance. The values rise strictly in the order the fields are
 * declared, and the names run alphabetically. Most fields are given their value where they are
 * declared, which makes them compile-time constants; the five media_sdk fields are instead
 * assigned in the static block at the end of the class.
 */
package app.trim.thumb;

/**
 * Declared final so the table cannot be subclassed. It has no instance state and no methods, so
 * nothing has to be set up before a field is read.
 */
public final class StringIds {
  /**
   * The abc_ entries from here down to abc_toolbar_collapse_description take 27 consecutive
   * values, each one above the previous, from 2131886085 up to 2131886111.
   */
  public static final int abc_action_bar_home_description = 2131886085;

  public static final int abc_action_bar_up_description = 2131886086;

  public static final int abc_action_menu_overflow_description = 2131886087;

  public static final int abc_action_mode_done = 2131886088;

  public static final int abc_activity_chooser_view_see_all = 2131886089;

  public static final int abc_activitychooserview_choose_application = 2131886090;

  public static final int abc_capital_off = 2131886091;

  public static final int abc_capital_on = 2131886092;

  public static final int abc_menu_alt_shortcut_label = 2131886093;

  public static final int abc_menu_ctrl_shortcut_label = 2131886094;

  public static final int abc_menu_delete_shortcut_label = 2131886095;

  public static final int abc_menu_enter_shortcut_label = 2131886096;

  public static final int abc_menu_function_shortcut_label = 2131886097;

  public static final int abc_menu_meta_shortcut_label = 2131886098;

  public static final int abc_menu_shift_shortcut_label = 2131886099;

  public static final int abc_menu_space_shortcut_label = 2131886100;

  public static final int abc_menu_sym_shortcut_label = 2131886101;

  public static final int abc_prepend_shortcut_label = 2131886102;

  public static final int abc_search_hint = 2131886103;

  public static final int abc_searchview_description_clear = 2131886104;

  public static final int abc_searchview_description_query = 2131886105;

  public static final int abc_searchview_description_search = 2131886106;

  public static final int abc_searchview_description_submit = 2131886107;

  public static final int abc_searchview_description_voice = 2131886108;

  public static final int abc_shareactionprovider_share_with = 2131886109;

  public static final int abc_shareactionprovider_share_with_application = 2131886110;

  public static final int abc_toolbar_collapse_description = 2131886111;

  /**
   * The sequence jumps here: app_name is 2131886207, which is 96 above the last abc_ value. The
   * numbers are therefore not a dense index, and their spread says nothing about how many entries
   * exist.
   */
  public static final int app_name = 2131886207;

  public static final int appbar_scrolling_view_behavior = 2131886214;

  public static final int bottom_sheet_behavior = 2131886281;

  public static final int bs_more = 2131886283;

  /**
   * The catalyst_ entries are not consecutive: 2131886326, then 2131886335 and 2131886336, then
   * 2131886342. Neighbouring names do not imply neighbouring values.
   */
  public static final int catalyst_copy_button = 2131886326;

  public static final int catalyst_dismiss_button = 2131886335;

  public static final int catalyst_heap_capture = 2131886336;

  public static final int catalyst_loading_from_url = 2131886342;

  public static final int catalyst_perf_monitor = 2131886343;

  public static final int catalyst_reload_button = 2131886346;

  public static final int catalyst_report_button = 2131886348;

  public static final int catalyst_settings = 2131886351;

  public static final int catalyst_settings_title = 2131886352;

  public static final int character_counter_content_description = 2131886355;

  public static final int character_counter_overflowed_content_description = 2131886356;

  public static final int character_counter_pattern = 2131886357;

  public static final int chip_text = 2131886413;

  public static final int clear_text_end_icon_content_description = 2131886420;

  /**
   * From here through common_signin_button_text_long the values run without gaps, from 2131886426
   * to 2131886443, across 18 entries.
   */
  public static final int common_google_play_services_enable_button = 2131886426;

  public static final int common_google_play_services_enable_text = 2131886427;

  public static final int common_google_play_services_enable_title = 2131886428;

  public static final int common_google_play_services_install_button = 2131886429;

  public static final int common_google_play_services_install_text = 2131886430;

  public static final int common_google_play_services_install_title = 2131886431;

  public static final int common_google_play_services_notification_channel_name = 2131886432;

  public static final int common_google_play_services_notification_ticker = 2131886433;

  public static final int common_google_play_services_unknown_issue = 2131886434;

  public static final int common_google_play_services_unsupported_text = 2131886435;

  public static final int common_google_play_services_update_button = 2131886436;

  public static final int common_google_play_services_update_text = 2131886437;

  public static final int common_google_play_services_update_title = 2131886438;

  public static final int common_google_play_services_updating_text = 2131886439;

  public static final int common_google_play_services_wear_update_text = 2131886440;

  public static final int common_open_on_phone = 2131886441;

  public static final int common_signin_button_text = 2131886442;

  public static final int common_signin_button_text_long = 2131886443;

  public static final int default_progressbar = 2131886496;

  public static final int error_icon_content_description = 2131886549;

  public static final int exposed_dropdown_menu_content_description = 2131886609;

  public static final int fab_transformation_scrim_behavior = 2131886610;

  public static final int fab_transformation_sheet_behavior = 2131886611;

  public static final int header_description = 2131886797;

  public static final int hide_bottom_view_on_scroll_behavior = 2131886802;

  public static final int hud_login_error_other_device = 2131886820;

  public static final int icon_content_description = 2131886822;

  public static final int ig_token_prefs_file_key = 2131886824;

  public static final int image_description = 2131886825;

  public static final int label_lang_burmese = 2131886849;

  public static final int link_description = 2131886865;

  public static final int location_separator = 2131886869;

  public static final int md_back_label = 2131886879;

  public static final int md_cancel_label = 2131886880;

  public static final int md_done_label = 2131886881;

  /**
   * Declared without an initializer, so this is a blank final that the static block must assign
   * exactly once. Because of that, Java does not treat it as a constant expression. It cannot be
   * used as a switch case label, and code that uses it reads it from this class at run time rather
   * than having the number copied in.
   */
  public static final int media_sdk_loading;

  /**
   * The four trim_selected fields are also blank finals. They receive the consecutive values
   * 2131887050 to 2131887053 in the static block, in the same max, min, minute, second order as
   * these declarations.
   */
  public static final int media_sdk_trim_selected_max;

  public static final int media_sdk_trim_selected_min;

  public static final int media_sdk_trim_selected_minute;

  public static final int media_sdk_trim_selected_second;

  /**
   * The mtrl_ values skip 2131887084 and 2131887085 between mtrl_picker_confirm and
   * mtrl_picker_date_header_selected, and skip again at 2131887098. Within these gaps the names
   * still keep alphabetical order.
   */
  public static final int mtrl_badge_numberless_content_description = 2131887079;

  public static final int mtrl_chip_close_icon_content_description = 2131887080;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131887081;

  public static final int mtrl_picker_cancel = 2131887082;

  public static final int mtrl_picker_confirm = 2131887083;

  public static final int mtrl_picker_date_header_selected = 2131887086;

  public static final int mtrl_picker_date_header_title = 2131887087;

  public static final int mtrl_picker_date_header_unselected = 2131887088;

  public static final int mtrl_picker_invalid_format = 2131887089;

  public static final int mtrl_picker_invalid_range = 2131887090;

  public static final int mtrl_picker_out_of_range = 2131887091;

  public static final int mtrl_picker_range_header_only_end_selected = 2131887092;

  public static final int mtrl_picker_range_header_only_start_selected = 2131887093;

  public static final int mtrl_picker_range_header_selected = 2131887094;

  public static final int mtrl_picker_range_header_title = 2131887095;

  public static final int mtrl_picker_range_header_unselected = 2131887096;

  public static final int mtrl_picker_save = 2131887097;

  public static final int mtrl_picker_text_input_date_hint = 2131887099;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131887100;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131887101;

  public static final int notification_max_plus = 2131887135;

  public static final int password_toggle_content_description = 2131887213;

  public static final int path_password_eye = 2131887215;

  public static final int path_password_eye_mask_strike_through = 2131887216;

  public static final int path_password_eye_mask_visible = 2131887217;

  public static final int path_password_strike_through = 2131887218;

  /**
   * The places_ entries form one unbroken run, from 2131887228 to 2131887235.
   */
  public static final int places_autocomplete_clear_button = 2131887228;

  public static final int places_autocomplete_label = 2131887229;

  public static final int places_autocomplete_no_results_for_query = 2131887230;

  public static final int places_autocomplete_search_hint = 2131887231;

  public static final int places_cancel = 2131887232;

  public static final int places_powered_by_google = 2131887233;

  public static final int places_search_error = 2131887234;

  public static final int places_try_again = 2131887235;

  public static final int search_description = 2131887300;

  public static final int search_menu_title = 2131887301;

  public static final int sp_label_today = 2131887349;

  public static final int sp_label_tomorrow = 2131887350;

  public static final int sp_label_yesterday = 2131887351;

  public static final int status_bar_notification_info_overflow = 2131887377;

  /**
   * The five time_ entries are consecutive, from 2131887430 to 2131887434, and they are the
   * highest values in the table.
   */
  public static final int time_just_now = 2131887430;

  public static final int time_x_day = 2131887431;

  public static final int time_x_hour = 2131887432;

  public static final int time_x_minutes = 2131887433;

  public static final int time_x_week = 2131887434;

  static {
    // Runs once, when the class is initialized and before any of these five fields can be read.
    // Each blank final must be assigned exactly once here; dropping or repeating an assignment
    // stops the class from compiling. 2131886951 falls between md_done_label and the trim values,
    // so the ascending order of the whole table still holds.
    media_sdk_loading = 2131886951;
    // 2131887050 through 2131887053 all stay below mtrl_badge_numberless_content_description at
    // 2131887079. This keeps the values in declaration order.
    media_sdk_trim_selected_max = 2131887050;
    media_sdk_trim_selected_min = 2131887051;
    media_sdk_trim_selected_minute = 2131887052;
    media_sdk_trim_selected_second = 2131887053;
  }
}
