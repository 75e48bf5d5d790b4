/*
 * Wraps the inflated chat details layout and exposes its root, fragment container and toolbar as
 * typed fields. Callers either inflate through one of the two inflate overloads or hand an already
 * inflated view to bind. bind resolves each child by id and stops at the first one that is absent.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.foody.driver.im.view.VNChatToolbarView;

import vn.foody.delivery.R;

public final class ActivityChatDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final VNChatToolbarView toolbar;

  public ActivityChatDetailsBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout fragmentContainer, @NonNull VNChatToolbarView toolbar) {
    this.root = root;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityChatDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so no parent supplies layout params to the
    // inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root can be added explicitly below; when attachToParent is
    // true the parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fd_activity_chat_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this labeled block leaves the
    // id of the first missing view for the error message.
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The toolbar field is resolved from the layoutActionBar id, not from an id named toolbar.
      id = R.id.layoutActionBar;
      VNChatToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so binding a root view of any other type throws
      // ClassCastException.
      return new ActivityChatDetailsBinding((ConstraintLayout) rootView, fragmentContainer,
          toolbar);
    }
    // Reached only through a break; for example, a missing fragmentContainer gives an exception
    // that carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
