/*
 * Gathers named int identifiers as public static final fields of a final class with no methods, so
 * callers read them as StringRes2.name wherever an int id is expected. Most fields get their value
 * in the declaration. The rest are blank finals that the static block assigns once, when the class
 * is initialized. No two fields share a value, and values rise strictly in declaration order, with
 * the static assignments filling the gaps between the inline ones. Sorting the fields by value
 * therefore gives the same order as the source.
 */
package app.renreren;

public final class StringRes2 {

    /**
     * Starts a contiguous run of 27 fields, 0x7f120005 through 0x7f12001f, each exactly one above
     * its predecessor; two fields in this class compare equal only if they are the same field.
     */
    public static final int abc_action_bar_home_description = 0x7f120005;
    public static final int abc_action_bar_up_description = 0x7f120006;
    public static final int abc_action_menu_overflow_description = 0x7f120007;
    public static final int abc_action_mode_done = 0x7f120008;
    public static final int abc_activity_chooser_view_see_all = 0x7f120009;
    public static final int abc_activitychooserview_choose_application = 0x7f12000a;
    public static final int abc_capital_off = 0x7f12000b;
    public static final int abc_capital_on = 0x7f12000c;
    public static final int abc_menu_alt_shortcut_label = 0x7f12000d;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f12000e;
    public static final int abc_menu_delete_shortcut_label = 0x7f12000f;
    public static final int abc_menu_enter_shortcut_label = 0x7f120010;
    public static final int abc_menu_function_shortcut_label = 0x7f120011;
    public static final int abc_menu_meta_shortcut_label = 0x7f120012;
    public static final int abc_menu_shift_shortcut_label = 0x7f120013;
    public static final int abc_menu_space_shortcut_label = 0x7f120014;
    public static final int abc_menu_sym_shortcut_label = 0x7f120015;
    public static final int abc_prepend_shortcut_label = 0x7f120016;
    public static final int abc_search_hint = 0x7f120017;
    public static final int abc_searchview_description_clear = 0x7f120018;
    public static final int abc_searchview_description_query = 0x7f120019;
    public static final int abc_searchview_description_search = 0x7f12001a;
    public static final int abc_searchview_description_submit = 0x7f12001b;
    public static final int abc_searchview_description_voice = 0x7f12001c;
    public static final int abc_shareactionprovider_share_with = 0x7f12001d;
    public static final int abc_shareactionprovider_share_with_application = 0x7f12001e;
    public static final int abc_toolbar_collapse_description = 0x7f12001f;
    /**
     * A second run starts here at 0x7f120047. Counting the blank finals at their assigned values,
     * it continues without a gap to 0x7f120078, 50 ids in all.
     */
    public static final int renreren_sdk_error_OTP = 0x7f120047;
    public static final int renreren_sdk_error_risky_device = 0x7f120048;
    public static final int airpaysdk_button_back = 0x7f120049;
    public static final int airpaysdk_button_cancel = 0x7f12004a;
    /**
     * Being blank, this field is not a compile-time constant, so it cannot be a switch case label
     * or an annotation value. Other classes read it at run time, which first initializes this
     * class. Fields with inline constant values are instead copied into calling classes when those
     * compile, so changing one of those values also requires recompiling the callers.
     */
    public static final int airpaysdk_button_continue;
    public static final int airpaysdk_button_install;
    public static final int airpaysdk_button_install_info = 0x7f12004d;
    public static final int airpaysdk_button_submit = 0x7f12004e;
    public static final int airpaysdk_button_update;
    public static final int airpaysdk_button_use_renreren = 0x7f120050;
    public static final int airpaysdk_error_link_ongoing = 0x7f120051;
    /**
     * Like every blank field here, it must be assigned exactly once in the static block; the
     * compiler rejects the class if that assignment is removed or doubled.
     */
    public static final int airpaysdk_error_linking_failed;
    public static final int airpaysdk_error_network_unavailable = 0x7f120053;
    public static final int airpaysdk_error_network_unavailable_description = 0x7f120054;
    public static final int airpaysdk_error_not_an_renreren_request;
    public static final int airpaysdk_error_not_installed;
    public static final int airpaysdk_error_payment_failed = 0x7f120057;
    public static final int airpaysdk_error_sdk_version_too_low;
    public static final int airpaysdk_error_signature_invalid;
    public static final int airpaysdk_error_unknown;
    public static final int airpaysdk_error_user_not_linked = 0x7f12005b;
    public static final int airpaysdk_error_user_rejected;
    public static final int airpaysdk_error_version_too_low;
    public static final int airpaysdk_label_renreren_not_installed;
    public static final int airpaysdk_label_renreren_not_updated;
    public static final int airpaysdk_label_renreren_will_launch = 0x7f120060;
    public static final int airpaysdk_label_app_name = 0x7f120061;
    public static final int airpaysdk_label_enter_otp = 0x7f120062;
    public static final int airpaysdk_label_order_processing;
    public static final int airpaysdk_label_otp_description = 0x7f120064;
    public static final int airpaysdk_label_pay_with_renreren;
    public static final int airpaysdk_label_placeholder = 0x7f120066;
    /**
     * The seventeen order_status fields from here down are all blank. The static block gives them
     * the consecutive values 0x7f120067 to 0x7f120077, in this same order.
     */
    public static final int airpaysdk_order_status_api_disabled_for_merchant;
    public static final int airpaysdk_order_status_error_updating_order;
    public static final int airpaysdk_order_status_forbidden_transaction;
    public static final int airpaysdk_order_status_invalid_key_id_sign;
    public static final int airpaysdk_order_status_invalid_params;
    public static final int airpaysdk_order_status_invalid_token;
    public static final int airpaysdk_order_status_no_applicable_payment_method;
    public static final int airpaysdk_order_status_order_already_refunded;
    public static final int airpaysdk_order_status_order_not_exist;
    public static final int airpaysdk_order_status_order_not_meet_requirement;
    public static final int airpaysdk_order_status_order_not_refunded;
    public static final int airpaysdk_order_status_rejected_by_user;
    public static final int airpaysdk_order_status_success;
    public static final int airpaysdk_order_status_token_expired;
    public static final int airpaysdk_order_status_unable_to_connect_to_merchant;
    public static final int airpaysdk_order_status_unknown;
    public static final int airpaysdk_order_status_unknown_error;
    /**
     * Closes the second run at 0x7f120078. Values after it still rise but with gaps, e.g.
     * 0x7f12007c for alert_loading and then 0x7f120085.
     */
    public static final int airpaysdk_title_creditcard_verification = 0x7f120078;
    public static final int alert_loading = 0x7f12007c;
    public static final int appbar_fixed_behavior = 0x7f120085;
    public static final int appbar_scrolling_view_behavior = 0x7f120086;
    public static final int bottom_sheet_behavior = 0x7f1200c9;
    public static final int character_counter_content_description = 0x7f120113;
    public static final int character_counter_overflowed_content_description = 0x7f120114;
    public static final int character_counter_pattern = 0x7f120115;
    public static final int chip_text = 0x7f12014d;
    public static final int clear_text_end_icon_content_description = 0x7f120154;
    public static final int error_icon_content_description = 0x7f1201d5;
    public static final int exposed_dropdown_menu_content_description = 0x7f120211;
    public static final int fab_transformation_scrim_behavior = 0x7f120212;
    public static final int fab_transformation_sheet_behavior = 0x7f120213;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1202d2;
    public static final int icon_content_description = 0x7f1202e6;
    /**
     * The mtrl_ group mostly steps by one from 0x7f1203e7 but skips 0x7f1203ec, 0x7f1203ed and
     * 0x7f1203fa, so no name in this class holds those three values.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f1203e7;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1203e8;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1203e9;
    public static final int mtrl_picker_cancel = 0x7f1203ea;
    public static final int mtrl_picker_confirm = 0x7f1203eb;
    public static final int mtrl_picker_date_header_selected = 0x7f1203ee;
    public static final int mtrl_picker_date_header_title = 0x7f1203ef;
    public static final int mtrl_picker_date_header_unselected = 0x7f1203f0;
    public static final int mtrl_picker_invalid_format = 0x7f1203f1;
    public static final int mtrl_picker_invalid_range = 0x7f1203f2;
    public static final int mtrl_picker_out_of_range = 0x7f1203f3;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1203f4;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1203f5;
    public static final int mtrl_picker_range_header_selected = 0x7f1203f6;
    public static final int mtrl_picker_range_header_title = 0x7f1203f7;
    public static final int mtrl_picker_range_header_unselected = 0x7f1203f8;
    public static final int mtrl_picker_save = 0x7f1203f9;
    public static final int mtrl_picker_text_input_date_hint = 0x7f1203fb;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1203fc;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1203fd;
    /**
     * Gaps continue to the last entry; 0x7f12046e, between the two password entries, is also
     * unbound here. status_bar_notification_info_overflow holds the highest value in the class.
     */
    public static final int password_toggle_content_description = 0x7f12046d;
    public static final int path_password_eye = 0x7f12046f;
    public static final int path_password_eye_mask_strike_through = 0x7f120470;
    public static final int path_password_eye_mask_visible = 0x7f120471;
    public static final int path_password_strike_through = 0x7f120472;
    public static final int search_menu_title = 0x7f1204c5;
    public static final int status_bar_notification_info_overflow = 0x7f120511;

