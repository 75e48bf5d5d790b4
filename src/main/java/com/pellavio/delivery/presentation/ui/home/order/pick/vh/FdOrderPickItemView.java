/*
 * Order row view whose fee area, ivRenreRenStart icon and accept button share the one click
 * handler attached in onFinishInflate. The handler reads the public order and callback fields at
 * click time and casts callback to OrderPickCallback. The icon path fills the callback's
 * renreRenPopup with the order's message rendered from HTML and shows it just above the icon. The
 * icon path does nothing if that popup or the order's info is null.
 */
package com.pellavio.delivery.presentation.ui.home.order.pick.vh;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.delivery.model.order.detail.AirPayInfo;
import app.core.delivery.model.order.detail.Order;
import app.core.delivery.presentation.ui.home.order.pick.OrderPickCallback;
import app.core.delivery.presentation.ui.home.order.pick.OrderPickItemContract;
import app.core.delivery.presentation.ui.home.order.pick.popup.AirPayPopupHolder;
import app.delivery.core.util.ResourceUtils;

import java.util.HashMap;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Single order row. Fee details, the RenreRen hint popup and accept are dispatched by view id.
 */
public final class FdOrderPickItemView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Read on every click. While it is null, fee and icon clicks do nothing, and accept still
     * checks order before doing nothing.
     */
    public OrderPickItemContract.Callback callback;
    /**
     * Accept reads this field first, so an accept click with order unset throws
     * UninitializedPropertyAccessException even without a callback. Fee and icon clicks only check
     * it after finding a callback.
     */
    public Order order;
    public HashMap _$_findViewCache;

    public FdOrderPickItemView(Context context, AttributeSet attributeSet) {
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
        // A null view yields id 0, which matches no resource id, so no branch runs.
        int i;
        if (view != null) {
            i = view.getId();
        } else {
            i = 0;
        }
        // Fee click: the fee LinearLayout is passed to showFeeDetail together with the order.
        if (i == R.id.layoutFee) {
            OrderPickItemContract.Callback callback2 = this.callback;
            if (callback2 != null) {
                Order order2 = this.order;
                if (order2 != null) {
                    ((OrderPickCallback) callback2).showFeeDetail(order2, (LinearLayout) _$_findCachedViewById(R.id.layoutFee));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("order");
                    throw null;
                }
            }
        } else if (i == R.id.ivRenreRenStart) {
            OrderPickItemContract.Callback callback3 = this.callback;
            if (callback3 != null) {
                Order order3 = this.order;
                if (order3 != null) {
                    ImageView imageView = (ImageView) _$_findCachedViewById(R.id.ivRenreRenStart);
                    OrderPickCallback orderPickCallback = (OrderPickCallback) callback3;
                    // The popup belongs to the callback, not to this row. Each click overwrites
                    // its message text before the popup is shown.
                    if (orderPickCallback.renreRenPopup != null) {
                        AirPayInfo renreRenInfo = order3.getRenreRenInfo();
                        if (renreRenInfo != null) {
                            String message = renreRenInfo.getMessage();
                            AirPayPopupHolder popupHolder = orderPickCallback.renreRenPopup;
                            Spanned spanned = ResourceUtils.fromHtml(message);
                            popupHolder.messageView.setText(spanned);
                            PopupWindow window = orderPickCallback.renreRenPopup;
                            // Worked example: for an icon 40 px high, and if dpToPx(20) returns
                            // 60, the offset is -(60 + 80) = -140. The popup's top then sits 140
                            // px above the icon's bottom edge, which is 100 px above the icon's
                            // top.
                            int height = imageView.getHeight() * 2;
                            // Show the popup above the icon rather than below it
                            window.showAsDropDown(imageView, 0, -(ResourceUtils.dpToPx(20.0F) + height));
                        }
                    }
                } else {
                    // This always throws, so the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("order");
                    throw null;
                }
            }
        } else if (i == R.id.btnAccept) {
            Order order4 = this.order;
            if (order4 != null) {
                // canAccept picks the branch: true hands the order to onAcceptOrder, false sends
                // its code and status to onAcceptDenied. Either way a callback is required.
                if (order4.canAccept()) {
                    OrderPickItemContract.Callback callback4 = this.callback;
                    if (callback4 != null) {
                        Order order5 = this.order;
                        if (order5 != null) {
                            ((OrderPickCallback) callback4).onAcceptOrder(order5);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("order");
                            throw null;
                        }
                    }
                } else {
                    OrderPickItemContract.Callback callback5 = this.callback;
                    if (callback5 != null) {
                        Order order6 = this.order;
                        if (order6 != null) {
                            String c = order6.getOrderCode();
                            Order order7 = this.order;
                            if (order7 != null) {
                                int o2 = order7.getStatus();
                                ((OrderPickCallback) callback5).onAcceptDenied(c, o2);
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
        // Listeners are attached after super so the inflated children exist. The three ids
        // registered here are exactly the ones onClick handles.
        super.onFinishInflate();
        ((LinearLayout) _$_findCachedViewById(R.id.layoutFee)).setOnClickListener(this);
        ((ImageView) _$_findCachedViewById(R.id.ivRenreRenStart)).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.btnAccept)).setOnClickListener(this);
    }

    /**
     * Safe to call before or after inflation, because onClick reads the field on every click.
     */
    public final void setCallback(OrderPickItemContract.Callback orderPickItemCallback) {
        this.callback = orderPickItemCallback;
    }
}
