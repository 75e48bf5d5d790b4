package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of layout_income_weekly_detail.xml, as the data binding build step would generate it. The layout binds
 * no view and no variable, so the binding holds its root only.
 */
public class IncomeWeeklyDetailBinding extends StaticBinding {

  public IncomeWeeklyDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
