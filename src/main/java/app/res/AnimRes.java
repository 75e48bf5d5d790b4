/*
 * Holds named int constants and nothing else. Each is a static final int set to a literal, so Java
 * copies its value into every class that reads it at compile time, and a changed value only
 * reaches those classes when they are recompiled. The constants can also serve as switch case
 * labels. Values strictly increase from first to last, but not by one each time, so none can be
 * derived from another by adding an offset.
 */
package app.res;

/**
 * Final, so it cannot be subclassed; it declares no constructor, so Java still supplies a public
 * no-argument one.
 */
public final class AnimRes {

    /**
     * Smallest value here; the next eleven constants follow it one apart.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * Skips four values after the previous constant (…979 to …984) and starts a run of 19
     * consecutive values through …002.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771984;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771985;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771986;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771987;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771988;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771989;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771990;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771991;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771992;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771993;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771994;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771995;
    public static final int catalyst_fade_in = 2130771996;
    public static final int catalyst_fade_out = 2130771997;
    public static final int catalyst_push_up_in = 2130771998;
    public static final int catalyst_push_up_out = 2130771999;
    public static final int catalyst_slide_down = 2130772000;
    public static final int catalyst_slide_up = 2130772001;
    public static final int circle_loading = 2130772002;
    /**
     * Jump of 11 from …002; the following three constants continue one apart.
     */
    public static final int enter_from_left = 2130772013;
    public static final int enter_from_right = 2130772014;
    public static final int exit_to_left = 2130772015;
    public static final int exit_to_right = 2130772016;
    /**
     * Gap of 2 from the previous constant; fade_out_animation below has another gap of 2, and
     * fragment_close_enter has a gap of 3.
     */
    public static final int fade_in_animation = 2130772018;
    public static final int fade_in_animation_long = 2130772019;
    public static final int fade_in_animation_regular = 2130772020;
    public static final int fade_out_animation = 2130772022;
    public static final int fade_out_animation_long = 2130772023;
    public static final int fade_out_animation_regular = 2130772024;
    public static final int fragment_close_enter = 2130772027;
    public static final int fragment_close_exit = 2130772028;
    public static final int fragment_fade_enter = 2130772029;
    public static final int fragment_fade_exit = 2130772030;
    public static final int fragment_fast_out_extra_slow_in = 2130772031;
    public static final int fragment_open_enter = 2130772032;
    public static final int fragment_open_exit = 2130772033;
    /**
     * Gap of 24 from the previous constant (…033 to …057), the largest step in this class.
     */
    public static final int not_move_ani = 2130772057;
    /**
     * Gap of 6, then this starts the final run of six consecutive values up to the largest one.
     */
    public static final int slide_in_from_bottom = 2130772063;
    public static final int slide_in_from_bottom_fast = 2130772064;
    public static final int slide_in_from_up = 2130772065;
    public static final int slide_out_from_bottom = 2130772066;
    public static final int slide_out_from_bottom_fast = 2130772067;
    public static final int slide_out_from_top = 2130772068;

}
