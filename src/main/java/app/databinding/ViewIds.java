/*
 * Declares one holder of int constants whose values climb by exactly one, from 0x7f0a0000 for the
 * first name to 0x7f0a083a for the last, in the same order in which the names sort by character
 * code. There are no methods and no mutable state, only 2107 static final fields. Each field is a
 * compile-time constant, so any class that reads one has the number copied into its own compiled
 * code, and a changed value reaches that class only once it is recompiled. Being constant
 * expressions, the values can also serve as switch case labels, and since no two are equal such
 * labels never clash.
 */
package app.databinding;

/**
 * Resource ids of the app's views.
 */
public final class ViewIds {
  /**
   * First entry, so its value is the base of the whole sequence: 0x7f0a0000, which is 2131361792
   * in decimal. Subtracting this base from any other field gives that field's zero-based position
   * in the list; zoom, for example, at 0x7f0a083a, lies 0x083a = 2106 places after it. Names that
   * start with an uppercase letter come first because codes 65 to 90 sort below 97 to 122, and ALT
   * comes before AsyncImageView_ because 'L' (76) is smaller than 's' (115).
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * The three AsyncImageView_ entries share their text up to the underscore, so only the next
   * letter orders them: 'D' (68), 'P' (80) and 'U' (85) give offsets 1, 2 and 3. Case inside a
   * name matters only through these character codes, never through any separate rule.
   */
  public static final int AsyncImageView_DraweeHolder = 0x7f0a0001;

  public static final int AsyncImageView_PipelineDraweeControllerBuilder = 0x7f0a0002;

  public static final int AsyncImageView_Uris = 0x7f0a0003;

  /**
   * BOTTOM_END and BOTTOM_START first differ at 'E' against 'S', so END takes offset 4 and START
   * offset 5; TOP_END and TOP_START further down split the same way.
   */
  public static final int BOTTOM_END = 0x7f0a0004;

  public static final int BOTTOM_START = 0x7f0a0005;

  /**
   * CTRL, FUNCTION and META take offsets 6, 7 and 8 purely from their first letters C, F and M;
   * the values say nothing about any relation between these names beyond that spelling order.
   */
  public static final int CTRL = 0x7f0a0006;

  public static final int FUNCTION = 0x7f0a0007;

  public static final int META = 0x7f0a0008;

  public static final int NO_DEBUG = 0x7f0a0009;

  /**
   * Offset ten is written with the hex digit 'a', so the low part 0x000a reads as 10. To turn any
   * value here into decimal, each hex digit 'a' to 'f' has to be read as 10 to 15; 0x000a is 10,
   * 0x001a is 26, 0x00aa is 170.
   */
  public static final int SHIFT = 0x7f0a000a;

  /**
   * The SHOW_ names share the prefix SHOW_, so ALL comes first ('A' is 65), and PATH precedes
   * PROGRESS because their second letters after the underscore compare as 'A' (65) against 'R'
   * (82); that yields offsets 11, 12 and 13.
   */
  public static final int SHOW_ALL = 0x7f0a000b;

  public static final int SHOW_PATH = 0x7f0a000c;

  public static final int SHOW_PROGRESS = 0x7f0a000d;

  /**
   * SYM lands after the whole SHOW_ group, at offset 14, since its second letter 'Y' (89) is
   * larger than the 'H' (72) in SHOW.
   */
  public static final int SYM = 0x7f0a000e;

  /**
   * TOP_END at 0x0f and TOP_START at 0x10 show the low hex digit rolling over: offset 15 is
   * followed by offset 16, so the last digit drops from 'f' back to 0 while the digit before it
   * goes up by one.
   */
  public static final int TOP_END = 0x7f0a000f;

  public static final int TOP_START = 0x7f0a0010;

  /**
   * First name that begins with a lowercase letter, so every uppercase-initial name sits above it;
   * its offset 0x11, that is 17, equals the number of uppercase-initial constants before it.
   */
  public static final int about_badge_view = 0x7f0a0011;

  public static final int about_entrance = 0x7f0a0012;

  public static final int accelerate = 0x7f0a0013;

  /**
   * accept_order_amount_container and accept_order_incentive_container differ first at 'a' against
   * 'i', giving 0x14 and 0x15. The look-alike auto_accept_order_* and complete_order_* names
   * further on are separate constants with their own numbers, so none of them can stand in for
   * another.
   */
  public static final int accept_order_amount_container = 0x7f0a0014;

  public static final int accept_order_incentive_container = 0x7f0a0015;

  public static final int access_album = 0x7f0a0016;

  public static final int access_camera = 0x7f0a0017;

  /**
   * accessibility_action_clickable_span precedes accessibility_actions because, after the shared
   * text accessibility_action, the underscore (95) is smaller than 's' (115); they take offsets 24
   * and 25.
   */
  public static final int accessibility_action_clickable_span = 0x7f0a0018;

  public static final int accessibility_actions = 0x7f0a0019;

  /**
   * First of 32 numbered entries running from 0x1a (26) to 0x39 (57); 57 minus 26 plus one is 32.
   * The names are compared as text, not as numbers, so the suffixes come out in the order 0, 1, 10
   * to 19, 2, 20 to 29, 3, 30, 31, then 4 to 9.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a001a;

  public static final int accessibility_custom_action_1 = 0x7f0a001b;

  /**
   * Suffix 10 sorts straight after suffix 1 because the shorter name is a prefix of this one, so
   * this value is 0x1c (28) while suffix 2 does not appear until 0x26 (38). Adding n to the value
   * for suffix 0 therefore lands on the suffix-n constant only for n equal to 0 or 1; for n = 10
   * it gives 36, which is the value of suffix 18.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a001c;

  public static final int accessibility_custom_action_11 = 0x7f0a001d;

  public static final int accessibility_custom_action_12 = 0x7f0a001e;

  public static final int accessibility_custom_action_13 = 0x7f0a001f;

  public static final int accessibility_custom_action_14 = 0x7f0a0020;

  public static final int accessibility_custom_action_15 = 0x7f0a0021;

  public static final int accessibility_custom_action_16 = 0x7f0a0022;

  public static final int accessibility_custom_action_17 = 0x7f0a0023;

  public static final int accessibility_custom_action_18 = 0x7f0a0024;

  public static final int accessibility_custom_action_19 = 0x7f0a0025;

  /**
   * Suffix 2 gets 0x26 = 38, twelve places after suffix 0, because suffix 1 and all ten of
   * suffixes 10 to 19 sort ahead of it.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0026;

  public static final int accessibility_custom_action_20 = 0x7f0a0027;

  public static final int accessibility_custom_action_21 = 0x7f0a0028;

  public static final int accessibility_custom_action_22 = 0x7f0a0029;

  public static final int accessibility_custom_action_23 = 0x7f0a002a;

  public static final int accessibility_custom_action_24 = 0x7f0a002b;

  public static final int accessibility_custom_action_25 = 0x7f0a002c;

  public static final int accessibility_custom_action_26 = 0x7f0a002d;

  public static final int accessibility_custom_action_27 = 0x7f0a002e;

  public static final int accessibility_custom_action_28 = 0x7f0a002f;

  public static final int accessibility_custom_action_29 = 0x7f0a0030;

  /**
   * Suffix 3 is 0x31 = 49: it follows suffix 29 at 0x30 and precedes suffixes 30 and 31 at 0x32
   * and 0x33, again because a name that is a prefix of another comes first.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a0031;

  public static final int accessibility_custom_action_30 = 0x7f0a0032;

  public static final int accessibility_custom_action_31 = 0x7f0a0033;

  /**
   * Suffixes 4 to 9 take the last six places of the group, 0x34 to 0x39 (52 to 57), because a
   * single digit from 4 upward is larger than the first digit of every two-digit suffix present,
   * and that first digit never exceeds 3.
   */
  public static final int accessibility_custom_action_4 = 0x7f0a0034;

  public static final int accessibility_custom_action_5 = 0x7f0a0035;

  public static final int accessibility_custom_action_6 = 0x7f0a0036;

  public static final int accessibility_custom_action_7 = 0x7f0a0037;

  public static final int accessibility_custom_action_8 = 0x7f0a0038;

  public static final int accessibility_custom_action_9 = 0x7f0a0039;

  /**
   * First entry after the numbered group, at 0x3a (58); at the first differing position it has 'h'
   * where the group has 'c', and 'c' is the smaller code.
   */
  public static final int accessibility_hint = 0x7f0a003a;

  public static final int accessibility_label = 0x7f0a003b;

  public static final int accessibility_role = 0x7f0a003c;

  public static final int accessibility_state = 0x7f0a003d;

  public static final int accessibility_value = 0x7f0a003e;

  /**
   * action, action0, actionBar, actionBarContainer, actionView and then action_bar show the full
   * tie-break used throughout: a name that is a prefix of another comes first, then a following
   * digit (48 to 57), then an uppercase letter (65 to 90), then the underscore (95), then a
   * lowercase letter (97 to 122). Their offsets are 63, 64, 65, 66, 67 and 68.
   */
  public static final int action = 0x7f0a003f;

  public static final int action0 = 0x7f0a0040;

  public static final int actionBar = 0x7f0a0041;

  public static final int actionBarContainer = 0x7f0a0042;

  public static final int actionView = 0x7f0a0043;

  /**
   * The action_bar names run from 0x44 to 0x4b and are different numbers from actionBar at 0x41
   * and from the actionbar_ names starting at 0x59, even though the three spellings read alike;
   * code has to use the exact spelling it means, since any of them compiles.
   */
  public static final int action_bar = 0x7f0a0044;

  public static final int action_bar_activity_content = 0x7f0a0045;

  public static final int action_bar_container = 0x7f0a0046;

  public static final int action_bar_root = 0x7f0a0047;

  /**
   * A longer name that extends a shorter one always takes the very next value when nothing sorts
   * between them, as here: action_bar_root is 0x47 and this one is 0x48.
   */
  public static final int action_bar_root_relative = 0x7f0a0048;

  public static final int action_bar_spinner = 0x7f0a0049;

  public static final int action_bar_subtitle = 0x7f0a004a;

  public static final int action_bar_title = 0x7f0a004b;

  public static final int action_container = 0x7f0a004c;

  public static final int action_context_bar = 0x7f0a004d;

  public static final int action_divider = 0x7f0a004e;

  public static final int action_icon = 0x7f0a004f;

  public static final int action_image = 0x7f0a0050;

  public static final int action_layout = 0x7f0a0051;

  public static final int action_menu_divider = 0x7f0a0052;

  public static final int action_menu_presenter = 0x7f0a0053;

  public static final int action_mode_bar = 0x7f0a0054;

  /**
   * action_mode_bar and action_mode_bar_stub are consecutive, 0x54 and 0x55, because the second is
   * the first plus a suffix.
   */
  public static final int action_mode_bar_stub = 0x7f0a0055;

  public static final int action_mode_close_button = 0x7f0a0056;

  public static final int action_settings = 0x7f0a0057;

  public static final int action_text = 0x7f0a0058;

  /**
   * actionbar_ with a lowercase b sorts after every action_ name because 'b' (98) is larger than
   * '_' (95), so this group begins at 0x59, directly after action_text at 0x58.
   */
  public static final int actionbar_actions = 0x7f0a0059;

  public static final int actionbar_badge = 0x7f0a005a;

  public static final int actionbar_bg = 0x7f0a005b;

  public static final int actionbar_home_btn = 0x7f0a005c;

  public static final int actionbar_home_icon = 0x7f0a005d;

  public static final int actionbar_item_host = 0x7f0a005e;

  public static final int actionbar_relativelayout = 0x7f0a005f;

  public static final int actionbar_title_bg = 0x7f0a0060;

  public static final int actionbar_title_lab = 0x7f0a0061;

  /**
   * actions comes after the whole actionbar_ group, at 0x62 (98): after the shared text action,
   * 's' (115) outranks 'b' (98).
   */
  public static final int actions = 0x7f0a0062;

  public static final int activity_chooser_view_content = 0x7f0a0063;

  /**
   * add sits at offset 0x64, exactly 100 in decimal, which makes it a handy check point when
   * converting: 2131361792 plus 100 is 2131361892.
   */
  public static final int add = 0x7f0a0064;

  public static final int add_cache_ip = 0x7f0a0065;

  public static final int add_fail_count = 0x7f0a0066;

  public static final int add_thumb = 0x7f0a0067;

  public static final int add_unread_count = 0x7f0a0068;

  public static final int add_unread_count_buyer = 0x7f0a0069;

  public static final int add_unread_count_order = 0x7f0a006a;

  /**
   * Every add_ name precedes address_detail, at 0x6b, because after add the underscore (95) is
   * smaller than 'r' (114).
   */
  public static final int address_detail = 0x7f0a006b;

  public static final int address_name = 0x7f0a006c;

  public static final int adjust_height = 0x7f0a006d;

  public static final int adjust_width = 0x7f0a006e;

  public static final int alertTitle = 0x7f0a006f;

  public static final int aligned = 0x7f0a0070;

  public static final int all = 0x7f0a0071;

  public static final int always = 0x7f0a0072;

  public static final int amount_edit_text_test = 0x7f0a0073;

  public static final int amu_text = 0x7f0a0074;

  public static final int android_pay = 0x7f0a0075;

  public static final int android_pay_dark = 0x7f0a0076;

  public static final int android_pay_light = 0x7f0a0077;

  public static final int android_pay_light_with_border = 0x7f0a0078;

  public static final int animateToEnd = 0x7f0a0079;

  public static final int animateToStart = 0x7f0a007a;

  public static final int app_icon = 0x7f0a007b;

  public static final int app_version = 0x7f0a007c;

  public static final int appbar_layout = 0x7f0a007d;

  public static final int arrow_icon = 0x7f0a007e;

  /**
   * asConfigured at 0x7f (127) comes before assign_order_divider at 0x80 (128) since 'C' (67) is
   * smaller than 's' (115) in the third position; the step from 0x7f to 0x80 is an ordinary
   * increment of one with no gap.
   */
  public static final int asConfigured = 0x7f0a007f;

  public static final int assign_order_divider = 0x7f0a0080;

  public static final int assign_order_earning = 0x7f0a0081;

  public static final int assign_order_earning_money = 0x7f0a0082;

  public static final int assign_order_ok_btn = 0x7f0a0083;

  public static final int assign_order_title = 0x7f0a0084;

  /**
   * async, async_image_view and async_image_view_layout are nested prefixes, so each longer name
   * follows the shorter one directly: 0x85, 0x86 and 0x87.
   */
  public static final int async = 0x7f0a0085;

  public static final int async_image_view = 0x7f0a0086;

  public static final int async_image_view_layout = 0x7f0a0087;

  public static final int audio_config_tv = 0x7f0a0088;

  public static final int audio_cut_diagram = 0x7f0a0089;

  public static final int auto = 0x7f0a008a;

  /**
   * autoComplete, its two extended forms and autoFocus (0x8b to 0x8e) all precede
   * auto_accept_order at 0x8f, because any uppercase letter after auto sorts below the underscore.
   */
  public static final int autoComplete = 0x7f0a008b;

  public static final int autoCompleteToEnd = 0x7f0a008c;

  public static final int autoCompleteToStart = 0x7f0a008d;

  public static final int autoFocus = 0x7f0a008e;

  /**
   * The auto_accept_order names, 0x8f to 0x96, are eight constants: the bare name, then the
   * suffixes _amount_container, _disabled, _earn, _earn_money, _icon, _incentive_container and
   * _title; _earn precedes _earn_money because it is its prefix.
   */
  public static final int auto_accept_order = 0x7f0a008f;

  public static final int auto_accept_order_amount_container = 0x7f0a0090;

  public static final int auto_accept_order_disabled = 0x7f0a0091;

  public static final int auto_accept_order_earn = 0x7f0a0092;

  public static final int auto_accept_order_earn_money = 0x7f0a0093;

  public static final int auto_accept_order_icon = 0x7f0a0094;

  public static final int auto_accept_order_incentive_container = 0x7f0a0095;

  public static final int auto_accept_order_title = 0x7f0a0096;

  public static final int auto_center = 0x7f0a0097;

  public static final int auto_format_sc = 0x7f0a0098;

  /**
   * automatic at 0x99 follows auto_center and auto_format_sc because 'm' (109) is larger than '_'
   * (95) at the fifth character.
   */
  public static final int automatic = 0x7f0a0099;

  public static final int avatar_badge_view = 0x7f0a009a;

  public static final int avatar_item = 0x7f0a009b;

  public static final int back = 0x7f0a009c;

  public static final int back_button = 0x7f0a009d;

  public static final int back_iv = 0x7f0a009e;

  public static final int background = 0x7f0a009f;

  public static final int badge_view = 0x7f0a00a0;

  public static final int bank_account_item = 0x7f0a00a1;

  public static final int bank_account_item_title = 0x7f0a00a2;

  public static final int barView = 0x7f0a00a3;

  public static final int bar_code_item = 0x7f0a00a4;

  public static final int barrier = 0x7f0a00a5;

  public static final int barrier_send_view_and_end_view = 0x7f0a00a6;

  public static final int baseline = 0x7f0a00a7;

  public static final int beauty_view = 0x7f0a00a8;

  public static final int beginning = 0x7f0a00a9;

  public static final int benefit_top_up = 0x7f0a00aa;

  public static final int bg_logo = 0x7f0a00ab;

  public static final int bg_not_install = 0x7f0a00ac;

  public static final int bgm_voice_cut_view = 0x7f0a00ad;

  public static final int biz_id_spinner = 0x7f0a00ae;

  public static final int black = 0x7f0a00af;

  public static final int blocking = 0x7f0a00b0;

  public static final int blur_layer = 0x7f0a00b1;

  public static final int bold = 0x7f0a00b2;

  public static final int book_now = 0x7f0a00b3;

  /**
   * bottom, bottomContainer and bottom_container hold three consecutive values, 0xb4, 0xb5 and
   * 0xb6. bottomContainer and bottom_container differ only in spelling, yet they are different
   * numbers, so using one where the other was meant compiles without complaint and simply yields
   * the neighbouring value.
   */
  public static final int bottom = 0x7f0a00b4;

  public static final int bottomContainer = 0x7f0a00b5;

  public static final int bottom_container = 0x7f0a00b6;

  public static final int bottom_sheet_gridview = 0x7f0a00b7;

  public static final int bottom_sheet_subtitle = 0x7f0a00b8;

  public static final int bottom_sheet_title = 0x7f0a00b9;

  public static final int bottom_sheet_title_image = 0x7f0a00ba;

  public static final int bounce = 0x7f0a00bb;

  public static final int box = 0x7f0a00bc;

  public static final int browser = 0x7f0a00bd;

  public static final int browser_actions_header_text = 0x7f0a00be;

  public static final int browser_actions_menu_item_icon = 0x7f0a00bf;

  public static final int browser_actions_menu_item_text = 0x7f0a00c0;

  public static final int browser_actions_menu_items = 0x7f0a00c1;

  public static final int browser_actions_menu_view = 0x7f0a00c2;

  public static final int browser_view = 0x7f0a00c3;

  public static final int bs_list_image = 0x7f0a00c4;

  public static final int bs_list_item = 0x7f0a00c5;

  public static final int bs_list_title = 0x7f0a00c6;

  public static final int bs_more = 0x7f0a00c7;

  public static final int bt_clear = 0x7f0a00c8;

  public static final int bt_search = 0x7f0a00c9;

