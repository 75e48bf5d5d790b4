/*
 * RecyclerView adapter listing the page names of one app record, one row per entry in getPages().
 * Each bound row first lets an optional OnViewCallback adjust the view, then shows the page name
 * and sends clicks to the OnItemClickListener with the position, the record and the page name.
 */
package com.dalveren.react.sdk.debug;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.react.sdk.R;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;

public class AppDebugDetailAdapter extends RecyclerView.Adapter<AppDebugDetailAdapter.ViewHolder> {
  public AppRecord appRecord;
  public OnViewCallback onViewCallback;
  public OnItemClickListener onItemClickListener;

  public AppDebugDetailAdapter(AppRecord appRecord, OnViewCallback onViewCallback) {
    this.appRecord = appRecord;
    this.onViewCallback = onViewCallback;
  }

  public OnItemClickListener getOnItemClickListener() {
    return onItemClickListener;
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  @Override
  public int getItemCount() {
    // A null record gives an empty list; a non-null record must return a non-null page list here.
    return appRecord == null ? 0 : appRecord.getPages().size();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
    // The callback runs before the text is set, so any text it puts into tv_content is replaced
    // below.
    if (this.onViewCallback != null) {
      this.onViewCallback.onSetUpView(viewHolder.itemView, i);
    }
    TextView tvContent = viewHolder.itemView.findViewById(ViewIds.tv_content);
    tvContent.setText(appRecord.getPages().get(i));
    // The listener is read at click time, so one set after binding still takes effect; the
    // position i is the one captured at this bind.
    viewHolder.itemView.setOnClickListener(
        view -> {
          if (onItemClickListener != null) {
            onItemClickListener.onItemClick(i, appRecord, appRecord.getPages().get(i));
          }
        });
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(int i, AppRecord appRecord, String pageName);
  }

  public interface OnViewCallback {
    void onSetUpView(View itemView, int i);
  }
}
