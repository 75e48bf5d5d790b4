/*
 * Defines one final class that holds a flat table of named int constants and has no methods or
 * mutable state. Most fields get a literal value where they are declared, which makes them
 * compile-time constant variables. Fifteen fields are declared blank and receive their values in
 * the static initializer at the end of the class. Because of this split, code that uses the two
 * kinds of field behaves differently at compile time and when the class is initialized.
 */
package app.livechat.sdk;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one. An instance would carry no state, because every member is static, and
 * callers read the fields through the class name.
 */
public final class Id {
    /**
     * Each field declared like this, public static final with an int literal initializer, is a
     * constant variable. Javac copies its literal value into every class that reads it. If a value
     * here is changed, any caller compiled against the old value keeps using it until that caller
     * is recompiled. These fields can also serve as switch case labels and annotation element
     * values. For example, `case Id.ALT:` compiles.
     */
    public static final int ALT = 2131361792;
    public static final int BOTTOM_END = 2131361796;
    public static final int BOTTOM_START = 2131361797;
    public static final int CTRL = 2131361798;
    public static final int FUNCTION = 2131361799;
    public static final int META = 2131361800;
    public static final int NO_DEBUG = 2131361801;
    public static final int SHIFT = 2131361802;
    public static final int SHOW_ALL = 2131361803;
    public static final int SHOW_PATH = 2131361804;
    public static final int SHOW_PROGRESS = 2131361805;
    public static final int SYM = 2131361806;
    public static final int TOP_END = 2131361807;
    public static final int TOP_START = 2131361808;
    public static final int accelerate = 2131361811;
    public static final int accessibility_action_clickable_span = 2131361816;
    public static final int accessibility_actions = 2131361817;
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
    public static final int accessibility_label = 2131361851;
    public static final int accessibility_role = 2131361852;
    public static final int accessibility_state = 2131361853;
    public static final int accessibility_value = 2131361854;
    public static final int action = 2131361855;
    public static final int action0 = 2131361856;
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
    public static final int action_icon = 2131361871;
    public static final int action_image = 2131361872;
    public static final int action_menu_divider = 2131361874;
    public static final int action_menu_presenter = 2131361875;
    public static final int action_mode_bar = 2131361876;
    public static final int action_mode_bar_stub = 2131361877;
    public static final int action_mode_close_button = 2131361878;
    public static final int action_settings = 2131361879;
    public static final int action_text = 2131361880;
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
    public static final int add_thumb = 2131361895;
    public static final int adjust_height = 2131361901;
    public static final int adjust_width = 2131361902;
    public static final int alertTitle = 2131361903;
    public static final int aligned = 2131361904;
    public static final int always = 2131361906;
    public static final int amu_text = 2131361908;
    public static final int android_pay = 2131361909;
    public static final int android_pay_dark = 2131361910;
    public static final int android_pay_light = 2131361911;
    public static final int android_pay_light_with_border = 2131361912;
    public static final int animateToEnd = 2131361913;
    public static final int animateToStart = 2131361914;
    public static final int asConfigured = 2131361919;
    public static final int async = 2131361925;
    public static final int audio_cut_diagram = 2131361929;
    public static final int auto = 2131361930;
    public static final int autoComplete = 2131361931;
    public static final int autoCompleteToEnd = 2131361932;
    public static final int autoCompleteToStart = 2131361933;
    public static final int autoFocus = 2131361934;
    public static final int auto_center = 2131361943;
    public static final int back = 2131361948;
    /**
     * Declared without an initializer, so this is a blank final rather than a constant variable.
     * The static block below must assign it exactly once, or the class fails to compile under
     * Java's definite-assignment rules. It cannot appear as a switch case label. For example,
     * `case Id.back_button:` is rejected while `case Id.back:` is accepted.
     */
    public static final int back_button;
    public static final int barrier = 2131361957;
    public static final int baseline = 2131361959;
    public static final int beauty_view = 2131361960;
    public static final int beginning = 2131361961;
    public static final int bgm_voice_cut_view = 2131361965;
    public static final int blocking = 2131361968;
    public static final int bold = 2131361970;
    public static final int book_now = 2131361971;
    public static final int bottom = 2131361972;
    public static final int bottom_sheet_gridview = 2131361975;
    public static final int bottom_sheet_subtitle = 2131361976;
    public static final int bottom_sheet_title = 2131361977;
    public static final int bottom_sheet_title_image = 2131361978;
    public static final int bounce = 2131361979;
    /**
     * Blank final, like back_button. Its only assignment is in the static initializer, and reading
     * it goes through the field at run time.
     */
    public static final int browser;
    public static final int browser_view = 2131361987;
    public static final int bs_list_image = 2131361988;
    public static final int bs_list_item = 2131361989;
    public static final int bs_list_title = 2131361990;
    public static final int bs_more = 2131361991;
    /**
     * Blank final, assigned once in the static initializer. Code comparing against it must use an
     * if or equals test rather than a case label.
     */
    public static final int btn_mute;
    public static final int buttonDefaultNegative = 2131362178;
    public static final int buttonDefaultNeutral = 2131362179;
    public static final int buttonDefaultPositive = 2131362180;
    public static final int buttonPanel = 2131362181;
    public static final int buyButton = 2131362182;
    public static final int buy_now = 2131362183;
    public static final int buy_with = 2131362184;
    public static final int buy_with_google = 2131362185;
    public static final int camera1 = 2131362189;
    public static final int camera2 = 2131362190;
    public static final int camera_button = 2131362192;
    public static final int camera_view = 2131362199;
    public static final int cancel_action = 2131362200;
    public static final int cancel_btn = 2131362201;
    public static final int cancel_button = 2131362202;
    public static final int card_background = 2131362203;
    public static final int catalyst_redbox_title = 2131362204;
    public static final int center = 2131362213;
    public static final int centerCrop = 2131362214;
    public static final int centerInside = 2131362215;
    public static final int center_tab = 2131362217;
    public static final int chain = 2131362219;
    public static final int check = 2131362223;
    public static final int checkbox = 2131362224;
    public static final int checked = 2131362225;
    public static final int chip = 2131362226;
    public static final int chip_group = 2131362227;
    public static final int chronometer = 2131362230;
    public static final int cl_container = 2131362236;
    public static final int cl_content = 2131362237;
    public static final int cl_current_content = 2131362238;
    public static final int cl_current_music = 2131362239;
    public static final int cl_gallery = 2131362242;
    public static final int cl_image_root = 2131362243;
    public static final int cl_left_tool = 2131362244;
    public static final int cl_root = 2131362246;
    public static final int cl_tab_container = 2131362247;
    public static final int cl_title_bar_container = 2131362248;
    public static final int cl_tool_root_container = 2131362249;
    public static final int clamp = 2131362251;
    public static final int classic = 2131362252;
    public static final int clear_text = 2131362257;
    public static final int close_id = 2131362262;
    public static final int cloudy = 2131362263;
    public static final int collapseActionView = 2131362264;
    public static final int confirm_button = 2131362282;
    public static final int container = 2131362286;
    public static final int content = 2131362287;
    public static final int contentListView = 2131362288;
    public static final int contentListViewFrame = 2131362289;
    public static final int contentPanel = 2131362290;
    public static final int contentScrollView = 2131362291;
    public static final int content_container = 2131362292;
    /**
     * Blank final, assigned in the static initializer. Reading it is one of the accesses that
     * causes Id to be initialized if that has not happened yet.
     */
    public static final int control;
    public static final int coordinator = 2131362303;
    public static final int copy_btn = 2131362304;
    public static final int cos = 2131362305;
    public static final int ct_vp_container = 2131362306;
    public static final int ctv_flash = 2131362307;
    public static final int ctv_switch = 2131362308;
    /**
     * Blank final, assigned once in the static initializer below, so it is not inlined into the
     * classes that read it.
     */
    public static final int current_time;
    public static final int custom = 2131362312;
    public static final int customPanel = 2131362313;
    public static final int customViewFrame = 2131362314;
    public static final int cut = 2131362315;
    public static final int cut_view_music = 2131362316;
    public static final int dark = 2131362317;
    public static final int date_picker_actions = 2131362320;
    public static final int daylight = 2131362323;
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
    public static final int detail_id = 2131362343;
    public static final int deviceDefault = 2131362345;
    public static final int dialog_button = 2131362350;
    public static final int disableHome = 2131362355;
    public static final int dismiss_btn = 2131362358;
    public static final int dividerNegative = 2131362364;
    public static final int dividerNeutral = 2131362365;
    public static final int dng = 2131362367;
    public static final int donate_with = 2131362373;
    public static final int donate_with_google = 2131362374;
    public static final int down = 2131362375;
    public static final int dragDown = 2131362376;
    public static final int dragEnd = 2131362377;
    public static final int dragLeft = 2131362378;
    public static final int dragRight = 2131362379;
    public static final int dragStart = 2131362380;
    public static final int dragUp = 2131362381;
    public static final int draw3x3 = 2131362382;
    public static final int draw4x4 = 2131362383;
    public static final int drawPhi = 2131362384;
    public static final int dropdown_menu = 2131362393;
    public static final int easeIn = 2131362396;
    public static final int easeInOut = 2131362397;
    public static final int easeOut = 2131362398;
    public static final int edge_thumb = 2131362399;
    public static final int edit_query = 2131362401;
    public static final int edit_tool_view = 2131362402;
    public static final int end = 2131362418;
    public static final int end_padder = 2131362419;
    public static final int error = 2131362422;
    public static final int errorIv = 2131362423;
    public static final int errorMessageTv = 2131362424;
    public static final int errorTitleTv = 2131362425;
    public static final int et_add_text = 2131362431;
    public static final int exo_ad_overlay = 2131362467;
    public static final int exo_artwork = 2131362468;
    public static final int exo_audio_track = 2131362469;
    public static final int exo_basic_controls = 2131362470;
    public static final int exo_bottom_bar = 2131362471;
    public static final int exo_buffering = 2131362472;
    public static final int exo_center_controls = 2131362473;
    public static final int exo_check = 2131362474;
    public static final int exo_content_frame = 2131362475;
    public static final int exo_controller = 2131362476;
    public static final int exo_controller_placeholder = 2131362477;
    public static final int exo_controls_background = 2131362478;
    public static final int exo_duration = 2131362479;
    public static final int exo_error_message = 2131362480;
    public static final int exo_extra_controls = 2131362481;
    public static final int exo_extra_controls_scroll_view = 2131362482;
    public static final int exo_ffwd = 2131362483;
    public static final int exo_ffwd_with_amount = 2131362484;
    public static final int exo_fullscreen = 2131362485;
    public static final int exo_icon = 2131362486;
    public static final int exo_main_text = 2131362487;
    public static final int exo_minimal_controls = 2131362488;
    public static final int exo_minimal_fullscreen = 2131362489;
    public static final int exo_next = 2131362490;
    public static final int exo_overflow_hide = 2131362491;
    public static final int exo_overflow_show = 2131362492;
    public static final int exo_overlay = 2131362493;
    public static final int exo_pause = 2131362494;
    public static final int exo_play = 2131362495;
    public static final int exo_play_pause = 2131362496;
    public static final int exo_playback_speed = 2131362497;
    public static final int exo_position = 2131362498;
    public static final int exo_prev = 2131362499;
    public static final int exo_progress = 2131362500;
    public static final int exo_progress_placeholder = 2131362501;
    public static final int exo_repeat_toggle = 2131362502;
    public static final int exo_rew = 2131362503;
    public static final int exo_rew_with_amount = 2131362504;
    public static final int exo_settings = 2131362505;
    public static final int exo_settings_listview = 2131362506;
    public static final int exo_shuffle = 2131362507;
    public static final int exo_shutter = 2131362508;
    public static final int exo_sub_text = 2131362509;
    public static final int exo_subtitle = 2131362510;
    public static final int exo_subtitles = 2131362511;
    public static final int exo_text = 2131362512;
    public static final int exo_time = 2131362513;
    public static final int exo_track_selection_view = 2131362514;
    public static final int exo_vr = 2131362515;
    public static final int expand_activities_button = 2131362516;
    public static final int expanded_menu = 2131362517;
    public static final int exposureCorrection = 2131362518;
    public static final int fab_expand_menu_button = 2131362519;
    public static final int fab_label = 2131362520;
    public static final int fade = 2131362521;
    public static final int fail_tab = 2131362522;
    public static final int fake_edit_tool_view = 2131362523;
    public static final int file_name = 2131362526;
    public static final int file_open_button = 2131362527;
    /**
     * Blank final. It is the only field between file_open_button and file_size whose value is
     * given in the static block rather than here.
     */
    public static final int file_prev_view;
    public static final int file_size = 2131362529;
    public static final int fill = 2131362531;
    public static final int filled = 2131362534;
    public static final int filterControl1 = 2131362535;
    public static final int filterControl2 = 2131362536;
    public static final int fit = 2131362542;
    public static final int fitBottomStart = 2131362543;
    public static final int fitCenter = 2131362544;
    public static final int fitEnd = 2131362545;
    public static final int fitStart = 2131362546;
    public static final int fitXY = 2131362548;
    public static final int fixed = 2131362549;
    public static final int fixed_height = 2131362550;
    public static final int fixed_width = 2131362551;
    public static final int fl_bottom_container = 2131362554;
    public static final int fl_container = 2131362556;
    public static final int fl_content = 2131362557;
    public static final int fl_player_container = 2131362560;
    public static final int fl_preview_content = 2131362561;
    public static final int fl_root = 2131362562;
    public static final int fl_top_container = 2131362563;
    public static final int flip = 2131362569;
    public static final int fluorescent = 2131362570;
    public static final int focusCrop = 2131362571;
    public static final int focusMarkerContainer = 2131362572;
    public static final int focusMarkerFill = 2131362573;
    public static final int forever = 2131362579;
    public static final int fps_text = 2131362580;
    public static final int fragment_container_view_tag = 2131362583;
    public static final int frmBorder = 2131362586;
    public static final int front = 2131362587;
    public static final int gallery_group_view = 2131362590;
    public static final int gallery_view = 2131362591;
    public static final int ghost_view = 2131362596;
    public static final int ghost_view_holder = 2131362597;
    public static final int gif_image = 2131362598;
    public static final int gif_view = 2131362599;
    public static final int glSurface = 2131362600;
    public static final int gl_surface_view = 2131362605;
    public static final int gl_trimmer = 2131362607;
    public static final int gl_ver_center = 2131362608;
    public static final int glide_custom_view_target_tag = 2131362609;
    public static final int gone = 2131362610;
    public static final int googleMaterial2 = 2131362611;
    public static final int google_wallet_classic = 2131362612;
    public static final int google_wallet_grayscale = 2131362613;
    public static final int google_wallet_monochrome = 2131362614;
    public static final int grayscale = 2131362617;
    public static final int group_divider = 2131362620;
    public static final int gt_progress = 2131362622;
    public static final int guideline = 2131362624;
    public static final int guideline2 = 2131362625;
    public static final int h263 = 2131362626;
    public static final int h264 = 2131362627;
    public static final int header_title = 2131362634;
    public static final int height = 2131362635;
    public static final int hide_btn = 2131362636;
    public static final int holo_dark = 2131362639;
    public static final int holo_light = 2131362640;
    public static final int home = 2131362641;
    public static final int homeAsUp = 2131362642;
    public static final int honorRequest = 2131362643;
    public static final int horizontal = 2131362644;
    public static final int hybrid = 2131362645;
    public static final int icon = 2131362655;
    /**
     * Blank final, assigned in the static initializer. Because it is not a constant expression, it
     * cannot be the value of an annotation element.
     */
    public static final int iconIv;
    public static final int icon_group = 2131362658;
    public static final int icon_only = 2131362663;
    public static final int icon_video_play = 2131362668;
    public static final int ifRoom = 2131362671;
    public static final int ignore = 2131362672;
    public static final int ignoreRequest = 2131362673;
    public static final int image = 2131362674;
    public static final int image_clear_magic = 2131362675;
    public static final int image_close = 2131362676;
    public static final int image_confirm = 2131362677;
    public static final int image_download = 2131362678;
    public static final int image_effect = 2131362679;
    public static final int image_empty = 2131362680;
    public static final int image_music = 2131362681;
    public static final int image_test_text_edit = 2131362682;
    public static final int imgPhotoEditorClose = 2131362683;
    public static final int imgPhotoEditorImage = 2131362684;
    public static final int img_close = 2131362686;
    public static final int img_header = 2131362687;
    public static final int img_ring = 2131362688;
    public static final int incandescent = 2131362692;
    public static final int info = 2131362694;
    public static final int invisible = 2131362695;
    public static final int italic = 2131362697;
    public static final int item_protocol = 2131362698;
    public static final int item_touch_helper_previous_elevation = 2131362699;
    public static final int iv_back = 2131362714;
    public static final int iv_bg_cover = 2131362719;
    public static final int iv_camera_content = 2131362722;
    public static final int iv_close = 2131362724;
    public static final int iv_color = 2131362725;
    public static final int iv_cover = 2131362726;
    public static final int iv_delete = 2131362728;
    public static final int iv_done = 2131362729;
    public static final int iv_gallery = 2131362731;
    public static final int iv_icon = 2131362733;
    public static final int iv_image = 2131362734;
    public static final int iv_left_tool = 2131362735;
    public static final int iv_loading_one = 2131362737;
    public static final int iv_loading_three = 2131362738;
    public static final int iv_loading_two = 2131362739;
    public static final int iv_media_preview = 2131362742;
    public static final int iv_music = 2131362743;
    public static final int iv_next = 2131362744;
    public static final int iv_no_content = 2131362745;
    public static final int iv_pick_title = 2131362750;
    public static final int iv_picture = 2131362751;
    public static final int iv_play = 2131362752;
    public static final int iv_remove = 2131362756;
    public static final int iv_tool = 2131362759;
    public static final int iv_trimmer = 2131362761;
    public static final int iv_unchecked = 2131362762;
    public static final int iv_video_stop = 2131362763;
    public static final int jpeg = 2131362766;
    public static final int jumpToEnd = 2131362768;
    public static final int jumpToStart = 2131362769;
    /**
     * Blank final, assigned once in the static initializer and read through the field at run time.
     */
    public static final int label;
    public static final int labeled = 2131362771;
    public static final int largeLabel = 2131362773;
    public static final int layout = 2131362778;
    public static final int layout_surface_view = 2131362801;
    public static final int left = 2131362805;
    /**
     * Blank final, assigned in the static initializer. It is a plain static int field of this
     * class and has no link to any array length property.
     */
    public static final int length;
    public static final int light = 2131362813;
    public static final int line1 = 2131362815;
    public static final int line3 = 2131362816;
    public static final int linear = 2131362818;
    public static final int listMode = 2131362819;
    public static final int list_item = 2131362821;
    public static final int list_stickers = 2131362822;
    public static final int ll_album = 2131362824;
    public static final int ll_check = 2131362826;
    public static final int ll_delete = 2131362828;
    public static final int ll_left_tool = 2131362832;
    public static final int ll_loading_container = 2131362834;
    public static final int ll_music = 2131362835;
    public static final int ll_music_container = 2131362836;
    public static final int ll_next = 2131362837;
    public static final int ll_no_access = 2131362838;
    public static final int ll_no_content = 2131362839;
    public static final int ll_photo_right_tools_container = 2131362841;
    public static final int ll_record_permission = 2131362842;
    public static final int ll_right_container = 2131362843;
    public static final int ll_title = 2131362846;
    public static final int ll_title_container = 2131362847;
    public static final int ll_video_right_tools_container = 2131362848;
    public static final int loading = 2131362856;
    public static final int loading_failed = 2131362858;
    public static final int loading_failed_view = 2131362859;
    public static final int loading_view = 2131362861;
    public static final int logo_only = 2131362868;
    public static final int lyt_back = 2131362880;
    public static final int lyt_close = 2131362881;
    public static final int lyt_gallery_content = 2131362882;
    public static final int lyt_horizontal_line = 2131362883;
    public static final int lyt_menu = 2131362884;
    public static final int lyt_music = 2131362885;
    public static final int lyt_no_content = 2131362886;
    public static final int lyt_no_content_root = 2131362887;
    public static final int lyt_pick_title = 2131362888;
    public static final int lyt_product_title = 2131362889;
    public static final int lyt_remove = 2131362890;
    public static final int lyt_right_button = 2131362891;
    public static final int magic_select_view = 2131362892;
    public static final int masked = 2131362895;
    public static final int match_parent = 2131362896;
    public static final int material = 2131362897;
    public static final int md_button_layout = 2131362901;
    public static final int media_actions = 2131362902;
    public static final int media_bottom_bar = 2131362903;
    public static final int media_container = 2131362904;
    public static final int media_controller_compat_view_tag = 2131362905;
    public static final int media_edit_bottom_view = 2131362906;
    public static final int media_edit_container_fl = 2131362907;
    public static final int media_edit_content_view = 2131362908;
    public static final int media_edit_progress_container_fl = 2131362909;
    public static final int media_edit_shadow_view = 2131362910;
    public static final int media_edit_tool_view = 2131362911;
    public static final int media_preview_bottom_view = 2131362912;
    public static final int media_sdk_edit_layer = 2131362913;
    public static final int media_sdk_edit_view = 2131362914;
    public static final int media_trim_view = 2131362915;
    public static final int medium = 2131362916;
    public static final int menu_a = 2131362917;
    public static final int message = 2131362918;
    public static final int middle = 2131362919;
    public static final int middle_loading = 2131362920;
    public static final int minMax = 2131362921;
    public static final int mini = 2131362922;
    public static final int mirror = 2131362923;
    public static final int mono = 2131362926;
    public static final int monochrome = 2131362927;
    public static final int month_grid = 2131362929;
    public static final int month_navigation_bar = 2131362931;
    public static final int month_navigation_fragment_toggle = 2131362932;
    public static final int month_navigation_next = 2131362933;
    public static final int month_navigation_previous = 2131362934;
    public static final int month_title = 2131362935;
    public static final int motion_base = 2131362936;
    /**
     * Blank final, assigned once in the static initializer below.
     */
    public static final int msgTv;
    public static final int msg_id = 2131362938;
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
    public static final int network_err_view = 2131362978;
    public static final int never = 2131362979;
    public static final int none = 2131362987;
    public static final int normal = 2131362988;
    public static final int notch_container = 2131362992;
    public static final int notification_background = 2131362994;
    public static final int notification_main_column = 2131362998;
    public static final int notification_main_column_container = 2131362999;
    public static final int off = 2131363007;
    public static final int on = 2131363008;
    public static final int outline = 2131363022;
    public static final int packed = 2131363024;
    public static final int page = 2131363025;
    /**
     * Blank final, assigned in the static initializer. Like the other blank finals, it is excluded
     * from switch case labels.
     */
    public static final int page_indicator;
    public static final int panel_music = 2131363027;
    public static final int parallax = 2131363028;
    public static final int parent = 2131363029;
    public static final int parentPanel = 2131363030;
    public static final int parentRelative = 2131363031;
    public static final int parent_matrix = 2131363032;
    public static final int password_toggle = 2131363033;
    public static final int path = 2131363034;
    public static final int pathRelative = 2131363035;
    public static final int pause = 2131363036;
    public static final int pb = 2131363037;
    public static final int percent = 2131363040;
    public static final int photo_edit_root = 2131363046;
    public static final int photo_edit_view = 2131363047;
    public static final int photo_sticker_container = 2131363048;
    public static final int pi_vp = 2131363050;
    public static final int picture = 2131363055;
    public static final int pin = 2131363057;
    public static final int placeholder = 2131363058;
    public static final int places_autocomplete_back_button = 2131363059;
    public static final int places_autocomplete_clear_button = 2131363060;
    public static final int places_autocomplete_error_message = 2131363062;
    public static final int places_autocomplete_list = 2131363063;
    public static final int places_autocomplete_powered_by_google = 2131363064;
    public static final int places_autocomplete_prediction_primary_text = 2131363066;
    public static final int places_autocomplete_prediction_secondary_text = 2131363067;
    public static final int places_autocomplete_progress = 2131363068;
    public static final int places_autocomplete_search_button = 2131363073;
    public static final int places_autocomplete_search_input = 2131363074;
    public static final int places_autocomplete_try_again = 2131363075;
    /**
     * Blank final, assigned once in the static initializer and not inlined into callers.
     */
    public static final int player_view;
    public static final int popup_window_view = 2131363080;
    public static final int position = 2131363081;
    public static final int postLayout = 2131363083;
    public static final int preview_border = 2131363084;
    public static final int proceeding = 2131363086;
    public static final int production = 2131363087;
    public static final int progress_bar = 2131363096;
    public static final int progress_circular = 2131363097;
    public static final int progress_dialog = 2131363098;
    public static final int progress_horizontal = 2131363099;
    public static final int progress_layout = 2131363100;
    public static final int progress_number = 2131363101;
    public static final int progress_view = 2131363102;
    /**
     * Blank final, assigned in the static initializer below.
     */
    public static final int progress_wheel;
    public static final int radio = 2131363110;
    public static final int rb_check_high_light = 2131363115;
    public static final int react_test_id = 2131363130;
    public static final int rectangles = 2131363131;
    public static final int recycler_view = 2131363134;
    public static final int repeat = 2131363139;
    public static final int resume = 2131363142;
    public static final int retryBtn = 2131363143;
    public static final int reverseSawtooth = 2131363145;
    public static final int right = 2131363148;
    public static final int right_icon = 2131363150;
    public static final int right_icon_panel = 2131363151;
    public static final int right_side = 2131363152;
    public static final int rl_bottom_container = 2131363154;
    public static final int rl_color_picker_container = 2131363156;
    public static final int rl_container = 2131363157;
    public static final int rl_content = 2131363158;
    public static final int rl_content_container = 2131363159;
    public static final int rl_delete = 2131363160;
    public static final int rl_edit_container = 2131363161;
    public static final int rl_edit_window_view = 2131363162;
    public static final int rl_fake_bottom_bar_container = 2131363163;
    public static final int rl_fake_ui = 2131363164;
    public static final int rl_library = 2131363165;
    public static final int rl_parent = 2131363167;
    public static final int rl_pick_media_title = 2131363168;
    public static final int rl_popup_tag = 2131363169;
    public static final int rl_title = 2131363171;
    public static final int rl_top_container = 2131363173;
    public static final int rl_video_tag = 2131363174;
    public static final int rn_frame_file = 2131363175;
    public static final int rn_frame_method = 2131363176;
    public static final int rn_redbox_dismiss_button = 2131363177;
    public static final int rn_redbox_line_separator = 2131363178;
    public static final int rn_redbox_loading_indicator = 2131363179;
    public static final int rn_redbox_reload_button = 2131363180;
    public static final int rn_redbox_report_button = 2131363181;
    public static final int rn_redbox_report_label = 2131363182;
    public static final int rn_redbox_stack = 2131363183;
    public static final int roboto = 2131363184;
    public static final int roboto_bold = 2131363185;
    public static final int roboto_light = 2131363186;
    public static final int roboto_medium = 2131363187;
    public static final int roboto_regular = 2131363188;
    public static final int root = 2131363189;
    public static final int rootview = 2131363190;
    public static final int rounded = 2131363195;
    public static final int rv = 2131363224;
    public static final int rv_container = 2131363227;
    public static final int rv_folder = 2131363229;
    public static final int rv_gallery = 2131363230;
    public static final int rv_music = 2131363231;
    public static final int rv_protocol = 2131363235;
    public static final int rv_select_media = 2131363237;
    public static final int rv_tab = 2131363238;
    public static final int sandbox = 2131363241;
    public static final int satellite = 2131363242;
    public static final int save_non_transition_alpha = 2131363244;
    public static final int save_overlay_view = 2131363245;
    public static final int sawtooth = 2131363246;
    public static final int scale = 2131363247;
    public static final int scanQR = 2131363248;
    public static final int scorllcoordinator = 2131363249;
    public static final int screen = 2131363250;
    public static final int scrollIndicatorDown = 2131363252;
    public static final int scrollIndicatorUp = 2131363253;
    public static final int scrollView = 2131363254;
    public static final int scroll_view = 2131363255;
    public static final int scroll_viewpager = 2131363256;
    public static final int scrollable = 2131363257;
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
    public static final int seekBarLayout = 2131363270;
    public static final int seek_bar = 2131363271;
    public static final int seek_music_sound = 2131363272;
    public static final int seek_original_sound = 2131363273;
    public static final int select_dialog_listview = 2131363274;
    public static final int select_media_bottom_view = 2131363275;
    public static final int selected = 2131363276;
    public static final int selectionDetails = 2131363278;
    public static final int selection_view = 2131363279;
    public static final int shadow_view = 2131363292;
    public static final int shortcut = 2131363295;
    public static final int showCustom = 2131363296;
    public static final int showHome = 2131363297;
    public static final int showTitle = 2131363298;
    public static final int sin = 2131363313;
    public static final int slide = 2131363317;
    public static final int smallLabel = 2131363323;
    public static final int smart = 2131363324;
    public static final int snackbar_action = 2131363325;
    public static final int snackbar_text = 2131363326;
    public static final int spacer = 2131363334;
    public static final int spherical_gl_surface_view = 2131363335;
    public static final int spline = 2131363347;
    public static final int split_action_bar = 2131363348;
    public static final int spread = 2131363349;
    public static final int spread_inside = 2131363350;
    public static final int square = 2131363351;
    public static final int src_atop = 2131363353;
    public static final int src_in = 2131363354;
    public static final int src_over = 2131363355;
    public static final int stacktrace_id = 2131363356;
    public static final int standard = 2131363357;
    public static final int start = 2131363358;
    public static final int startHorizontal = 2131363359;
    public static final int startVertical = 2131363361;
    public static final int staticLayout = 2131363362;
    public static final int staticPostLayout = 2131363363;
    public static final int status_bar_latest_event_content = 2131363371;
    public static final int stereo = 2131363373;
    public static final int stop = 2131363374;
    public static final int stretch = 2131363377;
    public static final int strict_sandbox = 2131363378;
    public static final int sub_title = 2131363381;
    public static final int submenuarrow = 2131363382;
    public static final int submit_area = 2131363383;
    public static final int subtitles = 2131363384;
    public static final int surface = 2131363386;
    public static final int surface_view = 2131363387;
    public static final int surface_view_root = 2131363388;
    public static final int swipe_container = 2131363390;
    public static final int tabMode = 2131363404;
    public static final int tab_layout = 2131363407;
    public static final int tab_magic = 2131363408;
    public static final int tabs_gallery = 2131363410;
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
    public static final int takePhoto = 2131363424;
    public static final int takePicture = 2131363425;
    public static final int takeVideo = 2131363426;
    public static final int take_photo_bottom_view = 2131363427;
    public static final int template_preview_indicator = 2131363429;
    public static final int terrain = 2131363431;
    public static final int test = 2131363432;
    public static final int tev_edit = 2131363435;
    public static final int text = 2131363436;
    public static final int text2 = 2131363437;
    public static final int textSize = 2131363439;
    public static final int textSpacerNoButtons = 2131363440;
    public static final int textSpacerNoTitle = 2131363441;
    public static final int text_empty = 2131363447;
    public static final int text_input_end_icon = 2131363451;
    public static final int text_input_start_icon = 2131363452;
    public static final int text_line = 2131363454;
    public static final int text_list = 2131363455;
    public static final int text_name = 2131363457;
    public static final int text_title = 2131363460;
    public static final int textinput_counter = 2131363462;
    public static final int textinput_error = 2131363463;
    public static final int textinput_helper_text = 2131363464;
    public static final int texture = 2131363465;
    public static final int texture_view = 2131363466;
    public static final int thin = 2131363467;
    public static final int thumb = 2131363468;
    public static final int thumbnails = 2131363469;
    public static final int time = 2131363475;
    public static final int timeLineBar = 2131363476;
    public static final int timeText = 2131363477;
    public static final int timeVideoView = 2131363478;
    public static final int title = 2131363482;
    public static final int titleDividerNoCustom = 2131363483;
    public static final int titleFrame = 2131363484;
    public static final int titlePanel = 2131363485;
    public static final int title_template = 2131363492;
    public static final int tl_music_panel = 2131363494;
    public static final int toast_icon = 2131363497;
    public static final int toast_layout = 2131363498;
    public static final int toast_message = 2131363499;
    public static final int toast_text_view_above_bottom_view = 2131363501;
    public static final int toolbar = 2131363503;
    public static final int tools_panel = 2131363504;
    public static final int top = 2131363505;
    public static final int topPanel = 2131363506;
    public static final int top_bar = 2131363507;
    public static final int torch = 2131363508;
    public static final int touch_outside = 2131363509;
    public static final int trace_list = 2131363510;
    public static final int transition_current_scene = 2131363531;
    public static final int transition_layout_save = 2131363532;
    public static final int transition_position = 2131363533;
    public static final int transition_scene_layoutid_cache = 2131363534;
    public static final int transition_transform = 2131363535;
    public static final int triangle = 2131363538;
    public static final int trim_frame_view = 2131363553;
    public static final int trim_top_view = 2131363554;
    public static final int trim_video_view = 2131363555;
    public static final int tvPhotoEditorText = 2131363564;
    public static final int tv_add_done = 2131363569;
    public static final int tv_authorization = 2131363579;
    public static final int tv_beauty = 2131363581;
    public static final int tv_camera = 2131363584;
    public static final int tv_cancel = 2131363586;
    public static final int tv_check_no = 2131363594;
    public static final int tv_confirm = 2131363599;
    public static final int tv_content = 2131363602;
    public static final int tv_count_down = 2131363604;
    public static final int tv_delete = 2131363613;
    public static final int tv_desc = 2131363614;
    public static final int tv_discard = 2131363616;
    public static final int tv_duration = 2131363619;
    public static final int tv_fake_pick_next = 2131363625;
    public static final int tv_folder_name = 2131363630;
    public static final int tv_gallery = 2131363631;
    public static final int tv_instruction = 2131363643;
    public static final int tv_isGif = 2131363645;
    public static final int tv_left_tool = 2131363651;
    public static final int tv_loading = 2131363655;
    public static final int tv_loading_tip = 2131363656;
    public static final int tv_long_chart = 2131363659;
    public static final int tv_max_tip = 2131363664;
    public static final int tv_media_hint = 2131363665;
    public static final int tv_music = 2131363671;
    public static final int tv_music_name = 2131363672;
    public static final int tv_musician = 2131363673;
    public static final int tv_next = 2131363676;
    public static final int tv_no_content = 2131363678;
    public static final int tv_no_content_tip = 2131363679;
    public static final int tv_num_tip = 2131363683;
    public static final int tv_open_permission = 2131363685;
    public static final int tv_original = 2131363691;
    public static final int tv_permission_content = 2131363696;
    public static final int tv_permission_one = 2131363697;
    public static final int tv_permission_open = 2131363698;
    public static final int tv_permission_title = 2131363699;
    public static final int tv_permission_two = 2131363700;
    public static final int tv_pick_next = 2131363705;
    public static final int tv_pick_title = 2131363706;
    public static final int tv_pick_top_next = 2131363707;
    public static final int tv_product_title = 2131363711;
    public static final int tv_retry = 2131363720;
    public static final int tv_save = 2131363721;
    public static final int tv_select_number = 2131363722;
    public static final int tv_selected = 2131363723;
    public static final int tv_start_over = 2131363732;
    public static final int tv_tab = 2131363734;
    public static final int tv_template_time = 2131363746;
    public static final int tv_test_text_edit = 2131363747;
    public static final int tv_text = 2131363748;
    public static final int tv_time = 2131363750;
    public static final int tv_tip_network_check = 2131363753;
    public static final int tv_tip_network_error = 2131363754;
    public static final int tv_title = 2131363756;
    public static final int tv_toast = 2131363757;
    public static final int tv_tool_name = 2131363758;
    public static final int tv_use = 2131363767;
    public static final int tv_video = 2131363772;
    public static final int type_page_bottom_shadow = 2131363781;
    public static final int unchecked = 2131363782;
    public static final int uniform = 2131363783;
    public static final int unlabeled = 2131363784;
    public static final int up = 2131363786;
    public static final int up_arrow = 2131363787;
    public static final int useLogo = 2131363795;
    public static final int v_cover = 2131363797;
    public static final int v_divider = 2131363800;
    public static final int v_error_network = 2131363801;
    public static final int v_global_cover = 2131363802;
    public static final int v_indicator = 2131363803;
    public static final int v_line = 2131363804;
    public static final int v_loading_failed = 2131363805;
    public static final int v_outbound = 2131363808;
    public static final int v_point = 2131363809;
    public static final int v_protocol = 2131363810;
    public static final int v_ver_divider = 2131363814;
    public static final int video = 2131363823;
    public static final int video_decoder_gl_surface_view = 2131363824;
    public static final int video_frame = 2131363825;
    public static final int video_frames_layout = 2131363826;
    public static final int video_frames_recyclerView = 2131363827;
    public static final int video_loader = 2131363828;
    public static final int video_loader_dummy = 2131363829;
    public static final int video_player = 2131363830;
    /**
     * Blank final. Together with video_seekbar on the next line, it is assigned among the last
     * statements of the static initializer.
     */
    public static final int video_player_controls;
    /**
     * Blank final, and the last of the fifteen uninitialized declarations. Each of the fifteen has
     * exactly one matching assignment in the static block.
     */
    public static final int video_seekbar;
    public static final int video_view = 2131363833;
    public static final int videoplayer_buffering = 2131363834;
    public static final int videoplayer_error_message = 2131363835;
    public static final int view_edit = 2131363839;
    public static final int view_hor_divider = 2131363842;
    public static final int view_horizontal_line = 2131363843;
    public static final int view_line = 2131363845;
    public static final int view_offset_helper = 2131363847;
    public static final int view_one = 2131363848;
    public static final int view_pager_id = 2131363849;
    public static final int view_tag_instance_handle = 2131363855;
    public static final int view_tag_native_id = 2131363856;
    public static final int view_two = 2131363857;
    public static final int view_ver_divider = 2131363858;
    public static final int view_vertical_line = 2131363859;
    public static final int viewpager_gallery = 2131363860;
    public static final int visible = 2131363861;
    public static final int visible_removing_fragment_view_tag = 2131363862;
    public static final int visual_crop_view = 2131363863;
    public static final int voice_cut = 2131363866;
    public static final int vp = 2131363868;
    public static final int vp_color_picker = 2131363869;
    public static final int vp_container = 2131363870;
    public static final int vp_music = 2131363871;
    public static final int vp_preview = 2131363872;
    public static final int vp_templates = 2131363873;
    public static final int webView = 2131363877;
    public static final int webview = 2131363880;
    public static final int webview_root = 2131363882;
    public static final int when_playing = 2131363886;
    public static final int wide = 2131363887;
    public static final int width = 2131363888;
    public static final int window = 2131363889;
    public static final int withText = 2131363891;
    public static final int wrap = 2131363893;
    public static final int wrap_content = 2131363894;
    public static final int wrap_image = 2131363895;
    public static final int wrap_video_view = 2131363897;
    /**
     * Last of the literal-initialized constants. Reading any field above that has a literal does
     * not trigger initialization of Id, because the value is already inlined at the point of use.
     * Only a read of one of the blank finals runs the static block.
     */
    public static final int zoom = 2131363898;

    // Assigned at class initialization so callers read them at runtime instead of inlining them.
    static {
        // The static block runs once, on the first access to a field that is not a constant
        // variable. An example is the first read of Id.back_button. The JVM's class-initialization
        // locking means other threads reading these fields see the assigned values, never the
        // default zero. The order of the assignments has no effect on the result, because none of
        // them reads another field.
        back_button = 2131361949;
        browser = 2131361981;
        btn_mute = 2131362062;
        control = 2131362299;
        current_time = 2131362311;
        file_prev_view = 2131362528;
        iconIv = 2131362656;
        label = 2131362770;
        length = 2131362807;
        msgTv = 2131362937;
        page_indicator = 2131363026;
        player_view = 2131363077;
        progress_wheel = 2131363103;
        video_player_controls = 2131363831;
        video_seekbar = 2131363832;
    }
}
