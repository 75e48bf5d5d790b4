/*
 * Shows a horizontal strip of text tabs that keeps the selected tab centred, built from a
 * RecyclerView, CenterTabLayoutManager and the nested TabAdapter. Tapping a tab asks the layout
 * manager to scroll that tab to the centre. When the manager reports a selection, updateSelection
 * moves the selected flag among the adapter's TabItems and recolors the visible title views.
 * Callers supply titles through setTabs, setTabsAt or setTabsBySelection; each builds TabItems,
 * tells the manager which position to centre first and replaces the adapter's list. An external
 * TabSelectListener receives the selection either directly or through a posted TabSelectTask.
 */
package com.dalveren.sz.mediasdk.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.tabs.TabSelectListener;
import app.ui.tabs.TabSelectTask;

import app.delivery.core.util.ResourceUtils;

import java.util.ArrayList;

import res.ColorResources;
import res.LayoutIds;
import res.ViewIds;

public class CenterTabLayout extends FrameLayout {

    public TabAdapter tabAdapter;
    public CenterTabLayoutManager layoutManager;
    public View indicator;

    public CenterTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TabSelectListener selectListener;

    public void setOnSelectChangeListener(TabSelectListener listener) {
        this.selectListener = listener;
    }

    public static TabSelectListener getSelectListener(CenterTabLayout layout) {
        return layout.selectListener;
    }

    public final void initView(Context context) {
        View.inflate(context, LayoutIds.media_sdk_layout_center_tab, this);
        final RecyclerView recyclerView = findViewById(ViewIds.rv_tab);
        indicator = findViewById(ViewIds.v_indicator);
        layoutManager = new CenterTabLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        tabAdapter = new TabAdapter();
        // A tap only starts the scroll. The selection change and listener call come later from the
        // manager, so taps and swipes follow the same path.
        tabAdapter.setOnTabClickListener(index -> layoutManager.selectPosition(index));
        recyclerView.setAdapter(tabAdapter);
        // The lambda's selectListener is a boolean flag, not the field, which is reached through
        // CenterTabLayout.this. The flag is true only for the first selection reported from layout
        // and false when a scroll animation ends. When true, the external listener is called at
        // once; otherwise a TabSelectTask with the same arguments is posted to the RecyclerView's
        // queue.
        layoutManager.setOnSelectListener((position, smooth, selectListener) -> {
            updateSelection(position);
            if (selectListener) {
                if (CenterTabLayout.this.selectListener != null) {
                    CenterTabLayout.this.selectListener.onTabSelected(position, smooth, selectListener);
                }
            } else {
                recyclerView.post(new TabSelectTask(this, position, smooth, selectListener));
            }
        });
    }

    public final void updateSelection(int position) {
        int originalPosition = position;
        // Clears every flag while remembering the index of the last flagged item. If no item was
        // flagged, originalPosition stays equal to position.
        for (int i = 0; i < tabAdapter.getItems().size(); i++) {
            TabItem item = tabAdapter.getItems().get(i);
            if (item.selected) {
                originalPosition = i;
            }
            item.selected = false;
        }
        // A position past the end of the list leaves every item unflagged.
        if (position < tabAdapter.getItems().size()) {
            tabAdapter.getItems().get(position).selected = true;
        }
        // Example: with three tabs and the first selected, position 2 gives originalPosition 0.
        // Tab 0 then gets the unselected color and tab 2 the selected color.
        if (position != originalPosition) {
            updateTextColor(originalPosition, ColorResources.media_sdk_camera_unselected);
            updateTextColor(position, ColorResources.media_sdk_camera_selected);
        } else {
            updateTextColor(position, ColorResources.media_sdk_camera_selected);
        }
    }

    public final void updateTextColor(int position, int textColorRes) {
        // Only tabs that currently have a view are recolored here. The others get their color from
        // the selected flag when onBindViewHolder runs.
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView != null) {
            TextView titleView = itemView.findViewById(ViewIds.tv_tab);
            titleView.setTextColor(ResourceUtils.getColor(textColorRes));
        }
    }

    public final void applyTabs(ArrayList<TabItem> items, int defaultSelect) {
        // The position is set before the list changes, so the layout triggered by
        // notifyDataSetChanged centres this tab.
        layoutManager.setSelectedPosition(defaultSelect);
        tabAdapter.setItems(items);
        // The indicator is hidden when there are zero tabs or one tab.
        if (items.size() <= 1) {
            indicator.setVisibility(GONE);
        } else {
            indicator.setVisibility(VISIBLE);
        }
    }
    /**
     * 添加tabs
     * @param titles tab标题列表
     */
    public void setTabs(ArrayList<String> titles) {
        // Selects the first tab by default.
        setTabsAt(titles, 0);
    }

    public void setTabsAt(ArrayList<String> titles, int defaultSelect) {
        ArrayList<TabItem> items = new ArrayList<>();
        // Null or empty titles produce an empty list, which hides the indicator and leaves the
        // strip empty. A defaultSelect outside the list flags no item, and the manager centres
        // position 0 when it lays out.
        if (titles != null && !titles.isEmpty()) {
            for (int i = 0; i < titles.size(); i++) {
                String title = titles.get(i);
                TabItem tabItem = new TabItem(title, i == defaultSelect);
                items.add(tabItem);
            }
        }
        applyTabs(items, defaultSelect);
    }

    public void setTabsBySelection(ArrayList<String> titles, String selectMode) {
        ArrayList<TabItem> items = new ArrayList<>();
        int defaultSelect = 0;
        if (titles != null && !titles.isEmpty()) {
            for (int i = 0; i < titles.size(); i++) {
                String title = titles.get(i);
                // selectMode must not be null when titles has entries, since equals is called on
                // it. If several titles match, every match is flagged and the last one is centred.
                // If none matches, position 0 is centred with no flag set.
                TabItem tabItem = new TabItem(title, selectMode.equals(title));
                items.add(tabItem);

                if (selectMode.equals(title)) {
                    defaultSelect = i;
                }
            }
        }
        applyTabs(items, defaultSelect);
    }

    public static class TabItem {
        public String text;
        public boolean selected;

        public TabItem(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
        }
    }

    public static class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {

        /**
         * The adapter owns this list. setItems copies the given references into it, and getItems
         * returns the live list so updateSelection can change flags in place.
         */
        public final ArrayList<TabItem> items = new ArrayList<>();
        public OnTabClickListener clickListener;

        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.media_sdk_item_tab, parent, false);
            return new TabViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            TabItem item = items.get(position);
            holder.titleView.setText(item.text);
            if (item.selected) {
                holder.titleView.setTextColor(ResourceUtils.getColor(ColorResources.media_sdk_camera_selected));
            } else {
                holder.titleView.setTextColor(ResourceUtils.getColor(ColorResources.media_sdk_camera_unselected));
            }
            // The click handler captures the position at bind time. setItems always rebinds every
            // row through notifyDataSetChanged, which refreshes the captured positions.
            holder.itemView.setOnClickListener(v -> {
                OnTabClickListener listener = clickListener;
                if (listener != null) {
                    listener.onTabClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(ArrayList<TabItem> tabs) {
            items.clear();
            if (tabs != null && !tabs.isEmpty()) {
                items.addAll(tabs);
            }
            notifyDataSetChanged();
        }

        public ArrayList<TabItem> getItems() {
            return items;
        }

        public void setOnTabClickListener(OnTabClickListener listener) {
            clickListener = listener;
        }
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.tv_tab);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public void hide() {
        // INVISIBLE keeps the strip's space in the parent layout, so the views around it do not
        // shift.
        setVisibility(View.INVISIBLE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}
