/*
 * Abstract base for a location-requirement binding. It keeps final references to six views and a
 * bindable RequirementActions value. A concrete subclass sets that value through setViewModel, and
 * getViewModel reads it back.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.location.ui.LocationRequirementFragment;
import com.dalveren.foody.driver.widgets.CommonButton;

public abstract class LocationRequirementBinding extends ViewDataBinding {
  @Bindable
  public LocationRequirementFragment.RequirementActions mViewModel;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RobotoTextView titleText;

  @NonNull
  public final CommonButton actionButton;

  @NonNull
  public final RobotoTextView subtitleText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RobotoTextView footerText;

  public LocationRequirementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RobotoTextView titleText, CommonButton actionButton,
      RobotoTextView subtitleText, ScrollView scrollView, RobotoTextView footerText) {
    // The local field count goes to the base class, which sizes its observer slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.scrollView = scrollView;
    this.footerText = footerText;
  }

  /**
   * getViewModel returns mViewModel directly, so it shows whatever an implementation of this
   * setter stores there.
   */
  public abstract void setViewModel(
      @Nullable LocationRequirementFragment.RequirementActions ViewModel);

  @Nullable
  public LocationRequirementFragment.RequirementActions getViewModel() {
    return mViewModel;
  }
}
