/*
 * View binding for a reminder message layout. inflate inflates the layout without attaching it and
 * adds it to the parent itself when asked. bind then finds the one required reminder content view
 * under the root and throws if it is absent.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.foody.driver.im.view.ChatReminderMsgView;

import vn.foody.delivery.R;

public final class ChatReminderMsgBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ChatReminderMsgView reminderContent;

    public ChatReminderMsgBinding(@NonNull ConstraintLayout rootView
            , @NonNull ChatReminderMsgView reminderContent
    ) {
        this.rootView = rootView;
        this.reminderContent = reminderContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatReminderMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_msg_system_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatReminderMsgBinding bind(@NonNull View rootView) {
        ChatReminderMsgView reminderContent = rootView.findViewById(R.id.reminder_content);
        if (reminderContent == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.reminder_content);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new ChatReminderMsgBinding((ConstraintLayout) rootView
                , reminderContent
        );
    }
}
