/*
 * Maps fixed names to fixed int identifiers through public static final fields, so other code can
 * refer to each value by name instead of by raw number. Most fields are constant variables with
 * inline initializers. The eighteen chat bot header fields are blank finals that the static
 * initializer at the end assigns, which changes how code that reads them is compiled. Every value
 * shares the 0x7f08 upper half and rises with the field names' alphabetical order, with gaps
 * between some runs. There are no methods and nothing changes after class initialization, so no
 * call order applies.
 */
package app.chatbot;

/**
 * Drawable Resources class
 */
public final class DrawableResources {

    /**
     * Values in this first run go up by one per field, from 0x7f080014 here to 0x7f080069 at
     * abc_vector_test: 0x69 − 0x14 = 85, plus one, gives the 86 fields declared without a gap.
     * This is a constant variable, so Java copies 0x7f080014 into every class that reads it at
     * compile time; editing the value here reaches already built callers only after they are
     * recompiled too.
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
     * No field in this class holds a value between 0x7f080069 and 0x7f080257, yet the ascending
     * order still follows the names, so a new field put here by name needs an unused value that
     * keeps that order.
     */
    public static final int avd_hide_password = 0x7f080257;

    public static final int avd_show_password = 0x7f080258;

    /**
     * The values jump again, from 0x7f080258 to 0x7f080296, and then climb by one through the six
     * fields after this one, up to 0x7f08029c.
     */
    public static final int bottom_shadow2 = 0x7f080296;

    public static final int bs_ic_clear = 0x7f080297;

    public static final int bs_ic_clear_light = 0x7f080298;

    public static final int bs_ic_more = 0x7f080299;

    public static final int bs_ic_more_light = 0x7f08029a;

    public static final int bs_list_dark_selector = 0x7f08029b;

    public static final int bs_list_selector = 0x7f08029c;

    /**
     * 0x7f08029d is skipped between the previous field (0x7f08029c) and this one, so even
     * neighbouring names need not hold consecutive values.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f08029e;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08029f;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f0802a0;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802a1;

    /**
     * Values resume at 0x7f0802a7 after 0x7f0802a1, leaving five numbers unused; all values in the
     * class stay distinct, and two fields sharing one value could not be told apart by code that
     * compares them.
     */
    public static final int btn_radio_off_mtrl = 0x7f0802a7;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802a8;

    public static final int btn_radio_on_mtrl = 0x7f0802a9;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802aa;

    /**
     * These nineteen fields run without a gap from 0x7f0802c2 to 0x7f0802d4: 0xd4 − 0xc2 = 18,
     * plus one.
     */
    public static final int common_full_open_on_phone = 0x7f0802c2;

    public static final int common_google_signin_btn_icon_dark = 0x7f0802c3;

    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0802c4;

    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0802c5;

    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0802c6;

    public static final int common_google_signin_btn_icon_disabled = 0x7f0802c7;

    public static final int common_google_signin_btn_icon_light = 0x7f0802c8;

    public static final int common_google_signin_btn_icon_light_focused = 0x7f0802c9;

    public static final int common_google_signin_btn_icon_light_normal = 0x7f0802ca;

    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0802cb;

    public static final int common_google_signin_btn_text_dark = 0x7f0802cc;

    public static final int common_google_signin_btn_text_dark_focused = 0x7f0802cd;

    public static final int common_google_signin_btn_text_dark_normal = 0x7f0802ce;

    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0802cf;

    public static final int common_google_signin_btn_text_disabled = 0x7f0802d0;

    public static final int common_google_signin_btn_text_light = 0x7f0802d1;

    public static final int common_google_signin_btn_text_light_focused = 0x7f0802d2;

    public static final int common_google_signin_btn_text_light_normal = 0x7f0802d3;

    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0802d4;

    /**
     * A single field between two gaps: 0x7f0802d5 and 0x7f0802d6 are skipped before it, 0x7f0802d8
     * to 0x7f0802dc after it.
     */
    public static final int debug_icon2 = 0x7f0802d7;

