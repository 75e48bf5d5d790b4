/*
 * Backs a RecyclerView list of SDK version entries. It keeps every loaded entry in allItems and
 * the subset currently shown in visibleItems, which is what getItemCount and binding read.
 * addItems appends a batch and shows everything again, while filter narrows visibleItems by a
 * case-insensitive substring match and dispatches a diff. Each bind recomputes the holder's reused
 * ItemStyle: alternating colors, spacing at group boundaries and the highlight. selectedPosition,
 * set by row clicks and reset by filter, drives that highlight.
 */
package app.sdkinfo;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.sdkversions.SDKVersionInfo;

import databinding.SdkInfoItemBinding;

import java.util.ArrayList;
import java.util.List;

public class SdkInfoAdapter extends RecyclerView.Adapter<SdkInfoAdapter.SdkInfoViewHolder> {

    public final List<SDKVersionInfo> allItems = new ArrayList<>(), visibleItems = new ArrayList<>();

    /**
     * -1 means no row is selected; any other value is an index into visibleItems.
     */
    public int selectedPosition = -1;

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    public void addItems(List<SDKVersionInfo> item) {
        allItems.addAll(item);
        // The inserted range starts at the old visible size. For example, 20 visible rows plus a
        // batch of 20 makes allItems 40 and notifies 20 rows from index 20.
        int originPosition = visibleItems.size();
        visibleItems.clear();
        visibleItems.addAll(allItems);
        notifyItemRangeInserted(originPosition, allItems.size() - originPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull SdkInfoViewHolder holder, int position) {
        // The binding created in onCreateViewHolder is recovered from the row's root view; a null
        // result skips styling, but the click listener is still set.
        SdkInfoItemBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            SDKVersionInfo item = visibleItems.get(position);
            binding.setInfo(item);
            ItemStyle style = holder.style;
            // Even positions get the first color and odd ones the second, so position 3 takes
            // 0xfff0f8ff.
            style.backgroundColor = position % 2 == 0 ? 0xfffffff0 : 0xfff0f8ff;
            Resources resources = holder.itemView.getResources();
            // The style object belongs to the holder and survives recycling, so the margin is
            // reset before the group check.
            style.topMargin = 0;
            int prePosition = position - 1;
            if (prePosition >= 0) {
                SDKVersionInfo preItem = visibleItems.get(prePosition);
                // Extra spacing before the first item of a new group
                if (!TextUtils.equals(preItem.groupId, item.groupId)) {
                    // This converts 20dp to pixels, for example 40 px on a density-2 display. The
                    // first row never gets it because it has no predecessor.
                    style.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.getDisplayMetrics());
                }
            }
            style.highlighted = selectedPosition == position;
            binding.setStyle(style);
        }
        // Tapping the selected row clears the selection. Tapping another row moves it and
        // refreshes both the old and new rows, so only one stays highlighted.
        holder.clickArea.setOnClickListener(v -> {
            int prePosition = selectedPosition;
            if (prePosition == position) {
                selectedPosition = -1;
                notifyItemChanged(prePosition);
            } else {
                selectedPosition = position;
                if (prePosition >= 0) {
                    notifyItemChanged(prePosition);
                }
                notifyItemChanged(position);
            }
        });
    }

    @NonNull
    @Override
    public SdkInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        SdkInfoItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                LayoutIds.sdkversions_item_sdk_info,
                parent,
                false);
        return new SdkInfoViewHolder(binding.getRoot());
    }

    public void filter(String word) {
        List<SDKVersionInfo> filtered = new ArrayList<>();
        for (SDKVersionInfo item : allItems) {
            // Both sides are lowercased, so "Core" matches a groupId containing "core", and an
            // empty word keeps every item.
            if (item.artifactId.toLowerCase().contains(word.toLowerCase()) || item.groupId.toLowerCase().contains(word.toLowerCase())) {
                filtered.add(item);
            }
        }
        // Positions change after filtering, so any selection is dropped.
        selectedPosition = -1;
        // The callback reads visibleItems as the old list, so that list is replaced only after the
        // diff has been computed and dispatched.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return visibleItems.size();
            }

            @Override
            public int getNewListSize() {
                return filtered.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return visibleItems.get(oldItemPosition).equals(filtered.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Row background alternates, so a parity change needs a rebind
                return visibleItems.get(oldItemPosition).equals(filtered.get(newItemPosition))
                        && oldItemPosition % 2 == newItemPosition % 2;
            }
        }).dispatchUpdatesTo(this);
        visibleItems.clear();
        visibleItems.addAll(filtered);
    }

    /**
     * Mutable style handed to the binding; every field is overwritten on each bind.
     */
    public static class ItemStyle {
        public int backgroundColor;
        public int topMargin;
        public boolean highlighted;

        public ItemStyle(int backgroundColor, int topMargin, boolean highlighted) {
            this.backgroundColor = backgroundColor;
            this.topMargin = topMargin;
            this.highlighted = highlighted;
        }
    }

    public static class SdkInfoViewHolder extends RecyclerView.ViewHolder {
        public final View clickArea;
        public final ItemStyle style;

        public SdkInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            clickArea = itemView.findViewById(ViewIds.click_area);
            // These starting values are overwritten on the first bind.
            style = new ItemStyle(0xfffffff0, 0, false);
        }
    }
}
