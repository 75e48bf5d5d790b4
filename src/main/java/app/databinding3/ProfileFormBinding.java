package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import vn.foody.delivery.R;

/**
 * Binds the profile form layout. Its only bound value is the click handler, which goes to the
 * included title bar binding; the other views are only looked up by slot.
 */
public class ProfileFormBinding extends ProfileEditBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 means the header binding changed, 0x2 means clickHandler changed and 0x4
     * means invalidate everything. Starting with all bits set keeps hasPendingBindings true until
     * the first pass has run.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        // There are 45 slots: slot 0 is the root, slot 1 is the included title bar, and slots 2 to
        // 44 are the id-only views below. The include is declared on the view in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(45);
        sIncludes.setIncludes(0, new String[] {"base_title_bar"}, new int[] {1}, new int[] {R.layout.base_title_bar});
        sViewsWithIds = new SparseIntArray();
        // Each number is a slot in the bindings array, and it must match the index cast in the
        // constructor. Reusing or shifting a number hands the wrong view to a field.
        sViewsWithIds.put(R.id.layout_city, 2);
        sViewsWithIds.put(R.id.tv_star, 3);
        sViewsWithIds.put(R.id.tv_city, 4);
        sViewsWithIds.put(R.id.iv_arrow_city, 5);
        sViewsWithIds.put(R.id.tv_city_value, 6);
        sViewsWithIds.put(R.id.city_warn_line, 7);
        sViewsWithIds.put(R.id.layout_first_name, 8);
        sViewsWithIds.put(R.id.tv_first_name_star, 9);
        sViewsWithIds.put(R.id.tv_first_name, 10);
        sViewsWithIds.put(R.id.et_first_name, 11);
        sViewsWithIds.put(R.id.first_name_warn_line, 12);
        sViewsWithIds.put(R.id.layout_last_name, 13);
        sViewsWithIds.put(R.id.tv_last_name_star, 14);
        sViewsWithIds.put(R.id.tv_last_name, 15);
        sViewsWithIds.put(R.id.et_last_name, 16);
        sViewsWithIds.put(R.id.last_name_warn_line, 17);
        sViewsWithIds.put(R.id.layout_email, 18);
        sViewsWithIds.put(R.id.tv_email_star, 19);
        sViewsWithIds.put(R.id.tv_email, 20);
        sViewsWithIds.put(R.id.et_email, 21);
        sViewsWithIds.put(R.id.email_warn_line, 22);
        sViewsWithIds.put(R.id.layout_phone, 23);
        sViewsWithIds.put(R.id.tv_phone_star, 24);
        sViewsWithIds.put(R.id.tv_phone, 25);
        sViewsWithIds.put(R.id.et_phone, 26);
        sViewsWithIds.put(R.id.phone_warn_line, 27);
        sViewsWithIds.put(R.id.layout_identity, 28);
        sViewsWithIds.put(R.id.tv_identity_star, 29);
        sViewsWithIds.put(R.id.tv_identity, 30);
        sViewsWithIds.put(R.id.et_identity, 31);
        sViewsWithIds.put(R.id.identity_warn_line, 32);
        sViewsWithIds.put(R.id.layout_refer, 33);
        sViewsWithIds.put(R.id.tv_refer_star, 34);
        sViewsWithIds.put(R.id.tv_refer, 35);
        sViewsWithIds.put(R.id.iv_arrow_refer, 36);
        sViewsWithIds.put(R.id.tv_refer_value, 37);
        sViewsWithIds.put(R.id.refer_warn_line, 38);
        sViewsWithIds.put(R.id.layout_note, 39);
        sViewsWithIds.put(R.id.tv_note, 40);
        sViewsWithIds.put(R.id.et_note, 41);
        sViewsWithIds.put(R.id.tv_agreement, 42);
        sViewsWithIds.put(R.id.continue_layout, 43);
        sViewsWithIds.put(R.id.btn_continue, 44);
    }

    public ProfileFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 45-element array using the include and
        // id tables above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    public ProfileFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // A local field count of 1 means slot 0 is the observed header binding, which
        // onFieldChange handles as case 0. The arguments are positional and many share a type, so
        // a swapped index can still compile and bind the wrong view.
        super(bindingComponent, root, 1
                , (com.dalveren.android.base.roboto.widget.RobotoButton) bindings[44]
                , (android.view.View) bindings[7]
                , (android.widget.FrameLayout) bindings[43]
                , (android.view.View) bindings[22]
                , (com.dalveren.android.base.roboto.widget.RobotoEditTextView) bindings[21]
                , (com.dalveren.android.base.roboto.widget.RobotoEditTextView) bindings[11]
                , (com.dalveren.android.base.roboto.widget.RobotoEditTextView) bindings[31]
                , (com.dalveren.android.base.roboto.widget.RobotoEditTextView) bindings[16]
                , (com.dalveren.android.base.roboto.widget.RobotoEditTextView) bindings[41]
                , (com.dalveren.android.base.roboto.widget.RobotoEditTextView) bindings[26]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[32]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[36]
                , (android.view.View) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
                , (android.view.View) bindings[27]
                , (android.view.View) bindings[38]
                , (app.databinding3.BaseTitleBarBinding) bindings[1]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[42]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[4]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[6]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[20]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[19]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[10]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[9]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[30]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[29]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[15]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[14]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[40]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[25]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[24]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[35]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[34]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[37]
                , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[3]
                );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces the first pass: 0x4 lies inside the 0x6 mask in executeBindings, so the handler
        // is applied even if it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The header keeps its own dirty state, so it must be invalidated separately.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work can sit in the included header even when this binding has no dirty bits.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 must match notifyPropertyChanged(4) in setClickHandler. Any other id
        // returns false so the caller knows this layout lacks that variable.
        if (4 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // 0x2 is part of the 0x6 test in executeBindings, so the next pass reapplies the
            // listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.databinding3.BaseTitleBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning every property, marks 0x1. That bit is outside 0x6, so a header
     * change reruns the header without resetting the listener.
     */
    public final boolean onChangeViewModel(app.databinding3.BaseTitleBarBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the header so its observations follow the same lifecycle.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock means a setter called during this pass sets fresh bits
            // for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        // For example, flags 0x1 give 0x1 & 0x6 = 0, so the listener is left alone, while flags
        // 0x4 after invalidateAll give 0x4, so it is set.
        if ((dirtyFlags & 0x6L) != 0) {
            this.headerBinding.setClickListener(clickHandler);
        }
        // Runs last, so the header binds with the listener just handed over.
        executeBindingsOn(headerBinding);
    }
}