  /**
   * The camel-case btn names from btnCancel at 0xca to btnWMConfig at 0xd0 all precede the btn_
   * names, because the uppercase letter after btn sorts below the underscore; among them btnCancel
   * precedes btnConfirm since 'a' (97) is smaller than 'o' (111).
   */
  public static final int btnCancel = 0x7f0a00ca;

  public static final int btnConfirm = 0x7f0a00cb;

  public static final int btnKillApp = 0x7f0a00cc;

  public static final int btnNextAction = 0x7f0a00cd;

  public static final int btnSubmit = 0x7f0a00ce;

  public static final int btnUseRenreRen = 0x7f0a00cf;

  public static final int btnWMConfig = 0x7f0a00d0;

  /**
   * Opens the btn_ group, which runs to btn_zoom_link at 0x17d; 0x17d minus 0xd1 is 381 minus 209,
   * or 172, so the group holds 173 constants, each one above its neighbour.
   */
  public static final int btn_accept = 0x7f0a00d1;

  public static final int btn_apm = 0x7f0a00d2;

  public static final int btn_apply_env = 0x7f0a00d3;

  public static final int btn_apply_mock = 0x7f0a00d4;

  public static final int btn_benefit_orders = 0x7f0a00d5;

  public static final int btn_bundle_list = 0x7f0a00d6;

  public static final int btn_camera = 0x7f0a00d7;

  public static final int btn_cancel = 0x7f0a00d8;

  public static final int btn_change_language = 0x7f0a00d9;

  public static final int btn_change_mock_data = 0x7f0a00da;

  public static final int btn_chat = 0x7f0a00db;

  public static final int btn_check_background_popup = 0x7f0a00dc;

  public static final int btn_clear_data = 0x7f0a00dd;

  /**
   * btn_clear_gateway_cookie precedes the two btn_clear_global_ names because 'a' is smaller than
   * 'l' two letters after btn_clear_g; the global pair then orders disk before memory, so the run
   * is 0xdd, 0xde, 0xdf, 0xe0 and 0xe1 with btn_clear_single_image_cache last.
   */
  public static final int btn_clear_gateway_cookie = 0x7f0a00de;

  public static final int btn_clear_global_disk_cache = 0x7f0a00df;

  public static final int btn_clear_global_memory_cache = 0x7f0a00e0;

  public static final int btn_clear_single_image_cache = 0x7f0a00e1;

  /**
   * btn_close_low_priority_pop (0xe2) precedes btn_close_same_low_priority_pop (0xe3) on 'l'
   * against 's' right after btn_close_; the shared tail low_priority_pop plays no part in the
   * comparison.
   */
  public static final int btn_close_low_priority_pop = 0x7f0a00e2;

  public static final int btn_close_same_low_priority_pop = 0x7f0a00e3;

  public static final int btn_confirm = 0x7f0a00e4;

  public static final int btn_continue = 0x7f0a00e5;

  public static final int btn_copy = 0x7f0a00e6;

  public static final int btn_core_server = 0x7f0a00e7;

  public static final int btn_debug = 0x7f0a00e8;

  public static final int btn_debug_tool = 0x7f0a00e9;

  public static final int btn_deliveries_request = 0x7f0a00ea;

  public static final int btn_detail = 0x7f0a00eb;

  public static final int btn_dialog_with_checkbox = 0x7f0a00ec;

  public static final int btn_download_test = 0x7f0a00ed;

  public static final int btn_driver_deliveries_request = 0x7f0a00ee;

  public static final int btn_erase = 0x7f0a00ef;

  public static final int btn_exit = 0x7f0a00f0;

  public static final int btn_face_recog_compress = 0x7f0a00f1;

  public static final int btn_file_cache = 0x7f0a00f2;

  public static final int btn_floating_test = 0x7f0a00f3;

  public static final int btn_font_setting = 0x7f0a00f4;

  public static final int btn_get = 0x7f0a00f5;

  public static final int btn_get_deliveries = 0x7f0a00f6;

  public static final int btn_get_profile = 0x7f0a00f7;

  public static final int btn_go_to_exist_page = 0x7f0a00f8;

  public static final int btn_go_to_not_exist_page = 0x7f0a00f9;

  public static final int btn_google_meeting_link = 0x7f0a00fa;

  public static final int btn_goto_h5_page = 0x7f0a00fb;

  public static final int btn_goto_livechat = 0x7f0a00fc;

  public static final int btn_goto_order_detail = 0x7f0a00fd;

  public static final int btn_goto_vn_chat = 0x7f0a00fe;

  public static final int btn_image_test = 0x7f0a00ff;

  public static final int btn_jump_h5_page = 0x7f0a0100;

  public static final int btn_jump_main_page = 0x7f0a0101;

  public static final int btn_jump_with_app_path = 0x7f0a0102;

  public static final int btn_launch_consent_acquire_page = 0x7f0a0103;

  public static final int btn_launch_consent_settings_page = 0x7f0a0104;

  public static final int btn_launch_toggleable_text_view_test = 0x7f0a0105;

  public static final int btn_layout = 0x7f0a0106;

  public static final int btn_location = 0x7f0a0107;

  public static final int btn_log_report = 0x7f0a0108;

  public static final int btn_log_test = 0x7f0a0109;

  public static final int btn_login = 0x7f0a010a;

  /**
   * btn_login at 0x10a is a prefix of btn_login_120, so the suffixed name takes the very next
   * value, 0x10b, which is 267; the 120 in that name has no arithmetic link to its value.
   */
  public static final int btn_login_120 = 0x7f0a010b;

  public static final int btn_low_priority_pop_can_not_show = 0x7f0a010c;

  public static final int btn_mock_login_issue = 0x7f0a010d;

  public static final int btn_mute = 0x7f0a010e;

  public static final int btn_network_switch = 0x7f0a010f;

  public static final int btn_no_thanks = 0x7f0a0110;

  public static final int btn_notification = 0x7f0a0111;

  public static final int btn_notification_test = 0x7f0a0112;

  public static final int btn_notify_to_go_to_exist_page = 0x7f0a0113;

  public static final int btn_notify_to_go_to_not_exist_page = 0x7f0a0114;

  public static final int btn_offline = 0x7f0a0115;

  public static final int btn_open_background_popup = 0x7f0a0116;

  public static final int btn_open_shopee_pay = 0x7f0a0117;

  public static final int btn_open_ssl_pinning = 0x7f0a0118;

  public static final int btn_order_test = 0x7f0a0119;

  public static final int btn_photo_select = 0x7f0a011a;

  public static final int btn_photo_select_one = 0x7f0a011b;

  public static final int btn_photo_view_test = 0x7f0a011c;

  public static final int btn_play_sound_test = 0x7f0a011d;

  public static final int btn_pop_manager = 0x7f0a011e;

  public static final int btn_priority_high_pop = 0x7f0a011f;

  public static final int btn_read_drawer_config = 0x7f0a0120;

  public static final int btn_read_native_config = 0x7f0a0121;

  public static final int btn_reject = 0x7f0a0122;

  public static final int btn_remove_signature = 0x7f0a0123;

  public static final int btn_report = 0x7f0a0124;

  public static final int btn_report_no_fatal = 0x7f0a0125;

  public static final int btn_reset = 0x7f0a0126;

  public static final int btn_restart_app = 0x7f0a0127;

  public static final int btn_retake = 0x7f0a0128;

  public static final int btn_rn_forbidden_zone = 0x7f0a0129;

  public static final int btn_router_debug = 0x7f0a012a;

  public static final int btn_save_mock_server = 0x7f0a012b;

  public static final int btn_save_vn_token = 0x7f0a012c;

  public static final int btn_self_registration = 0x7f0a012d;

  public static final int btn_set_date = 0x7f0a012e;

  public static final int btn_set_pfb_branch = 0x7f0a012f;

  /**
   * btn_set_quota_0 and btn_set_quota_1 are consecutive at 0x130 (304) and 0x131 (305), so the
   * suffix difference of one matches the value difference because nothing sorts between them; once
   * a family reaches ten or more suffixes, as in accessibility_custom_action_, that match stops
   * holding.
   */
  public static final int btn_set_quota_0 = 0x7f0a0130;

  public static final int btn_set_quota_1 = 0x7f0a0131;

  public static final int btn_share_debug_log = 0x7f0a0132;

  public static final int btn_show_account_ban_noti = 0x7f0a0133;

  public static final int btn_show_account_delete_noti = 0x7f0a0134;

  public static final int btn_show_action_sheet_dialog = 0x7f0a0135;

  public static final int btn_show_cred_change_noti = 0x7f0a0136;

  public static final int btn_show_global_dialog = 0x7f0a0137;

  public static final int btn_show_hub_slot_summary = 0x7f0a0138;

  public static final int btn_show_long_inactive_noti = 0x7f0a0139;

  public static final int btn_show_long_notify = 0x7f0a013a;

  public static final int btn_show_multi_login_noti = 0x7f0a013b;

  public static final int btn_show_normal_dialog = 0x7f0a013c;

  public static final int btn_show_normal_notify = 0x7f0a013d;

  public static final int btn_show_other_fee_double_dialog = 0x7f0a013e;

  public static final int btn_show_other_fee_single_dialog = 0x7f0a013f;

  public static final int btn_show_other_fee_third_dialog = 0x7f0a0140;

  public static final int btn_show_pop_by_default_limit = 0x7f0a0141;

  public static final int btn_show_pop_by_limit = 0x7f0a0142;

  public static final int btn_show_pop_normal = 0x7f0a0143;

  public static final int btn_show_pop_normal_icon_title = 0x7f0a0144;

  public static final int btn_show_pop_normal_long_btn = 0x7f0a0145;

  public static final int btn_show_pop_normal_long_content = 0x7f0a0146;

  public static final int btn_show_pop_normal_title = 0x7f0a0147;

  /**
   * The five btn_show_spannable_msg_ names end in im, itm, m, tm and u and take 0x148 to 0x14c in
   * that order: im precedes itm because 'm' (109) is smaller than 't' (116) in the second
   * position, and the single-letter m follows both i suffixes.
   */
  public static final int btn_show_spannable_msg_im = 0x7f0a0148;

  public static final int btn_show_spannable_msg_itm = 0x7f0a0149;

  public static final int btn_show_spannable_msg_m = 0x7f0a014a;

  public static final int btn_show_spannable_msg_tm = 0x7f0a014b;

  public static final int btn_show_spannable_msg_u = 0x7f0a014c;

  public static final int btn_show_spx_condition = 0x7f0a014d;

  public static final int btn_show_unique_pop = 0x7f0a014e;

  public static final int btn_show_update_reminder = 0x7f0a014f;

  public static final int btn_show_versions = 0x7f0a0150;

  public static final int btn_single_fetch = 0x7f0a0151;

  public static final int btn_spx_consent_page = 0x7f0a0152;

  public static final int btn_spx_expresses_request = 0x7f0a0153;

  public static final int btn_start_continues_fetch = 0x7f0a0154;

  public static final int btn_start_pin_service = 0x7f0a0155;

  public static final int btn_stop_continues_fetch = 0x7f0a0156;

  public static final int btn_submit = 0x7f0a0157;

  public static final int btn_system_test = 0x7f0a0158;

  public static final int btn_take_photo = 0x7f0a0159;

  public static final int btn_test_asset_play = 0x7f0a015a;

  public static final int btn_test_background_popup = 0x7f0a015b;

  public static final int btn_test_batch_download = 0x7f0a015c;

  public static final int btn_test_entrance = 0x7f0a015d;

  public static final int btn_test_notify_qms = 0x7f0a015e;

  public static final int btn_test_notify_to_current = 0x7f0a015f;

  public static final int btn_test_notify_to_notify = 0x7f0a0160;

  public static final int btn_test_notify_to_unique = 0x7f0a0161;

  public static final int btn_test_notify_to_web = 0x7f0a0162;

  public static final int btn_test_ops_notify = 0x7f0a0163;

  public static final int btn_test_photo_view = 0x7f0a0164;

  public static final int btn_test_qms_filter = 0x7f0a0165;

  public static final int btn_test_rn_forbidden_zone = 0x7f0a0166;

  public static final int btn_test_rn_page_not_found = 0x7f0a0167;

  public static final int btn_test_single_download = 0x7f0a0168;

  public static final int btn_test_to_rn_landing = 0x7f0a0169;

  public static final int btn_text = 0x7f0a016a;

  public static final int btn_throw_crash = 0x7f0a016b;

  public static final int btn_throw_native_crash = 0x7f0a016c;

  public static final int btn_to_condition_task_test = 0x7f0a016d;

  public static final int btn_to_map = 0x7f0a016e;

  public static final int btn_to_restart_app = 0x7f0a016f;

  public static final int btn_to_rn_debug_pages = 0x7f0a0170;

  public static final int btn_to_select_bundle_page = 0x7f0a0171;

  public static final int btn_tracking_entrance = 0x7f0a0172;

  public static final int btn_turn_on = 0x7f0a0173;

  public static final int btn_universal_link = 0x7f0a0174;

  public static final int btn_update = 0x7f0a0175;

  public static final int btn_update_location = 0x7f0a0176;

  public static final int btn_upload = 0x7f0a0177;

  public static final int btn_upload_receipt = 0x7f0a0178;

  public static final int btn_upload_s3 = 0x7f0a0179;

  public static final int btn_version_update = 0x7f0a017a;

  public static final int btn_vn_chat = 0x7f0a017b;

  public static final int btn_wss_disconnect = 0x7f0a017c;

  public static final int btn_zoom_link = 0x7f0a017d;

  /**
   * build_no and build_no_tip are consecutive at 0x17e and 0x17f, and bundle_version at 0x180
   * follows because 'i' (105) is smaller than 'n' (110) after bu.
   */
  public static final int build_no = 0x7f0a017e;

  public static final int build_no_tip = 0x7f0a017f;

  public static final int bundle_version = 0x7f0a0180;

  public static final int bundle_version_tip = 0x7f0a0181;

  /**
   * buttonDefaultNegative, buttonDefaultNeutral and buttonDefaultPositive share their text up to
   * Ne or P; Negative beats Neutral on 'g' (103) against 'u' (117), giving 0x182, 0x183 and 0x184,
   * and buttonPanel follows at 0x185 because 'P' (80) is above 'D' (68).
   */
  public static final int buttonDefaultNegative = 0x7f0a0182;

  public static final int buttonDefaultNeutral = 0x7f0a0183;

  public static final int buttonDefaultPositive = 0x7f0a0184;

  public static final int buttonPanel = 0x7f0a0185;

  public static final int buyButton = 0x7f0a0186;

  public static final int buy_now = 0x7f0a0187;

  public static final int buy_with = 0x7f0a0188;

  public static final int buy_with_google = 0x7f0a0189;

  public static final int cache_size = 0x7f0a018a;

  public static final int calendar_view = 0x7f0a018b;

  public static final int calendar_view_header = 0x7f0a018c;

  /**
   * camera1 and camera2 (0x18d, 0x18e) precede cameraTrigger (0x18f), which precedes camera_button
   * (0x190), following the digit, uppercase, underscore order. cameraTrigger and camera_trigger
   * are six apart, 0x18f and 0x195, and have no numeric relation beyond their sorted positions.
   */
  public static final int camera1 = 0x7f0a018d;

  public static final int camera2 = 0x7f0a018e;

  public static final int cameraTrigger = 0x7f0a018f;

  public static final int camera_button = 0x7f0a0190;

  public static final int camera_close = 0x7f0a0191;

  public static final int camera_preview_container = 0x7f0a0192;

  public static final int camera_retake = 0x7f0a0193;

  public static final int camera_switch = 0x7f0a0194;

  public static final int camera_trigger = 0x7f0a0195;

  public static final int camera_usephoto = 0x7f0a0196;

  public static final int camera_view = 0x7f0a0197;

  public static final int cancel_action = 0x7f0a0198;

  /**
   * cancel_btn and cancel_button share cancel_b and split on 't' (116) against 'u' (117), taking
   * 0x199 and 0x19a; cancel_action at 0x198 sits before both because 'a' is smaller than 'b'.
   */
  public static final int cancel_btn = 0x7f0a0199;

  public static final int cancel_button = 0x7f0a019a;

  public static final int card_background = 0x7f0a019b;

  public static final int catalyst_redbox_title = 0x7f0a019c;

  public static final int cb_agree_checkbox = 0x7f0a019d;

  public static final int cb_allow_disk_cache = 0x7f0a019e;

  public static final int cb_allow_memory_cache = 0x7f0a019f;

  public static final int cb_bind_lifecycle = 0x7f0a01a0;

  public static final int cb_data_switch = 0x7f0a01a1;

  public static final int cb_loading_bar = 0x7f0a01a2;

  public static final int cb_marketing_switch = 0x7f0a01a3;

  public static final int cb_placeholder = 0x7f0a01a4;

  /**
   * center and its extensions fill 0x1a5 to 0x1aa: centerCrop and centerInside first because
   * uppercase sorts before the underscore, then center_horizontal, center_tab and center_vertical,
   * where 't' falls between 'h' and 'v'.
   */
  public static final int center = 0x7f0a01a5;

  public static final int centerCrop = 0x7f0a01a6;

  public static final int centerInside = 0x7f0a01a7;

  public static final int center_horizontal = 0x7f0a01a8;

  public static final int center_tab = 0x7f0a01a9;

  public static final int center_vertical = 0x7f0a01aa;

  /**
   * chain at 0x1ab and chains at 0x1ac differ by one trailing letter, and chart (0x1ad) follows
   * because 'r' (114) is larger than 'i' (105) at the fourth character.
   */
  public static final int chain = 0x7f0a01ab;

  public static final int chains = 0x7f0a01ac;

  public static final int chart = 0x7f0a01ad;

  public static final int chart_box = 0x7f0a01ae;

  public static final int check = 0x7f0a01af;

  public static final int checkbox = 0x7f0a01b0;

  public static final int checked = 0x7f0a01b1;

  public static final int chip = 0x7f0a01b2;

  public static final int chip_group = 0x7f0a01b3;

  public static final int choice_group = 0x7f0a01b4;

  public static final int choice_group_container = 0x7f0a01b5;

  public static final int chronometer = 0x7f0a01b6;

  public static final int circle_view = 0x7f0a01b7;

  public static final int city_warn_line = 0x7f0a01b8;

  /**
   * The cl_ names span 0x1b9 to 0x1ca, eighteen values since 0x1ca minus 0x1b9 is 17;
   * cl_benefit_home_balance precedes cl_benefit_home_toolbar_and_balance because 'b' is smaller
   * than 't' right after cl_benefit_home_.
   */
  public static final int cl_avatar_layout = 0x7f0a01b9;

  public static final int cl_benefit_home_balance = 0x7f0a01ba;

  public static final int cl_benefit_home_toolbar_and_balance = 0x7f0a01bb;

  public static final int cl_container = 0x7f0a01bc;

  public static final int cl_content = 0x7f0a01bd;

  public static final int cl_current_content = 0x7f0a01be;

  public static final int cl_current_music = 0x7f0a01bf;

  public static final int cl_data_settings = 0x7f0a01c0;

  public static final int cl_driver_tier = 0x7f0a01c1;

  public static final int cl_gallery = 0x7f0a01c2;

  public static final int cl_image_root = 0x7f0a01c3;

  public static final int cl_left_tool = 0x7f0a01c4;

  public static final int cl_marketing_settings = 0x7f0a01c5;

  public static final int cl_root = 0x7f0a01c6;

  public static final int cl_tab_container = 0x7f0a01c7;

