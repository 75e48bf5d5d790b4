/*
 * Holds the view references of a benefit orders screen, with three lists, a refresh layout and a
 * toolbar, plus two bindable variables: a click listener and a view model. The constructor stores
 * views that a subclass has already resolved. Writes to the variables go through abstract setters
 * implemented by that subclass, which fill the protected fields that the getters here read back.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.android.base.roboto.widget.RobotoToolBar;
import com.dalveren.foody.driver.benefit.viewmodel.BenefitOrdersViewModel;

public abstract class FragmentBenefitOrdersBinding extends ViewDataBinding {

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RecyclerView ordersList;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RobotoToolBar toolbar;

  @NonNull
  public final RobotoTextView titleText;

  /**
   * Protected so that only the subclass setter writes it; it stays null until setClickListener has
   * run.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  @Bindable
  protected BenefitOrdersViewModel viewModel;

  public FragmentBenefitOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View headerView, ImageView emptyImage, RecyclerView ordersList, RecyclerView filterList,
      RecyclerView tabList, SwipeRefreshLayout refreshLayout, RobotoToolBar toolbar,
      RobotoTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.emptyImage = emptyImage;
    this.ordersList = ordersList;
    this.filterList = filterList;
    this.tabList = tabList;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    // Returns whatever the subclass setter last stored, or null before any call.
    return clickListener;
  }

  public abstract void setViewModel(@Nullable BenefitOrdersViewModel viewModel);

  @Nullable
  public BenefitOrdersViewModel getViewModel() {
    // Null until the subclass's setViewModel has stored a value.
    return viewModel;
  }
}
