package app.delivery.core.presentation.ui.home.income.daily.overview;

import com.pellavio.delivery.presentation.ui.home.income.daily.view.FdHeaderCategoryView;

/** The income header's selection goes to this page (the header sets its period and loads it). */
public class DailyIncomeCategoryListener implements FdHeaderCategoryView.OnChildCategorySelectedListener {

    public final DailyIncomeFragment fragment;

    public DailyIncomeCategoryListener(DailyIncomeFragment fragment) {
        this.fragment = fragment;
    }
}
