/*
 * Shows a horizontal strip of tabs, each with an optional icon, a title and a count badge, in a
 * RecyclerView laid out by a flexbox manager. bindItems installs the layout manager and the shared
 * TabAdapter, gives the adapter the items, the counter flag and the click listener, then refreshes
 * every row. Selection is kept in two places: each TabItem's selected flag and the adapter's
 * selectedPosition. setSelectedPosition updates both and redraws only the old and new rows. A
 * click does not change selection by itself; a row only reports its position to
 * OnTabSelectListener, so the caller must call setSelectedPosition to move the highlight.
 */
package com.dalveren.foody.driver.vnchat.ui.template;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.dalveren.android.foody.kit.ui.DisplayHelper;

import app.list2.TabIndicatorView;

import java.util.ArrayList;

import vn.foody.delivery.R;

public class FdHeaderTabRecyclerView extends TabIndicatorView {

    /**
     * The single adapter kept for the view's lifetime; bindItems reattaches this same instance on
     * each call.
     */
    public TabAdapter adapter = new TabAdapter();

    public FdHeaderTabRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindItems(ArrayList<TabItem> items, boolean showCounter,
            OnTabSelectListener listener) {
        FlexboxLayoutManager manager = new FdFlexboxLayoutManager(getContext(), 0);
        manager.setJustifyContent(5);
        setLayoutManager(manager);
        // With no item animator, the notifyItemChanged calls made on selection redraw rows at once
        // instead of running RecyclerView's default change animation.
        setItemAnimator(null);

        setAdapter(adapter);

        adapter.setItems(items, showCounter, listener);
        // A full refresh is needed because setItems changes the list without notifying.
        // showCounter and listener only reach holders created after this point, since each holder
        // captures them when it is built.
        adapter.notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        adapter.selectPosition(position);
    }

    /**
     * Mutable model for one tab. A count of 0 means no badge and an iconRes of 0 means no icon, as
     * checked in TabViewHolder.bind.
     */
    public static class TabItem {

        public String title;
        public int count;
        public boolean selected;
        @DrawableRes
        public int iconRes;

        public TabItem(String title) {
            this.title = title;
            this.count = 0;
            this.selected = false;
            this.iconRes = 0;
        }

        public TabItem(String title, @DrawableRes int iconRes) {
            this(title);
            this.iconRes = iconRes;
        }

        public int getCount() {
            return count;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }


    /**
     * Holds the tab list and the recorded selected index. selectedPosition starts at -1, meaning
     * no selection has been recorded yet.
     */
    public static class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {

        public ArrayList<TabItem> items = new ArrayList<>();

        public OnTabSelectListener listener;
        public boolean showCounter = false;

        public int selectedPosition = -1;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each holder captures showCounter and listener at creation, so later changes to these
            // fields do not reach holders that already exist.
            return TabViewHolder.create(parent.getContext(), showCounter, listener);
        }

        public void setItems(ArrayList<TabItem> items, boolean showCounter,
                OnTabSelectListener listener) {
            // A null list leaves the current items as they are, while showCounter and listener are
            // still replaced. A non-null list is added after any items already present.
            if (items != null) {
                this.items.addAll(items);
            }

            this.showCounter = showCounter;
            this.listener = listener;
        }

        /**
         * Unmarks the previously recorded tab, marks the new one and notifies only those two rows.
         * Example: with selectedPosition 1 and position 3, item 1 is unmarked, item 3 is marked,
         * rows 1 and 3 are refreshed and 3 is stored. Passing the same position again returns at
         * once. An out-of-range position such as -1 still unmarks the old tab and is stored, which
         * leaves no tab selected.
         */
        public void selectPosition(int position) {
            if (selectedPosition == position) {
                return;
            }

            if (selectedPosition >= 0 && selectedPosition < items.size()) {
                items.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition);
            }

            if (position >= 0 && position < items.size()) {
                items.get(position).setSelected(true);
                notifyItemChanged(position);
            }

