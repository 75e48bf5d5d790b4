/*
 * Holds int constants that map names to fixed 32-bit values. Every value shares the upper half
 * 0x7f08 and differs only in the low 16 bits. The class has no methods and no state beyond these
 * compile-time constants, so other code reads them directly as plain ints. Each is a static final
 * int with a constant initializer, so the Java compiler copies the value into every class that
 * reads it. A changed number therefore takes effect in callers only after they are recompiled too.
 * No two constants share a value.
 */
package app.selectionbox;

/**
 * Being final, the class cannot be subclassed; every member is static, so callers use
 * ResourceIds.name without creating an instance.
 */
public final class ResourceIds {

    /**
     * The abc_ run from here down to abc_vector_test has no gaps: values rise by exactly one per
     * line in the order written, from 0x7f080014 to 0x7f080069, which gives 86 entries. A new name
     * placed in the middle of the run keeps that pattern only if every later value moves up by
     * one.
     */
    public static final int abc_ab_share_pack_mtrl_alpha			= 0x7f080014;
    public static final int abc_action_bar_item_background_material = 0x7f080015;
    public static final int abc_btn_borderless_material				= 0x7f080016;
    public static final int abc_btn_check_material			 		= 0x7f080017;
    public static final int abc_btn_check_material_anim				= 0x7f080018;
    public static final int abc_btn_check_to_on_mtrl_000 			= 0x7f080019;
    public static final int abc_btn_check_to_on_mtrl_015 			= 0x7f08001A;
    public static final int abc_btn_colored_material 				= 0x7f08001B;
    /**
     * Hex digits are case-insensitive in Java, so 0x7F08001C is the same int as 0x7f08001c, one
     * above abc_btn_colored_material's 0x7f08001B.
     */
    public static final int abc_btn_default_mtrl_shape 				= 0x7F08001C;
    public static final int abc_btn_radio_material 					= 0x7f08001D;
    public static final int abc_btn_radio_material_anim 			= 0x7f08001E;
    public static final int abc_btn_radio_to_on_mtrl_000		 	= 0x7f08001F;
    public static final int abc_btn_radio_to_on_mtrl_015			= 0x7f080020;
    public static final int abc_btn_switch_to_on_mtrl_00001			= 0x7f080021;
    public static final int abc_btn_switch_to_on_mtrl_00012			= 0x7f080022;
    public static final int abc_cab_background_internal_bg	 		= 0x7f080023;
    public static final int abc_cab_background_top_material 		= 0x7f080024;
    public static final int abc_cab_background_top_mtrl_alpha 		= 0x7f080025;
    public static final int abc_control_background_material 		= 0x7f080026;
    public static final int abc_dialog_material_background	 		= 0x7f080027;
    public static final int abc_edit_text_material			 		= 0x7f080028;
    public static final int abc_ic_ab_back_material					= 0x7f080029;
    public static final int abc_ic_arrow_drop_right_black_24dp		= 0x7f08002A;
    public static final int abc_ic_clear_material			 		= 0x7f08002B;
    public static final int abc_ic_commit_search_api_mtrl_alpha		= 0x7f08002C;
    public static final int abc_ic_go_search_api_material			= 0x7f08002D;
    public static final int abc_ic_menu_copy_mtrl_am_alpha			= 0x7f08002E;
    public static final int abc_ic_menu_cut_mtrl_alpha				= 0x7f08002F;
    public static final int abc_ic_menu_overflow_material			= 0x7f080030;
    public static final int abc_ic_menu_paste_mtrl_am_alpha			= 0x7f080031;
    public static final int abc_ic_menu_selectall_mtrl_alpha		= 0x7f080032;
    public static final int abc_ic_menu_share_mtrl_alpha			= 0x7f080033;
    public static final int abc_ic_search_api_material				= 0x7f080034;
    public static final int abc_ic_star_black_16dp					= 0x7f080035;
    public static final int abc_ic_star_black_36dp					= 0x7f080036;
    public static final int abc_ic_star_black_48dp					= 0x7f080037;
    public static final int abc_ic_star_half_black_16dp				= 0x7f080038;
    public static final int abc_ic_star_half_black_36dp				= 0x7f080039;
    public static final int abc_ic_star_half_black_48dp				= 0x7f08003A;
    public static final int abc_ic_voice_search_api_material		= 0x7f08003B;
    public static final int abc_item_background_holo_dark			= 0x7f08003C;
    public static final int abc_item_background_holo_light			= 0x7f08003D;
    public static final int abc_list_divider_material 				= 0x7f08003E;
    public static final int abc_list_divider_mtrl_alpha 			= 0x7f08003F;
    public static final int abc_list_focused_holo 					= 0x7f080040;
    public static final int abc_list_longpressed_holo 				= 0x7f080041;
    public static final int abc_list_pressed_holo_dark 				= 0x7f080042;
    public static final int abc_list_pressed_holo_light 			= 0x7f080043;
    public static final int abc_list_selector_background_transition_holo_dark 	= 0x7f080044;
    public static final int abc_list_selector_background_transition_holo_light	= 0x7f080045;
    public static final int abc_list_selector_disabled_holo_dark 	= 0x7f080046;
    public static final int abc_list_selector_disabled_holo_light 	= 0x7f080047;
    public static final int abc_list_selector_holo_dark 			= 0x7f080048;
    public static final int abc_list_selector_holo_light 			= 0x7f080049;
    public static final int abc_menu_hardkey_panel_mtrl_mult 		= 0x7f08004A;
    public static final int abc_popup_background_mtrl_mult 			= 0x7f08004B;
    public static final int abc_ratingbar_indicator_material 		= 0x7f08004C;
    public static final int abc_ratingbar_material 					= 0x7f08004D;
    public static final int abc_ratingbar_small_material 			= 0x7f08004E;
    public static final int abc_scrubber_control_off_mtrl_alpha 	= 0x7f08004F;
    public static final int abc_scrubber_control_to_pressed_mtrl_000= 0x7f080050;
    public static final int abc_scrubber_control_to_pressed_mtrl_005= 0x7f080051;
    public static final int abc_scrubber_primary_mtrl_alpha 		= 0x7f080052;
    public static final int abc_scrubber_track_mtrl_alpha 			= 0x7f080053;
    public static final int abc_seekbar_thumb_material 				= 0x7f080054;
    public static final int abc_seekbar_tick_mark_material 			= 0x7f080055;
    public static final int abc_seekbar_track_material 				= 0x7f080056;
    public static final int abc_spinner_mtrl_am_alpha 				= 0x7f080057;
    public static final int abc_spinner_textfield_background_material= 0x7f080058;
    public static final int abc_switch_thumb_material 				= 0x7f080059;
    public static final int abc_switch_track_mtrl_alpha 			= 0x7f08005A;
    public static final int abc_tab_indicator_material 				= 0x7f08005B;
    public static final int abc_tab_indicator_mtrl_alpha 			= 0x7f08005C;
    public static final int abc_text_cursor_material 				= 0x7f08005D;
    public static final int abc_text_select_handle_left_mtrl_dark 	= 0x7f08005E;
    public static final int abc_text_select_handle_left_mtrl_light 	= 0x7f08005F;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080060;
    public static final int abc_text_select_handle_middle_mtrl_light= 0x7f080061;
    public static final int abc_text_select_handle_right_mtrl_dark	= 0x7f080062;
    public static final int abc_text_select_handle_right_mtrl_light	= 0x7f080063;
    public static final int abc_textfield_activated_mtrl_alpha		= 0x7f080064;
    public static final int abc_textfield_default_mtrl_alpha 		= 0x7f080065;
    public static final int abc_textfield_search_activated_mtrl_alpha= 0x7f080066;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080067;
    public static final int abc_textfield_search_material 			= 0x7f080068;
    /**
     * Last of the consecutive abc_ run; the next constants jump to 0x7f08029E and above.
     */
    public static final int abc_vector_test 						= 0x7f080069;
    /**
     * These four state constants are not listed in numeric order: radio on (0x7f0802A9) comes
     * before radio off (0x7f0802A7), and checkbox checked (0x7f08029E) comes before unchecked
     * (0x7f0802A0).
     */
    public static final int btn_radio_on_mtrl 						= 0x7f0802A9;
    public static final int btn_radio_off_mtrl 						= 0x7f0802A7;
    public static final int btn_checkbox_checked_mtrl				= 0x7f08029E;
    public static final int btn_checkbox_unchecked_mtrl				= 0x7f0802A0;
    
