/*
 * Finds the views of a weekly income chart column through androidx view binding. inflate expands
 * R.layout.view_income_weekly_chart_column, optionally adds it to the parent, and hands the root
 * to bind. bind looks up six views by ID and either builds the binding or throws an exception
 * naming the first view it cannot find.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class ViewIncomeWeeklyChartColumnBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RobotoTextView tvDate;

  @NonNull
  public final RobotoTextView tvDay;

  @NonNull
  public final RobotoTextView tvValue;

  @NonNull
  public final RobotoTextView tvValueTip;

  @NonNull
  public final View viewChart;

  @NonNull
  public final View viewChartTip;

  public ViewIncomeWeeklyChartColumnBinding(@NonNull RelativeLayout rootView,
      @NonNull RobotoTextView tvDate, @NonNull RobotoTextView tvDay,
      @NonNull RobotoTextView tvValue, @NonNull RobotoTextView tvValueTip,
      @NonNull View viewChart, @NonNull View viewChartTip) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvDay = tvDay;
    this.tvValue = tvValue;
    this.tvValueTip = tvValueTip;
    this.viewChart = viewChart;
    this.viewChartTip = viewChartTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIncomeWeeklyChartColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root; attaching here would
    // return the parent instead, which bind could not cast.
    View root = inflater.inflate(R.layout.view_income_weekly_chart_column, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIncomeWeeklyChartColumnBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break out of this block, id names the view
    // that was missing.
    missingId: {
      id = R.id.tv_date;
      RobotoTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_day;
      RobotoTextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_value;
      RobotoTextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_value_tip;
      RobotoTextView tvValueTip = rootView.findViewById(id);
      if (tvValueTip == null) {
        break missingId;
      }

      id = R.id.view_chart;
      View viewChart = rootView.findViewById(id);
      if (viewChart == null) {
        break missingId;
      }

      id = R.id.view_chart_tip;
      View viewChartTip = rootView.findViewById(id);
      if (viewChartTip == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new ViewIncomeWeeklyChartColumnBinding((RelativeLayout) rootView, tvDate, tvDay,
          tvValue, tvValueTip, viewChart, viewChartTip);
    }
    // getResourceName gives the full resource name, in the package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
