/*
 * Abstract data-binding base for a navigation settings screen with two radio buttons and two
 * bindable variables, a map-app view model and a back-actions handler. Subclasses implement the
 * setters, and the getters return whatever those setters last stored, or null before that.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoRadioButton;
import com.dalveren.foody.driver.setting.NavigationSettingsActivity;

import driver.settings.MapAppViewModel;

public abstract class NavigationSettingsBinding extends ViewDataBinding {
    @Bindable
    protected MapAppViewModel viewModel;
    @Bindable
    protected NavigationSettingsActivity.BackActions handler;

    @NonNull
    public final RobotoRadioButton radioFirst;

    @NonNull
    public final RobotoRadioButton radioSecond;

    public NavigationSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RobotoRadioButton radioFirst
            , RobotoRadioButton radioSecond
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
    }

    public abstract void setHandler(@Nullable NavigationSettingsActivity.BackActions Handler);

    @Nullable
    public NavigationSettingsActivity.BackActions getHandler() {
        return handler;
    }

    public abstract void setViewModel(@Nullable MapAppViewModel ViewModel);

    @Nullable
    public MapAppViewModel getViewModel() {
        return viewModel;
    }
}
