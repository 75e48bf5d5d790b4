/*
 * Declares the login screen's eight views and its two bindable variables, a LoginViewModule and a
 * LoginActivity.Handler. Subclasses implement the two setters, and the getters return the stored
 * values, which are null until set.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.login.ui.LoginActivity;
import com.dalveren.foody.driver.login.viewmodule.LoginViewModule;
import com.dalveren.foody.driver.widgets.CommonButton;

public abstract class LoginBinding extends ViewDataBinding {

  /**
   * getViewModule returns this field, so it only sees what an implementation of setViewModel
   * stores here.
   */
  @Bindable
  public LoginViewModule mViewModule;

  /**
   * getHandler returns this field, which is null until a handler is stored.
   */
  @Bindable
  public LoginActivity.Handler mHandler;

  @NonNull
  public final RobotoTextView loginTitle;

  @NonNull
  public final View backgroundView;

  /**
   * A Guideline is an invisible ConstraintLayout helper that other views can be positioned
   * against.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final CommonButton loginButton;

  @NonNull
  public final RobotoTextView forgotText;

  @NonNull
  public final RobotoTextView registerText;

  @NonNull
  public final RobotoTextView versionText;

  /**
   * Every view reference is final and is assigned once here, in parameter order. _localFieldCount
   * is passed straight to ViewDataBinding.
   */
  public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoTextView loginTitle, View backgroundView, Guideline guideline, ImageView logoImage,
      CommonButton loginButton, RobotoTextView forgotText, RobotoTextView registerText,
      RobotoTextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginTitle = loginTitle;
    this.backgroundView = backgroundView;
    this.guideline = guideline;
    this.logoImage = logoImage;
    this.loginButton = loginButton;
    this.forgotText = forgotText;
    this.registerText = registerText;
    this.versionText = versionText;
  }

  public abstract void setViewModule(@Nullable LoginViewModule viewModule);

  public abstract void setHandler(@Nullable LoginActivity.Handler handler);

  @Nullable
  public LoginViewModule getViewModule() {
    return mViewModule;
  }

  @Nullable
  public LoginActivity.Handler getHandler() {
    return mHandler;
  }
}
