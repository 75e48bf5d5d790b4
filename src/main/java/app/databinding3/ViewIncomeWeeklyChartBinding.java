/*
 * Typed view binding for the view_income_weekly_chart layout, holding its HorizontalScrollView
 * root and the column_container LinearLayout. inflate creates the layout and passes its root to
 * bind, which finds the container by id and throws a NullPointerException naming the resource when
 * it is missing.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.foody.delivery.R;

public final class ViewIncomeWeeklyChartBinding implements ViewBinding {

  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout columnContainer;

  public ViewIncomeWeeklyChartBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout columnContainer) {
    this.rootView = rootView;
    this.columnContainer = columnContainer;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIncomeWeeklyChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added by hand only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_income_weekly_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIncomeWeeklyChartBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id set to the lookup that failed, so the error message can name it.
    missingId: {
      id = R.id.column_container;
      LinearLayout columnContainer = rootView.findViewById(id);
      if (columnContainer == null) {
        break missingId;
      }

      // The root must be the layout's HorizontalScrollView, or the cast throws.
      return new ViewIncomeWeeklyChartBinding((HorizontalScrollView) rootView, columnContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
