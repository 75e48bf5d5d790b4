package app.core.lib.presentation.ui.home.profile.daybonus;

import android.os.Bundle;

import com.google.gson.JsonObject;

import app.core.common.presentation.ui.home.income.weekly.weekdetail.FdIncomeWeekDetailActivity;
import app.delivery.core.data.remote.FdListAdapter;
import app.delivery.core.data.remote.FdListFragment;
import vn.foody.delivery.R;

/**
 * One page of the day bonus screen: the bonuses of its days (today, upcoming or history), each
 * with the orders done of those it asks and whether it was won; pulling down loads it again.
 */
public final class DayBonusListFragment extends FdListFragment {

    public static final String PATH = "api/driver/day_bonus";

    public final BonusAdapter adapter = new BonusAdapter();

    static DayBonusListFragment newInstance(String tab) {
        DayBonusListFragment fragment = new DayBonusListFragment();
        Bundle args = new Bundle();
        args.putString("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FdListAdapter listAdapter() {
        return adapter;
    }

    @Override
    protected String path() {
        return PATH + "?tab=" + requireArguments().getString("tab");
    }

    @Override
    protected String key() {
        return "bonuses";
    }

    /** One row a bonus: its name and day, and the orders done of those asked, or that it was won. */
    public final class BonusAdapter extends FdListAdapter {

        @Override
        protected String title(JsonObject bonus) {
            return bonus.get("name").getAsString() + " (" + bonus.get("date").getAsString() + ")";
        }

        @Override
        protected String value(JsonObject bonus) {
            String amount = FdIncomeWeekDetailActivity.formatMoney(bonus.get("amount").getAsLong());
            return bonus.get("achieved").getAsBoolean()
                    ? getString(R.string.fd_label_day_bonus_won, amount)
                    : getString(R.string.fd_label_day_bonus_progress, bonus.get("done_orders").getAsInt(), bonus.get("target_orders").getAsInt(), amount);
        }
    }
}
