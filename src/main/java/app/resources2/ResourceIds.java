/*
 * Collects named int ids as public static constants in one final class with no methods, read by
 * other code as ResourceIds.name. Down the list the values only rise, so no two names share a
 * value, and they rise in the same order as the names sort by character code, with gaps of varying
 * size between neighbours. All fields but texture_view are compile-time constants, which Java
 * copies into the code that reads them; texture_view is assigned in the static block at the end
 * and is read from the field at run time.
 */
package app.resources2;

public final class ResourceIds {
  /**
   * The lowest value in the table, 2131361816; the next name starts at 2131361818, so even the
   * first two entries are not adjacent.
   */
  public static final int accessibility_action_clickable_span = 2131361816;

  /**
   * The 32 custom action names take the unbroken run 2131361818 to 2131361849 in text order rather
   * than numeric order: _1 is 2131361819, _10 is 2131361820, _19 is 2131361829 and only then _2 is
   * 2131361830, so the suffix cannot be added to the value of _0 to get an id.
   */
  public static final int accessibility_custom_action_0 = 2131361818;

  public static final int accessibility_custom_action_1 = 2131361819;

  public static final int accessibility_custom_action_10 = 2131361820;

  public static final int accessibility_custom_action_11 = 2131361821;

  public static final int accessibility_custom_action_12 = 2131361822;

  public static final int accessibility_custom_action_13 = 2131361823;

  public static final int accessibility_custom_action_14 = 2131361824;

  public static final int accessibility_custom_action_15 = 2131361825;

  public static final int accessibility_custom_action_16 = 2131361826;

  public static final int accessibility_custom_action_17 = 2131361827;

  public static final int accessibility_custom_action_18 = 2131361828;

  public static final int accessibility_custom_action_19 = 2131361829;

  public static final int accessibility_custom_action_2 = 2131361830;

  public static final int accessibility_custom_action_20 = 2131361831;

  public static final int accessibility_custom_action_21 = 2131361832;

  public static final int accessibility_custom_action_22 = 2131361833;

  public static final int accessibility_custom_action_23 = 2131361834;

  public static final int accessibility_custom_action_24 = 2131361835;

  public static final int accessibility_custom_action_25 = 2131361836;

  public static final int accessibility_custom_action_26 = 2131361837;

  public static final int accessibility_custom_action_27 = 2131361838;

  public static final int accessibility_custom_action_28 = 2131361839;

  public static final int accessibility_custom_action_29 = 2131361840;

  public static final int accessibility_custom_action_3 = 2131361841;

  public static final int accessibility_custom_action_30 = 2131361842;

  public static final int accessibility_custom_action_31 = 2131361843;

  public static final int accessibility_custom_action_4 = 2131361844;

  public static final int accessibility_custom_action_5 = 2131361845;

  public static final int accessibility_custom_action_6 = 2131361846;

  public static final int accessibility_custom_action_7 = 2131361847;

  public static final int accessibility_custom_action_8 = 2131361848;

  public static final int accessibility_custom_action_9 = 2131361849;

  /**
   * After the custom action run the values skip from 2131361849 to 2131361856, the first of many
   * gaps, so an id cannot be derived from a neighbour by adding one.
   */
  public static final int action0 = 2131361856;

  /**
   * action_bar through action_text mostly step by one, yet 2131361864, 2131361871, 2131361873 and
   * 2131361879 have no name here.
   */
  public static final int action_bar = 2131361860;

  public static final int action_bar_activity_content = 2131361861;

  public static final int action_bar_container = 2131361862;

  public static final int action_bar_root = 2131361863;

  public static final int action_bar_spinner = 2131361865;

  public static final int action_bar_subtitle = 2131361866;

  public static final int action_bar_title = 2131361867;

  public static final int action_container = 2131361868;

  public static final int action_context_bar = 2131361869;

  public static final int action_divider = 2131361870;

  public static final int action_image = 2131361872;

  public static final int action_menu_divider = 2131361874;

  public static final int action_menu_presenter = 2131361875;

  public static final int action_mode_bar = 2131361876;

  public static final int action_mode_bar_stub = 2131361877;

