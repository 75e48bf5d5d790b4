package app.delivery.core.presentation.ui.home.income.daily.header;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavio.delivery.presentation.ui.home.income.daily.view.FdHeaderCategoryView;

/** Keeps a hairline between the header's sub-category cells, where the list's grey shows. */
public class SubCategoryItemDecoration extends RecyclerView.ItemDecoration {

    private final FdHeaderCategoryView headerView;

    public SubCategoryItemDecoration(FdHeaderCategoryView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, position < headerView.subCategories.size() - 1 ? 1 : 0, 0);
    }
}
