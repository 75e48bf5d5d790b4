/*
 * Base binding for a debug mock-login layout with a reset button, a switch and two text views. A
 * DriverDebugViewModel and a MockLoginActions item are given to it through the abstract setters,
 * which a subclass must implement.
 */
package app.databinding3;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.test.DriverDebugActivity;

import driver.debug.ui.DriverDebugViewModel;

public abstract class MockLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button resetButton;

  @NonNull
  public final RobotoTextView logText;

  @NonNull
  public final Switch debugSwitch;

  @NonNull
  public final RobotoTextView statusText;

  /**
   * Unlike the other bases in this package, both bindable fields are public and no getters are
   * declared.
   */
  @Bindable
  public DriverDebugViewModel viewModel;

  @Bindable
  public DriverDebugActivity.MockLoginActions item;

  /**
   * The views arrive in the order of the parameters, and the constructor only stores them.
   */
  public MockLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button resetButton, RobotoTextView logText, Switch debugSwitch, RobotoTextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetButton = resetButton;
    this.logText = logText;
    this.debugSwitch = debugSwitch;
    this.statusText = statusText;
  }

  public abstract void setViewModel(@Nullable DriverDebugViewModel viewModel);

  public abstract void setItem(@Nullable DriverDebugActivity.MockLoginActions item);
}