  public static final int action_mode_close_button = 2131361878;

  public static final int action_text = 2131361880;

  /**
   * actions follows action_text both in value and in character-code order, since the underscore
   * sorts below the letter s.
   */
  public static final int actions = 2131361890;

  public static final int activity_chooser_view_content = 2131361891;

  public static final int add = 2131361892;

  public static final int alertTitle = 2131361903;

  public static final int always = 2131361906;

  public static final int async = 2131361925;

  public static final int blocking = 2131361968;

  /**
   * The values jump by 213 between blocking and buttonPanel, 2131361968 to 2131362181, the widest
   * gap so far; nothing in this class depends on the size of any gap.
   */
  public static final int buttonPanel = 2131362181;

  public static final int cancel_action = 2131362200;

  public static final int checkbox = 2131362224;

  public static final int checked = 2131362225;

  public static final int chronometer = 2131362230;

  public static final int content = 2131362287;

  public static final int contentPanel = 2131362290;

  public static final int custom = 2131362312;

  public static final int customPanel = 2131362313;

  public static final int decor_content_parent = 2131362329;

  public static final int default_activity_button = 2131362331;

  public static final int dialog_button = 2131362350;

  public static final int edit_query = 2131362401;

  public static final int end_padder = 2131362419;

  /**
   * The exo_ names cluster between 2131362467 and 2131362515, stepping by small, uneven amounts
   * such as 1, 3 and 4.
   */
  public static final int exo_ad_overlay = 2131362467;

  public static final int exo_artwork = 2131362468;

  public static final int exo_buffering = 2131362472;

  public static final int exo_content_frame = 2131362475;

  public static final int exo_controller = 2131362476;

  public static final int exo_controller_placeholder = 2131362477;

  public static final int exo_duration = 2131362479;

  public static final int exo_error_message = 2131362480;

  public static final int exo_ffwd = 2131362483;

  public static final int exo_next = 2131362490;

  public static final int exo_overlay = 2131362493;

  public static final int exo_pause = 2131362494;

  public static final int exo_play = 2131362495;

  public static final int exo_position = 2131362498;

  public static final int exo_prev = 2131362499;

  public static final int exo_progress = 2131362500;

  public static final int exo_progress_placeholder = 2131362501;

  public static final int exo_repeat_toggle = 2131362502;

  public static final int exo_rew = 2131362503;

  public static final int exo_shuffle = 2131362507;

  public static final int exo_shutter = 2131362508;

  public static final int exo_subtitles = 2131362511;

  public static final int exo_track_selection_view = 2131362514;

  public static final int exo_vr = 2131362515;

  public static final int expand_activities_button = 2131362516;

  public static final int expanded_menu = 2131362517;

  public static final int fill = 2131362531;

  public static final int fit = 2131362542;

  public static final int fixed_height = 2131362550;

  public static final int fixed_width = 2131362551;

  public static final int forever = 2131362579;

  public static final int group_divider = 2131362620;

  public static final int home = 2131362641;

  public static final int icon = 2131362655;

  public static final int icon_group = 2131362658;

  public static final int icon_video_play = 2131362668;

  public static final int image = 2131362674;

  public static final int info = 2131362694;

  public static final int italic = 2131362697;

  public static final int item_touch_helper_previous_elevation = 2131362699;

  public static final int layout = 2131362778;

  public static final int layout_surface_view = 2131362801;

  public static final int line1 = 2131362815;

  public static final int line3 = 2131362816;

  /**
   * listMode precedes list_item in value, 2131362819 against 2131362821, matching character-code
   * order, where an upper-case M sorts below the underscore.
   */
  public static final int listMode = 2131362819;

  public static final int list_item = 2131362821;

  public static final int media_actions = 2131362902;

  public static final int message = 2131362918;

  public static final int multiply = 2131362959;

  public static final int never = 2131362979;

  public static final int none = 2131362987;

  public static final int normal = 2131362988;

  public static final int notification_background = 2131362994;

  public static final int notification_main_column = 2131362998;

  public static final int notification_main_column_container = 2131362999;

  public static final int off = 2131363007;

  public static final int on = 2131363008;