    public static final int design_bottom_navigation_item_background = 0x7f0802dd;

    public static final int design_fab_background = 0x7f0802de;

    public static final int design_ic_visibility = 0x7f0802df;

    public static final int design_ic_visibility_off = 0x7f0802e0;

    public static final int design_password_eye = 0x7f0802e1;

    public static final int design_snackbar_background = 0x7f0802e2;

    /**
     * This pair, 0x7f080346 and 0x7f080347, sits far past the previous field's 0x7f0802e2, still
     * in rising order.
     */
    public static final int fab_bg_mini = 0x7f080346;

    public static final int fab_bg_normal = 0x7f080347;

    /**
     * These two values run straight on into gray_circle_bg at 0x7f080367, so three differently
     * prefixed names hold consecutive numbers.
     */
    public static final int googleg_disabled_color_18 = 0x7f080365;

    public static final int googleg_standard_color_18 = 0x7f080366;

    public static final int gray_circle_bg = 0x7f080367;

    public static final int ic_mtrl_checked_circle = 0x7f0803ab;

    public static final int ic_mtrl_chip_checked_black = 0x7f0803ac;

    public static final int ic_mtrl_chip_checked_circle = 0x7f0803ad;

    public static final int ic_mtrl_chip_close_circle = 0x7f0803ae;

    /**
     * 0x7f0803fc sits alone between the run ending at 0x7f0803ae and the next starting at
     * 0x7f08040c.
     */
    public static final int item_background = 0x7f0803fc;

    /**
     * Thirteen fields follow, from 0x7f08040c to 0x7f080418 with no gap: 0x18 − 0x0c = 12, plus
     * one.
     */
    public static final int md_bg_rounded = 0x7f08040c;

    public static final int md_btn_selected = 0x7f08040d;

    public static final int md_btn_selected_dark = 0x7f08040e;

    public static final int md_btn_selector = 0x7f08040f;

    public static final int md_btn_selector_dark = 0x7f080410;

    public static final int md_btn_selector_ripple = 0x7f080411;

    public static final int md_btn_selector_ripple_dark = 0x7f080412;

    public static final int md_btn_shape = 0x7f080413;

    public static final int md_item_selected = 0x7f080414;

    public static final int md_item_selected_dark = 0x7f080415;

    public static final int md_selector = 0x7f080416;

    public static final int md_selector_dark = 0x7f080417;

    public static final int md_transparent = 0x7f080418;

    /**
     * Nine fields run from 0x7f0804a9 to 0x7f0804b1: 0xb1 − 0xa9 = 8, plus one.
     */
    public static final int mtrl_dialog_background = 0x7f0804a9;

    public static final int mtrl_dropdown_arrow = 0x7f0804aa;

    public static final int mtrl_ic_arrow_drop_down = 0x7f0804ab;

    public static final int mtrl_ic_arrow_drop_up = 0x7f0804ac;

    public static final int mtrl_ic_cancel = 0x7f0804ad;

    public static final int mtrl_ic_error = 0x7f0804ae;

    public static final int mtrl_popupmenu_background = 0x7f0804af;

    public static final int mtrl_popupmenu_background_dark = 0x7f0804b0;

    public static final int mtrl_tabs_default_indicator = 0x7f0804b1;

    public static final int navigation_empty_icon = 0x7f0804b6;

    /**
     * Eleven fields run from 0x7f08051e to 0x7f080528; the next field skips 0x7f080529 and takes
     * 0x7f08052a.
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

    public static final int redbox_top_border_background = 0x7f08053a;

    /**
     * This value and the next, 0x7f080544 and 0x7f080549, are not adjacent; the blank finals after
     * them take 0x7f080557 onward, which keeps the rising order across the class.
     */
    public static final int shape_chatbot_message_background = 0x7f080544;

    public static final int shape_header_ring_background = 0x7f080549;

