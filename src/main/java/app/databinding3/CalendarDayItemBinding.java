/*
 * Shows one calendar week cell: from the bound item it reads a selected flag and a data object,
 * and from those picks the root background, two text colors and two strings. setItem and
 * invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings later copies and
 * clears those bits under the object's lock, then applies all five view updates together. Bit 0x1
 * marks a new item and bit 0x2 a full refresh, and either one makes executeBindings recompute
 * everything.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import vn.foody.delivery.R;

/**
 * Binds one WeekViewDataBinding to the root background and to the colors and texts of startText and
 * endText.
 */
public class CalendarDayItemBinding extends TextPairBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces that with 0x2,
     * so a fresh binding stays dirty until its first executeBindings.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final ConstraintLayout rootLayout;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CalendarDayItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the inflated views: slot 0 is the root layout
        // and slots 1 and 2 are the two text views handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public CalendarDayItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Zero local fields are passed because nothing here is observed; changes arrive only
        // through setItem.
        super(bindingComponent, root, 0
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[2]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[1]
                );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startText.setTag(null);
        this.endText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x2 alone already passes the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, for example right after construction, or after setItem
            // until the next executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is accepted; any other id returns false and leaves the binding
        // untouched. A value of another type fails the cast with ClassCastException.
        if (12 == variableId) {
            setItem((income.adapter.WeekViewDataBinding) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable income.adapter.WeekViewDataBinding Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 is enough, because the 0x3 mask in executeBindings treats a new item the
            // same as a full refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setItem call that lands during binding
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        income.adapter.WeekViewDataBinding item = this.item;
        java.lang.String textSubTwo = null;
        boolean isDateNull = false;
        java.lang.String textSubOne = null;
        income.WeekDataExt itemDataExt = null;
        android.graphics.drawable.Drawable rootLayoutDrawable = null;
        boolean isWeekNull = false;
        boolean isSelected = false;
        int textColorEndTextAndroidColorMonthSelectedAndroidColorNeutral6 = 0;
        int textColorStartTextAndroidColorWhiteAndroidColorNeutral10 = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item, isSelected stays false and itemDataExt stays null, so the cell
                // gets the unselected background, the neutral colors and two empty strings.
                if (item != null) {
                    // read item.dataExt
                    itemDataExt = item.getDataExt();
                    // read item.selected
                    isSelected = item.isSelected();
                }
             if((dirtyFlags & 0x3L) != 0) {
                 if(isSelected) {
                         dirtyFlags |= 0x8L;
                         dirtyFlags |= 0x20L;
                         dirtyFlags |= 0x800L;
                 }
                 else {
                         dirtyFlags |= 0x4L;
                         dirtyFlags |= 0x10L;
                         dirtyFlags |= 0x400L;
                 }
             }

                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(rootLayout.getContext(), isSelected ? R.drawable.layout_day_item_bg_select : R.drawable.layout_day_item_bg_unselect)
                rootLayoutDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(rootLayout.getContext(), isSelected ? R.drawable.layout_day_item_bg_select : R.drawable.layout_day_item_bg_unselect);
                // read androidx.databinding.ViewDataBinding.getColorFromResource(endText, isSelected ? R.color.month_selected : R.color.neutral6)
                textColorEndTextAndroidColorMonthSelectedAndroidColorNeutral6 = androidx.databinding.ViewDataBinding.getColorFromResource(endText, isSelected ? R.color.month_selected : R.color.neutral6);
                // read androidx.databinding.ViewDataBinding.getColorFromResource(startText, isSelected ? R.color.white : R.color.neutral10)
                textColorStartTextAndroidColorWhiteAndroidColorNeutral10 = androidx.databinding.ViewDataBinding.getColorFromResource(startText, isSelected ? R.color.white : R.color.neutral10);
            if (itemDataExt != null) {
                // read itemDataExt.getDateRange()
                textSubTwo = itemDataExt.getDateRange();
                // read itemDataExt.getDayRange()
                textSubOne = itemDataExt.getDayRange();
            }

            // A null range is turned into an empty string below, so each text view always receives
            // a non-null string.
            if(textSubTwo == null) {
                isDateNull = true;
            }

            if(textSubOne == null) {
                isWeekNull = true;
            }
             if((dirtyFlags & 0x3L) != 0) {
                 if(isDateNull) {
                         dirtyFlags |= 0x200L;
                 }
                 else {
                         dirtyFlags |= 0x100L;
                 }
             }
             if((dirtyFlags & 0x3L) != 0) {
                 if(isWeekNull) {
                         dirtyFlags |= 0x80L;
                 }
                 else {
                         dirtyFlags |= 0x40L;
                 }
             }
       }
        java.lang.String textIsWeekNullStringEmptyTextSubOne = null;
        java.lang.String textIsDateNullStringEmptyTextSubTwo = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // getDayRange feeds startText and getDateRange feeds endText; for example, a
            // getDayRange of null leaves startText empty while endText still shows the date range.
            textIsWeekNullStringEmptyTextSubOne = isWeekNull ? "" :textSubOne;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            textIsDateNullStringEmptyTextSubTwo = isDateNull ? "" :textSubTwo;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // These updates run only when bit 0x1 or 0x2 was set, so an executeBindings with
            // nothing dirty leaves the views alone.
            ViewBindingAdapter.setBackground(this.rootLayout, rootLayoutDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startText, textIsWeekNullStringEmptyTextSubOne);
            this.startText.setTextColor(textColorStartTextAndroidColorWhiteAndroidColorNeutral10);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endText, textIsDateNullStringEmptyTextSubTwo);
            this.endText.setTextColor(textColorEndTextAndroidColorMonthSelectedAndroidColorNeutral6);
        }
    }
}
