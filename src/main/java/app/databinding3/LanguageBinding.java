/*
 * Abstract binding base for a language-choice layout: it keeps the two radio button views handed
 * in by a concrete subclass, plus bindable view model and handler fields. The setters are left to
 * the subclass, and the getters return whatever those fields hold, which is null until something
 * assigns them.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoRadioButton;
import com.dalveren.foody.driver.setting.LanguageActivity;

import driver.settings.LanguageViewModel;

public abstract class LanguageBinding extends ViewDataBinding {

    @Bindable
    public LanguageViewModel mViewModel;
    @Bindable
    public LanguageActivity.LanguageActions mHandler;
    @NonNull
    public final RobotoRadioButton firstRadio;
    @NonNull
    public final RobotoRadioButton secondRadio;

    /**
     * The radio buttons are final and assigned once here. The local field count goes straight to
     * ViewDataBinding, which sizes its observer slots from it.
     */
    public LanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, RobotoRadioButton firstRadio, RobotoRadioButton secondRadio) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
    }

    public abstract void setViewModel(@Nullable LanguageViewModel viewModel);

    public abstract void setHandler(@Nullable LanguageActivity.LanguageActions handler);

  @Nullable
  public LanguageViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public LanguageActivity.LanguageActions getHandler() {
    return mHandler;
  }
}
