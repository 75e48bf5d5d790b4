/*
 * Declares the view fields and bindable variables for an order completion layout, leaving how they
 * are applied to a subclass. The constructor hands the root and the local field count to
 * ViewDataBinding. It then stores each passed view in a final field, unchanged and without null
 * checks. A PopupBase handler and a CompleteOrderViewModel are held in public fields; subclasses
 * write them through the abstract setters and callers read them through the getters.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.dalveren.android.base.roboto.widget.RobotoTextView;

import app.popup2.PopupBase;
import driver.autoaccept.vm.CompleteOrderViewModel;

public abstract class OrderCompletedBinding extends ViewDataBinding {

    @NonNull
    public final RobotoTextView completeOrderDetail;
    @NonNull
    public final ConstraintLayout completeOrderAmountContainer;
    @NonNull
    public final RobotoTextView completeOrderEarning;
    @NonNull
    public final RobotoTextView completeOrderAmount;
    @NonNull
    public final ImageView completeOrderIcon;
    @NonNull
    public final FlexboxLayout completeOrderReason;
    @NonNull
    public final RobotoTextView completeOrderTitle;
    @NonNull
    public final FlexboxLayout earnedDetail;
    @NonNull
    public final ConstraintLayout completeOrderContainer;
    @NonNull
    public final RobotoTextView completeOrderStatus;
    @NonNull
    public final RobotoTextView completeOrderPrice;
    @NonNull
    public final AppCompatTextView earnedDesc;

    /**
     * Written by the subclass's setHandler; it is null until then, and getHandler returns it as
     * is.
     */
    @Bindable
    public PopupBase mHandler;

    /**
     * Read by getViewModel; it stays null until setViewModel is called.
     */
    @Bindable
    public CompleteOrderViewModel mViewModel;

    /**
     * Views arrive in a fixed parameter order that the subclass must match when unpacking its
     * bindings array. Several parameters share a type, so swapping two of them would still compile
     * and bind the wrong view.
     */
    public OrderCompletedBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    RobotoTextView completeOrderDetail,
                                    ConstraintLayout completeOrderAmountContainer,
                                    RobotoTextView completeOrderEarning,
                                    RobotoTextView completeOrderAmount,
                                    ImageView completeOrderIcon,
                                    FlexboxLayout completeOrderReason,
                                    RobotoTextView completeOrderTitle,
                                    FlexboxLayout earnedDetail,
                                    ConstraintLayout completeOrderContainer,
                                    RobotoTextView completeOrderStatus,
                                    RobotoTextView completeOrderPrice,
                                    AppCompatTextView earnedDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.completeOrderDetail = completeOrderDetail;
        this.completeOrderAmountContainer = completeOrderAmountContainer;
        this.completeOrderEarning = completeOrderEarning;
        this.completeOrderAmount = completeOrderAmount;
        this.completeOrderIcon = completeOrderIcon;
        this.completeOrderReason = completeOrderReason;
        this.completeOrderTitle = completeOrderTitle;
        this.earnedDetail = earnedDetail;
        this.completeOrderContainer = completeOrderContainer;
        this.completeOrderStatus = completeOrderStatus;
        this.completeOrderPrice = completeOrderPrice;
        this.earnedDesc = earnedDesc;
    }

    /**
     * The parameter may be null; what setting a handler triggers is up to the subclass.
     */
    public abstract void setHandler(@Nullable PopupBase Base);

    public abstract void setViewModel(@Nullable CompleteOrderViewModel viewModel);

  @Nullable
  public PopupBase getHandler() {
    return mHandler;
  }

  /**
   * May return null before setViewModel runs or after it is called with null.
   */
  @Nullable
  public CompleteOrderViewModel getViewModel() {
    return mViewModel;
  }
}
