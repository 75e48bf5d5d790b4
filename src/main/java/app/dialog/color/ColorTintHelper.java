/*
 * Static helpers that tint form widgets with a chosen color and use the theme's colorControlNormal
 * for unchecked, disabled or idle states. Each method builds a ColorStateList and, on Lollipop and
 * later, applies it with the platform tint setters. On older versions, check boxes and radio
 * buttons get an AppCompat drawable wrapped and tinted through DrawableCompat, and progress bars
 * get a color filter. A plain EditText that is not an AppCompatEditText stays untinted on those
 * older versions.
 */
package app.dialog.color;

import vn.foody.delivery.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import dialog.list.AttrIds;
import dialog.list.DrawableIds;

import ui.theme.ThemeUtils;

public class ColorTintHelper {

  /**
   * The first matching row wins. Disabled views, and enabled views that are neither pressed nor
   * focused, take the normal color. Only an enabled view that is pressed or focused falls through
   * to the empty catch-all row and gets selectedColor.
   */
  public static ColorStateList createTintStateList(Context context, int selectedColor) {
    return new ColorStateList(
        new int[][] {
          new int[] {-android.R.attr.state_enabled},
          new int[] {-android.R.attr.state_pressed, -android.R.attr.state_focused},
          new int[0]
        },
        new int[] {
          ThemeUtils.getColor(context, AttrIds.colorControlNormal),
          ThemeUtils.getColor(context, AttrIds.colorControlNormal),
          selectedColor
        });
  }

  public static void tintCheckBox(final CheckBox checkBox, int selectedColor) {
    // Unchecked shows the theme's normal color; checked shows selectedColor.
    ColorStateList tintList =
        new ColorStateList(
            new int[][] {
              new int[] {-android.R.attr.state_checked},
              new int[] {android.R.attr.state_checked}
            },
            new int[] {
              ThemeUtils.getColor(checkBox.getContext(), AttrIds.colorControlNormal), selectedColor
            });
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      checkBox.setButtonTintList(tintList);
    } else {
      // Before Lollipop there is no button tint setter, so the AppCompat check drawable is wrapped
      // and tinted and then set as the button.
      Drawable drawable =
          ContextCompat.getDrawable(checkBox.getContext(), DrawableIds.abc_btn_check_material);
      drawable = DrawableCompat.wrap(drawable);
      DrawableCompat.setTintList(drawable, tintList);
      checkBox.setButtonDrawable(drawable);
    }
  }

  public static void tintEditText(final EditText editText, int selectedColor) {
    ColorStateList editTextColorStateList = createTintStateList(editText.getContext(), selectedColor);

    // AppCompatEditText accepts a tint on every version through its support setter; other
    // EditTexts are tinted only from Lollipop on.
    if (editText instanceof AppCompatEditText) {
      ((AppCompatEditText) editText).setSupportBackgroundTintList(editTextColorStateList);
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        editText.setBackgroundTintList(editTextColorStateList);
      }
    }
  }

  public static void tintProgressBar(final ProgressBar progressBar, int selectedColor) {
    tintProgress(progressBar, selectedColor, false);
  }

  /**
   * When indeterminateIsDeterminate is true, the indeterminate drawable keeps its own color; the
   * progress drawable is tinted either way.
   */
  public static void tintProgress(
      final ProgressBar progressBar, int selectedColor, boolean indeterminateIsDeterminate) {
    ColorStateList tintList = ColorStateList.valueOf(selectedColor);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      progressBar.setProgressTintList(tintList);
      progressBar.setSecondaryProgressTintList(tintList);
      if (!indeterminateIsDeterminate) {
        progressBar.setIndeterminateTintList(tintList);
      }
    } else {
      PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
      // The oldest versions use MULTIPLY instead of SRC_IN for the filter.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
        tintMode = PorterDuff.Mode.MULTIPLY;
      }
      // The null checks skip drawables that the bar does not have.
      if (!indeterminateIsDeterminate && progressBar.getIndeterminateDrawable() != null) {
        progressBar.getIndeterminateDrawable().setColorFilter(selectedColor, tintMode);
      }
      if (progressBar.getProgressDrawable() != null) {
        progressBar.getProgressDrawable().setColorFilter(selectedColor, tintMode);
      }
    }
  }

  public static void tintRadioButton(final RadioButton radioButton, int selectedColor) {
    // Same unchecked/checked scheme as tintCheckBox, using the AppCompat radio drawable on older
    // versions.
    ColorStateList tintList =
        new ColorStateList(
            new int[][] {
              new int[] {-android.R.attr.state_checked},
              new int[] {android.R.attr.state_checked}
            },
            new int[] {
              ThemeUtils.getColor(radioButton.getContext(), AttrIds.colorControlNormal), selectedColor
            });
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      radioButton.setButtonTintList(tintList);
    } else {
      Drawable drawable =
          ContextCompat.getDrawable(radioButton.getContext(), DrawableIds.abc_btn_radio_material);
      drawable = DrawableCompat.wrap(drawable);
      DrawableCompat.setTintList(drawable, tintList);
      radioButton.setButtonDrawable(drawable);
    }
  }
}
