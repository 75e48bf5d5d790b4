/*
 * Abstract base that holds the nine views of an order payment popup and two bindable inputs, a
 * CancelOrderViewModel and a PopupBase. Subclasses implement the setters; CompleteOrderBinding,
 * for example, stores the value, sets a dirty bit and requests a rebind. The getters return
 * whatever was last stored, which is null until a setter runs.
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

import app.popup2.PopupBase;
import driver.autoaccept.vm.CancelOrderViewModel;

public abstract class OrderPaymentBinding extends ViewDataBinding {
  @NonNull
  public final FlexboxLayout amountContainer;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final RobotoTextView titleText;

  @NonNull
  public final RobotoTextView amountText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FlexboxLayout tagContainer;

  @NonNull
  public final RobotoTextView subtitleText;

  @NonNull
  public final RobotoTextView priceText;

  @NonNull
  public final RobotoTextView actionText;

  /**
   * The field is protected so that the subclass setter and its click handling can read and assign
   * it.
   */
  @Bindable
  protected CancelOrderViewModel viewModel;

  @Bindable
  protected PopupBase order;

  /**
   * A subclass must pass the views in exactly this parameter order, because each one is stored by
   * position into its matching field.
   */
  public OrderPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout amountContainer, ConstraintLayout buttonLayout, RobotoTextView titleText,
      RobotoTextView amountText, ImageView icon, FlexboxLayout tagContainer,
      RobotoTextView subtitleText, RobotoTextView priceText, RobotoTextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountContainer = amountContainer;
    this.buttonLayout = buttonLayout;
    this.titleText = titleText;
    this.amountText = amountText;
    this.icon = icon;
    this.tagContainer = tagContainer;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.actionText = actionText;
  }

  public abstract void setViewModel(@Nullable CancelOrderViewModel viewModel);

  @Nullable
  public CancelOrderViewModel getViewModel() {
    return viewModel;
  }

  /**
   * A subclass may store the order only for click handling, without binding it to any view.
   */
  public abstract void setOrder(@Nullable PopupBase order);

  @Nullable
  public PopupBase getOrder() {
    return order;
  }
}
