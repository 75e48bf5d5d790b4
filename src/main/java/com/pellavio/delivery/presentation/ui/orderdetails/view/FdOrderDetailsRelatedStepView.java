/*
 * Shows a related delivery step as a tappable row with a step badge, a title, an order code and an
 * address. Each setter writes one child and decides its visibility. setAddressVisible toggles the
 * address separately, based on the text it already holds. A tap anywhere on the row goes to
 * RelatedStepCallback if one is set. Children are looked up once through findCachedViewById.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import vn.foody.delivery.R;

import kotlin.text.StringsKt;

public final class FdOrderDetailsRelatedStepView extends ConstraintLayout {

    public interface RelatedStepCallback {
        void onRelatedStepClicked();
    }

    /**
     * Lazily created id-to-view map used by findCachedViewById.
     */
    public HashMap viewCache;
    
    public RelatedStepCallback callback;

    public FdOrderDetailsRelatedStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public final RelatedStepCallback getCallback() {
        return this.callback;
    }

    /**
     * A null step becomes the empty string, so the badge is cleared rather than keeping older
     * text; backgroundRes is applied to the same badge on every call.
     */
    public final void setStep(String step, int backgroundRes) {
        TextView tvStep = (TextView) findCachedViewById(R.id.tvStep);
    
        if (step == null) {
            step = "";
        }
        tvStep.setText(step);
        ((TextView) findCachedViewById(R.id.tvStep)).setBackgroundResource(backgroundRes);
    }
    
    
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The callback is read at tap time, so setCallback may be called before or after
        // inflation.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RelatedStepCallback callback = FdOrderDetailsRelatedStepView.this.getCallback();
                if (callback != null) {
                    callback.onRelatedStepClicked();
                }
            }
        });
    }

    public final void setAddress(String address) {
        // A null or blank address is hidden with INVISIBLE, which keeps its space, and its current
        // text is left unchanged.
        if (address == null || StringsKt.isBlank(address)) {
            TextView tvAddress = (TextView) findCachedViewById(R.id.tvAddress);
            tvAddress.setVisibility(View.INVISIBLE);
        }
        else {
            TextView tvAddress = (TextView) findCachedViewById(R.id.tvAddress);
            tvAddress.setText(address);
            tvAddress.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Showing only works when the address view already holds non-blank text, so call setAddress
     * first. Hiding uses GONE, which also removes the view's space.
     */
    public final void setAddressVisible(boolean show) {
        if (show) {
            TextView tvAddress = (TextView) findCachedViewById(R.id.tvAddress);
            CharSequence text = tvAddress.getText();
            if (text != null && !StringsKt.isBlank(text)) {
                tvAddress.setVisibility(View.VISIBLE);
            }
        }
        else {
            TextView tvAddress = (TextView) findCachedViewById(R.id.tvAddress);
            tvAddress.setVisibility(View.GONE);
        }
    }

    public final void setCallback(RelatedStepCallback callback) {
        this.callback = callback;
    }

    public final void setOrderCode(String orderCode) {
        // Follows the same rule as setAddress: a missing value is made INVISIBLE, any other is
        // written and shown.
        if (orderCode == null || StringsKt.isBlank(orderCode)) {
            TextView tvOrderCode = (TextView) findCachedViewById(R.id.tvOrderCode);
            tvOrderCode.setVisibility(View.INVISIBLE);
        }
        else {
            TextView tvOrderCode = (TextView) findCachedViewById(R.id.tvOrderCode);
            tvOrderCode.setText(orderCode);
            tvOrderCode.setVisibility(View.VISIBLE);
        }
    }
    public final void setTitle(String title) {
        // A blank title uses INVISIBLE, so the row keeps its layout.
        if (title == null || StringsKt.isBlank(title)) {
            TextView tvTitle = (TextView) findCachedViewById(R.id.tvTitle);
            tvTitle.setVisibility(View.INVISIBLE);
        }
        else {
            TextView tvTitle = (TextView) findCachedViewById(R.id.tvTitle);
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Searches the hierarchy for an id until a non-null view is cached for it.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
