/*
 * Abstract data-binding base for a layout with a button and a toggle button. It exposes one
 * @Bindable view model, which a subclass setter stores and getViewModel returns.
 */
package app.databinding3;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.foody.driver.test.LoginScopeViewModule;

public abstract class LoginScopeBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ToggleButton toggleButton;

  @Bindable
  public LoginScopeViewModule mViewModel;

  public LoginScopeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ToggleButton toggleButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.toggleButton = toggleButton;
  }

  /**
   * The subclass implementation assigns mViewModel, so getViewModel returns null until this has
   * been called.
   */
  public abstract void setViewModel(@Nullable LoginScopeViewModule viewModel);

  @Nullable
  public LoginScopeViewModule getViewModel() {
    return mViewModel;
  }
}
