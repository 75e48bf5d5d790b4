package app.delivery.core.presentation.widget.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView that scrolls to an item, smoothly or at once. */
public class ExtendedRecyclerView extends RecyclerView {

    public ExtendedRecyclerView(Context context) {
        super(context);
    }

    public void scrollToItem(int position, boolean smooth) {
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            scrollToPosition(position);
        }
    }
}
