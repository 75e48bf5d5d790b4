/*
 * Abstract data-binding base for a system settings screen. It holds three containers, three
 * switches and an included title-bar binding, plus three bindable variables: a view model, an
 * actions handler and the activity. Subclasses implement the setters, and the getters return the
 * stored fields.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.foody.driver.setting.SystemSettingsActivity;
import com.dalveren.foody.driver.setting.SystemSettingsViewModel;

public abstract class SystemSettingsBinding extends ViewDataBinding {
    /**
     * These bindable fields are stored by the subclass setters and exposed by the getters; each
     * may be null.
     */
    @Bindable
    protected SystemSettingsViewModel viewModel;
    @Bindable
    protected SystemSettingsActivity.Actions handler;
    @Bindable
    protected SystemSettingsActivity activity;

    @NonNull
    public final FrameLayout containerFirst;

    @NonNull
    public final FrameLayout containerSecond;

    @NonNull
    public final FrameLayout containerThird;

    /**
     * Holds the binding of the included title bar, registered as a child of this binding in the
     * constructor.
     */
    @NonNull
    public final BaseTitleBarBinding settingsRow;

    @NonNull
    public final SwitchCompat switchFirst;

    @NonNull
    public final SwitchCompat switchSecond;

    @NonNull
    public final SwitchCompat switchThird;

    /**
     * Receives views the caller has already found; the base only stores them.
     */
    public SystemSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout containerFirst
            , FrameLayout containerSecond
            , FrameLayout containerThird
            , BaseTitleBarBinding settingsRow
            , SwitchCompat switchFirst
            , SwitchCompat switchSecond
            , SwitchCompat switchThird
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerFirst = containerFirst;
        this.containerSecond = containerSecond;
        this.containerThird = containerThird;
        this.settingsRow = settingsRow;
        // Makes this binding the container of the included one, so rebind requests from the title
        // bar go through this binding.
        setContainedBinding(this.settingsRow);
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.switchThird = switchThird;
    }

    public abstract void setActivity(@Nullable SystemSettingsActivity Activity);

    @Nullable
    public SystemSettingsActivity getActivity() {
        return activity;
    }

    public abstract void setHandler(@Nullable SystemSettingsActivity.Actions Handler);

    @Nullable
    public SystemSettingsActivity.Actions getHandler() {
        return handler;
    }

    public abstract void setViewModel(@Nullable SystemSettingsViewModel ViewModel);

    @Nullable
    public SystemSettingsViewModel getViewModel() {
        return viewModel;
    }
}
