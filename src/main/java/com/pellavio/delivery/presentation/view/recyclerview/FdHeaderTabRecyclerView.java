/*
 * Shows a horizontal strip of tabs built entirely in code. setTabs installs a row-direction
 * FdFlexboxLayoutManager and the shared TabAdapter, and the adapter builds each cell as a
 * LinearLayout holding an icon, a title and a badge. Tab state lives in the TabItem objects in
 * TabAdapter.tabs. notifyBadgeChanged and setSelectedPosition change those objects and ask the
 * adapter to rebind only the affected rows. Each cell's clicks go through a TabClickListener built
 * with its holder and the TabSelectionListener given to setTabs.
 */
package com.pellavio.delivery.presentation.view.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.shared.ui.view.list.BaseRecyclerView;
import app.common.shared.ui.view.list.TabClickListener;
import app.delivery.core.util.ResourceUtils;

import com.google.android.flexbox.FlexDirection;

import java.util.ArrayList;

import vn.foody.delivery.R;

/**
 * Header tab strip; each tab shows an optional icon, a title and an optional badge.
 */
public class FdHeaderTabRecyclerView extends BaseRecyclerView {
    /**
     * Created once in the constructor and reused by every setTabs call, so its tab list and
     * selection index outlive layout manager swaps.
     */
    public TabAdapter tabAdapter;

