/*
 * Declares int identifiers for dimension-style resources as public static final fields that
 * callers read by name. Every value carries the 0x7f07 prefix and values rise in declaration
 * order, so no two fields share one. All fields except dp24 and dp5 are compile-time constants,
 * which the compiler copies into the classes that read them. Those two are blank finals, assigned
 * once in the static initializer when the class is first initialized.
 */
package app.resources6;

public final class DimenIds
{

	/**
	 * Values in this first run rise by exactly one per field: 0x7f070001 here, and 0x7f07000e
	 * fourteen fields later. A field added anywhere in the class needs a value no other field
	 * uses, or two names would refer to the same identifier.
	 */
	public static final int abc_action_bar_content_inset_material = 0x7f070001;
	public static final int abc_action_bar_content_inset_with_nav = 0x7f070002;
	public static final int abc_action_bar_default_height_material = 0x7f070003;
	public static final int abc_action_bar_default_padding_end_material = 0x7f070004;
	public static final int abc_action_bar_default_padding_start_material = 0x7f070005;
	public static final int abc_action_bar_elevation_material = 0x7f070006;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070007;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7f070008;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7f070009;
	public static final int abc_action_bar_stacked_max_height = 0x7f07000a;
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000b;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000c;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000d;
	public static final int abc_action_button_min_height_material = 0x7f07000e;

	/**
	 * The run carries on across the blank line without a skip: 0x7f07000f follows 0x7f07000e, and
	 * these eight fields end at 0x7f070016.
	 */
	public static final int abc_action_button_min_width_material = 0x7f07000f;
	public static final int abc_action_button_min_width_overflow_material = 0x7f070010;
	public static final int abc_alert_dialog_button_bar_height = 0x7f070011;
	public static final int abc_alert_dialog_button_dimen = 0x7f070012;
	public static final int abc_button_inset_horizontal_material = 0x7f070013;
	public static final int abc_button_inset_vertical_material = 0x7f070014;
	public static final int abc_button_padding_horizontal_material = 0x7f070015;
	public static final int abc_button_padding_vertical_material = 0x7f070016;

	/**
	 * Nine fields, 0x7f070017 through 0x7f07001f. The next group starts at 0x7f070020, so the step
	 * stays one as the hex digits roll over.
	 */
	public static final int abc_cascading_menus_min_smallest_width = 0x7f070017;
	public static final int abc_config_prefDialogWidth = 0x7f070018;
	public static final int abc_control_corner_material = 0x7f070019;
	public static final int abc_control_inset_material = 0x7f07001a;
	public static final int abc_control_padding_material = 0x7f07001b;
	public static final int abc_dialog_corner_radius_material = 0x7f07001c;
	public static final int abc_dialog_fixed_height_major = 0x7f07001d;
	public static final int abc_dialog_fixed_height_minor = 0x7f07001e;
	public static final int abc_dialog_fixed_width_major = 0x7f07001f;

	/**
	 * Eight fields, 0x7f070020 to 0x7f070027. The name is the only link between a field and its
	 * value, so renaming a field leaves its value as it was but breaks every reference to the old
	 * name.
	 */
	public static final int abc_dialog_fixed_width_minor = 0x7f070020;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070021;
	public static final int abc_dialog_list_padding_top_no_title = 0x7f070022;
	public static final int abc_dialog_min_width_major = 0x7f070023;
	public static final int abc_dialog_min_width_minor = 0x7f070024;
	public static final int abc_dialog_padding_material = 0x7f070025;
	public static final int abc_dialog_padding_top_material = 0x7f070026;
	public static final int abc_dialog_title_divider_material = 0x7f070027;

