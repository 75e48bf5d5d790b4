/*
 * Declares the data-binding class for the base_title_bar layout. The title text and toolbar views
 * are fixed at construction. The two Boolean flags and two click listeners are bindable variables,
 * and a concrete subclass implements their abstract setters. bind attaches an already inflated
 * view to this layout.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.android.base.roboto.widget.RobotoToolBar;

import vn.foody.delivery.R;

public abstract class BaseTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final RobotoTextView titleText;

  @NonNull
  public final RobotoToolBar toolBar;

  /**
   * Boxed Boolean, so it can be null as well as true or false; it is written through setShowBack.
   */
  @Bindable
  public Boolean showBack;

  @Bindable
  public Boolean showRight;

  @Bindable
  public View.OnClickListener rightClickListener;

  @Bindable
  public View.OnClickListener clickListener;

  public BaseTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoTextView titleText, RobotoToolBar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.toolBar = toolBar;
  }

  public abstract void setShowBack(@Nullable Boolean showBack);

  public abstract void setShowRight(@Nullable Boolean showRight);

  public abstract void setRightClickListener(@Nullable View.OnClickListener rightClickListener);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Goes through the default binding component, so callers need not supply one.
   */
  public static BaseTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data-binding mapper which binding to build for the view, and the
    // result is cast down to this abstract type.
    return (BaseTitleBarBinding) ViewDataBinding.bind(component, view, R.layout.base_title_bar);
  }
}
