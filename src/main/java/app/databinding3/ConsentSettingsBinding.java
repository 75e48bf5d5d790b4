/*
 * Declares the binding for a settings screen with a toolbar, heading texts and two rows, push and
 * email, each with an icon, title, description, switch and divider. Concrete subclasses supply the
 * views and implement the two abstract setters. The getters just return the bindable fields, which
 * stay null until something assigns them.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.android.base.roboto.widget.RobotoToolBar;
import com.dalveren.foody.driver.consent.viewmodel.ConsentSettingsViewModel;
import com.dalveren.foody.driver.ui.LoadableSwitchCompat;

public abstract class ConsentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LoadableSwitchCompat pushSwitch;

  @NonNull
  public final LoadableSwitchCompat emailSwitch;

  @NonNull
  public final ConstraintLayout pushRow;

  @NonNull
  public final ConstraintLayout emailRow;

  @NonNull
  public final ImageView pushIcon;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final RobotoToolBar toolbar;

  @NonNull
  public final RobotoTextView titleText;

  @NonNull
  public final RobotoTextView descText;

  @NonNull
  public final RobotoTextView pushTitle;

  @NonNull
  public final RobotoTextView pushDesc;

  @NonNull
  public final RobotoTextView emailTitle;

  @NonNull
  public final RobotoTextView emailDesc;

  @NonNull
  public final View pushDivider;

  @NonNull
  public final View emailDivider;

  /**
   * Bindable field that getClickListener returns; assigning it through setClickListener is up to
   * the subclass.
   */
  @Bindable
  public View.OnClickListener mClickListener;

  @Bindable
  public ConsentSettingsViewModel mViewModel;

  /**
   * Hands the binding component, root view and observed-field count to ViewDataBinding, then keeps
   * each view argument in its final field. Arguments must arrive in this order, from pushSwitch
   * first to emailDivider last. Several share a type, such as pushTitle and pushDesc, so swapping
   * two at the call site would compile but bind the wrong views.
   */
  public ConsentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadableSwitchCompat pushSwitch, LoadableSwitchCompat emailSwitch,
      ConstraintLayout pushRow, ConstraintLayout emailRow, ImageView pushIcon, ImageView emailIcon,
      RobotoToolBar toolbar, RobotoTextView titleText, RobotoTextView descText,
      RobotoTextView pushTitle, RobotoTextView pushDesc, RobotoTextView emailTitle,
      RobotoTextView emailDesc, View pushDivider, View emailDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pushSwitch = pushSwitch;
    this.emailSwitch = emailSwitch;
    this.pushRow = pushRow;
    this.emailRow = emailRow;
    this.pushIcon = pushIcon;
    this.emailIcon = emailIcon;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.descText = descText;
    this.pushTitle = pushTitle;
    this.pushDesc = pushDesc;
    this.emailTitle = emailTitle;
    this.emailDesc = emailDesc;
    this.pushDivider = pushDivider;
    this.emailDivider = emailDivider;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setViewModel(@Nullable ConsentSettingsViewModel viewModel);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @Nullable
  public ConsentSettingsViewModel getViewModel() {
    return mViewModel;
  }
}
