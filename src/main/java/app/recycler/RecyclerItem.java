package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/** A tapped list item: its view holder. */
public class RecyclerItem {
    public final RecyclerView.ViewHolder holder;

    public RecyclerItem(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }
}
