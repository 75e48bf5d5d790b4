/*
 * Adds paging to a RecyclerView. A scroll listener registered in the constructor calls
 * OnLoadMoreListener when the list nears its end or reaches its top, depending on loadMoreMode.
 * After each trigger, isLoading blocks further calls, and only setAllowLoadMore(true) clears it,
 * so the caller must call that again once a page has loaded. Nothing fires until allowLoadMore is
 * set, and only a LinearLayoutManager is handled.
 */
package com.dalveren.foody.driver.vnchat.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class FdCustomRecyclerView extends RecyclerView {

    public boolean isLoading = false;
    public boolean allowLoadMore = false;
    public LinearLayoutManager layoutManager;
    public LOAD_MORE_MODE loadMoreMode = FdCustomRecyclerView.LOAD_MORE_MODE.ON_REACH_BOTTOM;
    public OnLoadMoreListener loadMoreListener;

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!allowLoadMore) {
                return;
            }

            // The layout manager is looked up on the first scroll that needs it and then kept, so
            // a manager set later is not picked up. A manager that is not a LinearLayoutManager
            // leaves paging inactive.
            if (layoutManager == null && getLayoutManager() instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) getLayoutManager();
            }

            if (layoutManager == null) {
                return;
            }

            switch (loadMoreMode) {
                case ON_REACH_BOTTOM:
                    final int totalItemCount = layoutManager.getItemCount();
                    // Start loading once the last visible item is within 5 of the end
                    int lastVisibleItemPos =
                            layoutManager.findLastVisibleItemPosition() + 5;
                    // Example: with 20 items and a last visible position of 15, the check is 20 <=
                    // 20 and loading fires; at position 14 it is 20 <= 19 and nothing happens.
                    if (!isLoading && totalItemCount <= lastVisibleItemPos) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // isLoading is set even when no listener is registered, so paging stays
                        // blocked until setAllowLoadMore(true) is called.
                        isLoading = true;
                    }
                    break;
                case ON_REACH_TOP:
                    int firstVisibleItemPos =
                            layoutManager.findFirstVisibleItemPosition();
                    if (!isLoading && firstVisibleItemPos == 0) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                    break;
            }
        }
    };

    public FdCustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    /**
     * Final because the constructor calls it. scrollListener is set by a field initializer, so it
     * already exists when this runs.
     */
    public final void initScrollListener() {
        addOnScrollListener(scrollListener);
    }

    /**
     * Passing true re-arms loading by clearing isLoading. Passing false stops new triggers but
     * leaves isLoading as it was.
     */
    public void setAllowLoadMore(boolean value) {
        allowLoadMore = value;
        if (value) {
            isLoading = false;
        }
    }

    public void setLoadMoreMode(LOAD_MORE_MODE loadMoreMode) {
        this.loadMoreMode = loadMoreMode;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public enum LOAD_MORE_MODE {
        ON_REACH_TOP, ON_REACH_BOTTOM
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }
}
