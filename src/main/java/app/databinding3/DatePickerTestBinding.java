/*
 * Connects a WheelDatePickerTestActivity.WheelOptions item to three checkboxes in both directions:
 * executeBindings copies the item's year, month and day flags into the boxes, and the inverse
 * listeners write a box's new checked state back through the item's setters. mDirtyFlags is the
 * shared state, where bit 0x1 marks a new item and bit 0x2 marks the listener setup pass. setItem
 * and invalidateAll set bits and request a rebind, and executeBindings takes and clears them under
 * the object lock before touching any view. The other mapped views are only handed to the
 * superclass.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.foody.driver.test.WheelDatePickerTestActivity;

import vn.foody.delivery.R;

public class DatePickerTestBinding extends WheelDatePickerTestBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id without a binding expression to its slot in the bindings array; slots
        // 0 to 3, the root and three checkboxes, are not listed here and the constructor reads
        // them from the same 10-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.date_picker_title, 4);
        sViewsWithIds.put(R.id.tv_selected_date, 5);
        sViewsWithIds.put(R.id.btn_set_date, 6);
        sViewsWithIds.put(R.id.range_text_start, 7);
        sViewsWithIds.put(R.id.range_text_end, 8);
        sViewsWithIds.put(R.id.tv_set_range, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener firstCheckedListener = new androidx.databinding.InverseBindingListener() {
        // Reads dayCheck's new state and writes it to the item's yearEnabled; when no item is set
        // nothing is written, so the change stays only in the checkbox.
        @Override
        public void onChange() {
            // Inverse of item.yearEnabled
            //         is item.setYearEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = dayCheck.isChecked();
            // localize variables for thread safety
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            WheelDatePickerTestActivity.WheelOptions item = DatePickerTestBinding.this.item;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {

                item.setYearEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    public androidx.databinding.InverseBindingListener secondCheckedListener = new androidx.databinding.InverseBindingListener() {
        // Same inverse path for weekCheck, which feeds setMonthEnabled.
        @Override
        public void onChange() {
            // Inverse of item.monthEnabled
            //         is item.setMonthEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = weekCheck.isChecked();
            // localize variables for thread safety
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            WheelDatePickerTestActivity.WheelOptions item = DatePickerTestBinding.this.item;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {

                item.setMonthEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    public androidx.databinding.InverseBindingListener thirdCheckedListener = new androidx.databinding.InverseBindingListener() {
        // Same inverse path for holidayCheck, which feeds setDayEnabled.
        @Override
        public void onChange() {
            // Inverse of item.dayEnabled
            //         is item.setDayEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = holidayCheck.isChecked();
            // localize variables for thread safety
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            WheelDatePickerTestActivity.WheelOptions item = DatePickerTestBinding.this.item;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {

                item.setDayEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    // state
    public long mDirtyFlags = -1L;
    public DatePickerTestBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the 10-slot views array from the root, using sViewsWithIds to place the id-only
        // views, then hands it to the array constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public DatePickerTestBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable field is watched, and hands the
        // views over in the superclass's parameter order, e.g. slot 6 as the first Button and slot
        // 9 as the last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[7]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tags that were used to locate these views are cleared now that the views have been
        // found.
        this.rootLayout.setTag(null);
        this.dayCheck.setTag(null);
        this.weekCheck.setTag(null);
        this.holidayCheck.setTag(null);
        // setRootTag ties this binding to the root view; invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: only the setup bit 0x2 is set, yet executeBindings tests
                // mask 0x3 for the checkbox values, so a full invalidation still refreshes them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has work left, e.g. 0x1 after setItem until the
            // next bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the variable id accepted as item; any other id returns false and leaves the state
        // as it is, and an object of the wrong type under id 16 fails the cast.
        if (16 == variableId) {
            setItem((WheelDatePickerTestActivity.WheelOptions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable WheelDatePickerTestActivity.WheelOptions Item) {
        this.item = Item;
        synchronized(this) {
            // OR keeps any bit already pending, such as 0x2 before the first bind.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 16 are told before the rebind is requested.
        notifyPropertyChanged(16);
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
            // The snapshot and clear happen under the lock, so a setItem arriving during the bind
            // marks a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item
        WheelDatePickerTestActivity.WheelOptions item = this.item;
        // item.yearEnabled
        boolean itemYearEnabled = false;
        // item.dayEnabled
        boolean itemDayEnabled = false;
        // item.monthEnabled
        boolean itemMonthEnabled = false;

        // Mask 0x3 covers both a new item and a full invalidation; with a null item all three
        // values stay false, so every box is unchecked.
        if ((dirtyFlags & 0x3L) != 0) {

                    if (item != null) {
                        // read item.yearEnabled
                        itemYearEnabled = item.getYearEnabled();
                        // read item.dayEnabled
                        itemDayEnabled = item.getDayEnabled();
                        // read item.monthEnabled
                        itemMonthEnabled = item.getMonthEnabled();
                    }
        }
        // dayCheck shows yearEnabled, weekCheck shows monthEnabled and holidayCheck shows
        // dayEnabled, the same pairs the inverse listeners write back to.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.dayCheck, itemYearEnabled);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.weekCheck, itemMonthEnabled);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.holidayCheck, itemDayEnabled);
        }
        // Listeners are attached only on the 0x2 pass; with no OnCheckedChangeListener given, each
        // box's check change reaches just its inverse listener.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.dayCheck, (android.widget.CompoundButton.OnCheckedChangeListener)null, firstCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.weekCheck, (android.widget.CompoundButton.OnCheckedChangeListener)null, secondCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.holidayCheck, (android.widget.CompoundButton.OnCheckedChangeListener)null, thirdCheckedListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
