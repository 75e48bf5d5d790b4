/*
 * Static helpers that read single theme attributes through obtainStyledAttributes and recycle each
 * TypedArray in a finally block, plus color math and soft-keyboard helpers for MaterialDialog.
 * getBoolean, getColor, getDimensionPixelSize and getDrawable delegate to WithDefault variants
 * with fixed fallbacks. getColorStateList builds a disabled-state list through modulateAlpha when
 * the theme holds a plain color.
 */
package ui.theme;

import vn.foody.delivery.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.AttrRes;

import com.dalveren.materialdialogs.GravityEnum;
import com.dalveren.materialdialogs.MaterialDialog;

/**
 A set of utilities for getting theme attribute values.
 */
public class ThemeUtils {

    /**
     * Scales only the alpha channel. For 0x80FF0000 and 0.4, alpha 128 becomes round(51.2) = 51,
     * and red, green and blue are kept.
     */
    public static int modulateAlpha(int color, float alphaValue) {
        int alpha = Math.round(Color.alpha(color) * alphaValue);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * A defaultColor of 0 counts as unset and is replaced by the theme's textColorPrimary, so
     * fully transparent black cannot be passed through.
     */
    public static ColorStateList createDisabledColorStateList(Context context, int defaultColor) {
        int textColorPrimary = getColor(context, android.R.attr.textColorPrimary);
        if (defaultColor == 0) {
            defaultColor = textColorPrimary;
        }
        // ColorStateList takes the first matching state set, so the disabled entry must come
        // before the empty set, which matches every state.
        final int[][] states = new int[][]{
            new int[]{
                -android.R.attr.state_enabled
            },
            new int[]{}
        };
        final int[] colors = new int[]{
            modulateAlpha(defaultColor, 0.4f),
            defaultColor
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Inverse of the switch in getGravity: START and any other value map to 0.
     */
    public static int gravityToInt(GravityEnum gravity) {
        switch (gravity) {
            case CENTER:
                return 1;
            case END:
                return 2;
            default:
                return 0;
        }
    }

    public static void hideSoftInputOnShow(DialogInterface di, final MaterialDialog.d builder) {
        // di must be a MaterialDialog, or the cast throws ClassCastException; the early return
        // skips all work when g() yields null.
        final MaterialDialog materialDialog = (MaterialDialog) di;
        //noinspection ConstantConditions
        if (materialDialog.g() == null) {
            return;
        }
        // Posting defers focus and keyboard handling to the message queue of the view from g(), so
        // it runs after the caller returns.
        materialDialog.g().post(new Runnable() {
            @Override
            public void run() {
                materialDialog.g().requestFocus();
                //noinspection ConstantConditions
                final InputMethodManager imm = (InputMethodManager) builder.i().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(materialDialog.g().getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Perceived brightness with weights 0.299, 0.587 and 0.114, ignoring alpha. White gives
     * darkness 0 and counts as light; pure red gives 1 - 0.299 = 0.701 and counts as dark.
     */
    public static boolean isColorDark(int color) {
        final double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5;
    }

    public static ColorStateList getColorStateList(Context context, @AttrRes int attr, ColorStateList fallback) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            TypedValue tv = a.peekValue(0);
            if (tv == null) {
                return fallback;
            }
            // A raw color in the theme is widened into a list with a 40% alpha disabled state
            // instead of being returned as a single color.
            if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return createDisabledColorStateList(context, tv.data);
            }
            ColorStateList result = a.getColorStateList(0);
            if (result != null) {
                return result;
            }
            return fallback;
        } finally {
            a.recycle();
        }
    }

    public static boolean getBoolean(Context context, @AttrRes int attr) {
        return getBooleanWithDefault(context, attr, false);
    }

    public static boolean getBooleanWithDefault(Context context, @AttrRes int attr, boolean fallback) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        //noinspection TryFinallyCanBeTryWithResources
        try {
            return a.getBoolean(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public static int getColor(Context context, @AttrRes int attr) {
        return getColorWithDefault(context, attr, 0);
    }

    public static int getColorWithDefault(Context context, @AttrRes int attr, int fallback) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public static int getDimensionPixelSize(Context context, @AttrRes int attr) {
        // Returns -1 when the attribute is absent, so callers can tell a missing size from a real
        // one.
        return getDimensionPixelSizeWithDefault(context, attr, -1);
    }

    public static int getDimensionPixelSizeWithDefault(Context context, @AttrRes int attr, int fallback) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public static Drawable getDrawable(Context context, @AttrRes int attr) {
        return getDrawableWithDefault(context, attr, null);
    }

    public static Drawable getDrawableWithDefault(Context context, @AttrRes int attr, Drawable fallback) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        //noinspection TryFinallyCanBeTryWithResources
        try {
            Drawable d = a.getDrawable(0);
            // Returns null when both the attribute's drawable and fallback are missing.
            if (d == null && fallback != null) {
                return fallback;
            }
            return d;
        } finally {
            a.recycle();
        }
    }

    public static float getFloat(Context context, int attr) {
        // With a null AttributeSet this still resolves against the context's theme, and yields 0f
        // if the attribute is absent.
        final TypedArray a = context.obtainStyledAttributes(null, new int[]{attr});
        try {
            return a.getFloat(0, 0f);
        } finally {
            a.recycle();
        }
    }

    public static GravityEnum getGravity(Context context, @AttrRes int attr, GravityEnum fallback) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // fallback must be non-null because gravityToInt switches on it. It is converted to
            // the int the theme would store, so an absent attribute maps back to the same enum.
            final int value = a.getInt(0, gravityToInt(fallback));
            switch (value) {
                // default sits above case 0, so any unknown stored value becomes START.
                default:
                case 0:
                    return GravityEnum.START;
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
            }
        } finally {
            a.recycle();
        }
    }

    public static void setBackgroundCompat(View view, Drawable d) {
        // setBackground exists only from API 16, so older devices use the deprecated call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            view.setBackgroundDrawable(d);
        } else {
            view.setBackground(d);
        }
    }

    public static void showSoftInputOnShow(DialogInterface di, final MaterialDialog.d builder) {
        final MaterialDialog materialDialog = (MaterialDialog) di;
        //noinspection ConstantConditions
        if (materialDialog.g() == null) {
            return;
        }
        materialDialog.g().post(new Runnable() {
            @Override
            public void run() {
                materialDialog.g().requestFocus();
                //noinspection ConstantConditions
                final InputMethodManager imm = (InputMethodManager) builder.i().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // SHOW_IMPLICIT marks this as an implicit request, which the system may
                    // decline to act on.
                    imm.showSoftInput(materialDialog.g(), InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

}
