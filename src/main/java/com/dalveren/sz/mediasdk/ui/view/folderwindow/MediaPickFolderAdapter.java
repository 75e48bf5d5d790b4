/*
 * Shows media folders as text rows, marks one row as selected by its text color, and reports taps
 * to the base adapter's item listener. Rows are inflated from a single folder-item layout. Each
 * bind fills in the name, attaches a click handler and picks the row's color. The selected index
 * lives in selectedPosition, which setSelectedPosition or a tap sets.
 */
package com.dalveren.sz.mediasdk.ui.view.folderwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import media.MediaFolder;

import res.ColorResources;
import res.LayoutIds;
import res.ViewIds;

public class MediaPickFolderAdapter extends BaseRecyclerAdapter<MediaFolder> {
    /**
     * Starts at 0, so the first folder shows as selected until another index is set.
     */
    public int selectedPosition;
    
    public MediaPickFolderAdapter(Context context) {
        super(context);
    }
    
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        final MediaFolder item = items.get(position);
        // A null or empty name leaves whatever text the recycled view last showed.
        if (!TextUtils.isEmpty(item.getName())) {
            folderViewHolder.tvFolderName.setText(item.getName());
        }
        
        folderViewHolder.tvFolderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the index changes here and no rows are rebound, so colors change only on
                // the next bind of each row.
                selectedPosition = position;
                if (listener != null) {
                    listener.onItemClick(position, item, folderViewHolder.tvFolderName);
                }
            }
        });
        
        // Both branches set a color, so a recycled view never keeps the previous row's color; the
        // selected row gets black_26 and the others black_87.
        if (position == selectedPosition) {
            folderViewHolder.tvFolderName.setTextColor(context.getResources().getColor(ColorResources.black_26));
        } else {
            folderViewHolder.tvFolderName.setTextColor(context.getResources().getColor(ColorResources.black_87));
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(inflater.inflate(LayoutIds.media_sdk_layout_folder_item,
                parent, false));
    }
    
    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.tv_folder_name)
        public RobotoTextView tvFolderName;
        
        public FolderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
