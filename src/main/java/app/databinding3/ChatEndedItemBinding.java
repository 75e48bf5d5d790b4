/*
 * Wraps the chat-ended item layout: inflate builds the view tree, and bind looks up its single
 * text view, failing at once when the layout lacks it.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class ChatEndedItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RobotoTextView tvChatNotificationText;

  public ChatEndedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RobotoTextView tvChatNotificationText) {
    this.rootView = rootView;
    this.tvChatNotificationText = tvChatNotificationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatEndedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added afterwards, so parent still
    // supplies the layout params. With a null parent and attachToParent true, parent.addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_ended_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatEndedItemBinding bind(@NonNull View rootView) {
    RobotoTextView tvChatNotificationText = rootView.findViewById(R.id.tv_chat_notification_text);
    // A missing view is reported by its resource name instead of returning a half-built binding.
    // The cast below also requires the root itself to be a ConstraintLayout, or it throws
    // ClassCastException.
    if (tvChatNotificationText == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.tv_chat_notification_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ChatEndedItemBinding((ConstraintLayout) rootView, tvChatNotificationText);
  }
}
