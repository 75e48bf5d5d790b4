package app.delivery.core.presentation.ui.home.income.daily.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pellavio.delivery.presentation.ui.home.income.daily.view.FdHeaderCategoryView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.core.common.presentation.ui.home.income.weekly.weekdetail.FdIncomeWeekDetailActivity;
import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/**
 * The income page: the header's categories (day, week, month; ids 1, 2, 3), each with its recent
 * periods, oldest first, and the gross income of the period picked there (the header sets the
 * period, the label and asks the presenter).
 */
public class DailyIncomeFragment extends Fragment {

    static final int DAYS = 7;
    static final int WEEKS = 4;
    static final int MONTHS = 3;

    public int periodType;
    public Date periodStart;
    public Date periodEnd;
    public boolean isCurrentPeriod;
    public boolean isRecentPeriod;
    public ScrollView scrollView;
    public TextView grossIncomeLabel;
    public TextView grossIncomeText;
    public FdHeaderCategoryView headerView;
    public DailyIncomePresenter presenter = new DailyIncomePresenter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fd_fragment_daily_income, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = view.findViewById(R.id.scroll_view);
        grossIncomeLabel = view.findViewById(R.id.tv_gross_income_label);
        grossIncomeText = view.findViewById(R.id.tv_gross_income);
        headerView = view.findViewById(R.id.view_header_category);
        headerView.setOnChildCategorySelectedListener(new DailyIncomeCategoryListener(this));
        headerView.setData(categories(Calendar.getInstance()));
    }

    public void showIncome(long income) {
        grossIncomeText.setText(FdIncomeWeekDetailActivity.formatMoney(income));
    }

    public void showError() {
        ResourceUtils.showToast(R.string.fd_error);
    }

    @Override
    public void onDestroyView() {
        presenter.disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    /** The recent days, weeks (Monday to Sunday) and months up to the one of [now]. */
    static List<FdHeaderCategoryView.Category> categories(Calendar now) {
        SimpleDateFormat dayMonth = new SimpleDateFormat("dd/MM", Locale.US);
        List<FdHeaderCategoryView.SubCategory> days = new ArrayList<>();
        List<FdHeaderCategoryView.SubCategory> weeks = new ArrayList<>();
        List<FdHeaderCategoryView.SubCategory> months = new ArrayList<>();
        for (int i = DAYS - 1; i >= 0; i--) {
            Calendar start = startOfDay(now);
            start.add(Calendar.DAY_OF_MONTH, -i);
            Calendar end = endOf(start, Calendar.DAY_OF_MONTH);
            days.add(new FdHeaderCategoryView.SubCategory(dayMonth.format(start.getTime()),
                    new SimpleDateFormat("EEE", Locale.US).format(start.getTime()), start.getTime(), end.getTime()));
        }
        for (int i = WEEKS - 1; i >= 0; i--) {
            Calendar start = startOfDay(now);
            start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7 * i);
            Calendar end = endOf(start, Calendar.WEEK_OF_YEAR);
            weeks.add(new FdHeaderCategoryView.SubCategory(dayMonth.format(start.getTime()),
                    dayMonth.format(end.getTime()), start.getTime(), end.getTime()));
        }
        for (int i = MONTHS - 1; i >= 0; i--) {
            Calendar start = startOfDay(now);
            start.set(Calendar.DAY_OF_MONTH, 1);
            start.add(Calendar.MONTH, -i);
            Calendar end = endOf(start, Calendar.MONTH);
            months.add(new FdHeaderCategoryView.SubCategory(new SimpleDateFormat("MM", Locale.US).format(start.getTime()),
                    String.valueOf(start.get(Calendar.YEAR)), start.getTime(), end.getTime()));
        }
        List<FdHeaderCategoryView.Category> categories = new ArrayList<>();
        categories.add(new FdHeaderCategoryView.Category(1, ResourceUtils.getString(R.string.fd_label_income_category_day), days));
        categories.add(new FdHeaderCategoryView.Category(2, ResourceUtils.getString(R.string.fd_label_income_category_week), weeks));
        categories.add(new FdHeaderCategoryView.Category(3, ResourceUtils.getString(R.string.fd_label_income_category_month), months));
        return categories;
    }

    private static Calendar startOfDay(Calendar time) {
        Calendar day = (Calendar) time.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /** The last millisecond of the day, week or month (the field) that starts at [start]. */
    private static Calendar endOf(Calendar start, int field) {
        Calendar end = (Calendar) start.clone();
        end.add(field, 1);
        end.add(Calendar.MILLISECOND, -1);
        return end;
    }
}
