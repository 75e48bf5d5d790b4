/*
 * Holds the views of an auto-accept order layout as final fields, plus the view model that the
 * layout's expressions read. A concrete subclass finds the views and passes them to the
 * constructor. The subclass also implements setViewModel and is expected to store its argument in
 * the protected viewModel field, which getViewModel returns. Until that happens, getViewModel
 * returns null.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.order.AbsAutoAcceptOrderViewModel;

public abstract class AutoAcceptOrderBinding extends ViewDataBinding {

  @Bindable
  protected AbsAutoAcceptOrderViewModel viewModel;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RobotoTextView tvTitle;

  @NonNull
  public final RobotoTextView tvSubtitle;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final FlexboxLayout flexFirst;

  @NonNull
  public final RobotoTextView tvStatus;

  @NonNull
  public final FlexboxLayout flexSecond;

  @NonNull
  public final RobotoTextView tvDetail;

  @NonNull
  public final FlexboxLayout flexThird;

  @NonNull
  public final RobotoTextView tvFooter;

  /**
   * Each view reference is stored once. The first three arguments go unchanged to ViewDataBinding,
   * where _localFieldCount is the number of observable fields the subclass tracks.
   */
  public AutoAcceptOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootView, RobotoTextView tvTitle, RobotoTextView tvSubtitle,
      ImageView ivIcon, FlexboxLayout flexFirst, RobotoTextView tvStatus, FlexboxLayout flexSecond,
      RobotoTextView tvDetail, FlexboxLayout flexThird, RobotoTextView tvFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.ivIcon = ivIcon;
    this.flexFirst = flexFirst;
    this.tvStatus = tvStatus;
    this.flexSecond = flexSecond;
    this.tvDetail = tvDetail;
    this.flexThird = flexThird;
    this.tvFooter = tvFooter;
  }

  public abstract void setViewModel(@Nullable AbsAutoAcceptOrderViewModel viewModel);

  @Nullable
  public AbsAutoAcceptOrderViewModel getViewModel() {
    return viewModel;
  }
}
