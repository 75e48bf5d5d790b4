/*
 * Keeps two text views and one nullable bindable object for a concrete subclass.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import income.adapter.DayViewDataBinding;

/**
 * Base binding holding a title view, a subtitle view and a nullable DayViewDataBinding, which a generated
 * subclass sets through setViewModel.
 */
public abstract class ViewModelBinding extends ViewDataBinding {

  /**
   * Both text views are final and assigned once, right after the base ViewDataBinding is set up.
   */
  @NonNull public final RobotoTextView titleText;

  @NonNull public final RobotoTextView subtitleText;

  @Bindable protected DayViewDataBinding viewModel;

  public ViewModelBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      RobotoTextView titleText,
      RobotoTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Null is accepted, after which getViewModel returns null.
   */
  public abstract void setViewModel(@Nullable DayViewDataBinding viewModel);

  @Nullable
  public DayViewDataBinding getViewModel() {
    return viewModel;
  }
}
