/*
 * Binds one day cell. It reads the selection state and DayIncomeExt data from a
 * DayViewDataBinding, then picks a background drawable and two text colours from that state. Texts
 * that are null are shown as empty strings. Writers mark bits in dirtyFlags under the object's
 * lock and request a rebind. executeBindings later takes a snapshot of the flags, clears them, and
 * applies every view change whenever bit 0x1 or 0x2 is set.
 */
package app.databinding3;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import income.DayIncomeExt;
import income.adapter.DayViewDataBinding;
import vn.foody.delivery.R;

public class DayItemBinding extends ViewModelBinding  {

    // 0x1: viewModel changed, 0x2: full rebind
    public long dirtyFlags = -1;

    /**
     * The layout has no includes and no ID-only views. mapBindings fills three slots: slot 0 is
     * the root layout, and slots 1 and 2 are the text views handed to the super constructor.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final ConstraintLayout rootLayout;

    public DayItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    /**
     * Clearing the tags removes the markers that mapBindings used to locate these views in the
     * layout.
     */
    public DayItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RobotoTextView) bindings[2]
            , (RobotoTextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag write atomic with respect to the snapshot-and-clear in
        // executeBindings.
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Id 12 is the only variable accepted, and it is the same id that setViewModel reports
            // through notifyPropertyChanged. Any other id returns false. A value of the wrong type
            // makes the cast throw.
            if (12 == variableId) {
                setViewModel((DayViewDataBinding) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DayViewDataBinding ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps any full-rebind bit that is still pending.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock. Changes that arrive during this pass set
        // fresh bits, which are handled in the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DayViewDataBinding viewModel = this.viewModel;
        boolean layoutDaySubtitleJavaLangStringNull = false;
        String viewModelExtDayText = null;
        String layoutDayTitleJavaLangStringCurrentDate = null;
        DayIncomeExt viewModelExt = null;
        boolean viewModelIsSelect = false;
        Drawable viewModelIsSelectDrawableLayoutDayItemBgSelectLayoutDayItemBgUnselect = null;
        int viewModelIsSelectColorMonthSelectedColorNeutral6 = 0;
        int viewModelIsSelectColorWhiteColorNeutral10 = 0;
        boolean viewModelExtDayTextNull = false;
        String viewModelExtDayTextJavaLangStringEmpty = null;
        String layoutDaySubtitleJavaLangStringCurrentDate = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model, isSelect stays false and ext stays null. The cell then
                // renders unselected with empty texts.
                if (viewModel != null) {
                    viewModelIsSelect = viewModel.isSelected();
                    viewModelExt = viewModel.getDataExt();
                }


                if ((dirtyFlags & 0x3L) != 0) {
                    if(viewModelIsSelect) {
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


                // Example: isSelected() true gives layout_day_item_bg_select, month_selected on
                // titleText and white on subtitleText. False gives layout_day_item_bg_unselect,
                // neutral6 and neutral10.
                viewModelIsSelectDrawableLayoutDayItemBgSelectLayoutDayItemBgUnselect = viewModelIsSelect ? AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.layout_day_item_bg_select) : AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.layout_day_item_bg_unselect);
                viewModelIsSelectColorMonthSelectedColorNeutral6 = viewModelIsSelect ? getColorFromResource(titleText, R.color.month_selected) : getColorFromResource(titleText, R.color.neutral6);
                viewModelIsSelectColorWhiteColorNeutral10 = viewModelIsSelect ? getColorFromResource(subtitleText, R.color.white) : getColorFromResource(subtitleText, R.color.neutral10);
                // getMonthName ends up on titleText and getDayText ends up on subtitleText.
                if (viewModelExt != null) {
                    viewModelExtDayText = viewModelExt.getMonthName();
                    layoutDayTitleJavaLangStringCurrentDate = viewModelExt.getDayText();
                }


                viewModelExtDayTextNull = (viewModelExtDayText) == (null);
                layoutDaySubtitleJavaLangStringNull = (layoutDayTitleJavaLangStringCurrentDate) == (null);
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelExtDayTextNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(layoutDaySubtitleJavaLangStringNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // Example: getMonthName returning null leads to titleText.setText(""), not to
                // null.
                viewModelExtDayTextJavaLangStringEmpty = (viewModelExtDayTextNull) ? "" : viewModelExtDayText;
                layoutDaySubtitleJavaLangStringCurrentDate = (layoutDaySubtitleJavaLangStringNull) ? "" : layoutDayTitleJavaLangStringCurrentDate;
        }
        // Both branches are guarded by the same 0x3 mask, so every value computed above is always
        // applied together.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.setBackground(this.rootLayout, viewModelIsSelectDrawableLayoutDayItemBgSelectLayoutDayItemBgUnselect);
            TextViewBindingAdapter.setText(this.subtitleText, layoutDaySubtitleJavaLangStringCurrentDate);
            this.subtitleText.setTextColor(viewModelIsSelectColorWhiteColorNeutral10);
            TextViewBindingAdapter.setText(this.titleText, viewModelExtDayTextJavaLangStringEmpty);
            this.titleText.setTextColor(viewModelIsSelectColorMonthSelectedColorNeutral6);
        }
    }
}
