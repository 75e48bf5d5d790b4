package app.recycler;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on a RecyclerView's items to a listener, with the item, its adapter position and
 * the event type the list was attached with.
 */
public class ItemClickHelper implements RecyclerView.OnItemTouchListener {

    public final RecyclerView recyclerView;
    public final int itemType;
    public final GestureDetector gestureDetector;
    public ItemClickListener listener;

    public ItemClickHelper(RecyclerView recyclerView, int itemType) {
        this.recyclerView = recyclerView;
        this.itemType = itemType;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        onTap(e);
                        return false;
                    }
                });
    }

    public static ItemClickHelper attach(RecyclerView recyclerView, int itemType) {
        ItemClickHelper helper = new ItemClickHelper(recyclerView, itemType);
        recyclerView.addOnItemTouchListener(helper);
        return helper;
    }

    public ItemClickHelper setListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public final void onTap(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || listener == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        listener.onItemEvent(new RecyclerItem(holder), holder.getAdapterPosition(), itemType);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Only watches: the items' own click handling still gets every event.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
