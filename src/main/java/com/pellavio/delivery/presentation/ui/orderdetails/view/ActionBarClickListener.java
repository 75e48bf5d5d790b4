/*
 * Turns a click into a call on the ActionBarCallback of an FdOrderDetailsActionBarNoTabView: type
 * 0 calls onBackClick and type 1 calls onQrCodeClick. The callback is fetched at click time, so a
 * null callback makes the click do nothing.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.view.View;

public final class ActionBarClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Held as Object and cast on each click, so it must be an FdOrderDetailsActionBarNoTabView or
     * the cast throws ClassCastException.
     */
    public final Object owner;

    @Override
    public final void onClick(View it) {
        switch(this.type) {
            case 0:
                FdOrderDetailsActionBarNoTabView.ActionBarCallback backCallback = ((FdOrderDetailsActionBarNoTabView)this.owner).getCallback();
                if (backCallback != null) {
                    backCallback.onBackClick();
                }
                break;
            case 1:
                FdOrderDetailsActionBarNoTabView.ActionBarCallback qrCallback = ((FdOrderDetailsActionBarNoTabView)this.owner).getCallback();
                if (qrCallback != null) {
                    qrCallback.onQrCodeClick();
                }
                break;
            default:
                throw null;
        }

    }

    public ActionBarClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }
}
