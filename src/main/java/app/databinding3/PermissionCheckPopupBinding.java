/*
 * Gives typed access to a permission-check popup layout: a title, a message, positive and negative
 * text buttons, a don't-show-again check box and two inner containers. Callers either inflate the
 * layout or bind an existing root. bind resolves each required child by id and throws a
 * NullPointerException naming the first one it cannot find, so a binding is only built when every
 * view is present.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class PermissionCheckPopupBinding implements ViewBinding {
  /**
   * The layout root; contentLayout refers to this same view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout buttonLayout;

  /**
   * Not looked up by id; bind sets it to the root view itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RobotoTextView negativeButton;

  @NonNull
  public final CheckBox notShowAgainBox;

  @NonNull
  public final RobotoTextView positiveButton;

  @NonNull
  public final ConstraintLayout subLayout;

  @NonNull
  public final RobotoTextView messageView;

  @NonNull
  public final RobotoTextView titleView;

  public PermissionCheckPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout buttonLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull RobotoTextView negativeButton, @NonNull CheckBox notShowAgainBox,
      @NonNull RobotoTextView positiveButton, @NonNull ConstraintLayout subLayout,
      @NonNull RobotoTextView messageView, @NonNull RobotoTextView titleView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.negativeButton = negativeButton;
    this.notShowAgainBox = notShowAgainBox;
    this.positiveButton = positiveButton;
    this.subLayout = subLayout;
    this.messageView = messageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionCheckPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionCheckPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pop_permission_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionCheckPopupBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved, so that after a break the exception can name exactly
    // the view that was absent.
    int id;
    missingId: {
      id = R.id.btn_layout;
      FlexboxLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      // The root doubles as contentLayout; the cast throws ClassCastException if the layout's root
      // is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.negative;
      RobotoTextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.not_show_again;
      CheckBox notShowAgainBox = rootView.findViewById(id);
      if (notShowAgainBox == null) {
        break missingId;
      }

      id = R.id.positive;
      RobotoTextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.sub_layout_container;
      ConstraintLayout subLayout = rootView.findViewById(id);
      if (subLayout == null) {
        break missingId;
      }

      id = R.id.title_message_message;
      RobotoTextView messageView = rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.title_message_title;
      RobotoTextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new PermissionCheckPopupBinding((ConstraintLayout) rootView, buttonLayout,
          contentLayout, negativeButton, notShowAgainBox, positiveButton, subLayout, messageView,
          titleView);
    }
    // Reached only through break. Lookups run in the order above, so when several views are absent
    // only the first is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
