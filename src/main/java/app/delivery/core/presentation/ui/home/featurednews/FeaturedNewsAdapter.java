package app.delivery.core.presentation.ui.home.featurednews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.delivery.core.data.news.model.FeaturedNews;
import vn.foody.delivery.R;

/** The featured news, a title a row; while enabled, a tapped row goes to the listener. */
public class FeaturedNewsAdapter extends RecyclerView.Adapter<FeaturedNewsAdapter.NewsHolder> {

    /** Opens a tapped news item. */
    public interface OnNewsClickListener {
        void onNewsClick(FeaturedNews news);
    }

    public final Context context;
    public final OnNewsClickListener listener;
    public final List<FeaturedNews> items = new ArrayList<>();
    public boolean enabled;

    public FeaturedNewsAdapter(Context context, OnNewsClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Adds a news item after those shown, unless one with its id is there. */
    public void add(FeaturedNews news) {
        for (FeaturedNews item : items) {
            if (item.id == news.id) {
                return;
            }
        }
        items.add(news);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(context).inflate(R.layout.fd_item_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        FeaturedNews news = items.get(position);
        holder.titleView.setText(news.title);
        holder.itemView.setOnClickListener(v -> {
            if (enabled) {
                listener.onNewsClick(news);
            }
        });
    }

    public static final class NewsHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        NewsHolder(View row) {
            super(row);
            titleView = row.findViewById(R.id.tv_title);
        }
    }
}
