/*
 * Holds one font resource id constant, which is inlined into every reader.
 */
package app.renreren;

public final class RobotoFontRes {
    public static final int roboto_regular  = 2131296257;
}
