/*
 * Declares a settings row binding with a root linear layout and a title text. It also has two
 * bindable variables, typed as an income fee detail info and a popup base. Subclasses implement
 * the setters; the getters return the stored fields, which are null until assigned.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.popup2.PopupBase;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import income.IncomeFeeDetailInfo;

public abstract class SettingsItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RobotoTextView titleText;

  @Bindable
  public IncomeFeeDetailInfo mProfile;

  @Bindable
  public PopupBase mSettings;

  /**
   * Stores the two views after ViewDataBinding has recorded the root and the observed-field count.
   */
  public SettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, RobotoTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  public abstract void setProfile(@Nullable IncomeFeeDetailInfo profile);

  public abstract void setSettings(@Nullable PopupBase settings);

  @Nullable
  public IncomeFeeDetailInfo getProfile() {
    return mProfile;
  }

  @Nullable
  public PopupBase getSettings() {
    return mSettings;
  }
}
