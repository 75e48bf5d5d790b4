/*
 * Shows BundleItem rows by inflating item_bundle for each holder and handing every bind to the
 * OnViewCallback from the activity, which fills the row from its list. The adapter keeps the list
 * and callback it is given and draws nothing itself.
 */
package com.dalveren.react.sdk.debug.bundle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.react.sdk.R;

import java.util.List;

public class ReactDebugBundleListAdapter extends
    RecyclerView.Adapter<ReactDebugBundleListAdapter.ViewHolder> {

  public List<BundleItem> bundleItems;
  public OnViewCallback onViewCallback;

  public ReactDebugBundleListAdapter(List<BundleItem> bundleItems, OnViewCallback callback) {
    this.bundleItems = bundleItems;
    this.onViewCallback = callback;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return bundleItems == null ? 0 : bundleItems.size();
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
    View view = viewHolder.itemView;
    if (onViewCallback != null) {
      onViewCallback.onSetUpView(view, i);
    }
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int index) {
    // attachToRoot is false because RecyclerView adds the row view to the parent itself.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_bundle, parent, false);
    return new ViewHolder(view);
  }

  public interface OnViewCallback {
    void onSetUpView(View view, int position);
  }

  /**
   * Holds only the inflated row, so the callback looks up tv_content and btn_get again on each
   * bind.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }
}
