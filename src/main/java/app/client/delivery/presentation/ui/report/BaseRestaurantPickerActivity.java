package app.client.delivery.presentation.ui.report;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pellavio.delivery.presentation.ui.reportopenrestaurant.FdReportOpenRestaurantActivity_;
import com.pellavio.delivery.presentation.view.FdSearchBoxView;

import app.delivery.core.data.remote.FdListAdapter;
import app.delivery.core.presentation.base.BaseActivity;

/**
 * The restaurants to report on, searched by the box's keyword; a restaurant opens its opening
 * report (request 25), which closes this screen once sent.
 */
public abstract class BaseRestaurantPickerActivity extends BaseActivity<RestaurantPickerPresenter>
        implements FdSearchBoxView.KeywordChangeListener {

    public TextView titleView;
    public FdSearchBoxView searchBox;
    public RecyclerView resultList;
    public RestaurantAdapter restaurantAdapter;

    @Override
    public RestaurantPickerPresenter createPresenter() {
        return new RestaurantPickerPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    public void onKeywordChanged(String keyword) {
        presenter.keyword = keyword;
        presenter.view.showLoading();
        presenter.disposables.add(presenter.searchRestaurantUC.execute(new SearchResultListener(presenter), true, true));
    }

    @Override
    protected void onDestroy() {
        presenter.disposables.clear();
        presenter.view = null;
        super.onDestroy();
    }

    /** A restaurant a row (name, address); a tapped one is handed to the report as its JSON. */
    public class RestaurantAdapter extends FdListAdapter {

        @Override
        protected String title(JsonObject item) {
            return item.get("name").getAsString();
        }

        @Override
        protected String value(JsonObject item) {
            return item.get("address").getAsString();
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (position < items.size()) {
                final JsonObject restaurant = items.get(position);
                holder.itemView.setOnClickListener(view -> startActivityForResult(
                        new Intent(BaseRestaurantPickerActivity.this, FdReportOpenRestaurantActivity_.class)
                                .putExtra("restaurantJson", restaurant.toString()), 25));
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }
}
