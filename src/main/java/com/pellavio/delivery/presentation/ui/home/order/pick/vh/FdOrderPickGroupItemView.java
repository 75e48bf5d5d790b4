/*
 * Group row in the order pick list that sends clicks on layoutFee, layoutMoreAddress, layoutBlur
 * and btnAccept to one onClick, which branches on the clicked view's id. The owner sets the public
 * order and callback fields. A null callback makes the fee and address clicks do nothing. A
 * handled click that reaches order while it is null throws UninitializedPropertyAccessException
 * for order. Accept calls onAcceptOrder when the order allows it, and otherwise calls
 * onAcceptDenied with the order's code and status.
 */
package com.pellavio.delivery.presentation.ui.home.order.pick.vh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.delivery.model.order.detail.Order;
import app.core.delivery.presentation.ui.home.order.pick.OrderPickCallback;
import app.core.delivery.presentation.ui.home.order.pick.OrderPickDialog;
import app.core.delivery.presentation.ui.home.order.pick.OrderPickDialogListener;
import app.core.delivery.presentation.ui.home.order.pick.OrderPickItemContract;

import java.util.HashMap;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;

public final class FdOrderPickGroupItemView extends ConstraintLayout implements View.OnClickListener {
    public OrderPickItemContract.Callback callback;
    /**
     * The accept branch checks this field before the callback, so clicking accept with order unset
     * throws even when no callback is set.
     */
    public Order order;
    public HashMap _$_findViewCache;

    public FdOrderPickGroupItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final OrderPickItemContract.Callback getCallback() {
        return this.callback;
    }

    @Override
    public void onClick(View view) {
        // A null view maps to id 0. Android resource ids are never 0, so no branch matches and the
        // call does nothing.
        int i;
        if (view != null) {
            i = view.getId();
        } else {
            i = 0;
        }
        // Fee click: passes the fee LinearLayout itself to showFeeDetail along with the order.
        if (i == R.id.layoutFee) {
            OrderPickItemContract.Callback callback2 = this.callback;
            if (callback2 != null) {
                Order order2 = this.order;
                if (order2 != null) {
                    ((OrderPickCallback) callback2).showFeeDetail(order2, (LinearLayout) _$_findCachedViewById(R.id.layoutFee));
                } else {
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("order");
                    throw null;
                }
            }
        } else if (i == R.id.layoutMoreAddress) {
            OrderPickItemContract.Callback callback3 = this.callback;
            if (callback3 != null) {
                Order order3 = this.order;
                if (order3 != null) {
                    OrderPickCallback orderPickCallback = (OrderPickCallback) callback3;
                    // The dialog is built only when the callback has a context and the order has
                    // extra addresses. Otherwise the click is ignored without an error.
                    if (orderPickCallback.getContext() != null && order3.getMoreAddresses() != null) {
                        OrderPickDialog orderPickDialog = new OrderPickDialog(orderPickCallback.getContext(), order3);
                        // The dialog's listener is built from the same OrderPickCallback and is
                        // set before show is called.
                        orderPickDialog.listener = new OrderPickDialogListener(orderPickCallback);
                        orderPickDialog.show();
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("order");
                    throw null;
                }
            }
        } else if (i == R.id.btnAccept) {
            Order order5 = this.order;
            if (order5 != null) {
                // canAccept picks the branch: true goes to onAcceptOrder, false reports
                // onAcceptDenied. Both branches need a callback, and without one nothing happens
                // after the order check.
                if (order5.canAccept()) {
                    OrderPickItemContract.Callback callback5 = this.callback;
                    if (callback5 != null) {
                        Order order6 = this.order;
                        if (order6 != null) {
                            ((OrderPickCallback) callback5).onAcceptOrder(order6);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("order");
                            throw null;
                        }
                    }
                } else {
                    OrderPickItemContract.Callback callback6 = this.callback;
                    if (callback6 != null) {
                        Order order7 = this.order;
                        if (order7 != null) {
                            String c = order7.getOrderCode();
                            Order order8 = this.order;
                            if (order8 != null) {
                                int o2 = order8.getStatus();
                                ((OrderPickCallback) callback6).onAcceptDenied(c, o2);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("order");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("order");
                            throw null;
                        }
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("order");
                throw null;
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((LinearLayout) _$_findCachedViewById(R.id.layoutFee)).setOnClickListener(this);
        _$_findCachedViewById(R.id.layoutMoreAddress).setOnClickListener(this);
        // layoutBlur's id matches no branch in onClick, so its clicks are consumed without any
        // action.
        _$_findCachedViewById(R.id.layoutBlur).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.btnAccept)).setOnClickListener(this);
    }

    /**
     * May be called before or after inflation, because onClick reads the field on every click.
     */
    public final void setCallback(OrderPickItemContract.Callback orderPickItemCallback) {
        this.callback = orderPickItemCallback;
    }
}
