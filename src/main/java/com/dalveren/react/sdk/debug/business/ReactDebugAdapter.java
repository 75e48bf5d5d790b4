package com.dalveren.react.sdk.debug.business;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.react.sdk.R;

import java.util.List;

/**
 * Only inflates rows. All row content and buttons come from OnViewCallback.
 */
public class ReactDebugAdapter extends RecyclerView.Adapter<ReactDebugAdapter.ViewHolder> {

    public List<BusinessItem> mBusinessItems;

    public OnViewCallback onViewCallback;

    public OnItemClickListener onItemClickListener;

    /**
     * onViewCallback for setup view content.
     *
     * @param businessItems businesses
     * @param callback      onViewCallback
     */
    public ReactDebugAdapter(List<BusinessItem> businessItems, OnViewCallback callback) {
        this.mBusinessItems = businessItems;
        this.onViewCallback = callback;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mBusinessItems == null ? 0 : mBusinessItems.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_business, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        if (onViewCallback != null) {
            // Without a callback, rows are inflated but left blank.
            onViewCallback.onSetUpView(viewHolder.itemView, position);
        }

        // The position is read when the row is clicked, so the list must not change without notifying
        // the adapter, or clicks report a stale row.
        viewHolder.itemView.setOnClickListener(v -> {
            int pos = viewHolder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(pos, mBusinessItems.get(pos));
            }
        });
    }

    /**
     * Called on every bind, including recycled views, so it must reset every view it touches.
     */
    public interface OnViewCallback {

        /**
         * CallBack for setup view.
         *
         * @param itemView itemView
         * @param pos      position
         */
        void onSetUpView(View itemView, int pos);
    }

    public interface OnItemClickListener {

        /**
         * CallBack for item click.
         *
         * @param pos  position
         * @param item data
         */
        void onItemClick(int pos, BusinessItem item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