  public static final int cl_title_bar_container = 0x7f0a01c8;

  public static final int cl_tool_root_container = 0x7f0a01c9;

  public static final int cl_user_tracking = 0x7f0a01ca;

  /**
   * clamp and classic come right after cl_user_tracking because the underscore (95) is below every
   * lowercase letter, so all cl_ names sort ahead of any cl followed by a letter; clamp precedes
   * classic on 'm' against 's'.
   */
  public static final int clamp = 0x7f0a01cb;

  public static final int classic = 0x7f0a01cc;

  public static final int clear_conversation_db = 0x7f0a01cd;

  public static final int clear_im_db = 0x7f0a01ce;

  public static final int clear_login_state = 0x7f0a01cf;

  public static final int clear_push_msg_db = 0x7f0a01d0;

  public static final int clear_text = 0x7f0a01d1;

  public static final int click_area = 0x7f0a01d2;

  public static final int client_type_argument = 0x7f0a01d3;

  public static final int clip_horizontal = 0x7f0a01d4;

  public static final int clip_vertical = 0x7f0a01d5;

  public static final int close_id = 0x7f0a01d6;

  public static final int cloudy = 0x7f0a01d7;

  public static final int collapseActionView = 0x7f0a01d8;

  /**
   * column at 0x1d9 is followed by column_container (0x1da) and column_reverse (0x1db); container
   * beats reverse on 'c' against 'r'.
   */
  public static final int column = 0x7f0a01d9;

  public static final int column_container = 0x7f0a01da;

  public static final int column_reverse = 0x7f0a01db;

  public static final int common_camera_preview_container = 0x7f0a01dc;

  public static final int common_camera_top_bar = 0x7f0a01dd;

  public static final int common_dialog_container = 0x7f0a01de;

  public static final int common_dialog_root = 0x7f0a01df;

  public static final int common_picture_preview_view = 0x7f0a01e0;

  public static final int complete_order_amount_container = 0x7f0a01e1;

  public static final int complete_order_earn = 0x7f0a01e2;

  public static final int complete_order_earn_money = 0x7f0a01e3;

  public static final int complete_order_icon = 0x7f0a01e4;

  public static final int complete_order_incentive_container = 0x7f0a01e5;

  public static final int complete_order_title = 0x7f0a01e6;

  public static final int config_info = 0x7f0a01e7;

  public static final int config_info_tip = 0x7f0a01e8;

  public static final int config_title = 0x7f0a01e9;

  public static final int confirm_button = 0x7f0a01ea;

  public static final int confirm_dialog_test = 0x7f0a01eb;

  /**
   * connect1 and connect2 (0x1ec, 0x1ed) precede container because 'n' is smaller than 't' at the
   * fourth character, and container (0x1ee) precedes content (0x1ef) on 'a' against 'e' at the
   * fifth, so these four names hold four consecutive values.
   */
  public static final int connect1 = 0x7f0a01ec;

  public static final int connect2 = 0x7f0a01ed;

  public static final int container = 0x7f0a01ee;

  public static final int content = 0x7f0a01ef;

  public static final int contentListView = 0x7f0a01f0;

  public static final int contentListViewFrame = 0x7f0a01f1;

  public static final int contentPanel = 0x7f0a01f2;

  public static final int contentScrollView = 0x7f0a01f3;

  public static final int content_container = 0x7f0a01f4;

  public static final int continue_layout = 0x7f0a01f5;

  public static final int continues_fetch_layout = 0x7f0a01f6;

  public static final int continues_location_layout = 0x7f0a01f7;

  public static final int contract_list_base_title = 0x7f0a01f8;

  public static final int contract_sign_base_title = 0x7f0a01f9;

  public static final int contract_update_base_title = 0x7f0a01fa;

  public static final int control = 0x7f0a01fb;

  public static final int cookie_info = 0x7f0a01fc;

  public static final int cookie_info_tip = 0x7f0a01fd;

  public static final int cookie_title = 0x7f0a01fe;

  /**
   * coordinator at 0x1ff (511) and copy_btn at 0x200 (512) straddle a power of two with no gap.
   * Every value shares the upper half 0x7f0a, so value & 0xffff recovers the position in the list:
   * 0x7f0a0200 & 0xffff is 512.
   */
  public static final int coordinator = 0x7f0a01ff;

  public static final int copy_btn = 0x7f0a0200;

  public static final int cos = 0x7f0a0201;

  public static final int ct_vp_container = 0x7f0a0202;

  public static final int ctv_flash = 0x7f0a0203;

  public static final int ctv_switch = 0x7f0a0204;

  public static final int cur_net_state = 0x7f0a0205;

  public static final int current_level_text = 0x7f0a0206;

  public static final int current_time = 0x7f0a0207;

  public static final int custom = 0x7f0a0208;

  public static final int customPanel = 0x7f0a0209;

  public static final int customViewFrame = 0x7f0a020a;

  public static final int cut = 0x7f0a020b;

  public static final int cut_view_music = 0x7f0a020c;

  public static final int dark = 0x7f0a020d;

  public static final int dash_line = 0x7f0a020e;

  /**
   * dataBinding follows dash_line (0x20e) because the two names differ first at 's' (115) against
   * 't' (116); the value is 0x20f.
   */
  public static final int dataBinding = 0x7f0a020f;

  public static final int date_picker_actions = 0x7f0a0210;

  public static final int date_picker_dialog_test = 0x7f0a0211;

  public static final int date_picker_title = 0x7f0a0212;

  public static final int daylight = 0x7f0a0213;

  public static final int debug_info = 0x7f0a0214;

  public static final int debug_info_copy_btn = 0x7f0a0215;

  public static final int decelerate = 0x7f0a0216;

  public static final int decelerateAndComplete = 0x7f0a0217;

  public static final int decimal_support_sc = 0x7f0a0218;

  public static final int decor_content_parent = 0x7f0a0219;

  public static final int decorated_disabled = 0x7f0a021a;

  public static final int default_activity_button = 0x7f0a021b;

  public static final int defaults = 0x7f0a021c;

  /**
   * deliverySequenceContainer comes first at 0x21d since 'S' (83) sorts below the underscore; then
   * delivery_address_item (0x21e) precedes delivery_sequence (0x21f) on 'a' against 's'. The two
   * sequence names are separate constants two apart.
   */
  public static final int deliverySequenceContainer = 0x7f0a021d;

  public static final int delivery_address_item = 0x7f0a021e;

  public static final int delivery_sequence = 0x7f0a021f;

  public static final int deltaRelative = 0x7f0a0220;

  public static final int descriptionContainer = 0x7f0a0221;

  public static final int design_bottom_sheet = 0x7f0a0222;

  public static final int design_menu_item_action_area = 0x7f0a0223;

  public static final int design_menu_item_action_area_stub = 0x7f0a0224;

  public static final int design_menu_item_text = 0x7f0a0225;

  public static final int design_navigation_view = 0x7f0a0226;

  public static final int detail_id = 0x7f0a0227;

  public static final int detail_wrapper = 0x7f0a0228;

  public static final int deviceDefault = 0x7f0a0229;

  public static final int device_id = 0x7f0a022a;

  public static final int device_id_tip = 0x7f0a022b;

  public static final int dialogDesc = 0x7f0a022c;

  public static final int dialogHeader = 0x7f0a022d;

  public static final int dialog_button = 0x7f0a022e;

  public static final int dialog_layout = 0x7f0a022f;

  public static final int dialog_root = 0x7f0a0230;

  public static final int dimensions = 0x7f0a0231;

  public static final int direct = 0x7f0a0232;

  public static final int disableHome = 0x7f0a0233;

  public static final int disablePostScroll = 0x7f0a0234;

  public static final int disableScroll = 0x7f0a0235;

  public static final int dismiss_btn = 0x7f0a0236;

  public static final int display_over_other_apps = 0x7f0a0237;

  public static final int distance = 0x7f0a0238;

  public static final int distance_num = 0x7f0a0239;

  /**
   * divide_line at 0x23a and divider_line at 0x23e are distinct values four apart; divide_ sorts
   * first because '_' (95) is smaller than 'r' (114).
   */
  public static final int divide_line = 0x7f0a023a;

  /**
   * divider, dividerNegative, dividerNeutral and divider_line take 0x23b to 0x23e; the two
   * camel-case names sit between the bare word and the underscore form, and Negative precedes
   * Neutral on 'g' against 'u'.
   */
  public static final int divider = 0x7f0a023b;

  public static final int dividerNegative = 0x7f0a023c;

  public static final int dividerNeutral = 0x7f0a023d;

  public static final int divider_line = 0x7f0a023e;

  public static final int dng = 0x7f0a023f;

  public static final int dns_opt_switch = 0x7f0a0240;

  public static final int dns_opt_test = 0x7f0a0241;

  public static final int dns_switch_tips = 0x7f0a0242;

  public static final int domain_info = 0x7f0a0243;

  public static final int domain_title = 0x7f0a0244;

  public static final int donate_with = 0x7f0a0245;

  public static final int donate_with_google = 0x7f0a0246;

  public static final int down = 0x7f0a0247;

  public static final int dragDown = 0x7f0a0248;

  public static final int dragEnd = 0x7f0a0249;

  public static final int dragLeft = 0x7f0a024a;

  public static final int dragRight = 0x7f0a024b;

  public static final int dragStart = 0x7f0a024c;

  public static final int dragUp = 0x7f0a024d;

  /**
   * draw3x3 and draw4x4 (0x24e, 0x24f) come before drawPhi (0x250), which comes before drawer
   * (0x251): digit, then uppercase, then lowercase after the shared text draw.
   */
  public static final int draw3x3 = 0x7f0a024e;

  public static final int draw4x4 = 0x7f0a024f;

  public static final int drawPhi = 0x7f0a0250;

  public static final int drawer = 0x7f0a0251;

  public static final int drawer_item_badge_view = 0x7f0a0252;

  public static final int drawer_item_badge_view_pic = 0x7f0a0253;

  public static final int drawer_item_entrance = 0x7f0a0254;

  public static final int drawer_item_title = 0x7f0a0255;

  public static final int drawer_layout = 0x7f0a0256;

  public static final int driver_id = 0x7f0a0257;

  public static final int driver_id_tip = 0x7f0a0258;

  public static final int dropdown_menu = 0x7f0a0259;

  public static final int earned_detail = 0x7f0a025a;

  public static final int earned_info_container = 0x7f0a025b;

  /**
   * easeIn, easeInOut and easeOut take 0x25c, 0x25d and 0x25e; easeInOut follows easeIn as its
   * extension, and easeOut comes last because 'O' (79) is above 'I' (73).
   */
  public static final int easeIn = 0x7f0a025c;

  public static final int easeInOut = 0x7f0a025d;

  public static final int easeOut = 0x7f0a025e;

  public static final int edge_thumb = 0x7f0a025f;

  public static final int edit_password = 0x7f0a0260;

  public static final int edit_query = 0x7f0a0261;

  public static final int edit_tool_view = 0x7f0a0262;

  public static final int edtOtp = 0x7f0a0263;

  public static final int email_warn_line = 0x7f0a0264;

  public static final int emergency_contact_item = 0x7f0a0265;

  public static final int emergency_contact_item_title = 0x7f0a0266;

  public static final int empty_icon = 0x7f0a0267;

  public static final int empty_message = 0x7f0a0268;

  public static final int empty_view = 0x7f0a0269;

  public static final int enable_hot_update = 0x7f0a026a;

  public static final int enable_mock_gps = 0x7f0a026b;

  public static final int enable_push_clipboard = 0x7f0a026c;

  public static final int enable_quick_login = 0x7f0a026d;

  public static final int enable_request_error_toast = 0x7f0a026e;

  public static final int enable_rn_debug = 0x7f0a026f;

  public static final int enable_router_interceptor = 0x7f0a0270;

  public static final int enable_tms_debug = 0x7f0a0271;

  /**
   * end_padder follows end directly as its extension (0x272, 0x273), and both precede enterAlways
   * at 0x274 because 'd' (100) is smaller than 't' (116) at the third character.
   */
  public static final int end = 0x7f0a0272;

  public static final int end_padder = 0x7f0a0273;

  public static final int enterAlways = 0x7f0a0274;

  public static final int enterAlwaysCollapsed = 0x7f0a0275;

  public static final int error = 0x7f0a0276;

  public static final int errorIv = 0x7f0a0277;

  public static final int errorMessageTv = 0x7f0a0278;

  public static final int errorTitleTv = 0x7f0a0279;

  /**
   * The camel-case et names, etContent to the three etWorkManager ones (0x27a to 0x27e), precede
   * et_add_text at 0x27f; the etWorkManager trio orders Delay, Repeat, Retry, and Repeat precedes
   * Retry on 'p' (112) against 't' (116).
   */
  public static final int etContent = 0x7f0a027a;

  public static final int etMaxFileSize = 0x7f0a027b;

  public static final int etWorkManagerDelaySec = 0x7f0a027c;

  public static final int etWorkManagerRepeatSec = 0x7f0a027d;

  public static final int etWorkManagerRetrySec = 0x7f0a027e;

  public static final int et_add_text = 0x7f0a027f;

  public static final int et_amount = 0x7f0a0280;

  public static final int et_begin_date = 0x7f0a0281;

  public static final int et_biz_id = 0x7f0a0282;

  public static final int et_buyer_id = 0x7f0a0283;

  public static final int et_conversation_id = 0x7f0a0284;

  public static final int et_email = 0x7f0a0285;

  public static final int et_end_date = 0x7f0a0286;

  public static final int et_fade_duration = 0x7f0a0287;

  public static final int et_first_name = 0x7f0a0288;

  public static final int et_food_buyer_id = 0x7f0a0289;

  public static final int et_food_order_id = 0x7f0a028a;

  public static final int et_identity = 0x7f0a028b;

  /**
   * The et_input_vn_ names fill six consecutive values, 0x28c to 0x291, ordered mock_server,
   * order_code, password, service_type, token and username by their first letter after the shared
   * prefix.
   */
  public static final int et_input_vn_mock_server = 0x7f0a028c;

  public static final int et_input_vn_order_code = 0x7f0a028d;

  public static final int et_input_vn_password = 0x7f0a028e;

  public static final int et_input_vn_service_type = 0x7f0a028f;

  public static final int et_input_vn_token = 0x7f0a0290;

  public static final int et_input_vn_username = 0x7f0a0291;

  public static final int et_last_name = 0x7f0a0292;

  public static final int et_latitude = 0x7f0a0293;

  public static final int et_longitude = 0x7f0a0294;

  public static final int et_note = 0x7f0a0295;

  public static final int et_order_id = 0x7f0a0296;

  public static final int et_pfb_mall_api = 0x7f0a0297;

  public static final int et_pfb_mall_gateway = 0x7f0a0298;

  public static final int et_pfb_spmwsa_api = 0x7f0a0299;

  public static final int et_pfb_usertob = 0x7f0a029a;

  public static final int et_phone = 0x7f0a029b;

  public static final int et_pos = 0x7f0a029c;

  public static final int et_search = 0x7f0a029d;

  public static final int et_service_type = 0x7f0a029e;

  public static final int et_text = 0x7f0a029f;

  public static final int et_url = 0x7f0a02a0;

  public static final int event_broadcast = 0x7f0a02a1;

  public static final int exitUntilCollapsed = 0x7f0a02a2;

  /**
   * Opens the exo_ group, which ends with exo_vr at 0x2d3; 0x2d3 minus 0x2a3 is 0x30, which is 48,
   * so the group holds 49 constants.
   */
  public static final int exo_ad_overlay = 0x7f0a02a3;

  public static final int exo_artwork = 0x7f0a02a4;

  public static final int exo_audio_track = 0x7f0a02a5;

  public static final int exo_basic_controls = 0x7f0a02a6;

  public static final int exo_bottom_bar = 0x7f0a02a7;

  public static final int exo_buffering = 0x7f0a02a8;

  public static final int exo_center_controls = 0x7f0a02a9;

  public static final int exo_check = 0x7f0a02aa;

  public static final int exo_content_frame = 0x7f0a02ab;

  public static final int exo_controller = 0x7f0a02ac;

  public static final int exo_controller_placeholder = 0x7f0a02ad;

  public static final int exo_controls_background = 0x7f0a02ae;

  public static final int exo_duration = 0x7f0a02af;

  public static final int exo_error_message = 0x7f0a02b0;

  public static final int exo_extra_controls = 0x7f0a02b1;

  public static final int exo_extra_controls_scroll_view = 0x7f0a02b2;

  /**
   * exo_ffwd and exo_ffwd_with_amount are consecutive at 0x2b3 and 0x2b4, the same shape as
   * exo_rew and exo_rew_with_amount at 0x2c7 and 0x2c8.
   */
  public static final int exo_ffwd = 0x7f0a02b3;

  public static final int exo_ffwd_with_amount = 0x7f0a02b4;

  public static final int exo_fullscreen = 0x7f0a02b5;

  public static final int exo_icon = 0x7f0a02b6;

  public static final int exo_main_text = 0x7f0a02b7;

  public static final int exo_minimal_controls = 0x7f0a02b8;

  public static final int exo_minimal_fullscreen = 0x7f0a02b9;

  public static final int exo_next = 0x7f0a02ba;

  public static final int exo_overflow_hide = 0x7f0a02bb;

  public static final int exo_overflow_show = 0x7f0a02bc;

  public static final int exo_overlay = 0x7f0a02bd;

  /**
   * exo_pause, exo_play, exo_play_pause and exo_playback_speed run 0x2be to 0x2c1: exo_play_pause
   * precedes exo_playback_speed because the underscore (95) is smaller than 'b' (98).
   */
  public static final int exo_pause = 0x7f0a02be;

  public static final int exo_play = 0x7f0a02bf;

  public static final int exo_play_pause = 0x7f0a02c0;

  public static final int exo_playback_speed = 0x7f0a02c1;

  public static final int exo_position = 0x7f0a02c2;

  public static final int exo_prev = 0x7f0a02c3;

  public static final int exo_progress = 0x7f0a02c4;

  public static final int exo_progress_placeholder = 0x7f0a02c5;

  public static final int exo_repeat_toggle = 0x7f0a02c6;

  public static final int exo_rew = 0x7f0a02c7;

  public static final int exo_rew_with_amount = 0x7f0a02c8;

  public static final int exo_settings = 0x7f0a02c9;

  public static final int exo_settings_listview = 0x7f0a02ca;

  public static final int exo_shuffle = 0x7f0a02cb;

  public static final int exo_shutter = 0x7f0a02cc;

  /**
   * exo_sub_text precedes exo_subtitle because '_' is smaller than 't', and exo_subtitle precedes
   * exo_subtitles as its prefix, giving 0x2cd, 0x2ce and 0x2cf.
   */
  public static final int exo_sub_text = 0x7f0a02cd;

  public static final int exo_subtitle = 0x7f0a02ce;

  public static final int exo_subtitles = 0x7f0a02cf;

  public static final int exo_text = 0x7f0a02d0;

  public static final int exo_time = 0x7f0a02d1;

  public static final int exo_track_selection_view = 0x7f0a02d2;

  public static final int exo_vr = 0x7f0a02d3;

  public static final int expand_activities_button = 0x7f0a02d4;

  public static final int expanded_menu = 0x7f0a02d5;

  public static final int exposureCorrection = 0x7f0a02d6;

  public static final int fab_expand_menu_button = 0x7f0a02d7;

