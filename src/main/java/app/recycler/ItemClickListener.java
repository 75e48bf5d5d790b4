package app.recycler;

/** Told of each tapped item of a list that ItemClickHelper is attached to. */
public interface ItemClickListener {
    void onItemEvent(RecyclerItem item, int position, int itemType);
}
