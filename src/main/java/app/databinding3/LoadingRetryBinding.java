/*
 * Shows a one-line status for a notification list state. The text reads tap_to_retry when the
 * state is ERROR and loading otherwise. setState stores the state, marks bit 0x1 and requests a
 * rebind. executeBindings then reads the flags, picks the string from tvStatus's resources and
 * sets it on tvStatus.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.ar.NotificationAdapter;

import vn.foody.delivery.R;

public class LoadingRetryBinding extends NotificationStateBinding  {

    /**
     * There are no included layouts and no id-only views, so mapBindings fills just the root
     * layout (slot 0) and the status text (slot 1).
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RobotoTextView tvStatus;


    /**
     * Bit 0x1 marks a new state and bit 0x2 a full invalidation. Both pass the 0x3 test in
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    public LoadingRetryBinding(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public LoadingRetryBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.tvStatus = (RobotoTextView)bindings[1];
        this.tvStatus.setTag((Object)null);
        this.setRootTag(root);
        // Forces a first binding pass, so the text is set even if setState is never called.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 29 is the id of the state variable
        if (29 == variableId) {
            setState((NotificationAdapter.State) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setState(@Nullable NotificationAdapter.State state) {
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a setState that runs during
            // binding sets new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationAdapter.State name = this.mState;
        java.lang.String tvStatusAndroidString = null;
        boolean isError = false;

                if ((dirtyFlags & 0x3L) != 0) {
                // Any state other than ERROR, null included, falls through to the loading string.
                // For example, a null state right after invalidateAll gives flags 0x2, so the text
                // becomes loading.
                isError = name == NotificationAdapter.State.ERROR;
                if((dirtyFlags & 0x3L) != 0) {
                    if(isError) {
                        dirtyFlags |= 0x8L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                    }
                }
                    if (isError) {
                        tvStatusAndroidString = tvStatus.getResources().getString(R.string.tap_to_retry);

                    }
                    else {
                        tvStatusAndroidString = tvStatus.getResources().getString(R.string.loading);
                    }
            }

            if ((dirtyFlags & 0x3L) != 0) {

                // The text is rewritten only when the state changed or everything was invalidated.
                TextViewBindingAdapter.setText(this.tvStatus, tvStatusAndroidString);

            }


    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
