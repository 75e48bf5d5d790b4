package app.delivery.core.presentation.ui.home.income.daily.pointhistory;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdListAdapter;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/**
 * The driver's daily bonus points (the bonus days the level counts) and a row for each: the
 * bonus and its day, and the points it gave; an error is a toast.
 */
public class BonusPointHistoryActivity extends BaseActivity<BonusPointHistoryPresenter> implements BonusPointHistoryView {

    public TextView pointView;
    public RecyclerView recyclerView;
    public final FdListAdapter adapter = new FdListAdapter() {
        @Override
        protected String title(JsonObject item) {
            return item.get("name").getAsString() + " (" + item.get("date").getAsString() + ")";
        }

        @Override
        protected String value(JsonObject item) {
            return "+" + item.get("point").getAsInt();
        }
    };

    @Override
    public BonusPointHistoryPresenter createPresenter() {
        return new BonusPointHistoryPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    public void showHistory(JsonObject history) {
        pointView.setText(ResourceUtils.getString(R.string.fd_label_daily_bonus_points, history.get("point").getAsInt()));
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(history.getAsJsonArray("histories"));
    }

    @Override
    public void showError() {
        ResourceUtils.showToast(R.string.fd_error);
    }
}
