/*
 * Holds named int identifiers, declared in ASCII order of their names. Uppercase names therefore
 * come first, and, for example, text2 precedes textSpacerNoButtons because '2' sorts before 'S'.
 * Read down the listing, the values strictly increase, so no two names share a value and each
 * value maps back to exactly one name. All but four are compile-time constants initialized where
 * declared. The other four are blank finals given their values in the static block at the end.
 */
package app.logging3;

public final class ViewIds {
    /**
     * BOTTOM_END and BOTTOM_START, 2131361796 and 2131361797, are adjacent, as TOP_END and
     * TOP_START are at 2131361807 and 2131361808. The uppercase block ends below accelerate's
     * 2131361811, so uppercase and lowercase names form one rising sequence. Values skipped
     * between neighbours, such as 2131361798 to 2131361800 before NO_DEBUG, belong to no name in
     * this class.
     */
    public static final int BOTTOM_END = 2131361796;
    public static final int BOTTOM_START = 2131361797;
    public static final int NO_DEBUG = 2131361801;
    public static final int SHOW_ALL = 2131361803;
    public static final int SHOW_PATH = 2131361804;
    public static final int SHOW_PROGRESS = 2131361805;
    public static final int TOP_END = 2131361807;
    public static final int TOP_START = 2131361808;
    public static final int accelerate = 2131361811;
    public static final int accessibility_action_clickable_span = 2131361816;
    /**
     * The 32 numbered names take every value from 2131361818 to 2131361849, but in string order,
     * so _10 follows _1. As a result, _N is not 2131361818 + N. _1 is 2131361819, but _2 is
     * 2131361830 and _9 is 2131361849. Code that needs one of these by index has to name it rather
     * than add an offset to _0.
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
    public static final int accessibility_hint = 2131361850;
    public static final int accessibility_role = 2131361852;
    public static final int action0 = 2131361856;
    /**
     * The eleven names from action_bar through action_divider fill 2131361860 to 2131361870
     * without a gap. action_image then skips to 2131361872, so any name inserted here has to take
     * a value between its neighbours to keep the order.
     */
    public static final int action_bar = 2131361860;
    public static final int action_bar_activity_content = 2131361861;
    public static final int action_bar_container = 2131361862;
    public static final int action_bar_root = 2131361863;
    public static final int action_bar_root_relative = 2131361864;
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
     * The nine names that start with actionbar_ sort after action_text because '_' (95) comes
     * before 'b' (98) in ASCII. Their values run without a break from 2131361881 to 2131361889.
     */
    public static final int actionbar_actions = 2131361881;
    public static final int actionbar_badge = 2131361882;
    public static final int actionbar_bg = 2131361883;
    public static final int actionbar_home_btn = 2131361884;
    public static final int actionbar_home_icon = 2131361885;
    public static final int actionbar_item_host = 2131361886;
    public static final int actionbar_relativelayout = 2131361887;
    public static final int actionbar_title_bg = 2131361888;
    public static final int actionbar_title_lab = 2131361889;
    public static final int actions = 2131361890;
    public static final int activity_chooser_view_content = 2131361891;
    public static final int add = 2131361892;
    public static final int alertTitle = 2131361903;
    public static final int aligned = 2131361904;
    public static final int animateToEnd = 2131361913;
    public static final int animateToStart = 2131361914;
    public static final int asConfigured = 2131361919;
    public static final int async = 2131361925;
    public static final int auto = 2131361930;
    public static final int autoComplete = 2131361931;
    public static final int autoCompleteToEnd = 2131361932;
    public static final int autoCompleteToStart = 2131361933;
    public static final int barrier = 2131361957;
    public static final int baseline = 2131361959;
    public static final int blocking = 2131361968;
    public static final int bottom = 2131361972;
    public static final int bottom_sheet_gridview = 2131361975;
    public static final int bottom_sheet_subtitle = 2131361976;
    public static final int bottom_sheet_title = 2131361977;
    public static final int bottom_sheet_title_image = 2131361978;
    public static final int bounce = 2131361979;
    public static final int bs_list_image = 2131361988;
    public static final int bs_list_item = 2131361989;
    public static final int bs_list_title = 2131361990;
    public static final int bs_more = 2131361991;
    /**
     * The jump from bs_more at 2131361991 to buttonDefaultNegative at 2131362178 is 187. Gaps like
     * this mean that names next to each other need not have values next to each other, so these
     * ids are fit only for equality tests and ordering, not for arithmetic between them.
     */
    public static final int buttonDefaultNegative = 2131362178;
    public static final int buttonDefaultNeutral = 2131362179;
    public static final int buttonDefaultPositive = 2131362180;
    public static final int buttonPanel = 2131362181;
    public static final int cancel_action = 2131362200;
    public static final int cancel_button = 2131362202;
    public static final int catalyst_redbox_title = 2131362204;
    public static final int center = 2131362213;
    public static final int centerCrop = 2131362214;
    public static final int centerInside = 2131362215;
    public static final int chain = 2131362219;
    public static final int checkbox = 2131362224;
    public static final int checked = 2131362225;
    public static final int chip = 2131362226;
    public static final int chip_group = 2131362227;
    public static final int chronometer = 2131362230;
    public static final int clear_text = 2131362257;
    /**
     * close_id has no initializer here, so it is not a constant variable. The compiler does not
     * copy its value into other classes, and it cannot be used as a switch case label or as an
     * annotation value, unlike the constants around it.
     */
    public static final int close_id;
    public static final int confirm_button = 2131362282;
    public static final int container = 2131362286;
    public static final int content = 2131362287;
    public static final int contentListView = 2131362288;
    public static final int contentListViewFrame = 2131362289;
    public static final int contentPanel = 2131362290;
    public static final int contentScrollView = 2131362291;
    public static final int control = 2131362299;
    public static final int coordinator = 2131362303;
    public static final int copy_btn = 2131362304;
    public static final int cos = 2131362305;
    public static final int custom = 2131362312;
    public static final int customPanel = 2131362313;
    public static final int customViewFrame = 2131362314;
    public static final int cut = 2131362315;
    public static final int date_picker_actions = 2131362320;
    public static final int decelerate = 2131362326;
    public static final int decelerateAndComplete = 2131362327;
    public static final int decor_content_parent = 2131362329;
    public static final int default_activity_button = 2131362331;
    public static final int deltaRelative = 2131362336;
    public static final int design_bottom_sheet = 2131362338;
    public static final int design_menu_item_action_area = 2131362339;
    public static final int design_menu_item_action_area_stub = 2131362340;
    public static final int design_menu_item_text = 2131362341;
    public static final int design_navigation_view = 2131362342;
    /**
     * Reading detail_id from another class starts ViewIds' static initializer. Reading the
     * constants above does not, because their values are copied into the reading class when it is
     * compiled.
     */
    public static final int detail_id;
    public static final int dialog_button = 2131362350;
    public static final int dismiss_btn = 2131362358;
    public static final int dividerNegative = 2131362364;
    public static final int dividerNeutral = 2131362365;
    public static final int down = 2131362375;
    /**
     * The six drag names fill 2131362376 to 2131362381 in order Down, End, Left, Right, Start, Up,
     * which is ASCII order of the suffixes rather than any spatial grouping.
     */
    public static final int dragDown = 2131362376;
    public static final int dragEnd = 2131362377;
    public static final int dragLeft = 2131362378;
    public static final int dragRight = 2131362379;
    public static final int dragStart = 2131362380;
    public static final int dragUp = 2131362381;
    public static final int dropdown_menu = 2131362393;
    public static final int easeIn = 2131362396;
    public static final int easeInOut = 2131362397;
    public static final int easeOut = 2131362398;
    public static final int edit_query = 2131362401;
    public static final int end = 2131362418;
    public static final int end_padder = 2131362419;
    public static final int expand_activities_button = 2131362516;
    public static final int expanded_menu = 2131362517;
    public static final int fab_expand_menu_button = 2131362519;
    public static final int fab_label = 2131362520;
    public static final int fade = 2131362521;
    public static final int fill = 2131362531;
    public static final int filled = 2131362534;
    /**
     * The fit names run from 2131362543 to 2131362548 but skip 2131362547 between fitStart and
     * fitXY. fixed then follows at 2131362549 because "fit" sorts before "fix".
     */
    public static final int fitBottomStart = 2131362543;
    public static final int fitCenter = 2131362544;
    public static final int fitEnd = 2131362545;
    public static final int fitStart = 2131362546;
    public static final int fitXY = 2131362548;
    public static final int fixed = 2131362549;
    public static final int flip = 2131362569;
    public static final int focusCrop = 2131362571;
    public static final int forever = 2131362579;
    public static final int fps_text = 2131362580;
    public static final int fragment_container_view_tag = 2131362583;
    public static final int ghost_view = 2131362596;
    public static final int ghost_view_holder = 2131362597;
    public static final int gone = 2131362610;
    public static final int group_divider = 2131362620;
    public static final int guideline = 2131362624;
    public static final int header_title = 2131362634;
    public static final int hide_btn = 2131362636;
    public static final int home = 2131362641;
    public static final int honorRequest = 2131362643;
    public static final int icon = 2131362655;
    public static final int icon_group = 2131362658;
    public static final int ignore = 2131362672;
    public static final int ignoreRequest = 2131362673;
    public static final int image = 2131362674;
    public static final int info = 2131362694;
    public static final int invisible = 2131362695;
    public static final int italic = 2131362697;
    public static final int item_touch_helper_previous_elevation = 2131362699;
    public static final int jumpToEnd = 2131362768;
    public static final int jumpToStart = 2131362769;
    public static final int label = 2131362770;
    public static final int labeled = 2131362771;
    public static final int layout = 2131362778;
    public static final int left = 2131362805;
    /**
     * line1 and line3 hold the consecutive values 2131362815 and 2131362816, so the digits in a
     * name say nothing about the distance between values.
     */
    public static final int line1 = 2131362815;
    public static final int line3 = 2131362816;
    public static final int linear = 2131362818;
    public static final int listMode = 2131362819;
    public static final int list_item = 2131362821;
    public static final int masked = 2131362895;
    public static final int md_button_layout = 2131362901;
    public static final int media_actions = 2131362902;
    public static final int message = 2131362918;
    public static final int middle = 2131362919;
    public static final int minMax = 2131362921;
    public static final int mini = 2131362922;
    public static final int month_grid = 2131362929;
    public static final int month_navigation_bar = 2131362931;
    public static final int month_navigation_fragment_toggle = 2131362932;
    public static final int month_navigation_next = 2131362933;
    public static final int month_navigation_previous = 2131362934;
    public static final int month_title = 2131362935;
    public static final int motion_base = 2131362936;
    /**
     * msg_id is assigned 2131362938 in the static block, which places it between motion_base at
     * 2131362936 and the first mtrl_ name at 2131362939, as its spelling requires.
     */
    public static final int msg_id;
    /**
     * The eighteen mtrl_ names span 2131362939 to 2131362957 with one hole at 2131362944, between
     * the text_input and year_selector frames. multiply follows at 2131362959, leaving 2131362958
     * unused here as well.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131362939;
    public static final int mtrl_calendar_days_of_week = 2131362940;
    public static final int mtrl_calendar_frame = 2131362941;
    public static final int mtrl_calendar_selection_frame = 2131362942;
    public static final int mtrl_calendar_text_input_frame = 2131362943;
    public static final int mtrl_calendar_year_selector_frame = 2131362945;
    public static final int mtrl_card_checked_layer_id = 2131362946;
    public static final int mtrl_child_content_container = 2131362947;
    public static final int mtrl_internal_children_alpha_tag = 2131362948;
    public static final int mtrl_picker_fullscreen = 2131362949;
    public static final int mtrl_picker_header = 2131362950;
    public static final int mtrl_picker_header_selection_text = 2131362951;
    public static final int mtrl_picker_header_title_and_selection = 2131362952;
    public static final int mtrl_picker_header_toggle = 2131362953;
    public static final int mtrl_picker_text_input_date = 2131362954;
    public static final int mtrl_picker_text_input_range_end = 2131362955;
    public static final int mtrl_picker_text_input_range_start = 2131362956;
    public static final int mtrl_picker_title_text = 2131362957;
    public static final int multiply = 2131362959;
    public static final int myactionbar_Text_item_btn = 2131362962;
    public static final int myactionbar_item_btn = 2131362963;
    public static final int navigation_header_container = 2131362975;
    public static final int none = 2131362987;
    public static final int normal = 2131362988;
    public static final int notification_background = 2131362994;
    public static final int notification_main_column = 2131362998;
    public static final int notification_main_column_container = 2131362999;
    public static final int off = 2131363007;
    public static final int on = 2131363008;
    public static final int outline = 2131363022;
    public static final int packed = 2131363024;
    public static final int parallax = 2131363028;
    public static final int parent = 2131363029;
    public static final int parentPanel = 2131363030;
    public static final int parentRelative = 2131363031;
    public static final int parent_matrix = 2131363032;
    public static final int password_toggle = 2131363033;
    public static final int path = 2131363034;
    public static final int pathRelative = 2131363035;
    public static final int percent = 2131363040;
    public static final int pin = 2131363057;
    public static final int position = 2131363081;
    public static final int postLayout = 2131363083;
    public static final int progress_circular = 2131363097;
    public static final int progress_horizontal = 2131363099;
    public static final int progress_wheel = 2131363103;
    public static final int radio = 2131363110;
    public static final int react_test_id = 2131363130;
    public static final int rectangles = 2131363131;
    public static final int reverseSawtooth = 2131363145;
    public static final int right = 2131363148;
    public static final int right_icon = 2131363150;
    public static final int right_side = 2131363152;
    /**
     * The nine rn_ names fill 2131363175 to 2131363183 with no gap. redbox_reload_button comes
     * before redbox_report_button because 'l' sorts before 'p'.
     */
    public static final int rn_frame_file = 2131363175;
    public static final int rn_frame_method = 2131363176;
    public static final int rn_redbox_dismiss_button = 2131363177;
    public static final int rn_redbox_line_separator = 2131363178;
    public static final int rn_redbox_loading_indicator = 2131363179;
    public static final int rn_redbox_reload_button = 2131363180;
    public static final int rn_redbox_report_button = 2131363181;
    public static final int rn_redbox_report_label = 2131363182;
    public static final int rn_redbox_stack = 2131363183;
    public static final int root = 2131363189;
    public static final int rootview = 2131363190;
    public static final int rounded = 2131363195;
    public static final int save_non_transition_alpha = 2131363244;
    public static final int save_overlay_view = 2131363245;
    public static final int sawtooth = 2131363246;
    public static final int scale = 2131363247;
    public static final int screen = 2131363250;
    public static final int scrollIndicatorDown = 2131363252;
    public static final int scrollIndicatorUp = 2131363253;
    public static final int scrollView = 2131363254;
    public static final int scrollable = 2131363257;
    /**
     * The search_ names run from 2131363258 to 2131363269 but skip 2131363260, so search_button,
     * the third name, holds 2131363261, not 2131363260.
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
    public static final int see_btn = 2131363269;
    public static final int select_dialog_listview = 2131363274;
    public static final int selected = 2131363276;
    public static final int shortcut = 2131363295;
    public static final int sin = 2131363313;
    public static final int slide = 2131363317;
    public static final int snackbar_action = 2131363325;
    public static final int snackbar_text = 2131363326;
    public static final int spacer = 2131363334;
    public static final int spline = 2131363347;
    public static final int split_action_bar = 2131363348;
    public static final int spread = 2131363349;
    public static final int spread_inside = 2131363350;
    public static final int square = 2131363351;
    public static final int src_atop = 2131363353;
    public static final int src_in = 2131363354;
    public static final int src_over = 2131363355;
    /**
     * stacktrace_id is the last of the four late-assigned ids. Its value, 2131363356, lies between
     * src_over at 2131363355 and standard at 2131363357, which keeps the order unbroken.
     */
    public static final int stacktrace_id;
    public static final int standard = 2131363357;
    public static final int start = 2131363358;
    public static final int startHorizontal = 2131363359;
    public static final int startVertical = 2131363361;
    public static final int staticLayout = 2131363362;
    public static final int staticPostLayout = 2131363363;
    public static final int status_bar_latest_event_content = 2131363371;
    public static final int stop = 2131363374;
    public static final int stretch = 2131363377;
    public static final int sub_title = 2131363381;
    public static final int submenuarrow = 2131363382;
    public static final int submit_area = 2131363383;
    public static final int tabMode = 2131363404;
    /**
     * The thirteen tag_ names take every value from 2131363411 to 2131363423. tabMode precedes
     * them because 'b' sorts before 'g'.
     */
    public static final int tag_accessibility_actions = 2131363411;
    public static final int tag_accessibility_clickable_spans = 2131363412;
    public static final int tag_accessibility_heading = 2131363413;
    public static final int tag_accessibility_pane_title = 2131363414;
    public static final int tag_on_apply_window_listener = 2131363415;
    public static final int tag_on_receive_content_listener = 2131363416;
    public static final int tag_on_receive_content_mime_types = 2131363417;
    public static final int tag_screen_reader_focusable = 2131363418;
    public static final int tag_state_description = 2131363419;
    public static final int tag_transition_group = 2131363420;
    public static final int tag_unhandled_key_event_manager = 2131363421;
    public static final int tag_unhandled_key_listeners = 2131363422;
    public static final int tag_window_insets_animation_callback = 2131363423;
    public static final int text = 2131363436;
    public static final int text2 = 2131363437;
    public static final int textSpacerNoButtons = 2131363440;
    public static final int textSpacerNoTitle = 2131363441;
    public static final int text_input_end_icon = 2131363451;
    public static final int text_input_start_icon = 2131363452;
    public static final int textinput_counter = 2131363462;
    public static final int textinput_error = 2131363463;
    public static final int textinput_helper_text = 2131363464;
    public static final int time = 2131363475;
    public static final int title = 2131363482;
    public static final int titleDividerNoCustom = 2131363483;
    public static final int titleFrame = 2131363484;
    public static final int titlePanel = 2131363485;
    public static final int title_template = 2131363492;
    public static final int top = 2131363505;
    public static final int topPanel = 2131363506;
    public static final int touch_outside = 2131363509;
    public static final int trace_list = 2131363510;
    public static final int transition_current_scene = 2131363531;
    public static final int transition_layout_save = 2131363532;
    public static final int transition_position = 2131363533;
    public static final int transition_scene_layoutid_cache = 2131363534;
    public static final int transition_transform = 2131363535;
    public static final int triangle = 2131363538;
    /**
     * unchecked at 2131363782 follows triangle at 2131363538, a jump of 244, the widest in the
     * listing after the earlier jump of 187.
     */
    public static final int unchecked = 2131363782;
    public static final int uniform = 2131363783;
    public static final int unlabeled = 2131363784;
    public static final int up = 2131363786;
    public static final int up_arrow = 2131363787;
    public static final int view_offset_helper = 2131363847;
    public static final int view_tag_instance_handle = 2131363855;
    public static final int view_tag_native_id = 2131363856;
    public static final int visible = 2131363861;
    public static final int visible_removing_fragment_view_tag = 2131363862;
    public static final int wrap = 2131363893;
    /**
     * wrap_content holds the largest value in the class. Every value is positive, and
     * Integer.MAX_VALUE (2147483647) minus 2131363894 leaves 16119753, so adding more than that to
     * any of these ids overflows an int.
     */
    public static final int wrap_content = 2131363894;

    static {
        // Each of the four blank finals must be assigned exactly once before class initialization
        // completes, or compilation fails. Because these assignments run when the class is first
        // initialized, other classes read the four values at run time rather than from a copy made
        // at compile time.
        close_id = 2131362262;
        detail_id = 2131362343;
        msg_id = 2131362938;
        stacktrace_id = 2131363356;
    }


} // class ViewIds
