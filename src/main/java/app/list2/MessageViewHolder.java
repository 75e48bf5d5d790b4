/*
 * Binds one message template row and chooses which language goes in the main line. The second line
 * is shown only when there is text for it, and a tap reports the main-line text to the listener.
 */
package app.list2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.R;

import app.chat.model.MsgTemplate;

import app.ui3.QuickReplyView;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    public TextView contentView;
    public TextView subContentView;
    public QuickReplyView.ItemClickListener listener;
    public View rootView;

    public MessageViewHolder(View itemView, QuickReplyView.ItemClickListener listener) {
        super(itemView);

        this.rootView = itemView;
        this.listener = listener;
        contentView = (TextView) itemView.findViewById(R.id.content);
        subContentView = (TextView) itemView.findViewById(vn.foody.delivery.R.id.sub_content);
    }

    public void bind(@NonNull MsgTemplate item, boolean showEnglishContent) {
        // With the flag on, the English text leads and the original text becomes the sub line.
        // With it off, the original text leads and the sub line is empty, so it is hidden.
        String content = showEnglishContent ? item.getContentEn() : item.getContent();
        String subContent = showEnglishContent ? item.getContent() : "";

        contentView.setText(content);
        if (TextUtils.isEmpty(subContent)) {
            subContentView.setVisibility(View.GONE);
        } else {
            subContentView.setVisibility(View.VISIBLE);
            subContentView.setText(subContent);
        }

        // Re-registered on every bind, replacing the handler left by the row's previous item; a
        // null label sends no callback.
        rootView.setOnClickListener(v -> {
            String textLabel = showEnglishContent ? item.getContentEn() : item.getContent();

            if (this.listener != null && textLabel != null) {
                this.listener.onItemClick(textLabel);
            }
        });
    }
}
