/*
 * Wraps the chat unsupported-message layout, whose root is a FrameLayout holding one required text
 * view, and gives typed access to it through the ViewBinding contract.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class ChatUnsupportedMsgBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RobotoTextView unsupportedContent;

  public ChatUnsupportedMsgBinding(@NonNull FrameLayout rootView,
      @NonNull RobotoTextView unsupportedContent) {
    this.rootView = rootView;
    this.unsupportedContent = unsupportedContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUnsupportedMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so bind can run on the bare root, and attaching is
    // done by hand afterwards, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chat_msg_unsupported_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatUnsupportedMsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.unsupported_content;
      RobotoTextView unsupportedContent = rootView.findViewById(id);
      if (unsupportedContent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ChatUnsupportedMsgBinding((FrameLayout) rootView, unsupportedContent);
    }
    // Reached only through break; id still holds the id whose lookup failed, so the exception
    // names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
