/*
 * Binds a settings section header whose whole layout is one text view. inflate creates it detached
 * and optionally adds it to the parent before binding; bind casts the root, so getRoot and
 * titleText return the same object.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class SettingSectionHeaderBinding implements ViewBinding {
  @NonNull
  public final RobotoTextView rootView;

  @NonNull
  public final RobotoTextView titleText;

  public SettingSectionHeaderBinding(@NonNull RobotoTextView rootView,
      @NonNull RobotoTextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RobotoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.setting_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingSectionHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RobotoTextView fails here with ClassCastException.
    RobotoTextView titleText = (RobotoTextView) rootView;

    return new SettingSectionHeaderBinding(titleText, titleText);
  }
}
