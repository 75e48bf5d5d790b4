/*
 * Declares the typed views of a settings row, namely an icon, a badge, a divider, a title and a
 * switch, plus one bindable row model and inflation helpers for the row layout. The class is
 * abstract: setViewModel and the binding logic live in a concrete subclass. Both inflate overloads
 * route through ViewDataBinding's internal inflation.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.ui.LoadableSwitchCompat;
import com.dalveren.foody.driver.widgets.BadgeView;

import app.setting.item.SettingItem2;
import vn.foody.delivery.R;

public abstract class SettingItemBinding extends ViewDataBinding {
  /**
   * Current row model, exposed through getViewModel.
   */
  @Bindable
  public SettingItem2 mViewModel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BadgeView badge;

  @NonNull
  public final View divider;

  @NonNull
  public final RobotoTextView title;

  @NonNull
  public final LoadableSwitchCompat switchView;

  public SettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, BadgeView badge, View divider, RobotoTextView title,
      LoadableSwitchCompat switchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.badge = badge;
    this.divider = divider;
    this.title = title;
    this.switchView = switchView;
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which DataBindingUtil returns as null when none
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_setting_item and returns its binding typed as this class.
    return ViewDataBinding.<SettingItemBinding>inflateInternal(inflater, R.layout.layout_setting_item, root, attachToRoot, component);
  }

  public abstract void setViewModel(@Nullable SettingItem2 viewModel);

  @Nullable
  public SettingItem2 getViewModel() {
    return mViewModel;
  }
}
