/*
 * Declares a splash screen's version text, guideline and logo image, plus a bindable
 * SplashViewModel. A subclass implements setViewModel, and getViewModel returns whatever is stored
 * in mViewModel, which is null until then.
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
import com.dalveren.foody.driver.splash.SplashViewModel;

public abstract class SplashBinding extends ViewDataBinding {

  @Bindable
  public SplashViewModel mViewModel;

  @NonNull
  public final RobotoTextView versionText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView logoImage;

  /**
   * The three views are final and assigned once. _localFieldCount is passed unchanged to
   * ViewDataBinding.
   */
  public SplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoTextView versionText, Guideline guideline, ImageView logoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.versionText = versionText;
    this.guideline = guideline;
    this.logoImage = logoImage;
  }

  public abstract void setViewModel(@Nullable SplashViewModel viewModel);

  @Nullable
  public SplashViewModel getViewModel() {
    return mViewModel;
  }
}
