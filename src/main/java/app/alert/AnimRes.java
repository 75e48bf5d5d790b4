/*
 * Holds one fixed integer constant so callers can refer to it by name.
 */
package app.alert;

public final class AnimRes {
    public static final int slide_in_from_bottom = 2130772063;
}
