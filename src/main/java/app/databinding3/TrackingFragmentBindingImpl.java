/*
 * Binds a tracking test screen built from spinners, buttons, edit fields and labels, and hands one
 * handler object to three spinners and two buttons. The static id table and the tagged views
 * together fill a 22-slot array, which the constructor passes to the superclass in that
 * constructor's parameter order. setHandler sets bit 0x1 and invalidateAll sets bit 0x2. Either
 * bit makes executeBindings reattach the handler to all five controls.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.test.tracker.view.TrackingActivity;

import adapters.BindingAdapters;
import vn.foody.delivery.R;

public class TrackingFragmentBindingImpl extends TrackingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id fill slots 6 through 21. Slots 0 to 5 are views located by tag, and
        // only those have their tags cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_tracking_type, 6);
        sViewsWithIds.put(R.id.tv_tracking_type, 7);
        sViewsWithIds.put(R.id.ly_client_type, 8);
        sViewsWithIds.put(R.id.tv_client_type, 9);
        sViewsWithIds.put(R.id.ly_time_type, 10);
        sViewsWithIds.put(R.id.tv_time_type, 11);
        sViewsWithIds.put(R.id.tracking_et_time, 12);
        sViewsWithIds.put(R.id.cl_user_tracking, 13);
        sViewsWithIds.put(R.id.tracking_pageType_txt, 14);
        sViewsWithIds.put(R.id.tracking_pageType_edt, 15);
        sViewsWithIds.put(R.id.tracking_pageSection_txt, 16);
        sViewsWithIds.put(R.id.tracking_pageSection_edt, 17);
        sViewsWithIds.put(R.id.tracking_targetType_txt, 18);
        sViewsWithIds.put(R.id.tracking_targetType_edt, 19);
        sViewsWithIds.put(R.id.tracking_operation_txt, 20);
        sViewsWithIds.put(R.id.tracking_operation_edt, 21);
    }
    // State
    public long mDirtyFlags = -1L;
    @NonNull
    public final NestedScrollView scrollView;
    public TrackingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the highest slot index, 21, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public TrackingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots are reordered into the superclass parameter order: slot 13, the user
        // tracking section, comes first, while slot 0, the scroll view, is kept in this class.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[13]
            , (Spinner) bindings[2]
            , (LinearLayout) bindings[8]
            , (ConstraintLayout) bindings[10]
            , (LinearLayout) bindings[6]
            , (Button) bindings[5]
            , (EditText) bindings[12]
            , (EditText) bindings[21]
            , (RobotoTextView) bindings[20]
            , (EditText) bindings[17]
            , (RobotoTextView) bindings[16]
            , (EditText) bindings[15]
            , (RobotoTextView) bindings[14]
            , (Button) bindings[4]
            , (EditText) bindings[19]
            , (RobotoTextView) bindings[18]
            , (Spinner) bindings[3]
            , (Spinner) bindings[1]
            , (RobotoTextView) bindings[9]
            , (RobotoTextView) bindings[11]
            , (RobotoTextView) bindings[7]
            );
        // Clears the lookup tags of the five bound controls and the scroll view, which are the
        // views found by tag rather than by id.
        this.spinnerOne.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.buttonOne.setTag(null);
        this.buttonTwo.setTag(null);
        this.spinnerTwo.setTag(null);
        this.spinnerThree.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2, the full-refresh bit, is set; executeBindings tests 0x3, so this bit
                // alone rebinds everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 16 carries the handler; unknown ids return false so the caller can tell they were not
        // handled.
        if (16 == variableId) {
            setHandler((TrackingActivity.Handler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable TrackingActivity.Handler handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 16 changed, then queues the rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TrackingActivity.Handler handler = mHandler;

        // A null handler is passed through to the adapters unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            // Spinners get an item-selected listener and buttons a debounced click listener, all
            // backed by the same handler.
            BindingAdapters.bindItemSelectedListener(this.spinnerOne, handler);
            BindingAdapters.bindDebounceClickListener(this.buttonOne, handler);
            BindingAdapters.bindDebounceClickListener(this.buttonTwo, handler);
            BindingAdapters.bindItemSelectedListener(this.spinnerTwo, handler);
            BindingAdapters.bindItemSelectedListener(this.spinnerThree, handler);
        }
    }
    /* flag mapping flag 0 (0b1L): handler */
}