    /**
     * Each transition value sits one above the state it starts from. For example, checked is
     * 0x7f08029E, checked_to_unchecked is 0x7f08029F, unchecked is 0x7f0802A0 and
     * unchecked_to_checked is 0x7f0802A1, so the checkbox values fill 0x29E through 0x2A1 in the
     * low half without a gap.
     */
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08029F;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802A1;
    /**
     * The radio values follow the same pattern: off is 0x7f0802A7, off_to_on is 0x7f0802A8, on is
     * 0x7f0802A9 and on_to_off is 0x7f0802AA.
     */
    public static final int btn_radio_off_to_on_mtrl_animation				 = 0x7f0802A8;
    public static final int btn_radio_on_to_off_mtrl_animation				 = 0x7f0802AA;
    
    /**
     * These eleven notification values run one apart, from 0x7f08051E to 0x7f080528.
     */
    public static final int notification_action_background	 		= 0x7f08051E;
    public static final int notification_bg             			= 0x7f08051F;
    public static final int notification_bg_low             		= 0x7f080520;
    public static final int notification_bg_low_normal      		= 0x7f080521;
    public static final int notification_bg_low_pressed     		= 0x7f080522;
    public static final int notification_bg_normal          		= 0x7f080523;
    public static final int notification_bg_normal_pressed  		= 0x7f080524;
    public static final int notification_icon_background    		= 0x7f080525;
    public static final int notification_template_icon_bg			= 0x7f080526;
    public static final int notification_template_icon_low_bg		= 0x7f080527;
    public static final int notification_tile_bg            		= 0x7f080528;
    /**
     * This value breaks the step of one: it is two above notification_tile_bg (0x7f080528 + 2 =
     * 0x7f08052A).
     */
    public static final int notify_panel_notification_icon_bg       = 0x7f08052A;
    
    /**
     * These two adjacent values, 0x7f080575 and 0x7f080576, are the highest in the class.
     */
    public static final int tooltip_frame_dark      				= 0x7f080575;
    public static final int tooltip_frame_light     				= 0x7f080576;
    
    /**
     * Listed last, but numerically it falls between the btn_ group and the notification group:
     * 0x7f080363 is above 0x7f0802AA and below 0x7f08051E.
     */
    public static final int fold_anchor 							= 0x7f080363;
}