  public static final int fab_label = 0x7f0a02d8;

  public static final int fade = 0x7f0a02d9;

  public static final int fail_tab = 0x7f0a02da;

  public static final int fake_edit_tool_view = 0x7f0a02db;

  public static final int feedback_entrance = 0x7f0a02dc;

  public static final int fetch_config = 0x7f0a02dd;

  public static final int file_name = 0x7f0a02de;

  public static final int file_open_button = 0x7f0a02df;

  public static final int file_prev_view = 0x7f0a02e0;

  public static final int file_size = 0x7f0a02e1;

  public static final int file_text_preview = 0x7f0a02e2;

  /**
   * fill, fill_horizontal and fill_vertical (0x2e3 to 0x2e5) come before filled at 0x2e6, because
   * after fill the underscore (95) is smaller than 'e' (101).
   */
  public static final int fill = 0x7f0a02e3;

  public static final int fill_horizontal = 0x7f0a02e4;

  public static final int fill_vertical = 0x7f0a02e5;

  public static final int filled = 0x7f0a02e6;

  public static final int filterControl1 = 0x7f0a02e7;

  public static final int filterControl2 = 0x7f0a02e8;

  public static final int filter_chip = 0x7f0a02e9;

  public static final int find_new_version = 0x7f0a02ea;

  public static final int first_item = 0x7f0a02eb;

  public static final int first_name_warn_line = 0x7f0a02ec;

  public static final int first_side_bar_item = 0x7f0a02ed;

  /**
   * fit and its six camel-case extensions take 0x2ee to 0x2f4, ending with fitXY since 'X' (88) is
   * the largest of the letters B, C, E, S, T and X; fixed follows at 0x2f5 on 'x' against 't'.
   */
  public static final int fit = 0x7f0a02ee;

  public static final int fitBottomStart = 0x7f0a02ef;

  public static final int fitCenter = 0x7f0a02f0;

  public static final int fitEnd = 0x7f0a02f1;

  public static final int fitStart = 0x7f0a02f2;

  public static final int fitToContents = 0x7f0a02f3;

  public static final int fitXY = 0x7f0a02f4;

  public static final int fixed = 0x7f0a02f5;

  public static final int fixed_height = 0x7f0a02f6;

  public static final int fixed_width = 0x7f0a02f7;

  /**
   * flRetry at 0x2f8 precedes fl_auto_accept at 0x2f9 because 'R' (82) sorts below the underscore;
   * the fl_ names then run up to fl_top_container at 0x303.
   */
  public static final int flRetry = 0x7f0a02f8;

  public static final int fl_auto_accept = 0x7f0a02f9;

  public static final int fl_bottom_container = 0x7f0a02fa;

  public static final int fl_check_in = 0x7f0a02fb;

  public static final int fl_container = 0x7f0a02fc;

  public static final int fl_content = 0x7f0a02fd;

  public static final int fl_content_root = 0x7f0a02fe;

  public static final int fl_head_container = 0x7f0a02ff;

  public static final int fl_player_container = 0x7f0a0300;

  public static final int fl_preview_content = 0x7f0a0301;

  public static final int fl_root = 0x7f0a0302;

  public static final int fl_top_container = 0x7f0a0303;

  public static final int flash_state = 0x7f0a0304;

  public static final int fleet_type_item = 0x7f0a0305;

  public static final int fleet_type_item_title = 0x7f0a0306;

  public static final int flex_end = 0x7f0a0307;

  public static final int flex_start = 0x7f0a0308;

  public static final int flip = 0x7f0a0309;

  public static final int fluorescent = 0x7f0a030a;

  public static final int focusCrop = 0x7f0a030b;

  public static final int focusMarkerContainer = 0x7f0a030c;

  public static final int focusMarkerFill = 0x7f0a030d;

  /**
   * The five font_ values, 0x30e to 0x312, follow spelling rather than size: large, normal, small,
   * very_large, very_small. Comparing two of these numbers therefore says nothing about which name
   * denotes the larger size.
   */
  public static final int font_large = 0x7f0a030e;

  public static final int font_normal = 0x7f0a030f;

  public static final int font_small = 0x7f0a0310;

  public static final int font_very_large = 0x7f0a0311;

  public static final int font_very_small = 0x7f0a0312;

  public static final int forever = 0x7f0a0313;

  public static final int fps_text = 0x7f0a0314;

  /**
   * fragmentContainer (0x315) and fragment_container_view (0x316) are two constants one apart; the
   * following fragment_container_view_tag takes 0x317 as an extension of the second.
   */
  public static final int fragmentContainer = 0x7f0a0315;

  public static final int fragment_container_view = 0x7f0a0316;

  public static final int fragment_container_view_tag = 0x7f0a0317;

  public static final int fragment_notification_tab = 0x7f0a0318;

  /**
   * One of seven day names spread through the list: friday 0x319, monday 0x46d, saturday 0x5ab,
   * sunday 0x639, thursday 0x68e, tuesday 0x6e4 and wednesday 0x82b. Sorting these by value gives
   * alphabetical order, not the order of the week.
   */
  public static final int friday = 0x7f0a0319;

  public static final int frmBorder = 0x7f0a031a;

  public static final int front = 0x7f0a031b;

  public static final int gallery_entrance = 0x7f0a031c;

  public static final int gallery_entrance_image = 0x7f0a031d;

  public static final int gallery_group_view = 0x7f0a031e;

  public static final int gallery_view = 0x7f0a031f;

  public static final int get_app_info = 0x7f0a0320;

  public static final int get_audio_config_btn = 0x7f0a0321;

  public static final int get_fingerprint = 0x7f0a0322;

  public static final int get_user_info = 0x7f0a0323;

  public static final int ghost_view = 0x7f0a0324;

  public static final int ghost_view_holder = 0x7f0a0325;

  public static final int gif_image = 0x7f0a0326;

  public static final int gif_view = 0x7f0a0327;

  public static final int glSurface = 0x7f0a0328;

  public static final int gl_bottom_button_guideline = 0x7f0a0329;

  public static final int gl_bottom_checkbox_guideline = 0x7f0a032a;

  public static final int gl_bottom_guide_line = 0x7f0a032b;

  public static final int gl_center_guideline = 0x7f0a032c;

  public static final int gl_surface_view = 0x7f0a032d;

  public static final int gl_top_guide_line = 0x7f0a032e;

  public static final int gl_trimmer = 0x7f0a032f;

  public static final int gl_ver_center = 0x7f0a0330;

  public static final int glide_custom_view_target_tag = 0x7f0a0331;

  /**
   * gone at 0x332 is far from invisible (0x387) and visible (0x815); the three are ordinary
   * consecutive-list entries placed only by spelling, so their values cannot be compared to rank
   * one above another.
   */
  public static final int gone = 0x7f0a0332;

  public static final int googleMaterial2 = 0x7f0a0333;

  public static final int google_wallet_classic = 0x7f0a0334;

  public static final int google_wallet_grayscale = 0x7f0a0335;

  public static final int google_wallet_monochrome = 0x7f0a0336;

  public static final int graph = 0x7f0a0337;

  public static final int graph_wrap = 0x7f0a0338;

  public static final int grayscale = 0x7f0a0339;

  public static final int group_count_et = 0x7f0a033a;

  public static final int group_count_tv = 0x7f0a033b;

  public static final int group_divider = 0x7f0a033c;

  public static final int groups = 0x7f0a033d;

  public static final int gt_progress = 0x7f0a033e;

  public static final int guide_icon = 0x7f0a033f;

  public static final int guideline = 0x7f0a0340;

  public static final int guideline2 = 0x7f0a0341;

  /**
   * h263, h264, h32, h40, h48 and h5_test run 0x342 to 0x347. Text comparison decides it: h32
   * follows h264 because its second character '3' is larger than '2', even though 32 is the
   * smaller number.
   */
  public static final int h263 = 0x7f0a0342;

  public static final int h264 = 0x7f0a0343;

  public static final int h32 = 0x7f0a0344;

  public static final int h40 = 0x7f0a0345;

  public static final int h48 = 0x7f0a0346;

  public static final int h5_test = 0x7f0a0347;

  public static final int hardware = 0x7f0a0348;

  public static final int header = 0x7f0a0349;

  public static final int header_title = 0x7f0a034a;

  public static final int height = 0x7f0a034b;

  public static final int hide_btn = 0x7f0a034c;

  public static final int hide_debug_window = 0x7f0a034d;

  public static final int hideable = 0x7f0a034e;

  public static final int holo_dark = 0x7f0a034f;

  public static final int holo_light = 0x7f0a0350;

  /**
   * home, homeAsUp and honorRequest take 0x351 to 0x353; honorRequest comes last because 'n' (110)
   * is larger than 'm' (109) at the third character.
   */
  public static final int home = 0x7f0a0351;

  public static final int homeAsUp = 0x7f0a0352;

  public static final int honorRequest = 0x7f0a0353;

  public static final int horizontal = 0x7f0a0354;

  public static final int hybrid = 0x7f0a0355;

  public static final int hybrid_error_view_icon = 0x7f0a0356;

  public static final int hybrid_error_view_reload = 0x7f0a0357;

  public static final int hybrid_error_view_tips = 0x7f0a0358;

  public static final int hybrid_progress_bar = 0x7f0a0359;

  public static final int ib_send = 0x7f0a035a;

  public static final int ic_camera = 0x7f0a035b;

  public static final int ic_camera_with_text = 0x7f0a035c;

  public static final int ic_not_install = 0x7f0a035d;

  public static final int ic_tip = 0x7f0a035e;

  public static final int icon = 0x7f0a035f;

  /**
   * iconIv at 0x360 sits between icon (0x35f) and icon_delivering_success (0x361), because 'I'
   * (73) sorts below the underscore after the shared text icon.
   */
  public static final int iconIv = 0x7f0a0360;

  public static final int icon_delivering_success = 0x7f0a0361;

  public static final int icon_group = 0x7f0a0362;

  public static final int icon_level_container = 0x7f0a0363;

  public static final int icon_message_icon = 0x7f0a0364;

  public static final int icon_message_message = 0x7f0a0365;

  public static final int icon_offline = 0x7f0a0366;

  public static final int icon_only = 0x7f0a0367;

  public static final int icon_take_picture = 0x7f0a0368;

  public static final int icon_title_message_icon = 0x7f0a0369;

  public static final int icon_title_message_message = 0x7f0a036a;

  public static final int icon_title_message_title = 0x7f0a036b;

  public static final int icon_video_play = 0x7f0a036c;

  public static final int id_camera_test = 0x7f0a036d;

  public static final int identity_warn_line = 0x7f0a036e;

  /**
   * ifRoom at 0x36f precedes ignore at 0x370 since 'f' is smaller than 'g', and ignoreRequest
   * follows ignore directly at 0x371 as its extension.
   */
  public static final int ifRoom = 0x7f0a036f;

  public static final int ignore = 0x7f0a0370;

  public static final int ignoreRequest = 0x7f0a0371;

  public static final int image = 0x7f0a0372;

  public static final int image_clear_magic = 0x7f0a0373;

  public static final int image_close = 0x7f0a0374;

  public static final int image_confirm = 0x7f0a0375;

  public static final int image_download = 0x7f0a0376;

  public static final int image_effect = 0x7f0a0377;

  public static final int image_empty = 0x7f0a0378;

  public static final int image_music = 0x7f0a0379;

  public static final int image_test_text_edit = 0x7f0a037a;

  public static final int imgPhotoEditorClose = 0x7f0a037b;

  public static final int imgPhotoEditorImage = 0x7f0a037c;

  public static final int img_bar_code = 0x7f0a037d;

  public static final int img_close = 0x7f0a037e;

  public static final int img_header = 0x7f0a037f;

  public static final int img_ring = 0x7f0a0380;

  public static final int img_title_msg_img = 0x7f0a0381;

  public static final int img_title_msg_msg = 0x7f0a0382;

  public static final int img_title_msg_title = 0x7f0a0383;

  public static final int incandescent = 0x7f0a0384;

  public static final int income_summery_test = 0x7f0a0385;

  public static final int info = 0x7f0a0386;

  public static final int invisible = 0x7f0a0387;

  public static final int is_v5_order = 0x7f0a0388;

  public static final int italic = 0x7f0a0389;

  public static final int item_protocol = 0x7f0a038a;

  public static final int item_touch_helper_previous_elevation = 0x7f0a038b;

  /**
   * The camel-case iv names, ivArrow to ivUpBtn at 0x38c to 0x391, precede the iv_ group, which
   * starts with iv_app_bar_back at 0x392 and runs to iv_y_axis_rect at 0x3cd, sixty values in all
   * since 0x3cd minus 0x392 is 59.
   */
  public static final int ivArrow = 0x7f0a038c;

  public static final int ivBack = 0x7f0a038d;

  public static final int ivBanner = 0x7f0a038e;

  public static final int ivHelpCentre = 0x7f0a038f;

  public static final int ivPhoto = 0x7f0a0390;

  public static final int ivUpBtn = 0x7f0a0391;

  public static final int iv_app_bar_back = 0x7f0a0392;

  public static final int iv_app_bar_close = 0x7f0a0393;

  public static final int iv_app_bar_right = 0x7f0a0394;

  public static final int iv_arrow = 0x7f0a0395;

  public static final int iv_arrow_city = 0x7f0a0396;

  public static final int iv_arrow_refer = 0x7f0a0397;

  public static final int iv_assign_order_close = 0x7f0a0398;

  public static final int iv_avatar = 0x7f0a0399;

  public static final int iv_back = 0x7f0a039a;

  public static final int iv_back_bottom = 0x7f0a039b;

  public static final int iv_badge = 0x7f0a039c;

  public static final int iv_benefit_loading_view = 0x7f0a039d;

  public static final int iv_bg = 0x7f0a039e;

  public static final int iv_bg_cover = 0x7f0a039f;

  public static final int iv_call = 0x7f0a03a0;

  public static final int iv_camera = 0x7f0a03a1;

  public static final int iv_camera_content = 0x7f0a03a2;

  public static final int iv_circle_bar_icon = 0x7f0a03a3;

  public static final int iv_close = 0x7f0a03a4;

  public static final int iv_color = 0x7f0a03a5;

  public static final int iv_cover = 0x7f0a03a6;

  public static final int iv_data_info_icon = 0x7f0a03a7;

  public static final int iv_delete = 0x7f0a03a8;

  public static final int iv_done = 0x7f0a03a9;

  public static final int iv_empty_list_icon = 0x7f0a03aa;

  public static final int iv_gallery = 0x7f0a03ab;

  public static final int iv_guarantee_icon = 0x7f0a03ac;

  public static final int iv_icon = 0x7f0a03ad;

  public static final int iv_image = 0x7f0a03ae;

  public static final int iv_left_tool = 0x7f0a03af;

  /**
   * iv_loading is followed by iv_loading_one, iv_loading_three and iv_loading_two at 0x3b1, 0x3b2
   * and 0x3b3: spelled-out numbers sort as words, and 'h' (104) is smaller than 'w' (119).
   */
  public static final int iv_loading = 0x7f0a03b0;

  public static final int iv_loading_one = 0x7f0a03b1;

  public static final int iv_loading_three = 0x7f0a03b2;

  public static final int iv_loading_two = 0x7f0a03b3;

  public static final int iv_marketing_info_icon = 0x7f0a03b4;

  public static final int iv_mask = 0x7f0a03b5;

  public static final int iv_media_preview = 0x7f0a03b6;

  public static final int iv_music = 0x7f0a03b7;

  public static final int iv_next = 0x7f0a03b8;

  public static final int iv_no_content = 0x7f0a03b9;

  public static final int iv_notify = 0x7f0a03ba;

  public static final int iv_order_category_icon = 0x7f0a03bb;

  public static final int iv_phone = 0x7f0a03bc;

  public static final int iv_photo = 0x7f0a03bd;

  public static final int iv_pick_title = 0x7f0a03be;

  public static final int iv_picture = 0x7f0a03bf;

  public static final int iv_play = 0x7f0a03c0;

  public static final int iv_quick_reply = 0x7f0a03c1;

  public static final int iv_red_dot = 0x7f0a03c2;

  public static final int iv_remimder_icon = 0x7f0a03c3;

  public static final int iv_remove = 0x7f0a03c4;

  public static final int iv_status = 0x7f0a03c5;

  public static final int iv_tier_icon = 0x7f0a03c6;

  public static final int iv_tool = 0x7f0a03c7;

  public static final int iv_tooltip = 0x7f0a03c8;

  public static final int iv_trimmer = 0x7f0a03c9;

  public static final int iv_unchecked = 0x7f0a03ca;

  public static final int iv_video_stop = 0x7f0a03cb;

  public static final int iv_video_tag = 0x7f0a03cc;

  public static final int iv_y_axis_rect = 0x7f0a03cd;

  public static final int jpeg = 0x7f0a03ce;

  public static final int js_bridge_test = 0x7f0a03cf;

  public static final int jumpToEnd = 0x7f0a03d0;

  public static final int jumpToStart = 0x7f0a03d1;

  public static final int label = 0x7f0a03d2;

  public static final int labeled = 0x7f0a03d3;

  public static final int language_entrance = 0x7f0a03d4;

  /**
   * largeLabel at 0x3d5 and smallLabel at 0x5fb are 550 places apart; like every pair of
   * related-sounding names here, their distance comes only from how many names sort between them.
   */
  public static final int largeLabel = 0x7f0a03d5;

  public static final int last_item = 0x7f0a03d6;

  public static final int last_name_warn_line = 0x7f0a03d7;

  public static final int last_side_bar_item = 0x7f0a03d8;

  public static final int launch_login_scope_coroutine = 0x7f0a03d9;

  /**
   * layout and its camel-case extensions fill 0x3da to 0x3de; layoutClick precedes layoutContent
   * on 'l' against 'o', and layout_action follows at 0x3df because the underscore comes after the
   * uppercase letters.
   */
  public static final int layout = 0x7f0a03da;

  public static final int layoutActionBar = 0x7f0a03db;

  public static final int layoutClick = 0x7f0a03dc;

  public static final int layoutContent = 0x7f0a03dd;

  public static final int layoutMinHeight = 0x7f0a03de;

  public static final int layout_action = 0x7f0a03df;

  public static final int layout_bottom_sheet = 0x7f0a03e0;

  public static final int layout_bottom_sheet_content = 0x7f0a03e1;

  public static final int layout_city = 0x7f0a03e2;

  public static final int layout_daily_detail = 0x7f0a03e3;

  public static final int layout_edit = 0x7f0a03e4;

  public static final int layout_email = 0x7f0a03e5;

  public static final int layout_empty = 0x7f0a03e6;

  public static final int layout_first_name = 0x7f0a03e7;

  public static final int layout_identity = 0x7f0a03e8;

  public static final int layout_input = 0x7f0a03e9;

  public static final int layout_last_name = 0x7f0a03ea;

  public static final int layout_lat_lon = 0x7f0a03eb;

  public static final int layout_note = 0x7f0a03ec;

  public static final int layout_operation = 0x7f0a03ed;

  public static final int layout_phone = 0x7f0a03ee;

  public static final int layout_processing = 0x7f0a03ef;

  public static final int layout_refer = 0x7f0a03f0;

  public static final int layout_surface_view = 0x7f0a03f1;

  public static final int layout_title = 0x7f0a03f2;

  public static final int layout_total_income = 0x7f0a03f3;

  public static final int layout_weekly_detail = 0x7f0a03f4;