	/**
	 * Eight fields, 0x7f070028 to 0x7f07002f, still one apart.
	 */
	public static final int abc_disabled_alpha_material_dark = 0x7f070028;
	public static final int abc_disabled_alpha_material_light = 0x7f070029;
	public static final int abc_dropdownitem_icon_width = 0x7f07002a;
	public static final int abc_dropdownitem_text_padding_left = 0x7f07002b;
	public static final int abc_dropdownitem_text_padding_right = 0x7f07002c;
	public static final int abc_edit_text_inset_bottom_material = 0x7f07002d;
	public static final int abc_edit_text_inset_horizontal_material = 0x7f07002e;
	public static final int abc_edit_text_inset_top_material = 0x7f07002f;

	/**
	 * Seven fields, 0x7f070030 to 0x7f070036.
	 */
	public static final int abc_floating_window_z = 0x7f070030;
	public static final int abc_list_item_height_large_material = 0x7f070031;
	public static final int abc_list_item_height_material = 0x7f070032;
	public static final int abc_list_item_height_small_material = 0x7f070033;
	public static final int abc_list_item_padding_horizontal_material = 0x7f070034;
	public static final int abc_panel_menu_list_width = 0x7f070035;
	public static final int abc_progress_bar_height_material = 0x7f070036;

	/**
	 * Seven fields, 0x7f070037 to 0x7f07003d.
	 */
	public static final int abc_search_view_preferred_height = 0x7f070037;
	public static final int abc_search_view_preferred_width = 0x7f070038;
	public static final int abc_seekbar_track_background_height_material = 0x7f070039;
	public static final int abc_seekbar_track_progress_height_material = 0x7f07003a;
	public static final int abc_select_dialog_padding_start_material = 0x7f07003b;
	public static final int abc_switch_padding = 0x7f07003c;
	public static final int abc_text_size_body_1_material = 0x7f07003d;

	/**
	 * Eight fields, 0x7f07003e to 0x7f070045. The text_size fields continue into the next group
	 * without a break in the values.
	 */
	public static final int abc_text_size_body_2_material = 0x7f07003e;
	public static final int abc_text_size_button_material = 0x7f07003f;
	public static final int abc_text_size_caption_material = 0x7f070040;
	public static final int abc_text_size_display_1_material = 0x7f070041;
	public static final int abc_text_size_display_2_material = 0x7f070042;
	public static final int abc_text_size_display_3_material = 0x7f070043;
	public static final int abc_text_size_display_4_material = 0x7f070044;
	public static final int abc_text_size_headline_material = 0x7f070045;

	/**
	 * Eight fields, 0x7f070046 to 0x7f07004d.
	 */
	public static final int abc_text_size_large_material = 0x7f070046;
	public static final int abc_text_size_medium_material = 0x7f070047;
	public static final int abc_text_size_menu_header_material = 0x7f070048;
	public static final int abc_text_size_menu_material = 0x7f070049;
	public static final int abc_text_size_small_material = 0x7f07004a;
	public static final int abc_text_size_subhead_material = 0x7f07004b;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f07004c;
	public static final int abc_text_size_title_material = 0x7f07004d;

