/*
 * Abstract binding for a data-sharing screen: it keeps the toolbar, title, four body text views,
 * scroll container, guideline and divider, plus two bindable variables, a view model and a click
 * handler. Callers create it through inflate, then assign the variables through the abstract
 * setters that a concrete subclass implements; the getters only return the stored fields.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.android.base.roboto.widget.RobotoToolBar;
import com.dalveren.foody.driver.consent.ui.DataSharingFragment;
import com.dalveren.foody.driver.consent.viewmodel.DataSharingViewModel;

import vn.foody.delivery.R;

public abstract class DataSharingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RobotoTextView textTitle;

  @NonNull
  public final RobotoToolBar toolbar;

  @NonNull
  public final RobotoTextView textOne;

  @NonNull
  public final RobotoTextView textTwo;

  @NonNull
  public final RobotoTextView textThree;

  @NonNull
  public final RobotoTextView textFour;

  @NonNull
  public final View divider;

  @Bindable
  public DataSharingViewModel mViewModel;

  @Bindable
  public DataSharingFragment.Handler mHandler;

  /**
   * _localFieldCount is handed to the base class, which sizes its tracking of observable fields by
   * it; the view arguments are stored as given.
   */
  public DataSharingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ScrollView scrollView, RobotoTextView textTitle, RobotoToolBar toolbar,
      RobotoTextView textOne, RobotoTextView textTwo, RobotoTextView textThree,
      RobotoTextView textFour, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.scrollView = scrollView;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.divider = divider;
  }

  @NonNull
  public static DataSharingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default binding component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DataSharingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for it; the cast
    // assumes that binding extends this class, otherwise it throws ClassCastException.
    return (DataSharingFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_data_sharing, parent, attachToParent, component);
  }

  public abstract void setHandler(@Nullable DataSharingFragment.Handler handler);

  public abstract void setViewModel(@Nullable DataSharingViewModel vm);

  /**
   * Returns the last value stored in mHandler, null until a handler has been assigned.
   */
  @Nullable
  public DataSharingFragment.Handler getHandler() {
    return mHandler;
  }

  @Nullable
  public DataSharingViewModel getViewModel() {
    return mViewModel;
  }
}
