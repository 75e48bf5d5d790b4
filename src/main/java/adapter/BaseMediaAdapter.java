package adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the media SDK's list adapters: the context (webBridge), its inflater (webViewCallbacks)
 * and the items shown (bridgeMap), one row each.
 */
public abstract class BaseMediaAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context webBridge;
    public final LayoutInflater webViewCallbacks;
    public List<T> bridgeMap = new ArrayList<>();

    public BaseMediaAdapter(Context context) {
        this.webBridge = context;
        this.webViewCallbacks = LayoutInflater.from(context);
    }

    /** Shows list as it is (the same instance, not a copy). */
    public void setMediaList(List<T> list) {
        bridgeMap = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bridgeMap.size();
    }
}
