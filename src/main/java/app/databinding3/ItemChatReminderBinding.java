/*
 * Holds typed references to a chat reminder row's views: a ConstraintLayout root, an icon and a
 * time label. inflate creates the row and passes it to bind, which looks each view up by id and
 * throws a NullPointerException naming the first one not found.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class ItemChatReminderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivReminderIcon;

  @NonNull
  public final RobotoTextView tvTime;

  public ItemChatReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivReminderIcon, @NonNull RobotoTextView tvTime) {
    this.rootView = rootView;
    this.ivReminderIcon = ivReminderIcon;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_reminder_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatReminderBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id set to the view that was not found.
    missingId: {
      id = R.id.iv_remimder_icon;
      ImageView ivReminderIcon = (ImageView) rootView.findViewById(id);
      if (ivReminderIcon == null) {
        break missingId;
      }

      id = R.id.tv_time;
      RobotoTextView tvTime = (RobotoTextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemChatReminderBinding((ConstraintLayout) rootView, ivReminderIcon, tvTime);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
