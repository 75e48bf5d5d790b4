/*
 * Fills the header's child views from setters and routes taps through HeaderClickListener
 * instances attached in onFinishInflate: index 0 on the address row and 1 on ivRenreRen. Each text
 * setter shows its view when given a value and hides it with INVISIBLE on null, keeping its space.
 * The two visibility setters use GONE instead. Coordinates set with setAddress are stored in lat
 * and lng, and the click listener reads them only when the address row is tapped. Child views come
 * from a lazily built id-to-view cache.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import vn.foody.delivery.R;

/**
 * Order-details header with a name, an address with a direction icon, an order summary and an
 * RenreRen icon. Address and RenreRen clicks go to the callback regardless of enabled state.
 */
public final class FdOrderDetailsHeaderView extends ConstraintLayout {

    @Nullable
    public HeaderCallback callback;
    /**
     * These coordinates are passed to onAddressClicked; they start at 0.0 and are overwritten by
     * setAddress or the setters.
     */
    public double lat;
    public double lng;

    public FdOrderDetailsHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setCallback(@Nullable HeaderCallback callback) {
        this.callback = callback;
    }

    public final double getLat() {
        return this.lat;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final double getLng() {
        return this.lng;
    }

    public final void setLng(double lng) {
        this.lng = lng;
    }

    public final void setName(@Nullable String name) {
        if (name == null) {
            TextView tvName = (TextView) this.getCachedView(R.id.tvName);
            tvName.setVisibility(View.INVISIBLE);
        } else {
            TextView tvName = (TextView) this.getCachedView(R.id.tvName);
            tvName.setText(name);
            tvName = (TextView) this.getCachedView(R.id.tvName);
            tvName.setVisibility(View.VISIBLE);
        }
    }

    public final void setAddress(@Nullable String address, double lat, double lng) {
        // Coordinates are stored even when address is null, so a later tap on the row still
        // reports them.
        this.lat = lat;
        this.lng = lng;
        // A null address hides the text and the direction icon with INVISIBLE, and the old text
        // stays.
        if (address == null) {
            TextView tvAddress = (TextView) this.getCachedView(R.id.tvAddress);
            tvAddress.setVisibility(View.INVISIBLE);
            AppCompatImageView ivDirection = (AppCompatImageView) this.getCachedView(R.id.ivDirection);
            ivDirection.setVisibility(View.INVISIBLE);
        } else {
            TextView tvAddress = (TextView) this.getCachedView(R.id.tvAddress);
            tvAddress.setText(address);
            tvAddress = (TextView) this.getCachedView(R.id.tvAddress);
            tvAddress.setVisibility(View.VISIBLE);
            AppCompatImageView ivDirection = (AppCompatImageView) this.getCachedView(R.id.ivDirection);
            ivDirection.setVisibility(View.VISIBLE);
        }
    }

    public final void setOrderSummary(@Nullable SpannableStringBuilder orderSummary) {
        if (orderSummary == null) {
            TextView tvOrderSummary = (TextView) this.getCachedView(R.id.tvOrderSummary);
            tvOrderSummary.setVisibility(View.INVISIBLE);
        } else {
            TextView tvOrderSummary = (TextView) this.getCachedView(R.id.tvOrderSummary);
            // Set as SPANNABLE so the summary's spans are kept and can be altered on the stored
            // text.
            tvOrderSummary.setText(orderSummary, TextView.BufferType.SPANNABLE);
            tvOrderSummary = (TextView) this.getCachedView(R.id.tvOrderSummary);
            tvOrderSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hidden with GONE, so the header gives up the icon's space.
     */
    public final void setRenreRenVisible(boolean isVisible) {
        ImageView ivRenreRen = (ImageView) this.getCachedView(R.id.ivRenreRen);
        ivRenreRen.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the whole address row, direction icon included, separately from setAddress's INVISIBLE
     * handling.
     */
    public final void setAddressVisible(boolean isVisible) {
        LinearLayout layoutAddress = (LinearLayout) this.getCachedView(R.id.layoutAddress);
        layoutAddress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final HeaderCallback getCallback() {
        return this.callback;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((LinearLayout) this.getCachedView(R.id.layoutAddress))
                .setOnClickListener(new HeaderClickListener(0, this));
        ((ImageView) this.getCachedView(R.id.ivRenreRen))
                .setOnClickListener(new HeaderClickListener(1, this));
    }

    public HashMap viewCache;

    /**
     * Caches findViewById results by id and creates the map on first use; an id that is not found
     * is looked up again on each call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * onAddressClicked receives the lat and lng the view holds at tap time, not those at wiring
     * time.
     */
    public interface HeaderCallback {

        void onAddressClicked(double lat, double lng);

        void onRenreRenClicked();
    }
}
