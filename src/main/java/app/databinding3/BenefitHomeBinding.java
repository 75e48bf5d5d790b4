/*
 * Declares the abstract data-binding base for a screen split into top, middle and bottom
 * constraint sections, with a back icon, a toolbar and title and subtitle text. The constructor
 * hands the binding component, root view and local field count to ViewDataBinding and keeps the
 * seven view references in final fields, so they stay fixed for the binding's life. Two bindable
 * variables, a view model and an input handler from the benefit home activity, are set through
 * abstract setters that a concrete subclass supplies, while the getters only return the stored
 * fields.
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
import com.dalveren.foody.driver.benefit.ui.BenefitHomeActivity;
import com.dalveren.foody.driver.benefit.viewmodel.BenefitHomeViewModel;

public abstract class BenefitHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout layoutMiddle;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RobotoToolBar toolbar;

  @NonNull
  public final RobotoTextView titleText;

  @NonNull
  public final RobotoTextView subtitleText;

  /**
   * viewModel and state are read through their getters. Go through setViewModel and setState so
   * the subclass can react to the change.
   */
  @Bindable
  protected BenefitHomeViewModel viewModel;

  @Bindable
  protected BenefitHomeActivity.InputHandler state;

  /**
   * _localFieldCount goes straight to ViewDataBinding, where it sizes the table of local fields
   * the concrete binding can observe.
   */
  public BenefitHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutTop, ConstraintLayout layoutMiddle, ConstraintLayout layoutBottom,
      ImageView backIcon, RobotoToolBar toolbar, RobotoTextView titleText,
      RobotoTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTop = layoutTop;
    this.layoutMiddle = layoutMiddle;
    this.layoutBottom = layoutBottom;
    this.backIcon = backIcon;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable BenefitHomeViewModel viewModel);

  @Nullable
  public BenefitHomeViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setState(@Nullable BenefitHomeActivity.InputHandler state);

  @Nullable
  public BenefitHomeActivity.InputHandler getState() {
    return state;
  }
}
