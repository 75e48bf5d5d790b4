package app.delivery.core.presentation.ui.home.income.daily.header;

import android.view.View;

import com.pellavio.delivery.presentation.ui.home.income.daily.view.FdHeaderCategoryView;

/** A tap on a sub-category (a period) of the income header selects it. */
public class SubCategoryClickListener implements View.OnClickListener {

    private final FdHeaderCategoryView.SubCategoryAdapter adapter;
    private final FdHeaderCategoryView.SubCategoryViewHolder holder;

    public SubCategoryClickListener(FdHeaderCategoryView.SubCategoryAdapter adapter, FdHeaderCategoryView.SubCategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < adapter.getItemCount()) {
            ((FdHeaderCategoryView) view.getParent().getParent()).selectSubCategory(position, false);
        }
    }
}
