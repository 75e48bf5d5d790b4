package core.app.main.presentation.ui.home.profile.policy;

import android.content.Context;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdListAdapter;

/** One row a policy: its title and when it was published; a tap hands it to the listener. */
public final class PolicyAdapter extends FdListAdapter {

    /** Told of the policy whose row was tapped. */
    public interface OnPolicyClickListener {
        void onPolicyClick(JsonObject policy);
    }

    public final Context context;
    public final PolicyListActivity screen;
    public final OnPolicyClickListener listener;
    public boolean hasLoadMore;

    public PolicyAdapter(Context context, PolicyListActivity screen, OnPolicyClickListener listener) {
        this.context = context;
        this.screen = screen;
        this.listener = listener;
    }

    @Override
    public boolean showsLoadingRow() {
        return hasLoadMore;
    }

    @Override
    protected String title(JsonObject item) {
        return item.get("title").getAsString();
    }

    @Override
    protected String value(JsonObject item) {
        return item.get("published_at").getAsString();
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(position < items.size() ? v -> listener.onPolicyClick(items.get(position)) : null);
    }
}
