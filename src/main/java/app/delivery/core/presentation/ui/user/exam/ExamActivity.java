package app.delivery.core.presentation.ui.user.exam;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.util.ResourceUtils;
import base.BaseActivity;
import io.reactivex.disposables.CompositeDisposable;

import vn.foody.delivery.R;

/**
 * The driver's exams from the server, one row each with its result (passed, failed with the
 * score, or not taken yet); pulling down loads them again.
 */
public class ExamActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final String PATH = "api/driver/exams";

    public LinearLayout layoutExam;
    public SwipeRefreshLayout swipeContainer;
    public boolean loading;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public void loadData() {
        loading = true;
        swipeContainer.setRefreshing(true);
        disposables.add(FdListLoader.load(PATH, "exams", this::showExams, error -> {
            loading = false;
            swipeContainer.setRefreshing(false);
            ResourceUtils.showToast(R.string.fd_error);
        }));
    }

    public void showExams(JsonArray exams) {
        loading = false;
        swipeContainer.setRefreshing(false);
        layoutExam.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < exams.size(); i++) {
            JsonObject exam = exams.get(i).getAsJsonObject();
            View row = inflater.inflate(R.layout.fd_item_list_row, layoutExam, false);
            ((TextView) row.findViewById(R.id.tv_title)).setText(exam.get("name").getAsString());
            ((TextView) row.findViewById(R.id.tv_value)).setText(result(exam));
            layoutExam.addView(row);
        }
    }

    private String result(JsonObject exam) {
        if (exam.get("score").isJsonNull()) {
            return getString(R.string.fd_label_exam_not_taken);
        }
        int score = exam.get("score").getAsInt();
        return exam.get("passed").getAsBoolean()
                ? getString(R.string.fd_label_exam_passed, score)
                : getString(R.string.fd_label_exam_failed, score);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
