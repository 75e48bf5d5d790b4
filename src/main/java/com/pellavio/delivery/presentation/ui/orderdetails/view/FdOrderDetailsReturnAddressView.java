/*
 * Shows where a returned order goes: a status line with an icon, text and color, an optional block
 * time, and the address. setReturnInfo writes all three sections in one call, looking up its
 * children through findCachedViewById.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.delivery.core.common.helper.DateUtil;
import app.delivery.core.util.DateFormatType;
import app.delivery.core.util.ResourceUtils;

import java.util.HashMap;

import vn.foody.delivery.R;

public final class FdOrderDetailsReturnAddressView extends LinearLayout {

    public HashMap viewCache;

    public FdOrderDetailsReturnAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * icon, textRes and textColorRes are resource ids; the icon takes its intrinsic size and is
     * drawn at the start of the status text.
     */
    public final void setReturnInfo(int icon, int textRes, int textColorRes, String blockTime, String address) {
        
    
        //region Receive Return
    
        TextView tvReturnState = (TextView) findCachedViewById(R.id.tvReturnState);
    
        tvReturnState.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        tvReturnState.setText(textRes);
        tvReturnState.setTextColor(ResourceUtils.getColor(textColorRes));
    
        //endregion
        
        //region Block Time
        
        if (blockTime == null) {
            TextView tvBlockTime = (TextView) findCachedViewById(R.id.tvBlockTime);
            tvBlockTime.setVisibility(GONE);
        }
        else {
            String formattedBlockTime = DateUtil.formatDate(blockTime, DateFormatType.HH_MM_DD_MM_YYYY);
            TextView tvBlockTime = (TextView) findCachedViewById(R.id.tvBlockTime);
            tvBlockTime.setText(ResourceUtils.getString(R.string.fd_label_return_to_hub_block_time, formattedBlockTime));
            tvBlockTime.setVisibility(VISIBLE);
        }
        //endregion

        //region Address
    
        TextView tvAddress = (TextView) findCachedViewById(R.id.tvAddress);
        // The address is written as given and its visibility is not changed; a null address shows
        // as empty text.
        tvAddress.setText(address);
        
        //endregion
    }
    
    /**
     * Returns the cached child for id i, and searches the hierarchy when none is cached.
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