  /**
   * left (0x3f5) is a prefix of left_bar (0x3f6), and both precede length (0x3f7) because after
   * le, 'f' (102) is smaller than 'n' (110).
   */
  public static final int left = 0x7f0a03f5;

  public static final int left_bar = 0x7f0a03f6;

  public static final int length = 0x7f0a03f7;

  public static final int level_icon = 0x7f0a03f8;

  public static final int level_icon_whole_view = 0x7f0a03f9;

  public static final int level_scroll_test = 0x7f0a03fa;

  public static final int level_scroll_view = 0x7f0a03fb;

  public static final int level_text = 0x7f0a03fc;

  public static final int light = 0x7f0a03fd;

  public static final int line = 0x7f0a03fe;

  /**
   * line1, line3 and line_2 take 0x3ff, 0x400 and 0x401: '3' (51) is smaller than '_' (95), so
   * line_2 sorts after line3. The value 0x400 here is 1024, position 1024 in the list.
   */
  public static final int line1 = 0x7f0a03ff;

  public static final int line3 = 0x7f0a0400;

  public static final int line_2 = 0x7f0a0401;

  public static final int linear = 0x7f0a0402;

  public static final int listMode = 0x7f0a0403;

  public static final int list_dots = 0x7f0a0404;

  public static final int list_item = 0x7f0a0405;

  public static final int list_stickers = 0x7f0a0406;

  /**
   * llRetry at 0x407 precedes ll_album at 0x408, and the ll_ names then run to
   * ll_video_right_tools_container at 0x420, twenty-five values since 0x420 minus 0x408 is 24.
   */
  public static final int llRetry = 0x7f0a0407;

  public static final int ll_album = 0x7f0a0408;

  public static final int ll_chat_end_view_container = 0x7f0a0409;

  public static final int ll_check = 0x7f0a040a;

  public static final int ll_content = 0x7f0a040b;

  public static final int ll_delete = 0x7f0a040c;

  public static final int ll_drawer_list = 0x7f0a040d;

  public static final int ll_drawer_list_vn = 0x7f0a040e;

  public static final int ll_info = 0x7f0a040f;

  public static final int ll_left_tool = 0x7f0a0410;

  public static final int ll_level_no_name = 0x7f0a0411;

  public static final int ll_loading_container = 0x7f0a0412;

  public static final int ll_music = 0x7f0a0413;

  public static final int ll_music_container = 0x7f0a0414;

  public static final int ll_next = 0x7f0a0415;

  public static final int ll_no_access = 0x7f0a0416;

  public static final int ll_no_content = 0x7f0a0417;

  public static final int ll_order_test_btn_container = 0x7f0a0418;

  public static final int ll_photo_right_tools_container = 0x7f0a0419;

  public static final int ll_record_permission = 0x7f0a041a;

  public static final int ll_right_container = 0x7f0a041b;

  public static final int ll_root = 0x7f0a041c;

  public static final int ll_routes_container = 0x7f0a041d;

  public static final int ll_title = 0x7f0a041e;

  public static final int ll_title_container = 0x7f0a041f;

  public static final int ll_video_right_tools_container = 0x7f0a0420;

  /**
   * The load_ names, load_disk to load_success_url at 0x421 to 0x425, come before
   * loadable_auto_accept at 0x426 because '_' (95) is below 'a' (97).
   */
  public static final int load_disk = 0x7f0a0421;

  public static final int load_drawable = 0x7f0a0422;

  public static final int load_fail_url = 0x7f0a0423;

  public static final int load_resource = 0x7f0a0424;

  public static final int load_success_url = 0x7f0a0425;

  public static final int loadable_auto_accept = 0x7f0a0426;

  public static final int loadable_check_in = 0x7f0a0427;

  /**
   * loading is followed by loadingView (0x429), loading_failed, loading_failed_view, loading_icon
   * and loading_view (0x42d); loadingView and loading_view are four apart, and either spelling
   * compiles, so the exact one matters.
   */
  public static final int loading = 0x7f0a0428;

  public static final int loadingView = 0x7f0a0429;

  public static final int loading_failed = 0x7f0a042a;

  public static final int loading_failed_view = 0x7f0a042b;

  public static final int loading_icon = 0x7f0a042c;

  public static final int loading_view = 0x7f0a042d;

  public static final int location_continues_title = 0x7f0a042e;

  public static final int location_other_infos = 0x7f0a042f;

  public static final int location_statistic = 0x7f0a0430;

  public static final int location_statistic_title = 0x7f0a0431;

  /**
   * log (0x432) precedes login_scope_page (0x433) as its prefix, and login_ precedes logo_only
   * (0x434) because 'i' (105) is smaller than 'o' (111).
   */
  public static final int log = 0x7f0a0432;

  public static final int login_scope_page = 0x7f0a0433;

  public static final int logo_only = 0x7f0a0434;

  public static final int lottie_layer_name = 0x7f0a0435;

  public static final int lottie_view = 0x7f0a0436;

  public static final int ly_chat_order = 0x7f0a0437;

  public static final int ly_chat_quick_reply = 0x7f0a0438;

  public static final int ly_chat_send_view = 0x7f0a0439;

  public static final int ly_client_type = 0x7f0a043a;

  public static final int ly_content = 0x7f0a043b;

  public static final int ly_content_root = 0x7f0a043c;

  public static final int ly_time_type = 0x7f0a043d;

  public static final int ly_title_bar = 0x7f0a043e;

  public static final int ly_tracking_type = 0x7f0a043f;

  public static final int lyt_back = 0x7f0a0440;

  public static final int lyt_close = 0x7f0a0441;

  public static final int lyt_gallery_content = 0x7f0a0442;

  public static final int lyt_horizontal_line = 0x7f0a0443;

  public static final int lyt_menu = 0x7f0a0444;

  public static final int lyt_music = 0x7f0a0445;

  public static final int lyt_no_content = 0x7f0a0446;

  public static final int lyt_no_content_root = 0x7f0a0447;

  public static final int lyt_pick_title = 0x7f0a0448;

  public static final int lyt_product_title = 0x7f0a0449;

  public static final int lyt_remove = 0x7f0a044a;

  public static final int lyt_right_button = 0x7f0a044b;

  public static final int magic_select_view = 0x7f0a044c;

  public static final int main_content = 0x7f0a044d;

  public static final int map_fragment = 0x7f0a044e;

  public static final int masked = 0x7f0a044f;

  public static final int match_parent = 0x7f0a0450;

  public static final int material = 0x7f0a0451;

  public static final int max_length_et = 0x7f0a0452;

  public static final int max_length_tv = 0x7f0a0453;

  public static final int mcv_pager = 0x7f0a0454;

  public static final int md_button_layout = 0x7f0a0455;

  public static final int media_actions = 0x7f0a0456;

  public static final int media_bottom_bar = 0x7f0a0457;

  public static final int media_container = 0x7f0a0458;

  public static final int media_controller_compat_view_tag = 0x7f0a0459;

  public static final int media_edit_bottom_view = 0x7f0a045a;

  public static final int media_edit_container_fl = 0x7f0a045b;

  public static final int media_edit_content_view = 0x7f0a045c;

  public static final int media_edit_progress_container_fl = 0x7f0a045d;

  public static final int media_edit_shadow_view = 0x7f0a045e;

  public static final int media_edit_tool_view = 0x7f0a045f;

  public static final int media_preview_bottom_view = 0x7f0a0460;

  public static final int media_sdk_edit_layer = 0x7f0a0461;

  public static final int media_sdk_edit_view = 0x7f0a0462;

  public static final int media_trim_view = 0x7f0a0463;

  public static final int medium = 0x7f0a0464;

  public static final int menu_a = 0x7f0a0465;

  public static final int message = 0x7f0a0466;

  public static final int middle = 0x7f0a0467;

  public static final int middle_loading = 0x7f0a0468;

  public static final int minMax = 0x7f0a0469;

  public static final int mini = 0x7f0a046a;

  public static final int mirror = 0x7f0a046b;

  public static final int mock_title = 0x7f0a046c;

  /**
   * monday at 0x46d falls 340 places after friday at 0x319, a distance set only by the names
   * sorting between them.
   */
  public static final int monday = 0x7f0a046d;

  public static final int mono = 0x7f0a046e;

  public static final int monochrome = 0x7f0a046f;

  public static final int month = 0x7f0a0470;

  /**
   * month and its seven underscore extensions take 0x470 to 0x477; the four month_navigation_
   * names order bar, fragment_toggle, next, previous by their first letter after the prefix.
   */
  public static final int month_grid = 0x7f0a0471;

  public static final int month_name = 0x7f0a0472;

  public static final int month_navigation_bar = 0x7f0a0473;

  public static final int month_navigation_fragment_toggle = 0x7f0a0474;

  public static final int month_navigation_next = 0x7f0a0475;

  public static final int month_navigation_previous = 0x7f0a0476;

  public static final int month_title = 0x7f0a0477;

  public static final int motion_base = 0x7f0a0478;

  public static final int msgTv = 0x7f0a0479;

  public static final int msg_id = 0x7f0a047a;

  /**
   * Opens the mtrl_ group, which ends with mtrl_picker_title_text at 0x48d; 0x48d minus 0x47b is
   * 18, so there are 19 of these constants, the calendar ones before the card, child, internal and
   * picker ones by spelling.
   */
  public static final int mtrl_calendar_day_selector_frame = 0x7f0a047b;

  public static final int mtrl_calendar_days_of_week = 0x7f0a047c;

  public static final int mtrl_calendar_frame = 0x7f0a047d;

  public static final int mtrl_calendar_selection_frame = 0x7f0a047e;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a047f;

  public static final int mtrl_calendar_viewpager = 0x7f0a0480;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a0481;

  public static final int mtrl_card_checked_layer_id = 0x7f0a0482;

  public static final int mtrl_child_content_container = 0x7f0a0483;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a0484;

  public static final int mtrl_picker_fullscreen = 0x7f0a0485;

  public static final int mtrl_picker_header = 0x7f0a0486;

  public static final int mtrl_picker_header_selection_text = 0x7f0a0487;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a0488;

  public static final int mtrl_picker_header_toggle = 0x7f0a0489;

  public static final int mtrl_picker_text_input_date = 0x7f0a048a;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a048b;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a048c;

  public static final int mtrl_picker_title_text = 0x7f0a048d;

  public static final int multiple = 0x7f0a048e;

  public static final int multiply = 0x7f0a048f;

  public static final int my_account_entrance = 0x7f0a0490;

  public static final int my_profile_entrance = 0x7f0a0491;

  public static final int myactionbar_Text_item_btn = 0x7f0a0492;

  public static final int myactionbar_item_btn = 0x7f0a0493;

  public static final int name_item = 0x7f0a0494;

  public static final int nav_apm = 0x7f0a0495;

  public static final int nav_controller_view_tag = 0x7f0a0496;

  public static final int nav_gallery = 0x7f0a0497;

  public static final int nav_home = 0x7f0a0498;

  public static final int nav_host_fragment_container = 0x7f0a0499;

  public static final int nav_slideshow = 0x7f0a049a;

  public static final int navigate_argument_flags = 0x7f0a049b;

  public static final int navigate_extra_arguments_layout = 0x7f0a049c;

  public static final int navigation_back = 0x7f0a049d;

  public static final int navigation_entrance = 0x7f0a049e;

  public static final int navigation_header_container = 0x7f0a049f;

  /**
   * negative at 0x4a0 and positive at 0x50a are 106 apart; neither value encodes a sign, since
   * every value here is a large positive int.
   */
  public static final int negative = 0x7f0a04a0;

  public static final int net_info_line = 0x7f0a04a1;

  public static final int network_err_view = 0x7f0a04a2;

  public static final int never = 0x7f0a04a3;

  public static final int new_tag = 0x7f0a04a4;

  public static final int news_badge = 0x7f0a04a5;

  public static final int news_selection = 0x7f0a04a6;

  public static final int news_tab = 0x7f0a04a7;

  public static final int news_tab_text = 0x7f0a04a8;

  public static final int next = 0x7f0a04a9;

  /**
   * noScroll at 0x4aa precedes none at 0x4ab because 'S' (83) is below 'n' (110), and normal
   * follows at 0x4ac on 'r' against 'n' after no.
   */
  public static final int noScroll = 0x7f0a04aa;

  public static final int none = 0x7f0a04ab;

  public static final int normal = 0x7f0a04ac;

  public static final int normal_with_button = 0x7f0a04ad;

  public static final int normal_with_text = 0x7f0a04ae;

  public static final int not_show_again = 0x7f0a04af;

  public static final int notch_container = 0x7f0a04b0;

  public static final int noti_container = 0x7f0a04b1;

  public static final int notification_background = 0x7f0a04b2;

  public static final int notification_bg = 0x7f0a04b3;

  public static final int notification_content = 0x7f0a04b4;

  public static final int notification_entrance = 0x7f0a04b5;

  public static final int notification_main_column = 0x7f0a04b6;

  public static final int notification_main_column_container = 0x7f0a04b7;

  public static final int notification_sound = 0x7f0a04b8;

  public static final int notification_time = 0x7f0a04b9;

  public static final int notification_title = 0x7f0a04ba;

  public static final int notification_vibration = 0x7f0a04bb;

  public static final int notification_view_details = 0x7f0a04bc;

  public static final int notify_test = 0x7f0a04bd;

  public static final int nowrap = 0x7f0a04be;

  public static final int off = 0x7f0a04bf;

  public static final int on = 0x7f0a04c0;

  /**
   * onAttachStateChangeListener and onDateChanged take 0x4c1 and 0x4c2 and both precede one at
   * 0x4c3, because their uppercase third letters 'A' (65) and 'D' (68) sort below 'e' (101).
   */
  public static final int onAttachStateChangeListener = 0x7f0a04c1;

  public static final int onDateChanged = 0x7f0a04c2;

  public static final int one = 0x7f0a04c3;

  public static final int op_up_earn_money = 0x7f0a04c4;

  public static final int order_id_layout = 0x7f0a04c5;

  public static final int order_info_view = 0x7f0a04c6;

  public static final int order_labels = 0x7f0a04c7;

  public static final int order_labels_assign = 0x7f0a04c8;

  public static final int original_test_tv = 0x7f0a04c9;

  public static final int other_months = 0x7f0a04ca;

  public static final int otpContainer = 0x7f0a04cb;

  public static final int otp_login_get_code_btn = 0x7f0a04cc;

  public static final int out_of_range = 0x7f0a04cd;

  public static final int outline = 0x7f0a04ce;

  public static final int oval = 0x7f0a04cf;

  public static final int packed = 0x7f0a04d0;

  public static final int page = 0x7f0a04d1;

  public static final int page_indicator = 0x7f0a04d2;

  public static final int panel_music = 0x7f0a04d3;

  public static final int parallax = 0x7f0a04d4;

  public static final int parent = 0x7f0a04d5;

  public static final int parentPanel = 0x7f0a04d6;

  public static final int parentRelative = 0x7f0a04d7;

  public static final int parent_matrix = 0x7f0a04d8;

  public static final int password_toggle = 0x7f0a04d9;

  public static final int path = 0x7f0a04da;

  public static final int pathRelative = 0x7f0a04db;

  public static final int pause = 0x7f0a04dc;

  public static final int pb = 0x7f0a04dd;

  public static final int pbUploading = 0x7f0a04de;

  public static final int peekHeight = 0x7f0a04df;

  public static final int percent = 0x7f0a04e0;

  public static final int performance_issue = 0x7f0a04e1;

  public static final int permission_content = 0x7f0a04e2;

  public static final int permission_content_layout = 0x7f0a04e3;

  public static final int permission_title = 0x7f0a04e4;

  public static final int phone_warn_line = 0x7f0a04e5;

  public static final int photo_edit_root = 0x7f0a04e6;

  public static final int photo_edit_view = 0x7f0a04e7;

  public static final int photo_sticker_container = 0x7f0a04e8;

  public static final int photo_viewpager = 0x7f0a04e9;

  public static final int pi_vp = 0x7f0a04ea;

  /**
   * picker_day, picker_month and picker_year take 0x4eb, 0x4ec and 0x4ed; here the alphabetical
   * order happens to match day, month, year, since 'd' < 'm' < 'y'.
   */
  public static final int picker_day = 0x7f0a04eb;

  public static final int picker_month = 0x7f0a04ec;

  public static final int picker_year = 0x7f0a04ed;

  public static final int pickup_address_item = 0x7f0a04ee;

  public static final int picture = 0x7f0a04ef;

  public static final int picture_preview_view = 0x7f0a04f0;

  public static final int pin = 0x7f0a04f1;

  public static final int placeholder = 0x7f0a04f2;

  /**
   * Opens the places_autocomplete_ group, eighteen values from 0x4f3 to 0x504; 0x504 minus 0x4f3
   * is 17. The try_again entry precedes try_again_progress as its prefix.
   */
  public static final int places_autocomplete_back_button = 0x7f0a04f3;

  public static final int places_autocomplete_clear_button = 0x7f0a04f4;

  public static final int places_autocomplete_content = 0x7f0a04f5;

  public static final int places_autocomplete_error_message = 0x7f0a04f6;

  public static final int places_autocomplete_list = 0x7f0a04f7;

  public static final int places_autocomplete_powered_by_google = 0x7f0a04f8;

  public static final int places_autocomplete_powered_by_google_separator = 0x7f0a04f9;

  public static final int places_autocomplete_prediction_primary_text = 0x7f0a04fa;

  public static final int places_autocomplete_prediction_secondary_text = 0x7f0a04fb;

  public static final int places_autocomplete_progress = 0x7f0a04fc;

  public static final int places_autocomplete_sad_cloud = 0x7f0a04fd;

  public static final int places_autocomplete_search_bar = 0x7f0a04fe;

  public static final int places_autocomplete_search_bar_container = 0x7f0a04ff;

  public static final int places_autocomplete_search_bar_separator = 0x7f0a0500;

  public static final int places_autocomplete_search_button = 0x7f0a0501;

  public static final int places_autocomplete_search_input = 0x7f0a0502;

  public static final int places_autocomplete_try_again = 0x7f0a0503;

  public static final int places_autocomplete_try_again_progress = 0x7f0a0504;

  public static final int player_view = 0x7f0a0505;

  public static final int pop_up_content = 0x7f0a0506;

  public static final int pop_up_title = 0x7f0a0507;

  public static final int popup_window_view = 0x7f0a0508;

  public static final int position = 0x7f0a0509;

  public static final int positive = 0x7f0a050a;

  public static final int postLayout = 0x7f0a050b;

  public static final int preview_border = 0x7f0a050c;

  /**
   * previous at 0x50d lies far from next at 0x4a9; the two are unrelated numbers, so stepping from
   * one to the other cannot be done by adding or subtracting a small count.
   */
  public static final int previous = 0x7f0a050d;

  public static final int proceeding = 0x7f0a050e;

  public static final int production = 0x7f0a050f;

  public static final int profile_camera_test = 0x7f0a0510;

  /**
   * progressBar and progressBar0 to progressBar5 take 0x511 to 0x517, and progress_bar follows at
   * 0x518: the digit suffixes sort before the underscore, and the bare name before them all.
   */
  public static final int progressBar = 0x7f0a0511;

  public static final int progressBar0 = 0x7f0a0512;

  public static final int progressBar1 = 0x7f0a0513;

  public static final int progressBar2 = 0x7f0a0514;

  public static final int progressBar3 = 0x7f0a0515;