    /**
     * A blank final: it has no initializer, so the static block must assign it exactly once or the
     * class fails to compile. Because it is not a constant variable, readers load the field at run
     * time rather than holding a copied number, so a new value here takes effect without
     * recompiling them; it also cannot be a switch case label or an annotation element value,
     * since both require constant expressions.
     */
    public static final int shopee_ic_chat_bot_br_header;

    /**
     * Same rules as the field above: this and the other sixteen declarations down to the last
     * header field get their values only from the static block.
     */
    public static final int shopee_ic_chat_bot_default_header;

    public static final int shopee_ic_chat_bot_header;

    public static final int shopee_ic_chat_bot_id_default_header;

    public static final int shopee_ic_chat_bot_id_header;

    public static final int shopee_ic_chat_bot_mx_header;

    public static final int shopee_ic_chat_bot_my_default_header;

    public static final int shopee_ic_chat_bot_my_header;

    public static final int shopee_ic_chat_bot_ph_default_header;

    public static final int shopee_ic_chat_bot_ph_header;

    public static final int shopee_ic_chat_bot_sg_default_header;

    public static final int shopee_ic_chat_bot_sg_header;

    public static final int shopee_ic_chat_bot_th_default_header;

    public static final int shopee_ic_chat_bot_th_header;

    public static final int shopee_ic_chat_bot_tw_default_header;

    public static final int shopee_ic_chat_bot_tw_header;

    public static final int shopee_ic_chat_bot_vn_default_header;

    public static final int shopee_ic_chat_bot_vn_header;

    /**
     * An inline constant again, so its value is copied into readers; 0x7f080569 comes right after
     * the 0x7f080568 given to the last header field in the static block.
     */
    public static final int shopee_ic_chatbot_cross = 0x7f080569;

    /**
     * After 0x7f080569 the values skip to 0x7f08056d and 0x7f08056e for this pair.
     */
    public static final int sp_sdk_action_bar_button_bg = 0x7f08056d;

    public static final int sp_sdk_rounded_black = 0x7f08056e;

    /**
     * 0x7f080573 is followed by a one-number gap before the last two fields.
     */
    public static final int test_custom_background = 0x7f080573;

    public static final int tooltip_frame_dark = 0x7f080575;

    /**
     * The highest value in the class, 0x7f080576.
     */
    public static final int tooltip_frame_light = 0x7f080576;

    // Assigned here, so these are not compile-time constants
    static {
        // The block runs once, when the class is initialized, and assigns eighteen fields in the
        // order they are declared: 0x7f080557 here up to 0x7f080568, one more each line (0x68 −
        // 0x57 = 17, plus one).
        shopee_ic_chat_bot_br_header = 0x7f080557;
        shopee_ic_chat_bot_default_header = 0x7f080558;
        shopee_ic_chat_bot_header = 0x7f080559;
        shopee_ic_chat_bot_id_default_header = 0x7f08055a;
        shopee_ic_chat_bot_id_header = 0x7f08055b;
        shopee_ic_chat_bot_mx_header = 0x7f08055c;
        shopee_ic_chat_bot_my_default_header = 0x7f08055d;
        shopee_ic_chat_bot_my_header = 0x7f08055e;
        shopee_ic_chat_bot_ph_default_header = 0x7f08055f;
        shopee_ic_chat_bot_ph_header = 0x7f080560;
        shopee_ic_chat_bot_sg_default_header = 0x7f080561;
        shopee_ic_chat_bot_sg_header = 0x7f080562;
        shopee_ic_chat_bot_th_default_header = 0x7f080563;
        shopee_ic_chat_bot_th_header = 0x7f080564;
        shopee_ic_chat_bot_tw_default_header = 0x7f080565;
        shopee_ic_chat_bot_tw_header = 0x7f080566;
        shopee_ic_chat_bot_vn_default_header = 0x7f080567;
        // Dropping any line in this block leaves its blank final unassigned, and assigning one
        // field twice is also rejected, so each header field needs exactly one line here.
        shopee_ic_chat_bot_vn_header = 0x7f080568;
    }
}
