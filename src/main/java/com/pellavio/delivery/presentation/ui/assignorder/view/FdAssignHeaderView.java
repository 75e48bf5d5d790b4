/*
 * Fills an order header from plain values. bindOrderInfo writes the type icon, its background and
 * three required texts, then shows or hides the remaining-time, order-count and point texts
 * depending on whether each value is blank. Child views come from findCachedView, which caches
 * findViewById results in viewCache per id. A hidden slot's text is not reset, so a reused header
 * keeps old text in its invisible slots.
 */
package com.pellavio.delivery.presentation.ui.assignorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FdAssignHeaderView extends ConstraintLayout {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Map from view id to child view, created lazily and filled only through findCachedView.
     */
    public HashMap viewCache;

    /**
     * Both arguments are null-checked, so a null AttributeSet throws.
     */
    public FdAssignHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }

    /**
     * orderType, distance and fee must be non-null; remainTime, point and orderCount may be null
     * or blank. The two int arguments are resource ids passed straight to setImageResource and
     * setBackgroundResource. For example, remainTime "5 min", a null point and orderCount " "
     * leave only the remaining time visible among those three.
     */
    public final void bindOrderInfo(int orderTypeIcon, int orderTypeBackground, String orderType, String distance, String fee, String remainTime, String point, String orderCount) {
        Intrinsics.checkNotNullParameter(orderType, "orderType");
        Intrinsics.checkNotNullParameter(distance, "distance");
        Intrinsics.checkNotNullParameter(fee, "fee");
        ((ImageView) findCachedView(R.id.ivOrderType)).setImageResource(orderTypeIcon);
        ((LinearLayout) findCachedView(R.id.layoutOrderType)).setBackgroundResource(orderTypeBackground);
        TextView orderTypeView = (TextView) findCachedView(R.id.tvOrderType);
        Intrinsics.checkNotNullExpressionValue(orderTypeView, "tvOrderType");
        // The required texts are written without a blank check, and their visibility is never
        // changed here.
        orderTypeView.setText(orderType);
        TextView distanceView = (TextView) findCachedView(R.id.tvDistance);
        Intrinsics.checkNotNullExpressionValue(distanceView, "tvDistance");
        distanceView.setText(distance);
        TextView feeView = (TextView) findCachedView(R.id.tvFee);
        Intrinsics.checkNotNullExpressionValue(feeView, "tvFee");
        feeView.setText(fee);
        TextView remainTimeView = (TextView) findCachedView(R.id.tvRemainTime);
        Intrinsics.checkNotNullExpressionValue(remainTimeView, "tvRemainTime");
        int remainTimeVisibility;
        // INVISIBLE rather than GONE keeps the neighbouring views in their positions when a
        // value is missing.
        if (remainTime == null || StringsKt.isBlank(remainTime)) {
            remainTimeVisibility = View.INVISIBLE;
        } else {
            TextView remainTimeTextView = (TextView) findCachedView(R.id.tvRemainTime);
            Intrinsics.checkNotNullExpressionValue(remainTimeTextView, "tvRemainTime");
            remainTimeTextView.setText(remainTime);
            remainTimeVisibility = View.VISIBLE;
        }
        remainTimeView.setVisibility(remainTimeVisibility);
        TextView orderCountView = (TextView) findCachedView(R.id.tvOrderCount);
        Intrinsics.checkNotNullExpressionValue(orderCountView, "tvOrderCount");
        int orderCountVisibility;
        // A whitespace-only count such as " " is treated the same as null.
        if (orderCount == null || StringsKt.isBlank(orderCount)) {
            orderCountVisibility = View.INVISIBLE;
        } else {
            TextView orderCountTextView = (TextView) findCachedView(R.id.tvOrderCount);
            Intrinsics.checkNotNullExpressionValue(orderCountTextView, "tvOrderCount");
            orderCountTextView.setText(orderCount);
            orderCountVisibility = View.VISIBLE;
        }
        orderCountView.setVisibility(orderCountVisibility);
        TextView pointView = (TextView) findCachedView(R.id.tvPoint);
        Intrinsics.checkNotNullExpressionValue(pointView, "tvPoint");
        // Starts VISIBLE and drops to INVISIBLE only for a missing point.
        int pointVisibility = View.VISIBLE;
        if (point == null || StringsKt.isBlank(point)) {
            pointVisibility = View.INVISIBLE;
        } else {
            TextView pointTextView = (TextView) findCachedView(R.id.tvPoint);
            Intrinsics.checkNotNullExpressionValue(pointTextView, "tvPoint");
            pointTextView.setText(point);
        }
        pointView.setVisibility(pointVisibility);
    }

    /**
     * Same caching as the address row: a null result is stored, but findViewById still runs again
     * next time because get returns null.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View foundView = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), foundView);
            return foundView;
        }
        return view;
    }
}