  public static final int parentPanel = 2131363030;

  public static final int placeholder = 2131363058;

  public static final int progress_circular = 2131363097;

  public static final int progress_horizontal = 2131363099;

  public static final int radio = 2131363110;

  public static final int right_icon = 2131363150;

  public static final int right_side = 2131363152;

  public static final int screen = 2131363250;

  public static final int scrollIndicatorDown = 2131363252;

  public static final int scrollIndicatorUp = 2131363253;

  public static final int scrollView = 2131363254;

  /**
   * The search_ names fill 2131363258 to 2131363268 one by one except 2131363260, which has no
   * name here.
   */
  public static final int search_badge = 2131363258;

  public static final int search_bar = 2131363259;

  public static final int search_button = 2131363261;

  public static final int search_close_btn = 2131363262;

  public static final int search_edit_frame = 2131363263;

  public static final int search_go_btn = 2131363264;

  public static final int search_mag_icon = 2131363265;

  public static final int search_plate = 2131363266;

  public static final int search_src_text = 2131363267;

  public static final int search_voice_btn = 2131363268;

  public static final int select_dialog_listview = 2131363274;

  public static final int shortcut = 2131363295;

  public static final int spacer = 2131363334;

  public static final int split_action_bar = 2131363348;

  public static final int src_atop = 2131363353;

  public static final int src_in = 2131363354;

  public static final int src_over = 2131363355;

  public static final int status_bar_latest_event_content = 2131363371;

  public static final int submenuarrow = 2131363382;

  public static final int submit_area = 2131363383;

  public static final int subtitles = 2131363384;

  public static final int surface_view = 2131363387;

  public static final int tabMode = 2131363404;

  /**
   * The tag_ names run from 2131363411 to 2131363422 with 2131363415 to 2131363417 and 2131363419
   * left unnamed.
   */
  public static final int tag_accessibility_actions = 2131363411;

  public static final int tag_accessibility_clickable_spans = 2131363412;

  public static final int tag_accessibility_heading = 2131363413;

  public static final int tag_accessibility_pane_title = 2131363414;

  public static final int tag_screen_reader_focusable = 2131363418;

  public static final int tag_transition_group = 2131363420;

  public static final int tag_unhandled_key_event_manager = 2131363421;

  public static final int tag_unhandled_key_listeners = 2131363422;

  public static final int text = 2131363436;

  public static final int text2 = 2131363437;

  public static final int textSize = 2131363439;

  public static final int textSpacerNoButtons = 2131363440;

  public static final int textSpacerNoTitle = 2131363441;

  /**
   * Declared blank final and assigned only in the static block below, so it is not a compile-time
   * constant: it cannot appear as a switch case label or an annotation value, readers load it from
   * the field each time, and the first such read runs this class's static initialization.
   */
  public static final int texture_view;

  public static final int thumbnails = 2131363469;

  public static final int time = 2131363475;

  public static final int timeLineBar = 2131363476;

  public static final int timeText = 2131363477;

  public static final int timeVideoView = 2131363478;

  public static final int title = 2131363482;

  public static final int titleDividerNoCustom = 2131363483;

  public static final int title_template = 2131363492;

  public static final int topPanel = 2131363506;

  /**
   * The values jump by 276 between topPanel and unchecked, 2131363506 to 2131363782, the widest
   * gap in the table.
   */
  public static final int unchecked = 2131363782;

  public static final int uniform = 2131363783;

  public static final int up = 2131363786;

  public static final int video_frame = 2131363825;

  public static final int video_loader = 2131363828;

  public static final int video_loader_dummy = 2131363829;

  public static final int when_playing = 2131363886;

  public static final int wrap_content = 2131363894;

  /**
   * The highest value, 2131363898; a new entry placed after it in name order would need a larger
   * value to keep the table rising.
   */
  public static final int zoom = 2131363898;

  static {
    // Runs once when the class initializes and sets texture_view to 2131363466, which falls
    // between textSpacerNoTitle at 2131363441 and thumbnails at 2131363469 and so keeps the rising
    // order; changing it here needs no recompiling of readers, unlike the other fields.
    texture_view = 2131363466;
  }
}
