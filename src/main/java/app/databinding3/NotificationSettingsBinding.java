/*
 * Binds a notification settings screen to NotificationSettingsViewModel,
 * NotificationSettingsActivity and NotificationSettingActivityHandler. The screen has three
 * switches, four containers and an included title bar. The view model supplies three Boolean
 * LiveData values, sound, vibration and push, which drive the first, second and third switch. The
 * sound value also shows or hides the fourth container. The activity supplies touch listeners for
 * the first three containers. The handler receives the title bar click and the fourth container's
 * click through onClick. Setters and observers set bits in mDirtyFlags, and executeBindings
 * applies only the affected parts before running the title bar's own bindings.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.BindingAdapters;
import vn.foody.delivery.R;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.setting.notification.NotificationSettingActivityHandler;
import com.dalveren.foody.driver.setting.notification.NotificationSettingsActivity;
import settings.NotificationSettingsViewModel;

public class NotificationSettingsBinding extends NotificationSettingBinding
        implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The bound-view table has 10 slots. The root, at index 0, includes base_title_bar, whose
        // binding lands at index 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0
                , new String[]{"base_title_bar"}, new int[]{8}, new int[]{R.layout.base_title_bar});
        sViewsWithIds = new SparseIntArray();
        // selected_sound_text has an id but no binding tag, so mapBindings finds it by id and
        // stores it at index 9.
        sViewsWithIds.put(R.id.selected_sound_text, 9);
    }

    // views
    @NonNull
    public final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    public InverseBindingListener firstSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the first switch's new state into soundEnabled. The second and third
            // listeners do the same for vibrationEnabled and pushNotificationEnabled. All three
            // drop the value when the view model or its LiveData is null.
            boolean checked = firstSwitch.isChecked();
            NotificationSettingsViewModel viewModel = NotificationSettingsBinding.this.mViewModel;
            MutableLiveData<Boolean> data = null;
            boolean viewModelNotNull = false;
            boolean dataNotNull = false;

            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {
                data = viewModel.getSoundEnabled();

                dataNotNull = (data) != (null);
                if (dataNotNull) {
                    data.setValue((boolean) checked);
                }
            }
        }
    };
    public InverseBindingListener secondSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = secondSwitch.isChecked();
            NotificationSettingsViewModel viewModel = NotificationSettingsBinding.this.mViewModel;
            MutableLiveData<Boolean> data = null;
            boolean viewModelNotNull = false;
            boolean dataNotNull = false;

            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {
                data = viewModel.getVibrationEnabled();

                dataNotNull = (data) != (null);
                if (dataNotNull) {
                    data.setValue((boolean) checked);
                }
            }
        }
    };
    public InverseBindingListener thirdSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = thirdSwitch.isChecked();
            NotificationSettingsViewModel viewModel = NotificationSettingsBinding.this.mViewModel;
            MutableLiveData<Boolean> data = null;
            boolean viewModelNotNull = false;
            boolean dataNotNull = false;

            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {
                data = viewModel.getPushNotificationEnabled();

                dataNotNull = (data) != (null);
                if (dataNotNull) {
                    data.setValue((boolean) checked);
                }
            }
        }
    };
    // OnClickListeners for the handlers
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback4;
    // Dirty flags
    public long mDirtyFlags = -1L;
    // view holders
    @Nullable
    public final BaseTitleBarBinding titleBarBinding;

    public NotificationSettingsBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    public NotificationSettingsBinding(DataBindingComponent component, View view,
                                       Object[] binds) {
        // The 3 is the number of observed LiveData slots: 0 for vibration, 1 for sound and 2 for
        // push. onFieldChange dispatches on these slots.
        super(component, view, 3
                , (FrameLayout) binds[3]
                , (FrameLayout) binds[6]
                , (FrameLayout) binds[1]
                , (RobotoTextView) binds[9]
                , (FrameLayout) binds[5]
                , (SwitchCompat) binds[4]
                , (SwitchCompat) binds[7]
                , (SwitchCompat) binds[2]
        );
        this.titleBarBinding = (BaseTitleBarBinding) binds[8];
        // Registering the title bar as a contained binding routes its rebind requests through this
        // binding.
        setContainedBinding(this.titleBarBinding);
        this.firstContainer.setTag(null);
        this.secondContainer.setTag(null);
        this.thirdContainer.setTag(null);
        this.fourthContainer.setTag(null);
        this.mboundView0 = (LinearLayout) binds[0];
        this.mboundView0.setTag(null);
        this.firstSwitch.setTag(null);
        this.secondSwitch.setTag(null);
        this.thirdSwitch.setTag(null);
        setRootTag(view);
        // listeners
        mCallback5 = new ClickListener(this, 2);
        // In onClick, id 1 reaches goBack and id 2 reaches openNotificationSoundSettings.
        // mCallback4 goes on the title bar and mCallback5 on the fourth container.
        mCallback4 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 vibration value, 0x2 sound value, 0x4 push value, 0x8 view model, 0x10
            // handler, 0x20 activity, 0x40 full invalidation. Setting only 0x40 selects every
            // branch of executeBindings, because every mask there includes it.
            mDirtyFlags = 0x40L;
        }
        // The title bar keeps its own flags, so it must be invalidated separately.
        titleBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here, because executeBindings runs it
        // too.
        if (titleBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 34, 16 and 1 go to the view model, handler and activity setters. Any other id
        // returns false.
        if (34 == variableId) {
            setViewModel((NotificationSettingsViewModel) variable);
        } else if (16 == variableId) {
            setHandler((NotificationSettingActivityHandler) variable);
        } else if (1 == variableId) {
            setActivity((NotificationSettingsActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NotificationSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable NotificationSettingActivityHandler Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            // No mask in executeBindings includes 0x10, because the handler is read from mHandler
            // only when a click happens.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setActivity(@Nullable NotificationSettingsActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // The activity bit 0x20 falls inside 0x60, so a new activity re-fetches and rebinds
            // the three touch listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the registrations in executeBindings. Slot 0 is vibrationEnabled,
        // handled by onSecondSwitchChanged, which sets 0x1. Slot 1 is soundEnabled (0x2) and slot
        // 2 is pushNotificationEnabled (0x4).
        switch (localFieldId) {
            case 0:
                return onSecondSwitchChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onFirstSwitchChanged((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onThirdSwitchChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    public final boolean onFirstSwitchChanged(MutableLiveData<Boolean> ViewModelSoundEnabled, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, counts. Returning true lets the base
        // class schedule the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSecondSwitchChanged(MutableLiveData<Boolean> ViewModelVibrationEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onThirdSwitchChanged(MutableLiveData<Boolean> ViewModelPushNotificationEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is passed to the title bar too, so its LiveData observers follow the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titleBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelSoundEnabledGetValue = null;
        Boolean viewModelVibrationEnabledGetValue = null;
        NotificationSettingsViewModel viewModel = this.mViewModel;
        NotificationSettingsActivity activity = this.mActivity;
        LiveData<Boolean> viewModelVibrationEnabled = null;
        View.OnTouchListener activityVibrationNotificationListener = null;
        int viewModelSoundEnabledViewGONEViewVISIBLE = 0;
        boolean viewModelSoundEnabledViewModelSoundEnabledGetValue = false;
        boolean viewModelVibrationEnabledViewModelVibrationEnabledGetValue = false;
        View.OnTouchListener activitySoundNotificationListener = null;
        boolean viewModelPushNotificationEnabledGetValue = false;
        LiveData<Boolean> viewModelSoundEnabled = null;
        View.OnTouchListener activityPushNotificationListener = null;
        Boolean viewModelPushNotificationEnabledGetValue1 = null;
        LiveData<Boolean> viewModelPushNotificationEnabled = null;

        // A new view model or a full invalidation (0x48) reloads all three values. A single
        // LiveData change reloads only its own value. For example, 0x2 alone enters only the sound
        // branch, because 0x49 and 0x4c do not include it.
        if ((dirtyFlags & 0x4fL) != 0) {
            if ((dirtyFlags & 0x49L) != 0) {
                // read viewModel.vibrationEnabled
                if (viewModel != null) {
                    viewModelVibrationEnabled = viewModel.getVibrationEnabled();
                }
                // Registering at slot 0 on each pass moves the observer to the LiveData the
                // current view model returns, or drops it when that is null.
                updateLiveDataRegistration(0, viewModelVibrationEnabled);

                if (viewModelVibrationEnabled != null) {
                    viewModelVibrationEnabledGetValue = viewModelVibrationEnabled.getValue();
                }
                viewModelVibrationEnabledViewModelVibrationEnabledGetValue = ViewDataBinding.safeUnbox(viewModelVibrationEnabledGetValue);
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                // read viewModel.soundEnabled
                if (viewModel != null) {
                    viewModelSoundEnabled = viewModel.getSoundEnabled();
                }
                updateLiveDataRegistration(1, viewModelSoundEnabled);

                if (viewModelSoundEnabled != null) {
                    viewModelSoundEnabledGetValue = viewModelSoundEnabled.getValue();
                }
                // safeUnbox turns a null value into false.
                viewModelSoundEnabledViewModelSoundEnabledGetValue = ViewDataBinding.safeUnbox(viewModelSoundEnabledGetValue);
                if ((dirtyFlags & 0x4aL) != 0) {
                    if (viewModelSoundEnabledViewModelSoundEnabledGetValue) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // Example: soundEnabled true shows the fourth container; false or null gives GONE
                // and hides it.
                viewModelSoundEnabledViewGONEViewVISIBLE = ((viewModelSoundEnabledViewModelSoundEnabledGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                // read viewModel.pushNotificationEnabled
                if (viewModel != null) {
                    viewModelPushNotificationEnabled = viewModel.getPushNotificationEnabled();
                }
                updateLiveDataRegistration(2, viewModelPushNotificationEnabled);

                if (viewModelPushNotificationEnabled != null) {
                    viewModelPushNotificationEnabledGetValue1 = viewModelPushNotificationEnabled.getValue();
                }
                viewModelPushNotificationEnabledGetValue = ViewDataBinding.safeUnbox(viewModelPushNotificationEnabledGetValue1);
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // With a null activity, all three listeners stay null and are still passed to the
            // adapters below.
            if (activity != null) {
                activityVibrationNotificationListener = activity.getVibrationNotificationListener();
                activitySoundNotificationListener = activity.getSoundNotificationListener();
                activityPushNotificationListener = activity.getPushNotificationListener();
            }
        }
        // The two click callbacks and the three inverse switch listeners depend on no variable, so
        // they are attached only on a full invalidation.
        if ((dirtyFlags & 0x40L) != 0) {
            this.titleBarBinding.setClickListener(mCallback4);
            this.fourthContainer.setOnClickListener(mCallback5);
            CompoundButtonBindingAdapter.setListeners(this.firstSwitch, (null), firstSwitchListener);
            CompoundButtonBindingAdapter.setListeners(this.secondSwitch, (null), secondSwitchListener);
            CompoundButtonBindingAdapter.setListeners(this.thirdSwitch, (null), thirdSwitchListener);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Each container gets the activity's touch listener for its own setting: first sound,
            // second vibration, third push.
            BindingAdapters.bindDebounceTouchListener(this.firstContainer, activitySoundNotificationListener);
            BindingAdapters.bindDebounceTouchListener(this.secondContainer, activityVibrationNotificationListener);
            BindingAdapters.bindDebounceTouchListener(this.thirdContainer, activityPushNotificationListener);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            fourthContainer.setVisibility(viewModelSoundEnabledViewGONEViewVISIBLE);
            CompoundButtonBindingAdapter.setChecked(this.firstSwitch, viewModelSoundEnabledViewModelSoundEnabledGetValue);
        }
        // The mask 0x48 reruns this block whenever the view model is replaced. The switches then
        // take the current view model object, possibly null, as their checked-change listener.
        if ((dirtyFlags & 0x48L) != 0) {
            this.firstSwitch.setOnCheckedChangeListener(viewModel);
            this.secondSwitch.setOnCheckedChangeListener(viewModel);
            this.thirdSwitch.setOnCheckedChangeListener(viewModel);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.secondSwitch, viewModelVibrationEnabledViewModelVibrationEnabledGetValue);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.thirdSwitch, viewModelPushNotificationEnabledGetValue);
        }
        // The title bar's pending bindings run last, after this binding has given it its click
        // listener.
        executeBindingsOn(titleBarBinding);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        NotificationSettingActivityHandler handler = this.mHandler;
        boolean handlerJavaLangObjectNull = false;

        switch (sourceId) {
            case 1: {
                // With a null handler, the click does nothing.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.goBack();
                }
                break;
            }
            case 2: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.openNotificationSoundSettings();
                }
                break;
            }
        }
    }
}
