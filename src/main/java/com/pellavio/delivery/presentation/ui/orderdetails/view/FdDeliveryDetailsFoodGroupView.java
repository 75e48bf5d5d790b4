/*
 * A LinearLayout with only the constructor used when inflating from XML, so it lays out its
 * children exactly as its parent class does.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;

public final class FdDeliveryDetailsFoodGroupView extends LinearLayout {
    public HashMap viewCache;

    public FdDeliveryDetailsFoodGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
