/*
 * Adds a one-shot "load more" trigger to a RecyclerView. The scroll listener registered in the
 * constructor runs after every scroll and checks whether the list is near its top or bottom edge,
 * depending on loadMoreMode. When it is, the listener calls the registered OnLoadMoreListener once
 * and sets loadMoreTriggered. While that latch is set, further scrolling fires nothing; calling
 * setAllowLoadMore(true) clears it. Edge detection needs a LinearLayoutManager, which is taken
 * from getLayoutManager() on the first scroll that finds one.
 */
package com.pellavio.delivery.presentation.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FdCustomRecyclerView extends RecyclerView {

    /**
     * Master switch: while false, the scroll listener returns before reading any positions, so no
     * load-more call can happen.
     */
    public boolean allowLoadMore = false;

    public LinearLayoutManager layoutManager;
    public LoadMoreMode loadMoreMode = LoadMoreMode.ON_REACH_BOTTOM;

    public enum LoadMoreMode {
        ON_REACH_TOP,
        ON_REACH_BOTTOM
    }

    /**
     * Set right after the listener is called and cleared only by setAllowLoadMore(true), so each
     * arming produces at most one onLoadMore call.
     */
    public boolean loadMoreTriggered= false;

    public void setAllowLoadMore(boolean allowLoadMore) {
        this.allowLoadMore = allowLoadMore;
        // Passing false leaves the latch untouched, so loading resumes only after a later call
        // with true.
        if(allowLoadMore) {
            loadMoreTriggered= false;
        }
    }

    public void setLoadMoreMode(LoadMoreMode loadMoreMode) {
        this.loadMoreMode = loadMoreMode;
    }

    public OnScrollListener scrollListener;

    public FdCustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scrollListener = new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(!allowLoadMore) return;

                // Once this field is set it is not re-read from getLayoutManager(). A manager that
                // is not a LinearLayoutManager leaves it null, and the next check then stops all
                // loading.
                if(layoutManager == null && getLayoutManager() instanceof LinearLayoutManager) {
                    layoutManager= (LinearLayoutManager) getLayoutManager();
                }

                if(layoutManager == null) return;
                switch (loadMoreMode) {
                    case ON_REACH_TOP:
                        int firstPosition =  layoutManager.findFirstVisibleItemPosition();
                        // Fires as soon as item 0 is at least partly visible, for example after
                        // scrolling back up to the start of the list.
                        if(!loadMoreTriggered && firstPosition == 0) {
                            if(loadMoreListener != null) loadMoreListener.onLoadMore();
                            loadMoreTriggered= true;
                        }
                        break;
                    case ON_REACH_BOTTOM:
                        // Worked case: with 50 items and last visible position 45, the test 50 <=
                        // 50 holds and loading fires; at position 44 the test 50 <= 49 fails and
                        // nothing happens.
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                        // Load more when only 5 items remain
                        if (!loadMoreTriggered && (totalItemCount <= (lastVisibleItem + 5))) {
                            if(loadMoreListener != null) loadMoreListener.onLoadMore();
                            loadMoreTriggered= true;
                        }
                        break;
                }

            }
        };
        addOnScrollListener(scrollListener);
    }

    public OnLoadMoreListener loadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
