/*
 * Backs a vertical list of message templates. It keeps its own copy of the items, inflates one row
 * per template, and hands each row a shared click listener and the sub-content flag.
 */
package app.list2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.chat.model.MsgTemplate;

import app.ui3.QuickReplyView;

import vn.foody.delivery.R;

public class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {

    public List<MsgTemplate> items = new ArrayList<>();
    public QuickReplyView.ItemClickListener listener;
    public boolean showSubContent;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // The flag is read at bind time, so a changed flag appears only after a rebind, such as
        // the one setItems triggers.
        holder.bind(items.get(position), showSubContent);
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fd_view_msg_template_item, parent, false);
        // The listener is captured when the row is created, so setListener must be called before
        // rows exist for them to receive it.
        return new MessageViewHolder(rootView, listener);
    }

    public void setListener(QuickReplyView.ItemClickListener objectItemClickListener) {
        this.listener = objectItemClickListener;
    }

    public void setItems(List<MsgTemplate> messageItems) {
        items.clear();

        // A null list leaves the adapter empty instead of failing.
        if (messageItems != null) {
            items.addAll(messageItems);
        }
        notifyDataSetChanged();
    }

    public void setShowSubContent(boolean showEnglish) {
        this.showSubContent = showEnglish;
    }
}
