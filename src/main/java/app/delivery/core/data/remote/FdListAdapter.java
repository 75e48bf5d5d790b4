package app.delivery.core.data.remote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.delivery.core.util.ResourceUtils;
import io.reactivex.disposables.Disposable;

import vn.foody.delivery.R;

/**
 * A list screen's rows (a title and a value a row) and, while the screen loads with loading
 * turned on, one loading row at the end; with no rows after a load, one empty row.
 */
public abstract class FdListAdapter extends RecyclerView.Adapter<FdListAdapter.RowHolder> {

    public final List<JsonObject> items = new ArrayList<>();
    public boolean loading;
    public boolean loaded;

    protected abstract String title(JsonObject item);

    protected abstract String value(JsonObject item);

    public boolean showsLoadingRow() {
        return false;
    }

    public void setItems(JsonArray list) {
        items.clear();
        addItems(list);
    }

    /** Puts a further page of rows after those shown. */
    public void addItems(JsonArray list) {
        for (int i = 0; i < list.size(); i++) {
            items.add(list.get(i).getAsJsonObject());
        }
        loading = false;
        loaded = true;
        notifyDataSetChanged();
    }

    /**
     * Loads the list under data.KEY of the path into the rows, the refresh spinner stopping when
     * the reply (or an error, shown as a toast) comes.
     */
    public Disposable load(String path, String key, SwipeRefreshLayout refresh) {
        setLoading(true);
        return FdListLoader.load(path, key, list -> {
            refresh.setRefreshing(false);
            setItems(list);
        }, error -> {
            refresh.setRefreshing(false);
            setLoading(false);
            ResourceUtils.showToast(R.string.fd_error);
        });
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    private boolean extraRow() {
        return (loading && showsLoadingRow()) || (loaded && !loading && items.isEmpty());
    }

    @Override
    public int getItemCount() {
        return items.size() + (extraRow() ? 1 : 0);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fd_item_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        if (position < items.size()) {
            holder.titleView.setText(title(items.get(position)));
            holder.valueView.setText(value(items.get(position)));
        } else {
            holder.titleView.setText(loading ? R.string.fd_label_loading : R.string.fd_label_list_empty);
            holder.valueView.setText("");
        }
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView valueView;

        RowHolder(View row) {
            super(row);
            titleView = row.findViewById(R.id.tv_title);
            valueView = row.findViewById(R.id.tv_value);
        }
    }
}
