/*
 * An action bar with a back area, a title, an order code with a QR icon and a red dot.
 * onFinishInflate gives the back area and the QR icon ActionBarClickListener instances of type 0
 * and 1, which forward taps to whatever ActionBarCallback is set at tap time. The setters only
 * change the text, image and visibility of cached children, and they overlap: setOrderCode and
 * setIconQrCodeVisible both set the QR icon's visibility, so whichever runs last decides it.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import vn.foody.delivery.R;

public final class FdOrderDetailsActionBarNoTabView extends ConstraintLayout {

    public ActionBarCallback callback;
    public HashMap viewCache;

    public FdOrderDetailsActionBarNoTabView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    public final ActionBarCallback getCallback() {
        return this.callback;
    }

    /**
     * A null code hides both the code and the QR icon with INVISIBLE, keeping their space; a
     * non-null code is shown, and showQr false hides the icon with GONE, so setOrderCode("A1",
     * false) shows A1 with no icon and no space reserved for it.
     */
    public final void setOrderCode(@Nullable String code, boolean showQr) {
        if (code == null) {
            TextView orderCodeView = (TextView)this.findCachedView(R.id.tvOrderCode);
            orderCodeView.setVisibility(INVISIBLE);
            ImageView qrCodeView = (ImageView)this.findCachedView(R.id.ivQrCode);
            qrCodeView.setVisibility(INVISIBLE);
        } else {
            TextView orderCodeView = (TextView)this.findCachedView(R.id.tvOrderCode);
            orderCodeView.setText((CharSequence)code);
            orderCodeView = (TextView)this.findCachedView(R.id.tvOrderCode);
            orderCodeView.setVisibility(VISIBLE);
            ImageView qrCodeView = (ImageView)this.findCachedView(R.id.ivQrCode);
            qrCodeView.setVisibility(showQr ? VISIBLE : GONE);
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.findCachedView(R.id.layoutBack).setOnClickListener((OnClickListener)(new ActionBarClickListener(0, this)));
        ((ImageView)this.findCachedView(R.id.ivQrCode)).setOnClickListener((OnClickListener)(new ActionBarClickListener(1, this)));
    }

    public final void setCallback(@Nullable ActionBarCallback callback) {
        this.callback = callback;
    }

    public final void setIconQrCode(@DrawableRes int iconRes) {
        ((ImageView)this.findCachedView(R.id.ivQrCode)).setImageResource(iconRes);
    }

    public final void setIconQrCodeVisible(boolean visible) {
        ImageView qrCodeView = (ImageView)this.findCachedView(R.id.ivQrCode);
        qrCodeView.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setRedDotVisible(boolean visible) {
        View redDotView = this.findCachedView(R.id.ivRedDot);
        redDotView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Null hides the title with INVISIBLE, so views constrained to it stay in place; otherwise the
     * text is set and the title is made visible again.
     */
    public final void setTitle(@Nullable String title) {
        if (title == null) {
            TextView titleView = (TextView)this.findCachedView(R.id.tvTitle);
            titleView.setVisibility(INVISIBLE);
        } else {
            TextView titleView = (TextView)this.findCachedView(R.id.tvTitle);
            titleView.setText((CharSequence)title);
            titleView = (TextView)this.findCachedView(R.id.tvTitle);
            titleView.setVisibility(VISIBLE);
        }

    }

    /**
     * Returns the child for an id, searching the tree only when the cache holds no view for it
     * yet.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public interface ActionBarCallback {
        void onBackClick();

        void onQrCodeClick();
    }
}
