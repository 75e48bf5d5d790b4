/*
 * Abstract data-binding base for an income summary tag layout. It holds two dividers, two panels
 * and the title and value text views that a subclass constructor supplies. The view model and
 * handler are @Bindable fields that subclass setters write and that the getters read back.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.income.IncomeSummaryViewModel;
import com.dalveren.foody.driver.income.ui.IncomeSummaryActivity;

public abstract class IncomeSummaryTagBinding extends ViewDataBinding {
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final ConstraintLayout firstPanel;

  @NonNull
  public final ConstraintLayout secondPanel;

  @NonNull
  public final RobotoTextView titleText;

  @NonNull
  public final RobotoTextView valueText;

  @Bindable
  public IncomeSummaryViewModel mViewModel;

  @Bindable
  public IncomeSummaryActivity.Handler mHandler;

  public IncomeSummaryTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View firstDivider, View secondDivider, ConstraintLayout firstPanel, ConstraintLayout secondPanel,
      RobotoTextView titleText, RobotoTextView valueText) {
    // _localFieldCount is passed on to ViewDataBinding as the number of observable fields the
    // subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  /**
   * A subclass implementation stores the value in mViewModel, so getViewModel returns null until
   * this has been called.
   */
  public abstract void setViewModel(@Nullable IncomeSummaryViewModel viewModel);

  /**
   * Stores the handler in mHandler, which getHandler then returns.
   */
  public abstract void setHandler(@Nullable IncomeSummaryActivity.Handler handler);

  @Nullable
  public IncomeSummaryViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public IncomeSummaryActivity.Handler getHandler() {
    return mHandler;
  }
}
