/*
 * Drives a sound-choice screen. A radio group shows and reports the view model's selected sound,
 * and an included title bar offers back and confirm buttons that call the click handler. Setters
 * record the handler (bit 0x1) or the view model (bit 0x2) and request a rebind; invalidateAll
 * sets 0x4 for a full pass and also invalidates the nested title bar. executeBindings copies the
 * checked id and a forwarding listener into the radio group, wires the title bar callbacks only on
 * full passes, then runs the nested binding. Title bar clicks come back through onClick with
 * source ids 1 and 2.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.dalveren.foody.driver.setting.notification.NotificationSoundSettingActivity;
import com.dalveren.foody.driver.setting.notification.NotificationSoundSettingViewModel;

import vn.foody.delivery.R;

public class NotificationSoundSettingBindingImpl extends NotificationSoundBinding implements ClickListener.ClickCallback {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    // Cached listener that forwards radio check changes to the view model
    public RadioCheckedListener checkedChangeListener;
    // State
    public long mDirtyFlags = -1L;

    @Nullable
    public final BaseTitleBarBinding baseTitleBarTitlebar;
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Built once in the constructor with source id 2; its clicks route to onClick, which reads the
     * current handler at click time.
     */
    @Nullable
    public final View.OnClickListener confirmClickCallback;
    /**
     * Source id 1, which onClick dispatches to the back action.
     */
    @Nullable
    public final View.OnClickListener backClickCallback;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Slot 0, the root layout, holds the base_title_bar include, whose binding is stored in
        // slot 2; slot 1 is the radio group.
        sIncludes.setIncludes(0,
            new String[] {"base_title_bar"},
            new int[] {2},
            new int[] {R.layout.base_title_bar});
        sViewsWithIds = null;
    }

    public NotificationSoundSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public NotificationSoundSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RadioGroup) bindings[1]
            );
        baseTitleBarTitlebar = (BaseTitleBarBinding) bindings[2];
        setContainedBinding(baseTitleBarTitlebar);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        this.soundGroup.setTag(null);
        setRootTag(root);

        confirmClickCallback = new ClickListener(this, 2);

        backClickCallback = new ClickListener(this, 1);

        // Runs last, so the first binding pass sees both callbacks already built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        baseTitleBarTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (baseTitleBarTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        baseTitleBarTitlebar.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 16 is the click handler and 33 the view model; unknown ids return false.
        if (16 == variableId) {
            setListener((NotificationSoundSettingActivity.ClickHandler) variable);
        }
        else if (33 == variableId) {
            setViewModel((NotificationSoundSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable NotificationSoundSettingActivity.ClickHandler listener) {
        this.mListener = listener;
        // The 0x1 bit triggers no view update in executeBindings, because onClick reads mListener
        // at the moment a click happens.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable NotificationSoundSettingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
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
        int viewModelSelectedSoundId = 0;
        NotificationSoundSettingViewModel viewModel = mViewModel;
        RadioGroup.OnCheckedChangeListener onCheckedChange = null;

        // A new view model or a full refresh recomputes the checked id and the listener; with a
        // null view model they stay 0 and null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelSelectedSoundId = viewModel.getCheckedId();
                    // Reuses one listener instance across rebinds and only swaps the view model it
                    // forwards to.
                    RadioCheckedListener cached = this.checkedChangeListener;
                    if (cached == null) {
                        cached = new RadioCheckedListener();
                        this.checkedChangeListener = cached;
                    }
                    // setValue returns null for a null view model, but this branch only runs with
                    // a non-null one, so the group always gets the listener here.
                    onCheckedChange = cached.setValue(viewModel);
                }
        }
        // The callbacks never change, so they are attached only on a full refresh; the right
        // button is always shown.
        if ((dirtyFlags & 0x4L) != 0) {
            this.baseTitleBarTitlebar.setClickListener(backClickCallback);
            this.baseTitleBarTitlebar.setRightClickListener(confirmClickCallback);
            this.baseTitleBarTitlebar.setShowRight(Boolean.TRUE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            RadioGroupBindingAdapter.setCheckedButton(this.soundGroup, viewModelSelectedSoundId);
            // Replaces the group's checked-change listener; the second argument, the
            // attribute-change listener, is null.
            RadioGroupBindingAdapter.setListeners(this.soundGroup, onCheckedChange, null);
        }
        // Executed last, so the title bar picks up the callbacks set above in this same pass.
        executeBindingsOn(baseTitleBarTitlebar);
    }

    /**
     * Forwards check changes to whichever view model was last given to setValue.
     */
    public static class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
        public NotificationSoundSettingViewModel value;

        public RadioCheckedListener setValue(NotificationSoundSettingViewModel viewModel) {
            this.value = viewModel;
            return (value == null) ? null : this;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // value is only set inside the non-null branch of executeBindings, so once this
            // listener is installed it refers to a view model.
            this.value.onCheckedChanged(group, checkedId);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch(sourceId) {
            case 1: {
                NotificationSoundSettingActivity.ClickHandler listener = mListener;
                if (listener != null) {
                    listener.onBackClicked();
                }
                break;
            }
            case 2: {
                NotificationSoundSettingActivity.ClickHandler listener = mListener;
                if (listener != null) {
                    listener.onConfirmClicked();
                }
                break;
            }
            default: {
                break;
            }
        }
    }
    /* flag mapping flag 0 (0b1L): listener */
    /* flag mapping flag 1 (0b10L): viewModel */
}
