/*
 * Menu bar whose direct children act as tabs kept in step with a ViewPager. A click on a child
 * selects it: that child and all its descendants are marked selected, the index is stored, the
 * listener is told and the pager moves. Moving the pager selects the matching child in the same
 * way. Each measure pass reapplies the selection and the click listener to every child, so
 * children added later are covered too.
 */
package com.pellavio.delivery.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import delivery.app.common.presentation.base.menu.MenuItemClickListener;

public class FdHomeMenuItemView extends LinearLayout implements View.OnClickListener {

    public ViewPager viewPager;

    /**
     * Index of the selected child; it starts at 0.
     */
    public int selectedIndex;
    public MenuItemClickListener itemClickListener;

    public FdHomeMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // No children exist during construction, so this check always leaves the index at 0 (0 >=
        // 0).
        if (selectedIndex < 0 || selectedIndex >= getChildCount()) {
            selectedIndex = 0;
        }
    }

    /**
     * A matching child calls setCurrentItem, so setUpWithViewPager must have set a non-null pager
     * first. If the view is not a direct child, every child is deselected and the index is
     * unchanged.
     */
    public final void selectItem(View selected) {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (selected == child) {
                applySelection(selected, true);
                selectedIndex = index;
                if (itemClickListener != null)
                    itemClickListener.onItemSelected(selectedIndex);
                viewPager.setCurrentItem(selectedIndex);
            } else {
                applySelection(getChildAt(index), false);
            }
        }
    }

    /**
     * Recursion lets nested icons and labels show their selected-state drawables along with the
     * tab.
     */
    public final void applySelection(View view, boolean selected) {
        view.setSelected(selected);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                applySelection(viewGroup.getChildAt(index), selected);
            }
        }
    }

    @Override
    public void onClick(View v) {
        selectItem(v);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure, keeping selection marks in sync with selectedIndex and attaching
        // this view as the click listener for each child.
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            applySelection(child, index == selectedIndex);
            child.setOnClickListener(this);
        }
    }

    public void setItemClick(MenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // selectItem stores the index before calling setCurrentItem, so the callback
                    // that follows sees an equal position and returns, which prevents a loop.
                    if (selectedIndex != position) {
                        selectedIndex = position;
                        // A page outside the child range falls back to the first child. For
                        // example, page 5 with 3 children selects index 0.
                        if (selectedIndex < 0 || selectedIndex >= getChildCount()) {
                            selectedIndex = 0;
                        }

                        selectItem(getChildAt(selectedIndex));
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }
}
