package app.delivery.core.presentation.ui.home.income.daily.overview;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.presentation.base.BasePresenter;

/** Loads the income of a period (both days yyyy-MM-dd, both in) and hands it to the page. */
public class DailyIncomePresenter extends BasePresenter<DailyIncomeFragment> {

    public static final String PATH = "api/driver/income/week";

    public DailyIncomePresenter(DailyIncomeFragment view) {
        super(view);
    }

    public void loadIncome(String start, String end) {
        disposables.clear();
        disposables.add(FdListLoader.loadData(PATH + "?start_date=" + start + "&end_date=" + end,
                data -> {
                    if (view != null) {
                        view.showIncome(data.get("total_income").getAsLong());
                    }
                },
                error -> {
                    if (view != null) {
                        view.showError();
                    }
                }));
    }
}
