package app.delivery.core.presentation.ui.home.income.daily.servicerate;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import app.delivery.core.data.model.income.ServiceRateReply;
import app.delivery.core.data.remote.FdTitleValueAdapter;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/**
 * A day's service rate (the "reportDate" extra, or a reply handed in as JSON): the rate, the
 * average distance, a row for each completed and each not completed order, and the reasons with
 * their counts.
 */
public class ServiceRateActivity extends BaseActivity<ServiceRatePresenter> implements ServiceRateView {

    public ImageView helpButton;
    public ScrollView scrollView;
    public TextView serviceRateView;
    public LinearLayout completedContainer;
    public LinearLayout incompletedContainer;
    public RecyclerView recyclerView;
    public TextView avgDistanceView;
    public String reportDate;
    public String serviceRateReplyJson;
    public final FdTitleValueAdapter adapter = new FdTitleValueAdapter();

    @Override
    public ServiceRatePresenter createPresenter() {
        return new ServiceRatePresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    public void showServiceRate(ServiceRateReply reply) {
        serviceRateView.setText(String.format(Locale.US, "%.1f%%", reply.rate));
        avgDistanceView.setText(ResourceUtils.formatString(R.string.fd_label_service_rate_avg_distance, reply.avgDistance));
        fillRows(completedContainer, reply.completed);
        fillRows(incompletedContainer, reply.incompleted);
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }
        JsonArray reasons = new JsonArray();
        if (reply.reasons != null) {
            reply.reasons.forEach(reasons::add);
        }
        adapter.setItems(reasons);
    }

    /** A line "code: detail" for each order. */
    private void fillRows(LinearLayout container, List<JsonObject> orders) {
        container.removeAllViews();
        if (orders == null) {
            return;
        }
        for (JsonObject order : orders) {
            TextView row = new TextView(this);
            row.setText(order.get("code").getAsString() + ": " + order.get("detail").getAsString());
            container.addView(row);
        }
    }
}
