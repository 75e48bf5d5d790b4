/*
 * Wraps another RecyclerView adapter and adds one footer row while loading or after a failure;
 * every other position, view type and bind goes to the inner adapter. A scroll listener added for
 * each attached RecyclerView asks the callback for more items when a downward scroll stops on the
 * last row. loadRequested blocks repeat requests until setLoadingState is called again. Reaching
 * the end after showFailed switches back to loading and retries.
 */
package loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

import resources.LayoutIds;
import resources.ViewIds;

/**
 * Light decorator for load more.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the footer row. It must differ from every view type the inner adapter returns,
     * or those rows would be inflated as footers.
     */
    private final static int FOOTER = 10000;
    public RecyclerView.Adapter innerAdapter;
    public boolean loading = false;
    /**
     * Set once onLoadMore has fired for the current loading round. It is cleared by
     * setLoadingState and by a retry after a failure.
     */
    public boolean loadRequested = false;
    public boolean failed;
    public LoadMoreCallback callback;
    /**
     * Keeps each attached RecyclerView's listener so that detaching removes exactly the one added
     * for it.
     */
    private final Map<RecyclerView, RecyclerView.OnScrollListener> scrollListeners = new HashMap<>();

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    /**
     * Also re-arms loadRequested so the next end-of-list scroll can request another page. Passing
     * false removes the footer unless failed is set.
     */
    public void setLoadingState(boolean loading) {
        this.loading = loading;
        this.loadRequested = false;
        this.notifyDataSetChanged();
    }

    public void setCallback(LoadMoreCallback callback) {
        this.callback = callback;
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public SSZMediaLoadingView loadingView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingView = (SSZMediaLoadingView) itemView.findViewById(ViewIds.loading);
        }
    }

    /**
     * The footer row stays because failed still counts it, but its spinner is hidden, since
     * onBindViewHolder shows the loading view only while loading.
     */
    public void showFailed() {
        failed = true;
        loading = false;
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        // Example: 20 inner items while loading gives 21 rows, with the footer at position 20.
        return innerAdapter.getItemCount() + ((loading || failed) ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, and only while the footer row is counted.
        return (loading || failed) && position + 1 == getItemCount() ? FOOTER : this.innerAdapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.OnScrollListener listener = new LoadMoreScrollListener() {
            @Override
            public void onReachedEnd() {
                // Reaching the end after a failure counts as a retry. It switches back to loading
                // so that the request below fires in the same call.
                if (failed) {
                    failed = false;
                    loading = true;
                    loadRequested = false;
                    LoadMoreAdapter.this.notifyDataSetChanged();
                }

                // Requires loading to be true, so nothing is requested until setLoadingState(true)
                // has been called.
                if (callback != null && !loadRequested && loading) {
                    callback.onLoadMore();
                    loadRequested = true;
                }
            }

            @Override
            public void notifyScrollState(int newState) {
                if (callback != null) {
                    callback.onStateChanged(newState);
                }
            }
        };
        scrollListeners.put(recyclerView, listener);
        recyclerView.addOnScrollListener(listener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        RecyclerView.OnScrollListener listener = scrollListeners.remove(recyclerView);
        if (listener != null) {
            recyclerView.removeOnScrollListener(listener);
        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.loadingView.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
            footerHolder.loadingView.setEnabledLoadingTip(false);
        } else {
            // Positions before the footer map one-to-one onto the inner adapter, so the position
            // is passed unchanged.
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.media_sdk_load_more_footer, parent, false);
            return new FooterViewHolder(view);
        }
        return this.innerAdapter.onCreateViewHolder(parent, viewType);
    }

    public interface LoadMoreCallback {
        void onLoadMore();

        void onStateChanged(int newState);
    }
}
