/*
 * Collects drawable resource ids as public static final int literals, grouped by name family
 * rather than sorted by value, so callers can refer to a drawable by name instead of writing its
 * number. Each initializer is a constant expression, so the Java compiler copies the number into
 * every class that reads it, and a changed value only takes effect in callers that are recompiled.
 * Most values are written in decimal, two in hexadecimal. Every value, in either form, lies
 * between 2131230720 and 2131296255, so all of them share the upper half 0x7f08.
 */
package app.renreren;

/**
 * Final, so it cannot be subclassed, and its constants are read statically as DrawableRes2
 * followed by the field name.
 */
public final class DrawableRes2 {
    /**
     * Application drawable resource ids.
     */
    public static final int about_renreren_logo = 2131230826;
    /**
     * These three bg_btn_ ids are consecutive, 2131231327 to 2131231329, but the next bg_ entry
     * jumps to 2131231350, so ids within one name family are not always adjacent.
     */
    public static final int bg_btn_blue_radius_2 = 2131231327;
    public static final int bg_btn_popup_left_right_radius_8 = 2131231328;
    public static final int bg_btn_round_white = 2131231329;
    public static final int bg_not_install = 2131231350;
    public static final int bg_out_line_btn = 2131231359;
    public static final int bg_progress_bar = 2131231362;
    public static final int bg_red_dot = 2131231363;
    public static final int bg_rounded_grey_border = 2131231364;
    public static final int bg_rounded_white = 2131231367;
    public static final int bg_section_border = 2131231370;
    public static final int bg_toolbar_menu_item_blue = 2131231375;
    public static final int bg_touchable_transparent = 2131231376;
    /**
     * ic_bg_not_install at 2131231605 and ic_not_install at 2131231667 sit far from bg_not_install
     * at 2131231350 despite the related names, because each id is an independent literal and none
     * is computed from another.
     */
    public static final int ic_bg_not_install = 2131231605;
    public static final int ic_g_back_primary_24 = 2131231638;
    public static final int ic_not_install = 2131231667;
    /**
     * The image_sdk_ pair and img_pin_info take three consecutive values, 2131231737 to
     * 2131231739.
     */
    public static final int image_sdk_notinstall = 2131231737;
    public static final int image_sdk_use_renreren = 2131231738;
    public static final int img_pin_info = 2131231739;
    public static final int navigation_empty_icon = 2131231926;
    /**
     * In this first block, alphabetical name order and ascending value order agree, from
     * 2131230826 up to 2131232115; the later blocks do not keep that order.
     */
    public static final int test_custom_background = 2131232115;

    /**
     * The abc_ ids run without gaps from 2131230740 to 2131230825, 86 entries, and
     * about_renreren_logo at 2131230826 follows directly after them.
     */
    public static final int abc_ab_share_pack_mtrl_alpha =
            2131230740;
    /**
     * Each abc_ value equals 2131230740 plus the entry's position in the run counted from zero;
     * this second entry is 2131230740 + 1 = 2131230741.
     */
    public static final int abc_action_bar_item_background_material =
            2131230741;
    public static final int abc_btn_borderless_material = 2131230742;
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
    public static final int abc_btn_switch_to_on_mtrl_00001 =
            2131230753;
    public static final int abc_btn_switch_to_on_mtrl_00012 =
            2131230754;
    public static final int abc_cab_background_internal_bg =
            2131230755;
    public static final int abc_cab_background_top_material =
            2131230756;
    public static final int abc_cab_background_top_mtrl_alpha =
            2131230757;
    public static final int abc_control_background_material =
            2131230758;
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
    public static final int abc_item_background_holo_light =
            2131230781;
    public static final int abc_list_divider_material = 2131230782;
    public static final int abc_list_divider_mtrl_alpha = 2131230783;
    public static final int abc_list_focused_holo = 2131230784;
    public static final int abc_list_longpressed_holo = 2131230785;
    public static final int abc_list_pressed_holo_dark = 2131230786;
    public static final int abc_list_pressed_holo_light = 2131230787;
    /**
     * As the forty-ninth entry, this long name resolves to 2131230740 + 48 = 2131230788.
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
    public static final int abc_scrubber_primary_mtrl_alpha =
            2131230802;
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
    public static final int abc_textfield_default_mtrl_alpha = 2131230821;
    public static final int abc_textfield_search_activated_mtrl_alpha =
            2131230822;
    public static final int abc_textfield_search_default_mtrl_alpha =
            2131230823;
    public static final int abc_textfield_search_material = 2131230824;
    public static final int abc_vector_test = 2131230825;

    /**
     * The two avd_ password ids are adjacent, 2131231319 and 2131231320, a little below
     * bg_btn_blue_radius_2 at 2131231327.
     */
    public static final int avd_hide_password = 2131231319;
    public static final int avd_show_password = 2131231320;
    /**
     * The six design_ ids form a gap-free run from 2131231453 to 2131231458.
     */
    public static final int design_bottom_navigation_item_background =
            2131231453;
    public static final int design_fab_background = 2131231454;
    public static final int design_ic_visibility = 2131231455;
    public static final int design_ic_visibility_off = 2131231456;
    public static final int design_password_eye = 2131231457;
    public static final int design_snackbar_background = 2131231458;
    /**
     * Written in hexadecimal, unlike its neighbours: 0x7f08036b is 2130706432 + 524288 + 875 =
     * 2131231595 in decimal, so it lies in the same range as the decimal ids.
     */
    public static final int ic_arrow_left_grey = 0x7f08036b;
    /**
     * One more than the grey variant, so it equals 2131231596 in decimal.
     */
    public static final int ic_arrow_left_normal = 0x7f08036c;