    static {
        // Runs once, when the JVM initializes the class, so every blank field holds its value
        // before another class can read it. The 32 assignments each place a value between the
        // inline values of the field's neighbours in the declaration list. For example,
        // airpaysdk_button_continue gets 0x7f12004b, between 0x7f12004a and 0x7f12004d.
        airpaysdk_button_continue = 0x7f12004b;
        airpaysdk_button_install = 0x7f12004c;
        airpaysdk_button_update = 0x7f12004f;
        airpaysdk_error_linking_failed = 0x7f120052;
        airpaysdk_error_not_an_renreren_request = 0x7f120055;
        airpaysdk_error_not_installed = 0x7f120056;
        airpaysdk_error_sdk_version_too_low = 0x7f120058;
        airpaysdk_error_signature_invalid = 0x7f120059;
        airpaysdk_error_unknown = 0x7f12005a;
        airpaysdk_error_user_rejected = 0x7f12005c;
        airpaysdk_error_version_too_low = 0x7f12005d;
        airpaysdk_label_renreren_not_installed = 0x7f12005e;
        airpaysdk_label_renreren_not_updated = 0x7f12005f;
        airpaysdk_label_order_processing = 0x7f120063;
        airpaysdk_label_pay_with_renreren = 0x7f120065;
        airpaysdk_order_status_api_disabled_for_merchant = 0x7f120067;
        airpaysdk_order_status_error_updating_order = 0x7f120068;
        airpaysdk_order_status_forbidden_transaction = 0x7f120069;
        airpaysdk_order_status_invalid_key_id_sign = 0x7f12006a;
        airpaysdk_order_status_invalid_params = 0x7f12006b;
        airpaysdk_order_status_invalid_token = 0x7f12006c;
        airpaysdk_order_status_no_applicable_payment_method = 0x7f12006d;
        airpaysdk_order_status_order_already_refunded = 0x7f12006e;
        airpaysdk_order_status_order_not_exist = 0x7f12006f;
        airpaysdk_order_status_order_not_meet_requirement = 0x7f120070;
        airpaysdk_order_status_order_not_refunded = 0x7f120071;
        airpaysdk_order_status_rejected_by_user = 0x7f120072;
        airpaysdk_order_status_success = 0x7f120073;
        airpaysdk_order_status_token_expired = 0x7f120074;
        airpaysdk_order_status_unable_to_connect_to_merchant = 0x7f120075;
        airpaysdk_order_status_unknown = 0x7f120076;
        airpaysdk_order_status_unknown_error = 0x7f120077;
    }
}
