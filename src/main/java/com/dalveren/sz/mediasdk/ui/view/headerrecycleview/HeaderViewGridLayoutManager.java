/*
 * A grid layout manager whose span lookup gives HeaderFooterHelper's header and footer rows the
 * full width. Item cells take their span from getItemSpanSize, with the position shifted past the
 * headers. The overridden setSpanSizeLookup ignores outside calls, so the lookup set in the
 * constructor stays.
 */
package com.dalveren.sz.mediasdk.ui.view.headerrecycleview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import header.HeaderFooterHelper;

public class HeaderViewGridLayoutManager extends GridLayoutManager {
    public HeaderFooterHelper headerHelper;


    public HeaderViewGridLayoutManager(Context context, int spanCount,
                                       HeaderFooterHelper headerHelper) {
        super(context, spanCount);
        this.headerHelper = headerHelper;
        setupSpanSizeLookup();

    }

    // The lookup installed by setupSpanSizeLookup cannot be replaced from outside.
    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
    }

    /**
     * Must call the super method because the own override discards the lookup. Runs after
     * headerHelper is assigned. A null helper makes every span 1.
     */
    public final void setupSpanSizeLookup() {
        super.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (headerHelper != null) {
                    if (headerHelper.isHeader(position) || headerHelper.isFooter(position)) {
                        return getSpanCount();
                    }
                    // With 2 headers, adapter position 5 becomes item index 3.
                    return getItemSpanSize(position - headerHelper.getHeaderCount());
                }

                return 1;
            }
        });
    }

    /**
     * Hook for subclasses; it receives the header-adjusted index, and 1 means one column per item.
     */
    public int getItemSpanSize(int position) {
        return 1;
    }
}
