package app.core.delivery.presentation.ui.home.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import app.core.delivery.data.notification.NotificationItem;
import app.delivery.core.data.remote.FdListAdapter;

/** One page of the notification screen: the notifications of its tab, a title and time a row. */
public final class NotificationListFragment extends Fragment {

    public RecyclerView recyclerView;
    public final FdListAdapter adapter = new FdListAdapter() {
        @Override
        protected String title(JsonObject item) {
            return item.get("title").getAsString();
        }

        @Override
        protected String value(JsonObject item) {
            return item.get("created_at").getAsString();
        }
    };

    static NotificationListFragment newInstance(int tab) {
        NotificationListFragment fragment = new NotificationListFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        FdNotificationBaseActivity screen = (FdNotificationBaseActivity) requireActivity();
        if (!screen.notifications.isEmpty()) {
            show(screen.notifications);
        }
        return recyclerView;
    }

    /** Shows those of the notifications that belong to this page's tab. */
    public void show(List<? extends NotificationItem> items) {
        int tab = requireArguments().getInt("tab");
        JsonArray mine = new JsonArray();
        for (NotificationItem item : items) {
            if (item.tab == tab) {
                mine.add(new Gson().toJsonTree(item));
            }
        }
        adapter.setItems(mine);
    }
}