    /**
     * The checkbox ids run from 2131231390 to 2131231393. The values 2131231394 to 2131231398
     * belong to no constant in this class, so an id must never be derived by adding an offset to
     * another id.
     */
    public static final int btn_checkbox_checked_mtrl =
            2131231390;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation =
            2131231391;
    public static final int btn_checkbox_unchecked_mtrl =
            2131231392;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation =
            2131231393;
    /**
     * The radio ids continue after that gap, from 2131231399 to 2131231402, in the same off,
     * off-to-on, on, on-to-off pattern as the checkbox ids.
     */
    public static final int btn_radio_off_mtrl =
            2131231399;
    public static final int btn_radio_off_to_on_mtrl_animation =
            2131231400;
    public static final int btn_radio_on_mtrl =
            2131231401;
    public static final int btn_radio_on_to_off_mtrl_animation =
            2131231402;
    /**
     * The mtrl_ group is a gap-free run of nine ids, 2131231913 to 2131231921, declared in value
     * order.
     */
    public static final int mtrl_dialog_background = 2131231913;
    public static final int mtrl_dropdown_arrow = 2131231914;
    public static final int mtrl_ic_arrow_drop_down = 2131231915;
    public static final int mtrl_ic_arrow_drop_up = 2131231916;
    public static final int mtrl_ic_cancel = 2131231917;
    public static final int mtrl_ic_error = 2131231918;
    public static final int mtrl_popupmenu_background = 2131231919;
    public static final int mtrl_popupmenu_background_dark =
            2131231920;
    public static final int mtrl_tabs_default_indicator = 2131231921;

    /**
     * The two divider ids are consecutive, 2131231464 and 2131231465, six above
     * design_snackbar_background at 2131231458.
     */
    public static final int divider_horizontal = 2131231464;
    public static final int divider_vertical = 2131231465;
    /**
     * The five widget_password_dot_ ids run without gaps from 2131232124 to 2131232128, and
     * 2131232128 is the largest value in the class.
     */
    public static final int widget_password_dot_default = 2131232124;
    public static final int widget_password_dot_default_dark = 2131232125;
    public static final int widget_password_dot_error =
            2131232126;
    public static final int widget_password_dot_filled_animated =
            2131232127;
    public static final int widget_password_dot_loading = 2131232128;

    /**
     * The two logo ids are consecutive, 2131231648 and 2131231649.
     */
    public static final int ic_logo = 2131231648;
    public static final int ic_logo_with_color = 2131231649;
    public static final int ic_mtrl_chip_checked_black = 2131231660;
    public static final int ic_mtrl_chip_checked_circle = 2131231661;
    public static final int ic_mtrl_chip_close_circle = 2131231662;
    /**
     * Declared after the three chip ids yet one below the first of them, at 2131231659, so
     * declaration order carries no meaning for values here.
     */
    public static final int ic_mtrl_checked_circle = 2131231659;
    /**
     * The notification_ group is a gap-free run of eleven ids, 2131232030 to 2131232040, declared
     * in value order.
     */
    public static final int notification_action_background =
            2131232030;
    public static final int notification_bg = 2131232031;
    public static final int notification_bg_low = 2131232032;
    public static final int notification_bg_low_normal = 2131232033;
    public static final int notification_bg_low_pressed = 2131232034;
    public static final int notification_bg_normal = 2131232035;
    public static final int notification_bg_normal_pressed = 2131232036;
    public static final int notification_icon_background = 2131232037;
    public static final int notification_template_icon_bg = 2131232038;
    public static final int notification_template_icon_low_bg =
            2131232039;
    public static final int notification_tile_bg = 2131232040;
    /**
     * Holds 2131232042, skipping 2131232041, so it is not the next step of the notification run.
     */
    public static final int notify_panel_notification_icon_bg =
            2131232042;

    /**
     * At 2131231694, this id has no numeric tie to the hexadecimal ic_arrow_left_ pair at
     * 2131231595 and 2131231596, despite the related names.
     */
    public static final int icon_arrow_right = 2131231694;

    /**
     * The two tooltip frames are adjacent, 2131232117 and 2131232118, two above
     * test_custom_background at 2131232115.
     */
    public static final int tooltip_frame_dark = 2131232117;
    public static final int tooltip_frame_light = 2131232118;
}
