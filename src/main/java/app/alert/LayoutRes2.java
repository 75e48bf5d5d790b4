/*
 * Fixed integer constants named after the alert's layouts and trace list item.
 */
package app.alert;

public final class LayoutRes2 {
    public static final int devalert_support_layout = 2131558597;
    public static final int devalert_support_view = 2131558598;
    public static final int devalert_trace_list_item = 2131558599;
}
