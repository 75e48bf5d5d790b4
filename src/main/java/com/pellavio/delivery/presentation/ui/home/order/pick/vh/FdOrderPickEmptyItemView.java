/*
 * Empty-state row for the order pick list whose underlined message opens the pick instruction
 * screen. onFinishInflate sets the text and a click listener once the children exist. The listener
 * reads callback only when clicked, so setCallback works before or after inflation, and a click
 * with no callback does nothing. The instruction activity is started for a result when the
 * callback's context is an Activity, and with a plain start otherwise.
 */
package com.pellavio.delivery.presentation.ui.home.order.pick.vh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.delivery.presentation.ui.home.order.pick.BaseInstructionActivity;
import app.core.delivery.presentation.ui.home.order.pick.OrderPickCallback;
import app.core.delivery.presentation.ui.home.order.pick.OrderPickItemContract;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.presentation.ui.home.order.pick.FdOrderPickInstructionActivity_;

import java.util.HashMap;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;

public final class FdOrderPickEmptyItemView extends ConstraintLayout {
    /**
     * Set by the owner through setCallback. The click handler casts it to OrderPickCallback, so
     * any other implementation of the contract makes the click throw ClassCastException.
     */
    public OrderPickItemContract.Callback callback;
    public HashMap _$_findViewCache;

    public FdOrderPickEmptyItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }

    /**
     * Caches each child lookup in a lazily created map. An id whose lookup returned null is looked
     * up again on the next call.
     */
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
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, so tvContent can be found at this point.
        SpannableString spannableString = new SpannableString(ResourceUtils.getString(R.string.fd_label_empty_order_pick_msg_3));
        // Underlines the whole text. Text inserted at either end stays plain.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvContent);
        Intrinsics.checkNotNullExpressionValue(textView, "tvContent");
        textView.setText(spannableString);
        ((TextView) _$_findCachedViewById(R.id.tvContent)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The field is read on each click, so a callback set after inflation is still
                // used.
                OrderPickItemContract.Callback orderPickItemCallback = FdOrderPickEmptyItemView.this.getCallback();
                if (orderPickItemCallback != null) {
                    Context context = ((OrderPickCallback) orderPickItemCallback).getContext();
                    // The static request code from BaseInstructionActivity is passed along, so the
                    // Activity's onActivityResult receives the result under that code.
                    int requestCode = BaseInstructionActivity.requestCode;
                    Intent intent = new Intent(context, FdOrderPickInstructionActivity_.class);
                    // startActivityForResult exists only on Activity. For any other context the
                    // screen opens and no result is delivered.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        activity.startActivityForResult(intent, requestCode, null);
                    } else {
                        context.startActivity(intent, null);
                    }
                }
            }
        });
    }

    public final void setCallback(OrderPickItemContract.Callback orderPickItemCallback) {
        this.callback = orderPickItemCallback;
    }
}