  public static final int progressBar4 = 0x7f0a0516;

  public static final int progressBar5 = 0x7f0a0517;

  /**
   * progress_bar opens the progress_ run, which ends with progress_wheel at 0x51f; progress_bar at
   * 0x518 and progressBar at 0x511 are seven apart and are not interchangeable.
   */
  public static final int progress_bar = 0x7f0a0518;

  public static final int progress_circular = 0x7f0a0519;

  public static final int progress_dialog = 0x7f0a051a;

  public static final int progress_horizontal = 0x7f0a051b;

  public static final int progress_layout = 0x7f0a051c;

  public static final int progress_number = 0x7f0a051d;

  public static final int progress_view = 0x7f0a051e;

  public static final int progress_wheel = 0x7f0a051f;

  public static final int push_info = 0x7f0a0520;

  public static final int push_info_tip = 0x7f0a0521;

  public static final int push_notifications = 0x7f0a0522;

  public static final int push_title = 0x7f0a0523;

  public static final int qms_text_test = 0x7f0a0524;

  public static final int quick_reply_container = 0x7f0a0525;

  public static final int radio = 0x7f0a0526;

  public static final int range = 0x7f0a0527;

  public static final int range_text_end = 0x7f0a0528;

  public static final int range_text_start = 0x7f0a0529;

  public static final int ratio = 0x7f0a052a;

  /**
   * The rb_ names fill 0x52b to 0x537. In the resize run, three_in_row precedes thumbnail on 'r'
   * (114) against 'u' (117), and two_in_row comes last on 'w', so the order is none, screen_width,
   * three_in_row, thumbnail, two_in_row at 0x531 to 0x535.
   */
  public static final int rb_check_high_light = 0x7f0a052b;

  public static final int rb_en = 0x7f0a052c;

  public static final int rb_error_failure = 0x7f0a052d;

  public static final int rb_error_none = 0x7f0a052e;

  public static final int rb_error_retry = 0x7f0a052f;

  public static final int rb_google = 0x7f0a0530;

  public static final int rb_resize_none = 0x7f0a0531;

  public static final int rb_resize_screen_width = 0x7f0a0532;

  public static final int rb_resize_three_in_row = 0x7f0a0533;

  public static final int rb_resize_thumbnail = 0x7f0a0534;

  public static final int rb_resize_two_in_row = 0x7f0a0535;

  public static final int rb_vi = 0x7f0a0536;

  public static final int rb_waze = 0x7f0a0537;

  public static final int react_container = 0x7f0a0538;

  public static final int react_debug_layout = 0x7f0a0539;

  public static final int react_test_id = 0x7f0a053a;

  public static final int rectangles = 0x7f0a053b;

  /**
   * recycler, recyclerView and recycler_view hold 0x53c, 0x53d and 0x53e, three consecutive
   * distinct numbers for names a reader might take as one; only the exact spelling selects a
   * value.
   */
  public static final int recycler = 0x7f0a053c;

  public static final int recyclerView = 0x7f0a053d;

  public static final int recycler_view = 0x7f0a053e;

  public static final int refer_warn_line = 0x7f0a053f;

  public static final int refresh = 0x7f0a0540;

  public static final int regular = 0x7f0a0541;

  public static final int reminder_content = 0x7f0a0542;

  public static final int repeat = 0x7f0a0543;

  public static final int repeat_count_et = 0x7f0a0544;

  public static final int restart = 0x7f0a0545;

  public static final int resume = 0x7f0a0546;

  public static final int retryBtn = 0x7f0a0547;

  public static final int reverse = 0x7f0a0548;

  public static final int reverseSawtooth = 0x7f0a0549;

  /**
   * rg_failure_state and rg_resize_config are consecutive at 0x54a and 0x54b, split on 'f' against
   * 'r' after rg_.
   */
  public static final int rg_failure_state = 0x7f0a054a;

  public static final int rg_resize_config = 0x7f0a054b;

  /**
   * right, rightButton and the right_ names take 0x54c to 0x550; rightButton sits between right
   * and right_icon because 'B' (66) is below '_' (95), and right_icon precedes right_icon_panel as
   * its prefix.
   */
  public static final int right = 0x7f0a054c;

  public static final int rightButton = 0x7f0a054d;

  public static final int right_icon = 0x7f0a054e;

  public static final int right_icon_panel = 0x7f0a054f;

  public static final int right_side = 0x7f0a0550;

  /**
   * The rl_ names run 0x551 to 0x566, 22 values since 0x566 minus 0x551 is 0x15, which is 21;
   * rl_content precedes rl_content_container as its prefix.
   */
  public static final int rl_amount_root = 0x7f0a0551;

  public static final int rl_bottom_container = 0x7f0a0552;

  public static final int rl_chat_order = 0x7f0a0553;

  public static final int rl_color_picker_container = 0x7f0a0554;

  public static final int rl_container = 0x7f0a0555;

  public static final int rl_content = 0x7f0a0556;

  public static final int rl_content_container = 0x7f0a0557;

  public static final int rl_delete = 0x7f0a0558;

  public static final int rl_edit_container = 0x7f0a0559;

  public static final int rl_edit_window_view = 0x7f0a055a;

  public static final int rl_fake_bottom_bar_container = 0x7f0a055b;

  public static final int rl_fake_ui = 0x7f0a055c;

  public static final int rl_library = 0x7f0a055d;

  public static final int rl_loading_root = 0x7f0a055e;

  public static final int rl_parent = 0x7f0a055f;

  public static final int rl_pick_media_title = 0x7f0a0560;

  public static final int rl_popup_tag = 0x7f0a0561;

  public static final int rl_send = 0x7f0a0562;

  public static final int rl_title = 0x7f0a0563;

  public static final int rl_toolbar = 0x7f0a0564;

  public static final int rl_top_container = 0x7f0a0565;

  public static final int rl_video_tag = 0x7f0a0566;

  /**
   * rn_frame_file and rn_frame_method (0x567, 0x568) precede the seven rn_redbox_ names at 0x569
   * to 0x56f, because 'f' is smaller than 'r' after rn_.
   */
  public static final int rn_frame_file = 0x7f0a0567;

  public static final int rn_frame_method = 0x7f0a0568;

  public static final int rn_redbox_dismiss_button = 0x7f0a0569;

  public static final int rn_redbox_line_separator = 0x7f0a056a;

  public static final int rn_redbox_loading_indicator = 0x7f0a056b;

  public static final int rn_redbox_reload_button = 0x7f0a056c;

  public static final int rn_redbox_report_button = 0x7f0a056d;

  public static final int rn_redbox_report_label = 0x7f0a056e;

  public static final int rn_redbox_stack = 0x7f0a056f;

  public static final int roboto = 0x7f0a0570;

  public static final int roboto_bold = 0x7f0a0571;

  public static final int roboto_light = 0x7f0a0572;

  public static final int roboto_medium = 0x7f0a0573;

  public static final int roboto_regular = 0x7f0a0574;

  public static final int root = 0x7f0a0575;

  public static final int rootview = 0x7f0a0576;

  /**
   * rotate_0, rotate_180, rotate_270 and rotate_90 take 0x577 to 0x57a in that order, because
   * their suffixes compare digit by digit; ranking these values does not rank the angles in their
   * names.
   */
  public static final int rotate_0 = 0x7f0a0577;

  public static final int rotate_180 = 0x7f0a0578;

  public static final int rotate_270 = 0x7f0a0579;

  public static final int rotate_90 = 0x7f0a057a;

  public static final int rounded = 0x7f0a057b;

  /**
   * Opens the router_ group, 23 values from 0x57c to 0x592. router_args_key_txt precedes
   * router_args_txt because 'k' (107) is smaller than 't' (116), and each _txt form follows its
   * base name as an extension.
   */
  public static final int router_add_arg_btn = 0x7f0a057c;

  public static final int router_args_container = 0x7f0a057d;

  public static final int router_args_key = 0x7f0a057e;

  public static final int router_args_key_txt = 0x7f0a057f;

  public static final int router_args_txt = 0x7f0a0580;

  public static final int router_args_type = 0x7f0a0581;

  public static final int router_args_type_txt = 0x7f0a0582;

  public static final int router_args_value = 0x7f0a0583;

  public static final int router_args_value_txt = 0x7f0a0584;

  public static final int router_extra_args_txt = 0x7f0a0585;

  public static final int router_label_forbidden_zone = 0x7f0a0586;

  public static final int router_label_h5 = 0x7f0a0587;

  public static final int router_label_login = 0x7f0a0588;

  public static final int router_label_main = 0x7f0a0589;

  public static final int router_label_profile = 0x7f0a058a;

  public static final int router_label_react = 0x7f0a058b;

  public static final int router_label_safemode = 0x7f0a058c;

  public static final int router_label_setting = 0x7f0a058d;

  public static final int router_label_title = 0x7f0a058e;

  public static final int router_open_btn = 0x7f0a058f;

  public static final int router_path_edt = 0x7f0a0590;

  public static final int router_path_txt = 0x7f0a0591;

  public static final int router_remove_arg_btn = 0x7f0a0592;

  /**
   * row and row_reverse are consecutive at 0x593 and 0x594, matching the pairing of column and
   * column_reverse, which sit at 0x1d9 and 0x1db.
   */
  public static final int row = 0x7f0a0593;

  public static final int row_reverse = 0x7f0a0594;

  public static final int rtb_benefit_home_toolbar = 0x7f0a0595;

  public static final int rtv_benefit_balance_text = 0x7f0a0596;

  public static final int rtv_benefit_no_balance = 0x7f0a0597;

  public static final int rv = 0x7f0a0598;

  public static final int rv_category_filter = 0x7f0a0599;

  public static final int rv_chain_list = 0x7f0a059a;

  public static final int rv_container = 0x7f0a059b;

  public static final int rv_content = 0x7f0a059c;

  public static final int rv_folder = 0x7f0a059d;

  public static final int rv_gallery = 0x7f0a059e;

  public static final int rv_music = 0x7f0a059f;

  public static final int rv_order_list = 0x7f0a05a0;

  public static final int rv_order_status_filter = 0x7f0a05a1;

  public static final int rv_pfb_search = 0x7f0a05a2;

  public static final int rv_protocol = 0x7f0a05a3;

  public static final int rv_quick_reply_content = 0x7f0a05a4;

  public static final int rv_select_media = 0x7f0a05a5;

  public static final int rv_tab = 0x7f0a05a6;

  public static final int rv_tracking_content = 0x7f0a05a7;

  public static final int safe_mode_page = 0x7f0a05a8;

  public static final int sandbox = 0x7f0a05a9;

  public static final int satellite = 0x7f0a05aa;

  public static final int saturday = 0x7f0a05ab;

  public static final int save_non_transition_alpha = 0x7f0a05ac;

  public static final int save_overlay_view = 0x7f0a05ad;

  public static final int sawtooth = 0x7f0a05ae;

  public static final int scale = 0x7f0a05af;

  public static final int scanQR = 0x7f0a05b0;

  public static final int scorllcoordinator = 0x7f0a05b1;

  public static final int screen = 0x7f0a05b2;

  /**
   * scroll and its extensions run 0x5b3 to 0x5b9: two scrollIndicator names, scrollView,
   * scroll_view, scroll_viewpager, then scrollable last since 'a' after scroll outranks both
   * uppercase letters and the underscore. scrollView and scroll_view are one apart.
   */
  public static final int scroll = 0x7f0a05b3;

  public static final int scrollIndicatorDown = 0x7f0a05b4;

  public static final int scrollIndicatorUp = 0x7f0a05b5;

  public static final int scrollView = 0x7f0a05b6;

  public static final int scroll_view = 0x7f0a05b7;

  public static final int scroll_viewpager = 0x7f0a05b8;

  public static final int scrollable = 0x7f0a05b9;

  /**
   * The search_ names take 0x5ba to 0x5c4; search_badge, search_bar and search_box order on 'a',
   * 'a' then 'o', with badge before bar because 'd' (100) is smaller than 'r' (114).
   */
  public static final int search_badge = 0x7f0a05ba;

  public static final int search_bar = 0x7f0a05bb;

  public static final int search_box = 0x7f0a05bc;

  public static final int search_button = 0x7f0a05bd;

  public static final int search_close_btn = 0x7f0a05be;

  public static final int search_edit_frame = 0x7f0a05bf;

  public static final int search_go_btn = 0x7f0a05c0;

  public static final int search_mag_icon = 0x7f0a05c1;

  public static final int search_plate = 0x7f0a05c2;

  public static final int search_src_text = 0x7f0a05c3;

  public static final int search_voice_btn = 0x7f0a05c4;

  /**
   * see_btn at 0x5c5 precedes seekBarLayout at 0x5c6 because '_' (95) is smaller than 'k' (107),
   * and seekBarLayout precedes seek_bar at 0x5c7 because 'B' (66) sorts below '_'.
   */
  public static final int see_btn = 0x7f0a05c5;

  public static final int seekBarLayout = 0x7f0a05c6;

  public static final int seek_bar = 0x7f0a05c7;

  public static final int seek_music_sound = 0x7f0a05c8;

  public static final int seek_original_sound = 0x7f0a05c9;

  public static final int select_dialog_listview = 0x7f0a05ca;

  public static final int select_media_bottom_view = 0x7f0a05cb;

  public static final int selected = 0x7f0a05cc;

  public static final int selected_sound_text = 0x7f0a05cd;

  public static final int selectionDetails = 0x7f0a05ce;

  public static final int selection_view = 0x7f0a05cf;

  public static final int selector = 0x7f0a05d0;

  /**
   * selector (0x5d0) precedes selector_day (0x5d1) and selector_week (0x5d2) as their shared
   * prefix.
   */
  public static final int selector_day = 0x7f0a05d1;

  public static final int selector_week = 0x7f0a05d2;

  public static final int self_reg_normal_camera_test = 0x7f0a05d3;

  public static final int selfie_camera_test = 0x7f0a05d4;

  public static final int selfie_tip_camera_test = 0x7f0a05d5;

  public static final int separator = 0x7f0a05d6;

  public static final int separator_et = 0x7f0a05d7;

  public static final int separator_tv = 0x7f0a05d8;

  public static final int setting_item_container = 0x7f0a05d9;

  public static final int setting_item_title = 0x7f0a05da;

  public static final int setting_notification_sound = 0x7f0a05db;

  public static final int shadow_view = 0x7f0a05dc;

  public static final int shipping_fee_amount = 0x7f0a05dd;

  public static final int shipping_fee_title = 0x7f0a05de;

  public static final int shortcut = 0x7f0a05df;

  /**
   * showCustom, showHome and showTitle take 0x5e0 to 0x5e2 and come before all the show_ names,
   * which start at 0x5e3, since uppercase sorts below the underscore.
   */
  public static final int showCustom = 0x7f0a05e0;

  public static final int showHome = 0x7f0a05e1;

  public static final int showTitle = 0x7f0a05e2;

  /**
   * The ten show_ names run 0x5e3 to 0x5ec; show_day, show_month and show_year land at 0x5e5,
   * 0x5e8 and 0x5ec, ascending only because 'd' < 'm' < 'y', with other show_ names falling
   * between them.
   */
  public static final int show_apm_problems = 0x7f0a05e3;

  public static final int show_daemon_cost = 0x7f0a05e4;

  public static final int show_day = 0x7f0a05e5;

  public static final int show_debug_window = 0x7f0a05e6;

  public static final int show_init_cost = 0x7f0a05e7;

  public static final int show_month = 0x7f0a05e8;

  public static final int show_net_quality = 0x7f0a05e9;

  public static final int show_pop_up = 0x7f0a05ea;

  public static final int show_toast = 0x7f0a05eb;

  public static final int show_year = 0x7f0a05ec;

  public static final int side_delivery_address = 0x7f0a05ed;

  public static final int side_pickup_address = 0x7f0a05ee;

  /**
   * signPad at 0x5ef and signature_pad at 0x5f0 are adjacent because 'P' (80) is smaller than 'a'
   * (97) after sign.
   */
  public static final int signPad = 0x7f0a05ef;

  public static final int signature_pad = 0x7f0a05f0;

  public static final int sin = 0x7f0a05f1;

  public static final int single = 0x7f0a05f2;

  public static final int skipCollapsed = 0x7f0a05f3;

  public static final int sl_consent = 0x7f0a05f4;

  public static final int slide = 0x7f0a05f5;

  public static final int slideIcon = 0x7f0a05f6;

  public static final int slide_view_loading_view = 0x7f0a05f7;

  public static final int slide_view_slider = 0x7f0a05f8;

  public static final int slide_view_sub_text = 0x7f0a05f9;

  public static final int slide_view_text = 0x7f0a05fa;

  public static final int smallLabel = 0x7f0a05fb;

  public static final int smart = 0x7f0a05fc;

  public static final int snackbar_action = 0x7f0a05fd;

  public static final int snackbar_text = 0x7f0a05fe;

  public static final int snap = 0x7f0a05ff;

  public static final int snapMargins = 0x7f0a0600;

  public static final int software = 0x7f0a0601;

  public static final int sound_item_container = 0x7f0a0602;

  /**
   * space_around, space_between and space_evenly take 0x603 to 0x605, and spacer follows at 0x606
   * because 'r' (114) outranks '_' (95) after space.
   */
  public static final int space_around = 0x7f0a0603;

  public static final int space_between = 0x7f0a0604;

  public static final int space_evenly = 0x7f0a0605;

  public static final int spacer = 0x7f0a0606;

  public static final int spherical_gl_surface_view = 0x7f0a0607;

  /**
   * The spinner_ names occupy 0x608 to 0x612; spinner_battery precedes spinner_charging and
   * spinner_env by first letter, and the four spinner_pfb_ names sort together between
   * spinner_network and spinner_storage.
   */
  public static final int spinner_battery = 0x7f0a0608;

  public static final int spinner_charging = 0x7f0a0609;

  public static final int spinner_env = 0x7f0a060a;

  public static final int spinner_idle = 0x7f0a060b;

  public static final int spinner_location = 0x7f0a060c;

  public static final int spinner_network = 0x7f0a060d;

  public static final int spinner_pfb_foodalgo_driverevent = 0x7f0a060e;

  public static final int spinner_pfb_foody_driver = 0x7f0a060f;

  public static final int spinner_pfb_foody_loganserver = 0x7f0a0610;

  public static final int spinner_pfb_foody_pushcomet = 0x7f0a0611;

  public static final int spinner_storage = 0x7f0a0612;

  public static final int spline = 0x7f0a0613;

  public static final int split_action_bar = 0x7f0a0614;

  public static final int spread = 0x7f0a0615;

  public static final int spread_inside = 0x7f0a0616;

  public static final int square = 0x7f0a0617;

  public static final int sr_refresh_layout = 0x7f0a0618;

  /**
   * src_atop, src_in and src_over take 0x619, 0x61a and 0x61b by first letter after src_.
   */
  public static final int src_atop = 0x7f0a0619;

  public static final int src_in = 0x7f0a061a;

  public static final int src_over = 0x7f0a061b;

  public static final int stacktrace_id = 0x7f0a061c;

  public static final int standard = 0x7f0a061d;

  /**
   * start is followed by startHorizontal, startOrCancelView and startVertical at 0x61f to 0x621;
   * 'O' (79) falls between 'H' (72) and 'V' (86).
   */
  public static final int start = 0x7f0a061e;

  public static final int startHorizontal = 0x7f0a061f;

  public static final int startOrCancelView = 0x7f0a0620;

