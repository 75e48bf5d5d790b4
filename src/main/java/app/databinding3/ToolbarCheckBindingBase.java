/*
 * Holds the views of a toolbar layout with a check box, an icon, a title and subtitle, a frame and
 * two guidelines, ready for a data-binding subclass to fill. It declares no bindable variables, so
 * the class holds only view references, each set once in the constructor.
 */
package app.databinding3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.android.base.roboto.widget.RobotoToolBar;

public abstract class ToolbarCheckBindingBase extends ViewDataBinding {

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RobotoTextView titleText;

  @NonNull
  public final RobotoToolBar toolbar;

  @NonNull
  public final RobotoTextView subtitleText;

  public ToolbarCheckBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, Guideline startGuideline, Guideline endGuideline, ImageView iconImage,
      FrameLayout frame, RobotoTextView titleText, RobotoToolBar toolbar,
      RobotoTextView subtitleText) {
    // _localFieldCount goes to ViewDataBinding, which sizes its observed-field table from it. The
    // view arguments are stored without checks, so callers must pass non-null views to keep the
    // @NonNull fields true.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.iconImage = iconImage;
    this.frame = frame;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
  }
}
