/*
 * Abstract data binding for a font-size settings layout: it holds five radio buttons, from small
 * to extra-extra-large, and two bindable variables, a font scale view model and an actions object.
 * Subclasses implement the two setters, and the getters return whatever those setters stored.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoRadioButton;
import com.dalveren.foody.driver.setting.FontSettingActivity;

import driver.settings.FontScaleViewModel;

public abstract class FontSettingBinding extends ViewDataBinding {
  /**
   * Bindable fields are written by the subclass setters, and the getters below read them back.
   */
  @Bindable
  public FontScaleViewModel mFontSizeItem;

  @Bindable
  public FontSettingActivity.FontSettingActions mFontOption;

  @NonNull
  public final RobotoRadioButton rbSmall;

  @NonNull
  public final RobotoRadioButton rbMedium;

  @NonNull
  public final RobotoRadioButton rbLarge;

  @NonNull
  public final RobotoRadioButton rbXLarge;

  @NonNull
  public final RobotoRadioButton rbXXLarge;

  /**
   * _localFieldCount tells the base class how many observable fields a subclass will register.
   */
  public FontSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoRadioButton rbSmall, RobotoRadioButton rbMedium, RobotoRadioButton rbLarge,
      RobotoRadioButton rbXLarge, RobotoRadioButton rbXXLarge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbSmall = rbSmall;
    this.rbMedium = rbMedium;
    this.rbLarge = rbLarge;
    this.rbXLarge = rbXLarge;
    this.rbXXLarge = rbXXLarge;
  }

  public abstract void setFontSizeItem(@Nullable FontScaleViewModel fontSizeItem);

  public abstract void setFontOption(@Nullable FontSettingActivity.FontSettingActions fontOption);

  @Nullable
  public FontScaleViewModel getFontSizeItem() {
    return mFontSizeItem;
  }

  @Nullable
  public FontSettingActivity.FontSettingActions getFontOption() {
    return mFontOption;
  }
}
