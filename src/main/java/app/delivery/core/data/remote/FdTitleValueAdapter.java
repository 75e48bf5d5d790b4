package app.delivery.core.data.remote;

import com.google.gson.JsonObject;

/** Rows whose items carry their own "title" and "value" texts. */
public final class FdTitleValueAdapter extends FdListAdapter {

    @Override
    protected String title(JsonObject item) {
        return item.get("title").getAsString();
    }

    @Override
    protected String value(JsonObject item) {
        return item.get("value").getAsString();
    }
}
