/*
 * Calls onReachedEnd when a downward scroll comes to rest with the last item visible, then reports
 * every scroll state change through notifyScrollState. It casts the layout manager to
 * LinearLayoutManager, so any other kind fails the cast.
 */
package loadmore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public boolean scrollingDown = false;

    @Override
    public void onScrollStateChanged(@NotNull RecyclerView rv, int newState) {
        super.onScrollStateChanged(rv, newState);
        LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();

        if (llm != null) {
            // findLastVisibleItemPosition counts partly visible items, so the last row only needs
            // to show in part.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && llm.findLastVisibleItemPosition() == llm.getItemCount() - 1 && scrollingDown) {
                onReachedEnd();
            }
        }

        notifyScrollState(newState);
    }

    @Override
    public void onScrolled(@NotNull RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);

        // Only the direction of the latest scroll step is kept, so a scroll that ends moving up
        // does not trigger onReachedEnd.
        scrollingDown = dy > 0;
    }

    public abstract void notifyScrollState(int newState);

    public abstract void onReachedEnd();
}