            selectedPosition = position;
        }
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView icon;
        public TextView titleView;
        public TextView badgeView;
        public boolean showCount;

        public TabViewHolder(@NonNull View itemView, boolean showCount,
                OnTabSelectListener listener) {
            super(itemView);

            this.showCount = showCount;
            // getLayoutPosition is read when the click happens, not at bind time, so the reported
            // index follows the row's current place in the layout.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTabSelected(getLayoutPosition());
                }
            });

            // Child views are looked up by index only for a LinearLayout with three children in
            // the order that create builds them (icon, title, counter). bind needs all three
            // fields set, so itemView must have that shape.
            if (itemView instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) itemView;
                if (linearLayout.getChildCount() == 3) {
                    icon = (AppCompatImageView) linearLayout.getChildAt(0);
                    titleView = (TextView) linearLayout.getChildAt(1);
                    badgeView = (TextView) linearLayout.getChildAt(2);
                }
            }
        }

        public static TabViewHolder create(Context context, boolean showCount,
                OnTabSelectListener listener) {
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setGravity(Gravity.CENTER);
            itemLayout.setBackgroundResource(R.drawable.fd_sel_ripple_transparent);


            // Sizes are converted from dp and sp to pixels here. Text sizes are then applied with
            // COMPLEX_UNIT_PX so they are not scaled a second time.
            int iconSize = DisplayHelper.INSTANCE.dpToPx(context, 16);
            ImageView iconView = new AppCompatImageView(context);
            iconView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
            itemLayout.addView(iconView);


            int titleSize = DisplayHelper.INSTANCE.spToPx(context, 14);
            int counterSize = DisplayHelper.INSTANCE.spToPx(context, 12);

            TextView title = new TextView(context);
            title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            title.setTextColor(context.getResources().getColor(R.color.black87));
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

            int paddingSize = DisplayHelper.INSTANCE.dpToPx(context, 12);
            title.setPadding(paddingSize, 0, paddingSize, 0);

            itemLayout.addView(title);

            TextView counter = new TextView(context);
            // With showCount the badge is a 16dp circle, big enough to hold a number. Without it
            // the badge is an 8dp dot, and bind leaves its text empty.
            int counterLpSize =
                    showCount ? DisplayHelper.INSTANCE.dpToPx(context, 16) : DisplayHelper.INSTANCE.dpToPx(context, 8);
            counter.setLayoutParams(new LinearLayout.LayoutParams(counterLpSize, counterLpSize));
            counter.setTextColor(context.getResources().getColor(R.color.black87));
            counter.setTextSize(TypedValue.COMPLEX_UNIT_PX, counterSize);
            counter.setBackgroundResource(R.drawable.fd_bg_oval_brand);
            counter.setGravity(Gravity.CENTER);
            itemLayout.addView(counter);

            return new TabViewHolder(itemLayout, showCount, listener);
        }

        /**
         * Reapplies the full item state on every bind because holders are reused. The icon is
         * hidden when iconRes is 0, and a selected tab gets the brand colour and a bold title. The
         * badge shows only when count is above 0. Example: a count of 3 shows "3" when showCount
         * is on and an empty dot when it is off; a count of 0 or below hides the badge.
         */
        public void bind(TabItem item) {
            int resIconId = item.getIconRes();
            if (resIconId == 0) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(resIconId);
                // The icon's selected state is set only while the icon is shown, so a state-list
                // drawable can follow the selection.
                icon.setSelected(item.isSelected());
            }

            titleView.setText(item.getTitle());
            titleView.setTextColor(titleView.getContext().getResources()
                    .getColor(item.isSelected() ? R.color.fd_primary_brand : R.color.black87));
            titleView.setTypeface(item.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            int countValue = item.getCount();
            if (countValue > 0) {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(showCount ? String.valueOf(countValue) : "");
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    public interface OnTabSelectListener {

        void onTabSelected(int position);
    }
}