  public static final int startVertical = 0x7f0a0621;

  public static final int staticLayout = 0x7f0a0622;

  public static final int staticPostLayout = 0x7f0a0623;

  /**
   * statusTv at 0x624 and statusTv0 to statusTv5 at 0x625 to 0x62a: with only single digits, the
   * digit suffix and the offset from statusTv0 agree, so statusTv3 is 0x625 plus 3.
   */
  public static final int statusTv = 0x7f0a0624;

  public static final int statusTv0 = 0x7f0a0625;

  public static final int statusTv1 = 0x7f0a0626;

  public static final int statusTv2 = 0x7f0a0627;

  public static final int statusTv3 = 0x7f0a0628;

  public static final int statusTv4 = 0x7f0a0629;

  public static final int statusTv5 = 0x7f0a062a;

  public static final int status_bar_latest_event_content = 0x7f0a062b;

  public static final int status_flag_view = 0x7f0a062c;

  public static final int stereo = 0x7f0a062d;

  public static final int stop = 0x7f0a062e;

  public static final int stop_btn = 0x7f0a062f;

  public static final int stopped_need_play_session_id_et = 0x7f0a0630;

  public static final int stretch = 0x7f0a0631;

  public static final int strict_sandbox = 0x7f0a0632;

  public static final int sub_content = 0x7f0a0633;

  public static final int sub_layout_container = 0x7f0a0634;

  public static final int sub_title = 0x7f0a0635;

  public static final int submenuarrow = 0x7f0a0636;

  public static final int submit_area = 0x7f0a0637;

  public static final int subtitles = 0x7f0a0638;

  /**
   * sunday at 0x639 sits 142 places after saturday at 0x5ab, with names from
   * save_non_transition_alpha to sub_title between them.
   */
  public static final int sunday = 0x7f0a0639;

  public static final int surface = 0x7f0a063a;

  public static final int surface_view = 0x7f0a063b;

  public static final int surface_view_root = 0x7f0a063c;

  public static final int sv_content = 0x7f0a063d;

  public static final int swipe_container = 0x7f0a063e;

  /**
   * The eleven switch_ names run from 0x63f to 0x649; switch_access_album precedes
   * switch_access_camera on 'a' against 'c', and switch_check_in follows switch_btn on 'c' against
   * 'b'.
   */
  public static final int switch_access_album = 0x7f0a063f;

  public static final int switch_access_camera = 0x7f0a0640;

  public static final int switch_auto_accept = 0x7f0a0641;

  public static final int switch_btn = 0x7f0a0642;

  public static final int switch_check_in = 0x7f0a0643;

  public static final int switch_display_over_other_apps = 0x7f0a0644;

  public static final int switch_notification_sound = 0x7f0a0645;

  public static final int switch_notification_vibration = 0x7f0a0646;

  public static final int switch_open_debug = 0x7f0a0647;

  public static final int switch_push_notification = 0x7f0a0648;

  public static final int switch_upload_strategy = 0x7f0a0649;

  public static final int sys_dns_switch = 0x7f0a064a;

  public static final int system_entrance = 0x7f0a064b;

  public static final int tabMode = 0x7f0a064c;

  public static final int tab_day_layout = 0x7f0a064d;

  public static final int tab_group = 0x7f0a064e;

  public static final int tab_layout = 0x7f0a064f;

  public static final int tab_magic = 0x7f0a0650;

  public static final int tab_week_layout = 0x7f0a0651;

  public static final int tabs_gallery = 0x7f0a0652;

  /**
   * Opens the tag_ group, 13 values from 0x653 to 0x65f; 0x65f minus 0x653 is 12. The
   * on_receive_content listener and mime_types names are adjacent at 0x658 and 0x659, split on 'l'
   * against 'm'.
   */
  public static final int tag_accessibility_actions = 0x7f0a0653;

  public static final int tag_accessibility_clickable_spans = 0x7f0a0654;

  public static final int tag_accessibility_heading = 0x7f0a0655;

  public static final int tag_accessibility_pane_title = 0x7f0a0656;

  public static final int tag_on_apply_window_listener = 0x7f0a0657;

  public static final int tag_on_receive_content_listener = 0x7f0a0658;

  public static final int tag_on_receive_content_mime_types = 0x7f0a0659;

  public static final int tag_screen_reader_focusable = 0x7f0a065a;

  public static final int tag_state_description = 0x7f0a065b;

  public static final int tag_transition_group = 0x7f0a065c;

  public static final int tag_unhandled_key_event_manager = 0x7f0a065d;

  public static final int tag_unhandled_key_listeners = 0x7f0a065e;

  public static final int tag_window_insets_animation_callback = 0x7f0a065f;

  /**
   * takePhoto, takePicture and takeVideo take 0x660 to 0x662, takePhoto first on 'h' (104) against
   * 'i' (105); take_photo_bottom_view follows at 0x663 after all three camel-case names.
   */
  public static final int takePhoto = 0x7f0a0660;

  public static final int takePicture = 0x7f0a0661;

  public static final int takeVideo = 0x7f0a0662;

  public static final int take_photo_bottom_view = 0x7f0a0663;

  public static final int tbtn_log_state = 0x7f0a0664;

  public static final int template_preview_indicator = 0x7f0a0665;

  public static final int terms_entrance = 0x7f0a0666;

  public static final int terrain = 0x7f0a0667;

  public static final int test = 0x7f0a0668;

  public static final int test_et = 0x7f0a0669;

  public static final int test_tv = 0x7f0a066a;

  public static final int tev_edit = 0x7f0a066b;

  /**
   * text, text2 and the camel-case text names fill 0x66c to 0x673, then text_bizId_id starts the
   * text_ run at 0x674; textSize precedes textSpacerNoButtons because 'i' (105) is smaller than
   * 'p' (112).
   */
  public static final int text = 0x7f0a066c;

  public static final int text2 = 0x7f0a066d;

  public static final int textEnd = 0x7f0a066e;

  public static final int textSize = 0x7f0a066f;

  public static final int textSpacerNoButtons = 0x7f0a0670;

  public static final int textSpacerNoTitle = 0x7f0a0671;

  public static final int textStart = 0x7f0a0672;

  public static final int textWatcher = 0x7f0a0673;

  public static final int text_bizId_id = 0x7f0a0674;

  public static final int text_buyer_id = 0x7f0a0675;

  public static final int text_conversation_id = 0x7f0a0676;

  public static final int text_empty = 0x7f0a0677;

  public static final int text_enable_mock_gps = 0x7f0a0678;

  public static final int text_food_buyer_id = 0x7f0a0679;

  public static final int text_food_order_id = 0x7f0a067a;

  public static final int text_input_end_icon = 0x7f0a067b;

  public static final int text_input_start_icon = 0x7f0a067c;

  public static final int text_latitude = 0x7f0a067d;

  public static final int text_line = 0x7f0a067e;

  public static final int text_list = 0x7f0a067f;

  public static final int text_longitude = 0x7f0a0680;

  public static final int text_name = 0x7f0a0681;

  public static final int text_order_id = 0x7f0a0682;

  public static final int text_service_type = 0x7f0a0683;

  public static final int text_title = 0x7f0a0684;

  public static final int text_url = 0x7f0a0685;

  public static final int textinput_counter = 0x7f0a0686;

  public static final int textinput_error = 0x7f0a0687;

  public static final int textinput_helper_text = 0x7f0a0688;

  /**
   * texture and texture_view are consecutive at 0x689 and 0x68a, the second an extension of the
   * first.
   */
  public static final int texture = 0x7f0a0689;

  public static final int texture_view = 0x7f0a068a;

  public static final int thin = 0x7f0a068b;

  public static final int thumb = 0x7f0a068c;

  public static final int thumbnails = 0x7f0a068d;

  /**
   * thursday at 0x68e and tuesday at 0x6e4 are 86 apart; both lie after sunday and before
   * wednesday only because of their spelling.
   */
  public static final int thursday = 0x7f0a068e;

  public static final int tier_scroll_test = 0x7f0a068f;

  public static final int tier_scroll_view = 0x7f0a0690;

  public static final int tier_view = 0x7f0a0691;

  public static final int tier_view_test = 0x7f0a0692;

  /**
   * time and its extensions take 0x693 to 0x697: timeLineBar, timeText and timeVideoView by their
   * uppercase letter, then time_picker_dialog_test after them all.
   */
  public static final int time = 0x7f0a0693;

  public static final int timeLineBar = 0x7f0a0694;

  public static final int timeText = 0x7f0a0695;

  public static final int timeVideoView = 0x7f0a0696;

  public static final int time_picker_dialog_test = 0x7f0a0697;

  public static final int tip = 0x7f0a0698;

  public static final int tip_content = 0x7f0a0699;

  /**
   * title and its camel-case forms fill 0x69a to 0x69d, then title_bar_container starts the title_
   * names at 0x69e; titleDividerNoCustom precedes titleFrame on 'D' (68) against 'F' (70).
   */
  public static final int title = 0x7f0a069a;

  public static final int titleDividerNoCustom = 0x7f0a069b;

  public static final int titleFrame = 0x7f0a069c;

  public static final int titlePanel = 0x7f0a069d;

  public static final int title_bar_container = 0x7f0a069e;

  public static final int title_bar_layout = 0x7f0a069f;

  public static final int title_iv = 0x7f0a06a0;

  public static final int title_message_message = 0x7f0a06a1;

  public static final int title_message_title = 0x7f0a06a2;

  public static final int title_phone_number_bottom_barrier = 0x7f0a06a3;

  public static final int title_template = 0x7f0a06a4;

  public static final int title_title = 0x7f0a06a5;

  public static final int tl_music_panel = 0x7f0a06a6;

  public static final int tl_text_view = 0x7f0a06a7;

  public static final int tl_toolbar = 0x7f0a06a8;

  public static final int toast_icon = 0x7f0a06a9;

  public static final int toast_layout = 0x7f0a06aa;

  public static final int toast_message = 0x7f0a06ab;

  public static final int toast_text = 0x7f0a06ac;

  public static final int toast_text_view_above_bottom_view = 0x7f0a06ad;

  public static final int toggle = 0x7f0a06ae;

  /**
   * toolbar (0x6af) precedes tools_panel (0x6b0) on 'b' (98) against 's' (115), and both precede
   * top at 0x6b1 because 'o' (111) is smaller than 'p' (112) at the third character.
   */
  public static final int toolbar = 0x7f0a06af;

  public static final int tools_panel = 0x7f0a06b0;

  public static final int top = 0x7f0a06b1;

  public static final int topPanel = 0x7f0a06b2;

  public static final int top_bar = 0x7f0a06b3;

  public static final int torch = 0x7f0a06b4;

  public static final int touch_outside = 0x7f0a06b5;

  public static final int trace_list = 0x7f0a06b6;

  public static final int tracking_badge = 0x7f0a06b7;

  public static final int tracking_clean_btn = 0x7f0a06b8;

  public static final int tracking_data_text = 0x7f0a06b9;

  /**
   * The tracking_ pairs put _edt before _txt since 'e' (101) is smaller than 't' (116): operation
   * at 0x6bb and 0x6bc, pageSection at 0x6bd and 0x6be, pageType at 0x6bf and 0x6c0, with
   * pageSection ahead on 'S' against 'T'.
   */
  public static final int tracking_et_time = 0x7f0a06ba;

  public static final int tracking_operation_edt = 0x7f0a06bb;

  public static final int tracking_operation_txt = 0x7f0a06bc;

  public static final int tracking_pageSection_edt = 0x7f0a06bd;

  public static final int tracking_pageSection_txt = 0x7f0a06be;

  public static final int tracking_pageType_edt = 0x7f0a06bf;

  public static final int tracking_pageType_txt = 0x7f0a06c0;

  public static final int tracking_search_btn = 0x7f0a06c1;

  public static final int tracking_selection = 0x7f0a06c2;

  public static final int tracking_tab = 0x7f0a06c3;

  public static final int tracking_tab_text = 0x7f0a06c4;

  public static final int tracking_targetType_edt = 0x7f0a06c5;

  public static final int tracking_targetType_txt = 0x7f0a06c6;

  public static final int tracking_time_argument = 0x7f0a06c7;

  public static final int tracking_type_argument = 0x7f0a06c8;

  /**
   * transitionToEnd and transitionToStart take 0x6c9 and 0x6ca and precede
   * transition_current_scene at 0x6cb, since 'T' sorts below the underscore.
   */
  public static final int transitionToEnd = 0x7f0a06c9;

  public static final int transitionToStart = 0x7f0a06ca;

  public static final int transition_current_scene = 0x7f0a06cb;

  public static final int transition_layout_save = 0x7f0a06cc;

  public static final int transition_position = 0x7f0a06cd;

  public static final int transition_scene_layoutid_cache = 0x7f0a06ce;

  public static final int transition_transform = 0x7f0a06cf;

  public static final int transparent_with_button = 0x7f0a06d0;

  public static final int transparent_with_text = 0x7f0a06d1;

  public static final int triangle = 0x7f0a06d2;

  /**
   * trigger_a at 0x6d3 precedes trigger_anr_11 because it is a prefix of it; trigger_b then
   * follows the whole anr run at 0x6d8.
   */
  public static final int trigger_a = 0x7f0a06d3;

  /**
   * trigger_anr_11, trigger_anr_2, trigger_anr_6 and trigger_anr_800 take 0x6d4 to 0x6d7; 11 leads
   * because '1' is the smallest first digit, and 800 comes last on '8', unrelated to numeric size.
   */
  public static final int trigger_anr_11 = 0x7f0a06d4;

  public static final int trigger_anr_2 = 0x7f0a06d5;

  public static final int trigger_anr_6 = 0x7f0a06d6;

  public static final int trigger_anr_800 = 0x7f0a06d7;

  public static final int trigger_b = 0x7f0a06d8;

  public static final int trigger_c = 0x7f0a06d9;

  public static final int trigger_crash = 0x7f0a06da;

  public static final int trigger_d = 0x7f0a06db;

  public static final int trigger_e = 0x7f0a06dc;

  public static final int trigger_file_tree = 0x7f0a06dd;

  public static final int trigger_fps = 0x7f0a06de;

  public static final int trigger_leak = 0x7f0a06df;

  public static final int trigger_oom = 0x7f0a06e0;

  public static final int trim_frame_view = 0x7f0a06e1;

  public static final int trim_top_view = 0x7f0a06e2;

  public static final int trim_video_view = 0x7f0a06e3;

  public static final int tuesday = 0x7f0a06e4;

  public static final int tv = 0x7f0a06e5;

  /**
   * The camel-case tv names, tvAction to tvTitle, fill 0x6e6 to 0x6ed, eight values, and precede
   * every tv_ name because uppercase sorts below the underscore.
   */
  public static final int tvAction = 0x7f0a06e6;

  public static final int tvErrMsg = 0x7f0a06e7;

  public static final int tvHeader = 0x7f0a06e8;

  public static final int tvHelp = 0x7f0a06e9;

  public static final int tvInfo = 0x7f0a06ea;

  public static final int tvMsg = 0x7f0a06eb;

  public static final int tvPhotoEditorText = 0x7f0a06ec;

  public static final int tvTitle = 0x7f0a06ed;

  /**
   * Opens the tv_ group, which runs to tv_y_axis_value at 0x7c2; 0x7c2 minus 0x6ee is 1986 minus
   * 1774, or 212, so it holds 213 constants, more than the 173 in the btn_ group.
   */
  public static final int tv_accept = 0x7f0a06ee;

  public static final int tv_accuracy = 0x7f0a06ef;

  public static final int tv_action_right = 0x7f0a06f0;

  public static final int tv_add_done = 0x7f0a06f1;

  public static final int tv_add_page_title = 0x7f0a06f2;

  public static final int tv_address = 0x7f0a06f3;

  public static final int tv_agree_btn = 0x7f0a06f4;

  public static final int tv_agreement = 0x7f0a06f5;

  public static final int tv_apm_demo_item_fps = 0x7f0a06f6;

  public static final int tv_app_bar_done = 0x7f0a06f7;

  public static final int tv_app_bar_title = 0x7f0a06f8;

  public static final int tv_appname = 0x7f0a06f9;

  public static final int tv_appversion = 0x7f0a06fa;

  public static final int tv_authorization = 0x7f0a06fb;

  public static final int tv_bank_account = 0x7f0a06fc;

  public static final int tv_beauty = 0x7f0a06fd;

  public static final int tv_begin_date = 0x7f0a06fe;

  public static final int tv_cache_state = 0x7f0a06ff;

  public static final int tv_camera = 0x7f0a0700;

  public static final int tv_camera_tip = 0x7f0a0701;

  public static final int tv_cancel = 0x7f0a0702;

  /**
   * tv_chain_number precedes the sync_time and total_time pairs on 'n' against 's' and 't', and
   * each _title form follows its base name: 0x703 to 0x707.
   */
  public static final int tv_chain_number = 0x7f0a0703;

  public static final int tv_chain_sync_time = 0x7f0a0704;

  public static final int tv_chain_sync_time_title = 0x7f0a0705;

  public static final int tv_chain_total_time = 0x7f0a0706;

  public static final int tv_chain_total_time_title = 0x7f0a0707;

  public static final int tv_chat_end_tip = 0x7f0a0708;

  public static final int tv_chat_notification_text = 0x7f0a0709;

  public static final int tv_check_no = 0x7f0a070a;

  public static final int tv_circle_bar_text = 0x7f0a070b;

  public static final int tv_city = 0x7f0a070c;

  public static final int tv_city_value = 0x7f0a070d;

  public static final int tv_client_type = 0x7f0a070e;

  public static final int tv_confirm = 0x7f0a070f;

  public static final int tv_consent_body = 0x7f0a0710;

  public static final int tv_consent_header = 0x7f0a0711;

  public static final int tv_content = 0x7f0a0712;

  public static final int tv_continue = 0x7f0a0713;

  public static final int tv_count_down = 0x7f0a0714;

  public static final int tv_current_mock_gps = 0x7f0a0715;

  public static final int tv_data_notice = 0x7f0a0716;

  public static final int tv_data_notice_prefix = 0x7f0a0717;

  public static final int tv_data_title = 0x7f0a0718;

  public static final int tv_date = 0x7f0a0719;

  public static final int tv_date_time = 0x7f0a071a;

  public static final int tv_day = 0x7f0a071b;

  public static final int tv_decline = 0x7f0a071c;

  public static final int tv_delete = 0x7f0a071d;

  public static final int tv_desc = 0x7f0a071e;

  public static final int tv_description = 0x7f0a071f;

  public static final int tv_discard = 0x7f0a0720;

  public static final int tv_dnsInfo = 0x7f0a0721;

  public static final int tv_driver_id = 0x7f0a0722;

  public static final int tv_duration = 0x7f0a0723;

  public static final int tv_edit_prefix = 0x7f0a0724;

  public static final int tv_email = 0x7f0a0725;

  public static final int tv_email_star = 0x7f0a0726;

  public static final int tv_emergency_contact = 0x7f0a0727;

  public static final int tv_end_date = 0x7f0a0728;

  public static final int tv_fake_pick_next = 0x7f0a0729;

  public static final int tv_first_name = 0x7f0a072a;

  public static final int tv_first_name_star = 0x7f0a072b;

  public static final int tv_flags = 0x7f0a072c;

  public static final int tv_fleet_type = 0x7f0a072d;

  public static final int tv_folder_name = 0x7f0a072e;

  public static final int tv_gallery = 0x7f0a072f;

