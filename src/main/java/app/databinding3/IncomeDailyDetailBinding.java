/*
 * Abstract binding for a daily income detail screen that exposes no view fields, only two bindable
 * variables: a handler and a view model shared with the income summary screen types. A subclass
 * implements the setters; the getters return the stored fields, null until set.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.foody.driver.income.IncomeSummaryViewModel;
import com.dalveren.foody.driver.income.ui.IncomeSummaryActivity;

public abstract class IncomeDailyDetailBinding extends ViewDataBinding {

  @Bindable
  public IncomeSummaryActivity.Handler mHandler;

  @Bindable
  public IncomeSummaryViewModel mViewModel;

  public IncomeDailyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHandler(@Nullable IncomeSummaryActivity.Handler handler);

  public abstract void setViewModel(@Nullable IncomeSummaryViewModel vm);

  @Nullable
  public IncomeSummaryActivity.Handler getHandler() {
    return mHandler;
  }

  @Nullable
  public IncomeSummaryViewModel getViewModel() {
    return mViewModel;
  }
}
