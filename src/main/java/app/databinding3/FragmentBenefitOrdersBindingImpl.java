package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.android.base.roboto.widget.RobotoToolBar;
import com.dalveren.foody.driver.benefit.viewmodel.BenefitOrdersViewModel;

import vn.foody.delivery.R;

/**
 * The binding of activity_benefit_orders.xml, as the data binding build step would generate it: each view of FragmentBenefitOrdersBinding
 * is found by its id, and the setters keep their variable for the screen that reads it back.
 */
public class FragmentBenefitOrdersBindingImpl extends FragmentBenefitOrdersBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headerView, 1);
    sViewsWithIds.put(R.id.emptyImage, 2);
    sViewsWithIds.put(R.id.ordersList, 3);
    sViewsWithIds.put(R.id.filterList, 4);
    sViewsWithIds.put(R.id.tabList, 5);
    sViewsWithIds.put(R.id.refreshLayout, 6);
    sViewsWithIds.put(R.id.toolbar, 7);
    sViewsWithIds.put(R.id.titleText, 8);
  }

  public FragmentBenefitOrdersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private FragmentBenefitOrdersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (View) bindings[1],
        (ImageView) bindings[2],
        (RecyclerView) bindings[3],
        (RecyclerView) bindings[4],
        (RecyclerView) bindings[5],
        (SwipeRefreshLayout) bindings[6],
        (RobotoToolBar) bindings[7],
        (RobotoTextView) bindings[8]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void setViewModel(@Nullable BenefitOrdersViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