  public static final int tv_generating_contract = 0x7f0a0730;

  public static final int tv_graph_name = 0x7f0a0731;

  public static final int tv_graph_sync_time = 0x7f0a0732;

  public static final int tv_graph_sync_time_title = 0x7f0a0733;

  public static final int tv_graph_total_time = 0x7f0a0734;

  public static final int tv_graph_total_time_title = 0x7f0a0735;

  public static final int tv_hub_additional_income = 0x7f0a0736;

  public static final int tv_hub_additional_income_price = 0x7f0a0737;

  public static final int tv_identity = 0x7f0a0738;

  public static final int tv_identity_star = 0x7f0a0739;

  public static final int tv_info = 0x7f0a073a;

  public static final int tv_instruction = 0x7f0a073b;

  public static final int tv_ip = 0x7f0a073c;

  public static final int tv_isGif = 0x7f0a073d;

  public static final int tv_item_pfb_search = 0x7f0a073e;

  public static final int tv_last_name = 0x7f0a073f;

  public static final int tv_last_name_star = 0x7f0a0740;

  public static final int tv_later = 0x7f0a0741;

  public static final int tv_latitude = 0x7f0a0742;

  public static final int tv_left_tool = 0x7f0a0743;

  /**
   * tv_level_name at 0x744 precedes tv_level_no at 0x745 because 'a' (97) is smaller than 'o'
   * (111) right after the n.
   */
  public static final int tv_level_name = 0x7f0a0744;

  public static final int tv_level_no = 0x7f0a0745;

  public static final int tv_level_tip = 0x7f0a0746;

  public static final int tv_loading = 0x7f0a0747;

  public static final int tv_loading_tip = 0x7f0a0748;

  public static final int tv_location_ellipsis = 0x7f0a0749;

  public static final int tv_location_size_title = 0x7f0a074a;

  public static final int tv_long_chart = 0x7f0a074b;

  public static final int tv_longitude = 0x7f0a074c;

  public static final int tv_marketing_notice = 0x7f0a074d;

  public static final int tv_marketing_notice_prefix = 0x7f0a074e;

  public static final int tv_marketing_title = 0x7f0a074f;

  public static final int tv_max_tip = 0x7f0a0750;

  public static final int tv_media_hint = 0x7f0a0751;

  public static final int tv_merchant_name = 0x7f0a0752;

  public static final int tv_mock_gps = 0x7f0a0753;

  public static final int tv_money = 0x7f0a0754;

  public static final int tv_month = 0x7f0a0755;

  public static final int tv_msg = 0x7f0a0756;

  public static final int tv_music = 0x7f0a0757;

  public static final int tv_music_name = 0x7f0a0758;

  public static final int tv_musician = 0x7f0a0759;

  public static final int tv_name = 0x7f0a075a;

  public static final int tv_name_item_title = 0x7f0a075b;

  public static final int tv_next = 0x7f0a075c;

  public static final int tv_nickname = 0x7f0a075d;

  public static final int tv_no_content = 0x7f0a075e;

  public static final int tv_no_content_tip = 0x7f0a075f;

  public static final int tv_no_data = 0x7f0a0760;

  public static final int tv_no_order = 0x7f0a0761;

  public static final int tv_note = 0x7f0a0762;

  public static final int tv_num_tip = 0x7f0a0763;

  public static final int tv_ok = 0x7f0a0764;

  public static final int tv_open_permission = 0x7f0a0765;

  public static final int tv_order = 0x7f0a0766;

  public static final int tv_order_category = 0x7f0a0767;

  public static final int tv_order_id = 0x7f0a0768;

  public static final int tv_order_status = 0x7f0a0769;

  public static final int tv_order_tag = 0x7f0a076a;

  public static final int tv_original = 0x7f0a076b;

  public static final int tv_page_name = 0x7f0a076c;

  public static final int tv_pages = 0x7f0a076d;

  public static final int tv_payment_amount = 0x7f0a076e;

  public static final int tv_permanent_address = 0x7f0a076f;

  public static final int tv_permission_content = 0x7f0a0770;

  /**
   * tv_permission_one, tv_permission_open, tv_permission_title and tv_permission_two take 0x771 to
   * 0x774: one precedes open on 'n' (110) against 'p' (112), so one and two are three apart.
   */
  public static final int tv_permission_one = 0x7f0a0771;

  public static final int tv_permission_open = 0x7f0a0772;

  public static final int tv_permission_title = 0x7f0a0773;

  public static final int tv_permission_two = 0x7f0a0774;

  public static final int tv_pfb_branch = 0x7f0a0775;

  /**
   * tv_phone_number at 0x777 sits between tv_phone (0x776) and tv_phone_star (0x778), because 'n'
   * is smaller than 's'; the same _star pattern elsewhere, such as tv_email and tv_email_star,
   * keeps the starred name right after its base only when nothing else extends the base.
   */
  public static final int tv_phone = 0x7f0a0776;

  public static final int tv_phone_number = 0x7f0a0777;

  public static final int tv_phone_star = 0x7f0a0778;

  public static final int tv_pick_next = 0x7f0a0779;

  public static final int tv_pick_title = 0x7f0a077a;

  public static final int tv_pick_top_next = 0x7f0a077b;

  public static final int tv_policy = 0x7f0a077c;

  public static final int tv_pos = 0x7f0a077d;

  public static final int tv_product_info = 0x7f0a077e;

  public static final int tv_product_title = 0x7f0a077f;

  public static final int tv_provider = 0x7f0a0780;

  public static final int tv_quick_reply_text = 0x7f0a0781;

  public static final int tv_refer = 0x7f0a0782;

  public static final int tv_refer_star = 0x7f0a0783;

  public static final int tv_refer_value = 0x7f0a0784;

  public static final int tv_remote_ip_title = 0x7f0a0785;

  public static final int tv_reset = 0x7f0a0786;

  public static final int tv_resign = 0x7f0a0787;

  public static final int tv_retry = 0x7f0a0788;

  public static final int tv_save = 0x7f0a0789;

  public static final int tv_select_number = 0x7f0a078a;

  public static final int tv_selected = 0x7f0a078b;

  public static final int tv_selected_date = 0x7f0a078c;

  public static final int tv_serverInfo = 0x7f0a078d;

  public static final int tv_set_range = 0x7f0a078e;

  public static final int tv_shipping_fee_tip = 0x7f0a078f;

  public static final int tv_sign_up = 0x7f0a0790;

  public static final int tv_sign_up_tip = 0x7f0a0791;

  public static final int tv_speed = 0x7f0a0792;

  public static final int tv_star = 0x7f0a0793;

  public static final int tv_start_over = 0x7f0a0794;

  public static final int tv_sub_title = 0x7f0a0795;

  public static final int tv_tab = 0x7f0a0796;

  /**
   * The tv_task_ names fill 0x797 to 0x7a1; tv_task_dispatcher_cost and
   * tv_task_dispatcher_cost_title (0x79a, 0x79b) precede tv_task_dispatcher_title (0x79c) because
   * 'c' is smaller than 't' after the dispatcher_ prefix.
   */
  public static final int tv_task_cpu_cost = 0x7f0a0797;

  public static final int tv_task_cpu_cost_title = 0x7f0a0798;

  public static final int tv_task_dispatcher = 0x7f0a0799;

  public static final int tv_task_dispatcher_cost = 0x7f0a079a;

  public static final int tv_task_dispatcher_cost_title = 0x7f0a079b;

  public static final int tv_task_dispatcher_title = 0x7f0a079c;

  public static final int tv_task_name = 0x7f0a079d;

  public static final int tv_task_thread_id = 0x7f0a079e;

  public static final int tv_task_thread_id_title = 0x7f0a079f;

  public static final int tv_task_total_cost = 0x7f0a07a0;

  public static final int tv_task_total_cost_title = 0x7f0a07a1;

  public static final int tv_template_time = 0x7f0a07a2;

  public static final int tv_test_text_edit = 0x7f0a07a3;

  public static final int tv_text = 0x7f0a07a4;

  public static final int tv_tier_level_name = 0x7f0a07a5;

  public static final int tv_time = 0x7f0a07a6;

  public static final int tv_time_type = 0x7f0a07a7;

  public static final int tv_timestamp = 0x7f0a07a8;

  public static final int tv_tip_network_check = 0x7f0a07a9;

  public static final int tv_tip_network_error = 0x7f0a07aa;

  public static final int tv_tips = 0x7f0a07ab;

  public static final int tv_title = 0x7f0a07ac;

  public static final int tv_toast = 0x7f0a07ad;

  public static final int tv_tool_name = 0x7f0a07ae;

  /**
   * tv_total_hub_bonus_fee and its _price form (0x7af, 0x7b0) precede tv_total_shipping_fee and
   * its _price form (0x7b1, 0x7b2) on 'h' against 's'.
   */
  public static final int tv_total_hub_bonus_fee = 0x7f0a07af;

  public static final int tv_total_hub_bonus_fee_price = 0x7f0a07b0;

  public static final int tv_total_shipping_fee = 0x7f0a07b1;

  public static final int tv_total_shipping_fee_price = 0x7f0a07b2;

  public static final int tv_tracking_type = 0x7f0a07b3;

  public static final int tv_unit = 0x7f0a07b4;

  public static final int tv_unread_msg = 0x7f0a07b5;

  public static final int tv_url = 0x7f0a07b6;

  public static final int tv_use = 0x7f0a07b7;

  public static final int tv_value = 0x7f0a07b8;

  public static final int tv_value_tip = 0x7f0a07b9;

  public static final int tv_vehicle_number = 0x7f0a07ba;

  public static final int tv_version = 0x7f0a07bb;

  public static final int tv_video = 0x7f0a07bc;

  public static final int tv_warning = 0x7f0a07bd;

  public static final int tv_week = 0x7f0a07be;

  public static final int tv_working_area = 0x7f0a07bf;

  public static final int tv_working_area_title = 0x7f0a07c0;

  public static final int tv_x_axis_info = 0x7f0a07c1;

  public static final int tv_y_axis_value = 0x7f0a07c2;

  /**
   * txtErrorMessage at 0x7c3 precedes txt_progress at 0x7c4 because 'E' (69) sorts below the
   * underscore.
   */
  public static final int txtErrorMessage = 0x7f0a07c3;

  public static final int txt_progress = 0x7f0a07c4;

  public static final int type_page_bottom_shadow = 0x7f0a07c5;

  /**
   * unchecked at 0x7c6 and checked at 0x1b1 are 1557 places apart; adding a prefix to a name moves
   * it to a different region of the list, so no fixed offset links such pairs.
   */
  public static final int unchecked = 0x7f0a07c6;

  public static final int uniform = 0x7f0a07c7;

  public static final int unlabeled = 0x7f0a07c8;

  public static final int unsupported_content = 0x7f0a07c9;

  public static final int up = 0x7f0a07ca;

  /**
   * up_arrow at 0x7cb precedes update_badge at 0x7cc because '_' (95) is below 'd' (100).
   */
  public static final int up_arrow = 0x7f0a07cb;

  public static final int update_badge = 0x7f0a07cc;

  public static final int update_badge_view = 0x7f0a07cd;

  public static final int update_content = 0x7f0a07ce;

  public static final int update_selection = 0x7f0a07cf;

  public static final int update_tab = 0x7f0a07d0;

  public static final int update_tab_text = 0x7f0a07d1;

  public static final int upload_receipt_title_bar = 0x7f0a07d2;

  public static final int useLogo = 0x7f0a07d3;

  /**
   * The v_ names run 0x7d4 to 0x7e6, nineteen values since 0x7e6 minus 0x7d4 is 18, and vaccinated
   * follows at 0x7e7 because any lowercase letter outranks the underscore.
   */
  public static final int v_button_bg = 0x7f0a07d4;

  public static final int v_cover = 0x7f0a07d5;

  public static final int v_cover_foreground = 0x7f0a07d6;

  public static final int v_data_item_bg = 0x7f0a07d7;

  public static final int v_divider = 0x7f0a07d8;

  public static final int v_error_network = 0x7f0a07d9;

  public static final int v_global_cover = 0x7f0a07da;

  public static final int v_indicator = 0x7f0a07db;

  public static final int v_line = 0x7f0a07dc;

  public static final int v_loading_failed = 0x7f0a07dd;

  public static final int v_marketing_item_bg = 0x7f0a07de;

  public static final int v_mid_marker_baseline = 0x7f0a07df;

  public static final int v_outbound = 0x7f0a07e0;

  public static final int v_point = 0x7f0a07e1;

  public static final int v_protocol = 0x7f0a07e2;

  public static final int v_right_marker_baseline = 0x7f0a07e3;

  public static final int v_select_mask = 0x7f0a07e4;

  public static final int v_unselect_mask = 0x7f0a07e5;

  public static final int v_ver_divider = 0x7f0a07e6;

  public static final int vaccinated = 0x7f0a07e7;

  public static final int vehicle_number_item = 0x7f0a07e8;

  public static final int vehicle_number_item_title = 0x7f0a07e9;

  /**
   * version_code, version_code_tip, version_name and version_name_tip take 0x7ea to 0x7ed, each
   * _tip right after its base.
   */
  public static final int version_code = 0x7f0a07ea;

  public static final int version_code_tip = 0x7f0a07eb;

  public static final int version_name = 0x7f0a07ec;

  public static final int version_name_tip = 0x7f0a07ed;

  public static final int vertical = 0x7f0a07ee;

  /**
   * video at 0x7ef precedes the video_ names, which run to video_view at 0x7f9, and
   * videoplayer_buffering follows at 0x7fa because 'p' (112) outranks '_' (95).
   */
  public static final int video = 0x7f0a07ef;

  public static final int video_decoder_gl_surface_view = 0x7f0a07f0;

  public static final int video_frame = 0x7f0a07f1;

  public static final int video_frames_layout = 0x7f0a07f2;

  public static final int video_frames_recyclerView = 0x7f0a07f3;

  public static final int video_loader = 0x7f0a07f4;

  public static final int video_loader_dummy = 0x7f0a07f5;

  public static final int video_player = 0x7f0a07f6;

  public static final int video_player_controls = 0x7f0a07f7;

  public static final int video_seekbar = 0x7f0a07f8;

  public static final int video_view = 0x7f0a07f9;

  public static final int videoplayer_buffering = 0x7f0a07fa;

  public static final int videoplayer_error_message = 0x7f0a07fb;

  /**
   * Opens the view_ group, 24 values from 0x7fc to 0x813; 0x813 minus 0x7fc is 0x17, which is 23.
   * viewpager_gallery then follows at 0x814.
   */
  public static final int view_chart = 0x7f0a07fc;

  public static final int view_chart_tip = 0x7f0a07fd;

  public static final int view_content = 0x7f0a07fe;

  public static final int view_edit = 0x7f0a07ff;

  public static final int view_email = 0x7f0a0800;

  public static final int view_header = 0x7f0a0801;

  public static final int view_hor_divider = 0x7f0a0802;

  public static final int view_horizontal_line = 0x7f0a0803;

  public static final int view_id_card_number = 0x7f0a0804;

  public static final int view_line = 0x7f0a0805;

  public static final int view_name = 0x7f0a0806;

  public static final int view_offset_helper = 0x7f0a0807;

  /**
   * view_one at 0x808 and view_two at 0x811 are nine apart, since view_pager_id through
   * view_tag_native_id sort between 'o' and 't'.
   */
  public static final int view_one = 0x7f0a0808;

  public static final int view_pager_id = 0x7f0a0809;

  public static final int view_pdf = 0x7f0a080a;

  public static final int view_permanent_address = 0x7f0a080b;

  public static final int view_permanent_district = 0x7f0a080c;

  public static final int view_permanent_province = 0x7f0a080d;

  public static final int view_phone = 0x7f0a080e;

  public static final int view_tag_instance_handle = 0x7f0a080f;

  public static final int view_tag_native_id = 0x7f0a0810;

  public static final int view_two = 0x7f0a0811;

  public static final int view_ver_divider = 0x7f0a0812;

  public static final int view_vertical_line = 0x7f0a0813;

  public static final int viewpager_gallery = 0x7f0a0814;

  public static final int visible = 0x7f0a0815;

  public static final int visible_removing_fragment_view_tag = 0x7f0a0816;

  public static final int visual_crop_view = 0x7f0a0817;

  public static final int vn_contracts_signing_test = 0x7f0a0818;

  public static final int vn_contracts_test = 0x7f0a0819;

  public static final int voice_cut = 0x7f0a081a;

  public static final int volume_et = 0x7f0a081b;

  public static final int vp = 0x7f0a081c;

  /**
   * The vp_ names fill 0x81d to 0x821; vp_color_picker precedes vp_container because 'l' (108) is
   * smaller than 'n' (110) at the third letter after vp_.
   */
  public static final int vp_color_picker = 0x7f0a081d;

  public static final int vp_container = 0x7f0a081e;

  public static final int vp_music = 0x7f0a081f;

  public static final int vp_preview = 0x7f0a0820;

  public static final int vp_templates = 0x7f0a0821;

  /**
   * w148xh40, w164h48 and w64xh32 take 0x822 to 0x824: after w, '1' beats '6', and within the two
   * 1 names '4' beats '6', so the digits inside the names decide nothing numerically.
   */
  public static final int w148xh40 = 0x7f0a0822;

  public static final int w164h48 = 0x7f0a0823;

  public static final int w64xh32 = 0x7f0a0824;

  /**
   * webView, webViewContainer, web_view, webview, webview_container and webview_root take six
   * consecutive values, 0x825 to 0x82a. webView, web_view and webview are three different numbers,
   * so code must use the exact spelling it means.
   */
  public static final int webView = 0x7f0a0825;

  public static final int webViewContainer = 0x7f0a0826;

  public static final int web_view = 0x7f0a0827;

  public static final int webview = 0x7f0a0828;

  public static final int webview_container = 0x7f0a0829;

  public static final int webview_root = 0x7f0a082a;

  /**
   * wednesday at 0x82b follows webview_root because 'd' (100) is larger than 'b' (98) at the third
   * character; it is the last of the seven day names and the one with the highest value.
   */
  public static final int wednesday = 0x7f0a082b;

  public static final int week = 0x7f0a082c;

  public static final int wheel_date_picker_test = 0x7f0a082d;

  /**
   * when_playing precedes wide on 'h' against 'i', wide precedes width on 'e' (101) against 't'
   * (116), and window precedes withText on 'n' against 't', giving 0x82e through 0x833.
   */
  public static final int when_playing = 0x7f0a082e;

  public static final int wide = 0x7f0a082f;

  public static final int width = 0x7f0a0830;

  public static final int window = 0x7f0a0831;

  public static final int windowManagerSwitch = 0x7f0a0832;

  public static final int withText = 0x7f0a0833;

  public static final int working_area_item = 0x7f0a0834;

  /**
   * wrap at 0x835 opens five wrap names ending at 0x839, each extension following the bare word
   * because the underscore is the next character.
   */
  public static final int wrap = 0x7f0a0835;

  public static final int wrap_content = 0x7f0a0836;

  public static final int wrap_image = 0x7f0a0837;

  public static final int wrap_reverse = 0x7f0a0838;

  public static final int wrap_video_view = 0x7f0a0839;

  /**
   * Last entry, at 0x7f0a083a, which is 2131363898 in decimal, 2106 above the first. That leaves
   * 16119749 before the largest int value, 2147483647, so every value here stays positive in an
   * int.
   */
  public static final int zoom = 0x7f0a083a;
}
