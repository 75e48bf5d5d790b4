/*
 * Gives a list of names fixed int values as public static final fields that other code refers to
 * by name. Every field but icon_back has its value in its declaration, which makes it a
 * compile-time constant that javac copies into each class using it. icon_back is set in the static
 * initializer instead, so reading it loads and initializes this class at run time. Values rise
 * down the list, so no two names share one.
 */
package app.resources3;

/**
 * With no declared constructor, javac supplies a public no-argument one, so the class can still be
 * instantiated even though it holds no instance state.
 */
public final class DrawableIds
{
    /**
     * Callers compile these numbers into their own class files, so after a value here is edited,
     * every class using it must be recompiled or it keeps the old number. This first run is dense:
     * 86 names from 2131230740 to 2131230825, each one above the line before (2131230825 -
     * 2131230740 + 1 = 86).
     */
    public static final int abc_ab_share_pack_mtrl_alpha=2131230740;
    public static final int abc_action_bar_item_background_material=2131230741;
    public static final int abc_btn_borderless_material=2131230742;
    public static final int abc_btn_check_material=2131230743;
    public static final int abc_btn_check_material_anim=2131230744;
    public static final int abc_btn_check_to_on_mtrl_000=2131230745;
    public static final int abc_btn_check_to_on_mtrl_015=2131230746;
    public static final int abc_btn_colored_material=2131230747;
    public static final int abc_btn_default_mtrl_shape=2131230748;
    public static final int abc_btn_radio_material=2131230749;
    public static final int abc_btn_radio_material_anim=2131230750;
    public static final int abc_btn_radio_to_on_mtrl_000=2131230751;
    public static final int abc_btn_radio_to_on_mtrl_015=2131230752;
    public static final int abc_btn_switch_to_on_mtrl_00001=2131230753;
    public static final int abc_btn_switch_to_on_mtrl_00012=2131230754;
    public static final int abc_cab_background_internal_bg=2131230755;
    public static final int abc_cab_background_top_material=2131230756;
    public static final int abc_cab_background_top_mtrl_alpha=2131230757;
    public static final int abc_control_background_material=2131230758;
    public static final int abc_dialog_material_background=2131230759;
    public static final int abc_edit_text_material=2131230760;
    public static final int abc_ic_ab_back_material=2131230761;
    public static final int abc_ic_arrow_drop_right_black_24dp=2131230762;
    public static final int abc_ic_clear_material=2131230763;
    public static final int abc_ic_commit_search_api_mtrl_alpha=2131230764;
    public static final int abc_ic_go_search_api_material=2131230765;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=2131230766;
    public static final int abc_ic_menu_cut_mtrl_alpha=2131230767;
    public static final int abc_ic_menu_overflow_material=2131230768;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=2131230769;
    public static final int abc_ic_menu_selectall_mtrl_alpha=2131230770;
    public static final int abc_ic_menu_share_mtrl_alpha=2131230771;
    public static final int abc_ic_search_api_material=2131230772;
    public static final int abc_ic_star_black_16dp=2131230773;
    public static final int abc_ic_star_black_36dp=2131230774;
    public static final int abc_ic_star_black_48dp=2131230775;
    public static final int abc_ic_star_half_black_16dp=2131230776;
    public static final int abc_ic_star_half_black_36dp=2131230777;
    public static final int abc_ic_star_half_black_48dp=2131230778;
    public static final int abc_ic_voice_search_api_material=2131230779;
    public static final int abc_item_background_holo_dark=2131230780;
    public static final int abc_item_background_holo_light=2131230781;
    public static final int abc_list_divider_material=2131230782;
    public static final int abc_list_divider_mtrl_alpha=2131230783;
    public static final int abc_list_focused_holo=2131230784;
    public static final int abc_list_longpressed_holo=2131230785;
    public static final int abc_list_pressed_holo_dark=2131230786;
    public static final int abc_list_pressed_holo_light=2131230787;
    public static final int abc_list_selector_background_transition_holo_dark=2131230788;
    public static final int abc_list_selector_background_transition_holo_light=2131230789;
    public static final int abc_list_selector_disabled_holo_dark=2131230790;
    public static final int abc_list_selector_disabled_holo_light=2131230791;
    public static final int abc_list_selector_holo_dark=2131230792;
    public static final int abc_list_selector_holo_light=2131230793;
    public static final int abc_menu_hardkey_panel_mtrl_mult=2131230794;
    public static final int abc_popup_background_mtrl_mult=2131230795;
    public static final int abc_ratingbar_indicator_material=2131230796;
    public static final int abc_ratingbar_material=2131230797;
    public static final int abc_ratingbar_small_material=2131230798;
    public static final int abc_scrubber_control_off_mtrl_alpha=2131230799;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=2131230800;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=2131230801;
    public static final int abc_scrubber_primary_mtrl_alpha=2131230802;
    public static final int abc_scrubber_track_mtrl_alpha=2131230803;
    public static final int abc_seekbar_thumb_material=2131230804;
    public static final int abc_seekbar_tick_mark_material=2131230805;
    public static final int abc_seekbar_track_material=2131230806;
    public static final int abc_spinner_mtrl_am_alpha=2131230807;
    public static final int abc_spinner_textfield_background_material=2131230808;
    public static final int abc_switch_thumb_material=2131230809;
    public static final int abc_switch_track_mtrl_alpha=2131230810;
    public static final int abc_tab_indicator_material=2131230811;
    public static final int abc_tab_indicator_mtrl_alpha=2131230812;
    public static final int abc_text_cursor_material=2131230813;
    public static final int abc_text_select_handle_left_mtrl_dark=2131230814;
    public static final int abc_text_select_handle_left_mtrl_light=2131230815;
    public static final int abc_text_select_handle_middle_mtrl_dark=2131230816;
    public static final int abc_text_select_handle_middle_mtrl_light=2131230817;
    public static final int abc_text_select_handle_right_mtrl_dark=2131230818;
    public static final int abc_text_select_handle_right_mtrl_light=2131230819;
    public static final int abc_textfield_activated_mtrl_alpha=2131230820;
    public static final int abc_textfield_default_mtrl_alpha=2131230821;
    public static final int abc_textfield_search_activated_mtrl_alpha=2131230822;
    public static final int abc_textfield_search_default_mtrl_alpha=2131230823;
    public static final int abc_textfield_search_material=2131230824;
    public static final int abc_vector_test=2131230825;
    /**
     * The run breaks here, jumping from 2131230825 to 2131230828, so 2131230826 and 2131230827
     * match no name in this class.
     */
    public static final int amu_bubble_mask=2131230828;
    public static final int amu_bubble_shadow=2131230829;
    /**
     * A far larger step follows (2131231369 - 2131230829 = 540), so the names do not form one
     * unbroken span of numbers.
     */
    public static final int bg_secondary_btn=2131231369;
    /**
     * btn_blue_background and the four checkbox entries take 2131231389 to 2131231393, five
     * consecutive values.
     */
    public static final int btn_blue_background=2131231389;
    public static final int btn_checkbox_checked_mtrl=2131231390;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131231391;
    public static final int btn_checkbox_unchecked_mtrl=2131231392;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131231393;
    /**
     * The values 2131231394 to 2131231396 go unused before btn_orange_background and 2131231398
     * after it, and then the radio and red entries run unbroken from 2131231399 to 2131231403.
     */
    public static final int btn_orange_background=2131231397;
    public static final int btn_radio_off_mtrl=2131231399;
    public static final int btn_radio_off_to_on_mtrl_animation=2131231400;
    public static final int btn_radio_on_mtrl=2131231401;
    public static final int btn_radio_on_to_off_mtrl_animation=2131231402;
    public static final int btn_red_background=2131231403;
    /**
     * camera_icon stands alone at 2131231407, and the two cameraview markers follow at 2131231412
     * and 2131231413, leaving four unused values between them.
     */
    public static final int camera_icon=2131231407;
    public static final int cameraview_focus_marker_fill=2131231412;
    public static final int cameraview_focus_marker_outline=2131231413;
    /**
     * Another dense block: 19 common_ names from 2131231426 to 2131231444, each one apart
     * (2131231444 - 2131231426 + 1 = 19).
     */
    public static final int common_full_open_on_phone=2131231426;
    public static final int common_google_signin_btn_icon_dark=2131231427;
    public static final int common_google_signin_btn_icon_dark_focused=2131231428;
    public static final int common_google_signin_btn_icon_dark_normal=2131231429;
    public static final int common_google_signin_btn_icon_dark_normal_background=2131231430;
    public static final int common_google_signin_btn_icon_disabled=2131231431;
    public static final int common_google_signin_btn_icon_light=2131231432;
    public static final int common_google_signin_btn_icon_light_focused=2131231433;
    public static final int common_google_signin_btn_icon_light_normal=2131231434;
    public static final int common_google_signin_btn_icon_light_normal_background=2131231435;
    public static final int common_google_signin_btn_text_dark=2131231436;
    public static final int common_google_signin_btn_text_dark_focused=2131231437;
    public static final int common_google_signin_btn_text_dark_normal=2131231438;
    public static final int common_google_signin_btn_text_dark_normal_background=2131231439;
    public static final int common_google_signin_btn_text_disabled=2131231440;
    public static final int common_google_signin_btn_text_light=2131231441;
    public static final int common_google_signin_btn_text_light_focused=2131231442;
    public static final int common_google_signin_btn_text_light_normal=2131231443;
    public static final int common_google_signin_btn_text_light_normal_background=2131231444;
    /**
     * Three above the last common_ entry, leaving 2131231445 and 2131231446 unused here.
     */
    public static final int debug_icon2=2131231447;
    /**
     * The twelve drc_ names run unbroken from 2131231466 to 2131231477 in the order shown.
     */
    public static final int drc_album_bg=2131231466;
    public static final int drc_bg_bottom_bar_btn=2131231467;
    public static final int drc_bg_color_gray_rect=2131231468;
    public static final int drc_bg_photo_popup_item=2131231469;
    public static final int drc_gif_tag=2131231470;
    public static final int drc_ic_arrow_down=2131231471;
    public static final int drc_ic_close_gray=2131231472;
    public static final int drc_ic_multi_select=2131231473;
    public static final int drc_ic_multi_selected=2131231474;
    public static final int drc_ic_video=2131231475;
    public static final int drc_image_placeholder=2131231476;
    public static final int drc_picture_checkbox_selector=2131231477;
    /**
     * After the drc_ names the step is 2131231587 - 2131231477 = 110, and the next three names
     * take 2131231589 to 2131231591, skipping 2131231588.
     */
    public static final int fold_anchor=2131231587;
    public static final int googleg_disabled_color_18=2131231589;
    public static final int googleg_standard_color_18=2131231590;
    public static final int gray_circle_bg=2131231591;
    /**
     * The ic_ entries are spread out, not consecutive: 2131231597, 2131231644, 2131231663 and
     * 2131231672.
     */
    public static final int ic_arrow_right=2131231597;
    public static final int ic_init_manager=2131231644;
    public static final int ic_nav_back=2131231663;
    public static final int ic_oval=2131231672;
    /**
     * A blank final, assigned once in the static initializer below. Without an initializer here it
     * is not a constant expression, so javac does not copy its number into other classes, the
     * first read triggers this class's initialization, and it cannot be a switch case label or an
     * annotation argument. Its value, 2131231699, still fits the rising order between ic_oval and
     * icon_no_network.
     */
    public static final int icon_back;
    /**
     * icon_no_network and icon_notice are adjacent, and item_background then follows at
     * 2131231740.
     */
    public static final int icon_no_network=2131231713;
    public static final int icon_notice=2131231714;
    public static final int item_background=2131231740;
    /**
     * Eleven notification_ names run unbroken from 2131232030 to 2131232040, and
     * notify_panel_notification_icon_bg skips 2131232041 to take 2131232042.
     */
    public static final int notification_action_background=2131232030;
    public static final int notification_bg=2131232031;
    public static final int notification_bg_low=2131232032;
    public static final int notification_bg_low_normal=2131232033;
    public static final int notification_bg_low_pressed=2131232034;
    public static final int notification_bg_normal=2131232035;
    public static final int notification_bg_normal_pressed=2131232036;
    public static final int notification_icon_background=2131232037;
    public static final int notification_template_icon_bg=2131232038;
    public static final int notification_template_icon_low_bg=2131232039;
    public static final int notification_tile_bg=2131232040;
    public static final int notify_panel_notification_icon_bg=2131232042;
    /**
     * places_ and quantum_ form two short unbroken runs, 2131232045 to 2131232047 and 2131232050
     * to 2131232053, with 2131232048 and 2131232049 unused between them.
     */
    public static final int places_autocomplete_toolbar_shadow=2131232045;
    public static final int places_powered_by_google_dark=2131232046;
    public static final int places_powered_by_google_light=2131232047;
    public static final int quantum_ic_arrow_back_grey600_24=2131232050;
    public static final int quantum_ic_clear_grey600_24=2131232051;
    public static final int quantum_ic_cloud_off_vd_theme_24=2131232052;
    public static final int quantum_ic_search_grey600_24=2131232053;
    /**
     * 2131232058, 2131232069 and 2131232075 stand alone before the three shape_secondary_btn_
     * entries at 2131232080 to 2131232082.
     */
    public static final int redbox_top_border_background=2131232058;
    public static final int shape_circle=2131232069;
    public static final int shape_loading_ring=2131232075;
    public static final int shape_secondary_btn_disable=2131232080;
    public static final int shape_secondary_btn_normal=2131232081;
    public static final int shape_secondary_btn_pressed=2131232082;
    /**
     * The two tooltip frames end the list with the largest values, keeping each value strictly
     * above the one before it.
     */
    public static final int tooltip_frame_dark=2131232117;
    public static final int tooltip_frame_light=2131232118;

    /**
     * Runs once, when the class is initialized on first active use such as a read of icon_back;
     * reads of the other fields are resolved at compile time and do not trigger it.
     */
    static
    {
        // A blank final must be assigned exactly once before this initializer ends, so removing
        // this line or adding a second assignment fails to compile.
        icon_back=2131231699;
    }
}
