package core.app.shared.presentation.ui.home.profile.myservice;

import android.content.Context;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdListAdapter;

import vn.foody.delivery.R;

/** One row a service: its name and whether it is active or still waiting for approval. */
public final class MyServiceAdapter extends FdListAdapter {

    public final Context context;
    public final MyServiceBaseActivity screen;
    public boolean loadMoreEnabled;

    public MyServiceAdapter(Context context, MyServiceBaseActivity screen) {
        this.context = context;
        this.screen = screen;
    }

    @Override
    public boolean showsLoadingRow() {
        return loadMoreEnabled;
    }

    @Override
    protected String title(JsonObject item) {
        return item.get("name").getAsString();
    }

    @Override
    protected String value(JsonObject item) {
        return context.getString(item.get("is_active").getAsBoolean() ? R.string.fd_label_service_active : R.string.fd_label_service_pending);
    }
}
