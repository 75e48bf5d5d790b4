/*
 * Fixed integer constants named after the alert's buttons, titles and trace list, so code can
 * refer to them by name.
 */
package app.alert;

public final class IdRes {

    public static final int copy_btn = 2131362304;
    public static final int dismiss_btn = 2131362358;
    public static final int hide_btn = 2131362636;
    public static final int see_btn = 2131363269;
    public static final int sub_title = 2131363381;
    public static final int title = 2131363482;
    public static final int trace_list = 2131363510;
}
