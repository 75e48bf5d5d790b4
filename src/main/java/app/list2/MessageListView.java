/*
 * A RecyclerView that sets up its own vertical layout, divider and MessageAdapter when
 * constructed. Callers stage data with setData and then push it to the rows with refreshAdapter.
 */
package app.list2;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.chat.model.MsgTemplate;

import app.ui3.QuickReplyView;

import vn.foody.delivery.R;

public class MessageListView extends RecyclerView {

    public MessageAdapter adapter;
    public List<MsgTemplate> items;
    public boolean showSubContent;

    public MessageListView(Context context) {
        super(context);

        setup();
    }

    public final void setup() {
        setLayoutManager(new LinearLayoutManager(getContext()));

        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.fd_divider_line_default));
        addItemDecoration(divider);

        adapter = new MessageAdapter();
        setAdapter(adapter);
    }

    /**
     * Only stores the values; nothing on screen changes until refreshAdapter runs.
     */
    public void setData(List<MsgTemplate> items, boolean showSubContent) {
        this.items = items;
        this.showSubContent = showSubContent;
    }

    public void refreshAdapter() {
        // The flag is set before setItems because setItems triggers the full rebind that reads it.
        adapter.setShowSubContent(showSubContent);
        adapter.setItems(items);
    }

    public void setCallback(QuickReplyView.ItemClickListener callback) {
        // The adapter is created in the constructor, so it is non-null once construction finishes.
        if (adapter != null) {
            adapter.setListener(callback);
        }
    }
}
