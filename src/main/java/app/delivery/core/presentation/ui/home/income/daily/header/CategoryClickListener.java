package app.delivery.core.presentation.ui.home.income.daily.header;

import android.view.View;

import com.pellavio.delivery.presentation.ui.home.income.daily.view.FdHeaderCategoryView;

/** A tap on a category of the income header selects it. */
public class CategoryClickListener implements View.OnClickListener {

    private final FdHeaderCategoryView.CategoryAdapter adapter;
    private final FdHeaderCategoryView.CategoryViewHolder holder;

    public CategoryClickListener(FdHeaderCategoryView.CategoryAdapter adapter, FdHeaderCategoryView.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < adapter.getItemCount()) {
            ((FdHeaderCategoryView) view.getParent().getParent()).selectCategory(position);
        }
    }
}
