/*
 * Binds a layout holding a single chart view to a handler from the income summary screen and an
 * income summary view model. Subclasses implement both setters; the getters return the bindable
 * fields as they are, which is null until assigned.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.foody.driver.income.IncomeSummaryViewModel;
import com.dalveren.foody.driver.income.ui.IncomeSummaryActivity;
import com.dalveren.foody.driver.income.ui.chart.ChartBox;

public abstract class IncomeWeeklyDetailBinding extends ViewDataBinding {
  @NonNull
  public final ChartBox chart;

  @Bindable
  public IncomeSummaryActivity.Handler mHandler;

  @Bindable
  public IncomeSummaryViewModel mViewModel;

  /**
   * Only the chart view is passed in; the root view itself goes to ViewDataBinding.
   */
  public IncomeWeeklyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChartBox chart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
  }

  public abstract void setHandler(@Nullable IncomeSummaryActivity.Handler handler);

  public abstract void setViewModel(@Nullable IncomeSummaryViewModel viewModel);

  @Nullable
  public IncomeSummaryActivity.Handler getHandler() {
    return mHandler;
  }

  @Nullable
  public IncomeSummaryViewModel getViewModel() {
    return mViewModel;
  }
}
