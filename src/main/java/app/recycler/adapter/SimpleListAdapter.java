package app.recycler.adapter;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdListAdapter;

/** Rows of a title and a value whose texts the listener (the screen) gives for each item. */
public final class SimpleListAdapter<L extends SimpleListAdapter.RowTexts> extends FdListAdapter {

    /** Gives a row's texts. */
    public interface RowTexts {
        String rowTitle(JsonObject item);

        String rowValue(JsonObject item);
    }

    public L listener;

    @Override
    protected String title(JsonObject item) {
        return listener.rowTitle(item);
    }

    @Override
    protected String value(JsonObject item) {
        return listener.rowValue(item);
    }
}