	/**
	 * 0x7f07004e closes the one-step run that began at 0x7f070001, 78 fields in all (0x4e is 78).
	 * The next value, 0x7f070071, jumps by 0x23, so from here values still rise but are no longer
	 * contiguous.
	 */
	public static final int abc_text_size_title_material_toolbar = 0x7f07004e;
	public static final int compat_button_inset_horizontal_material = 0x7f070071;
	public static final int compat_button_inset_vertical_material = 0x7f070072;
	public static final int compat_button_padding_horizontal_material = 0x7f070073;
	public static final int compat_button_padding_vertical_material = 0x7f070074;
	public static final int compat_control_corner_material = 0x7f070075;
	public static final int compat_notification_large_icon_max_height = 0x7f070076;
	public static final int compat_notification_large_icon_max_width = 0x7f070077;
	/**
	 * 0x7f0700bc and 0x7f0700bd. dp24 and dp5 are declared next and get 0x7f0700c3 and 0x7f0700c8
	 * in the static block, which keeps the order rising up to fastscroll_default_thickness at
	 * 0x7f0700fb.
	 */
	public static final int disabled_alpha_material_dark = 0x7f0700bc;
	public static final int disabled_alpha_material_light = 0x7f0700bd;
	/**
	 * Blank final with no initializer, so it is not a compile-time constant. A read goes through
	 * the field at run time, after DimenIds has been initialized.
	 */
	public static final int dp24;
	public static final int dp5;
	/**
	 * Three consecutive values, 0x7f0700fb to 0x7f0700fd.
	 */
	public static final int fastscroll_default_thickness = 0x7f0700fb;
	public static final int fastscroll_margin = 0x7f0700fc;
	public static final int fastscroll_minimum_range = 0x7f0700fd;
	/**
	 * Seven consecutive values, 0x7f070151 to 0x7f070157. The three item_touch_helper fields
	 * follow after a step of two, at 0x7f070159 to 0x7f07015b.
	 */
	public static final int highlight_alpha_material_colored = 0x7f070151;
	public static final int highlight_alpha_material_dark = 0x7f070152;
	public static final int highlight_alpha_material_light = 0x7f070153;
	public static final int hint_alpha_material_dark = 0x7f070154;
	public static final int hint_alpha_material_light = 0x7f070155;
	public static final int hint_pressed_alpha_material_dark = 0x7f070156;
	public static final int hint_pressed_alpha_material_light = 0x7f070157;
	public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070159;
	public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f07015a;
	public static final int item_touch_helper_swipe_escape_velocity = 0x7f07015b;
	/**
	 * These fields are plain int, so no type separates them from the DrawableIds values. A
	 * dimension id passed where a drawable id is expected still compiles; only the prefix tells
	 * them apart, 0x7f07 here against 0x7f08 there.
	 */
	public static final int notification_action_icon_size = 0x7f070225;

	public static final int notification_action_text_size = 0x7f070226;
	public static final int notification_big_circle_margin = 0x7f070227;
	/**
	 * 0x7f070228 is followed by 0x7f07022a on the next field, a skip of one. From there values
	 * climb by one to 0x7f070234 at notification_top_pad_large_text.
	 */
	public static final int notification_content_margin_start = 0x7f070228;
	public static final int notification_large_icon_height = 0x7f07022a;
	public static final int notification_large_icon_width = 0x7f07022b;
	public static final int notification_main_column_padding_top = 0x7f07022c;
	public static final int notification_media_narrow_margin = 0x7f07022d;
	public static final int notification_right_icon_size = 0x7f07022e;
	public static final int notification_right_side_padding_top = 0x7f07022f;

	public static final int notification_small_icon_background_padding = 0x7f070230;
	public static final int notification_small_icon_size_as_large = 0x7f070231;
	public static final int notification_subtext_size = 0x7f070232;
	public static final int notification_top_pad = 0x7f070233;
	public static final int notification_top_pad_large_text = 0x7f070234;
	/**
	 * Last run of the class: eight values, 0x7f070276 to 0x7f07027d, the highest here. Every value
	 * in DimenIds is below 0x7f080014, the lowest value in DrawableIds, so an id from one class
	 * never equals an id from the other.
	 */
	public static final int tooltip_corner_radius = 0x7f070276;
	public static final int tooltip_horizontal_padding = 0x7f070277;
	public static final int tooltip_margin = 0x7f070278;

	public static final int tooltip_precise_anchor_extra_offset = 0x7f070279;
	public static final int tooltip_precise_anchor_threshold = 0x7f07027a;
	public static final int tooltip_vertical_padding = 0x7f07027b;
	public static final int tooltip_y_offset_non_touch = 0x7f07027c;
	public static final int tooltip_y_offset_touch = 0x7f07027d;

	static {
		// Assigning here instead of at the declaration keeps dp24 and dp5 out of constant folding.
		// Callers read the fields at run time and cannot use them as switch case labels. Each
		// blank final must be assigned exactly once in this block, or the class does not compile.
		dp24 = 0x7f0700c3;
		dp5 = 0x7f0700c8;
	}

}
