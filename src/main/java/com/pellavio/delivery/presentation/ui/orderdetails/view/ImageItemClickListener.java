/*
 * Routes clicks from an image tile to its ImageItemCallback, choosing the tile action or the
 * remove action by type.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.view.View;

public final class ImageItemClickListener implements View.OnClickListener {
    // 0: click on the whole item, 1: click on the remove button
    public final int type;
    /**
     * Must be a FdOrderDetailsImageItemView, because it is cast on every click.
     */
    public final Object owner;

    public ImageItemClickListener(int type, Object obj) {
        this.type = type;
        this.owner = obj;
    }
    
    @Override
    public final void onClick(View view) {
        // The callback is fetched on each click, so a callback set after this listener was made is
        // still used. A null callback makes the click do nothing.
        switch (this.type) {
            case 0: {
                FdOrderDetailsImageItemView.ImageItemCallback callback = ((FdOrderDetailsImageItemView) this.owner).getCallback();
                if (callback != null) {
                    callback.onItemClicked((FdOrderDetailsImageItemView)this.owner);
                    return;
                }
                return;
            }
            case 1: {
                FdOrderDetailsImageItemView.ImageItemCallback callback = ((FdOrderDetailsImageItemView) this.owner).getCallback();
                if (callback != null) {
                    callback.onRemoveClicked((FdOrderDetailsImageItemView)this.owner);
                    return;
                }
                return;
            }
            default:
                throw null;
        }
    }
}