    public FdHeaderTabRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tabAdapter = new TabAdapter();
    }

    /**
     * Out-of-range positions are ignored. On rebind a count of zero or less hides the badge, and a
     * positive count shows it, with the number as text only when showFloatCount was true.
     */
    public void notifyBadgeChanged(int position, int count) {
        TabAdapter adapter = tabAdapter;
        if (position >= 0 && position < adapter.tabs.size()) {
            adapter.tabs.get(position).badgeCount = count;
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Tabs are appended rather than replaced: two calls with three tabs each leave six.
     * showFloatCount and the listener are copied into each view holder when it is created, so
     * later changes do not reach holders that already exist. Removing the item animator lets
     * notifyItemChanged rebind a row in place without a change animation.
     */
    public void setTabs(ArrayList<TabItem> data, boolean showFloatCount, TabSelectionListener listener) {
        FdFlexboxLayoutManager fdFlexboxLayoutManager = new FdFlexboxLayoutManager(getContext(), FlexDirection.ROW);
        // Switch the manager's layout setting to 5, relayouting only on change
        if (fdFlexboxLayoutManager.g != 5) {
            fdFlexboxLayoutManager.g = 5;
            fdFlexboxLayoutManager.requestLayout();
        }
        setLayoutManager(fdFlexboxLayoutManager);

        setItemAnimator(null);
        setAdapter(tabAdapter);
        TabAdapter adapter = tabAdapter;
        adapter.tabs.addAll(data);
        adapter.showFloatCount = showFloatCount;
        adapter.tabListener = listener;
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the old flag before setting the new one and rebinds both rows. Repeating the current
     * position does nothing. An out-of-range value such as -1 is still stored, which leaves no tab
     * selected.
     */
    public void setSelectedPosition(int position) {
        TabAdapter adapter = tabAdapter;
        int selectedPosition = adapter.selectedPosition;
        if (selectedPosition != position) {
            if (selectedPosition >= 0 && selectedPosition < adapter.tabs.size()) {
                adapter.tabs.get(adapter.selectedPosition).selected = false;
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
            if (position >= 0 && position < adapter.tabs.size()) {
                adapter.tabs.get(position).selected = true;
                adapter.notifyItemChanged(position);
            }
            adapter.selectedPosition = position;
        }
    }

    public interface TabSelectionListener {
        void onTabSelected(int position);
    }

    /**
     * Mutable per-tab state read by onBindViewHolder. An iconResId of 0 means no icon and hides
     * the image view.
     */
    public static class TabItem {
        public String title;
        public int badgeCount = 0;
        public boolean selected = false;
        public int iconResId = 0;

        public TabItem(String title) {
            this.title = title;
        }

        public TabItem(String title, int iconResId) {
            this.title = title;
            this.iconResId = iconResId;
        }
    }

    public static class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {
        public TabSelectionListener tabListener;
        public ArrayList<TabItem> tabs = new ArrayList<>();
        public boolean showFloatCount = false;

        /**
         * -1 means no selection. It matches the TabItem.selected flags only when changes go
         * through setSelectedPosition.
         */
        public int selectedPosition = -1;

        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            boolean showFloatCount = this.showFloatCount;
            TabSelectionListener tabListener = this.tabListener;

            LinearLayout root = new LinearLayout(context);
            root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER);
            root.setBackgroundResource(R.drawable.fd_sel_ripple_transparent);

            int dimenUnit = ResourceUtils.dpToPx(16f);
            ImageView imgIcon = new AppCompatImageView(context);
            imgIcon.setLayoutParams(new LinearLayout.LayoutParams(dimenUnit, dimenUnit));

            root.addView(imgIcon);

            // Text sizes come from theme attributes and fall back to the app dimensions when the
            // theme does not define them. The TypedArray is recycled as soon as both values are
            // read.
            final TypedArray arr = context.getTheme().obtainStyledAttributes(new int[]{R.attr.FdThemeConfig_textSize_normal, R.attr.FdThemeConfig_textSize_mini});
            final int textSizeNormal = arr.getDimensionPixelOffset(0, ResourceUtils.getDimensionPixelSize(R.dimen.fd_text_size_dp_normal));
            final int textSizeMini = arr.getDimensionPixelOffset(1, ResourceUtils.getDimensionPixelSize(R.dimen.fd_text_size_dp_mini));
            arr.recycle();

            TextView txtTitle = new TextView(context);
            txtTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            txtTitle.setTextColor(ContextCompat.getColor(context, R.color.fd_tab_normal));
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
            int txtFloatPadding = ResourceUtils.dpToPx(4f);
            txtTitle.setPadding(txtFloatPadding, 0, txtFloatPadding, 0);

            root.addView(txtTitle);

            TextView txtFloatCount = new TextView(context);
            // With showFloatCount the badge is a 16dp view that shows the count; otherwise it is
            // an 8dp dot with empty text.
            int floatSize = showFloatCount ? ResourceUtils.dpToPx(16f) : ResourceUtils.dpToPx(8f);
            txtFloatCount.setLayoutParams(new LinearLayout.LayoutParams(floatSize, floatSize));
            txtFloatCount.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            txtFloatCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMini);
            txtFloatCount.setBackgroundResource(R.drawable.fd_bg_oval_brand);
            txtFloatCount.setGravity(Gravity.CENTER);

            // TabViewHolder finds its views by index, so it depends on this child order: icon,
            // title, badge.
            root.addView(txtFloatCount);

            return new TabViewHolder(root, showFloatCount, tabListener);
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            TabItem tab = tabs.get(position);
            // The icon's selected state is refreshed only when the tab has an icon; a hidden icon
            // keeps whatever state it last had.
            if (tab.iconResId == 0) {
                holder.imgIcon.setVisibility(View.GONE);
            } else {
                holder.imgIcon.setVisibility(View.VISIBLE);
                holder.imgIcon.setImageResource(tab.iconResId);
                holder.imgIcon.setSelected(tab.selected);
            }
            holder.txtTitle.setText(tab.title);
            final @ColorInt int colorTab = tab.selected ? ContextCompat.getColor(holder.txtTitle.getContext(), R.color.fd_tab_selected_black_theme) : ContextCompat.getColor(holder.txtTitle.getContext(), R.color.fd_tab_normal);
            holder.txtTitle.setTextColor(colorTab);
            holder.txtTitle.setTypeface(tab.selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            if (tab.badgeCount > 0) {
                holder.txtFloatCount.setVisibility(View.VISIBLE);
                holder.txtFloatCount.setText(holder.showFloatCount ? String.valueOf(tab.badgeCount) : "");
            } else {
                holder.txtFloatCount.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE_DEFAULT = 0;

        /**
         * Copied from the adapter at creation time; onBindViewHolder reads it to decide whether
         * the badge shows the number.
         */
        public boolean showFloatCount;

        public AppCompatImageView imgIcon;
        public TextView txtTitle;
        public TextView txtFloatCount;

        public TabViewHolder(View itemView, boolean showFloatCount,TabSelectionListener tabListener) {
            super(itemView);
            this.showFloatCount = showFloatCount;
            itemView.setOnClickListener(new TabClickListener(this, tabListener));

            // Children are added in this order by TabAdapter.onCreateViewHolder
            LinearLayout root = (LinearLayout) itemView;
            if (root.getChildCount() == 3) {
                imgIcon = (AppCompatImageView) root.getChildAt(0);
                txtTitle = (TextView) root.getChildAt(1);
                txtFloatCount = (TextView) root.getChildAt(2);
            }
        }
    }
}
