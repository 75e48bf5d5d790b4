package app.client.delivery.presentation.ui.report;

import android.app.TimePickerDialog;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.client.delivery.data.remote.model.RestaurantInfo;
import app.client.delivery.presentation.ui.common.image.ImageAdapter;
import app.delivery.core.common.helper.DateUtil;
import app.delivery.core.presentation.dialog.DateRangeDialog;
import app.delivery.core.util.DateFormatType;
import app.delivery.core.util.ResourceUtils;
import base.LoadingActivity;
import vn.foody.delivery.R;

/**
 * The report that a restaurant opens: the restaurant (handed in as JSON), the days it opens (a
 * range), its opening and closing times and the photos taken of it; sent once all are there.
 */
public class BaseReportActivity extends LoadingActivity implements DateRangeDialog.OnRangeSelectedListener {

    public String restaurantJson;
    public RestaurantInfo restaurant;
    public TextView titleView;
    public ImageView thumbView;
    public TextView nameView;
    public TextView addressView;
    public TextView openDateView;
    public TextView openTimeView;
    public TextView closeTimeView;
    public TextView takePhotoView;
    public RecyclerView recyclerView;
    public TextView submitView;
    public Date openDate;
    public Date closeDate;
    public final List<String> photoPaths = new ArrayList<>();
    public ImageAdapter photoAdapter;
    public final int thumbSize = ResourceUtils.dpToPx(56f);

    /** Asks for a time of day and puts it in the view as HH:mm. */
    public void showTimePicker(TextView view) {
        String[] shown = view.getText().toString().split(":");
        int hour = shown.length == 2 ? parse(shown[0]) : 8;
        int minute = shown.length == 2 ? parse(shown[1]) : 0;
        new TimePickerDialog(this, (picker, h, m) -> view.setText(String.format(Locale.US, "%02d:%02d", h, m)),
                hour, minute, true).show();
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void showLoading() {
        submitView.setEnabled(false);
        super.showLoading();
    }

    public void refreshPhotos() {
        photoAdapter.setPaths(photoPaths);
    }

    @Override
    public void onRangeSelected(Date from, Date to) {
        openDate = from;
        closeDate = to;
        openDateView.setText(DateUtil.formatDate(from, DateFormatType.DD_MM) + " - " + DateUtil.formatDate(to, DateFormatType.DD_MM));
    }

    /** The report went (no error): the screen closes; else it stays to send again. */
    public void onReportSent(Throwable error) {
        hideLoading();
        submitView.setEnabled(true);
        if (error != null) {
            ResourceUtils.showToast(R.string.fd_error);
            return;
        }
        ResourceUtils.showToast(R.string.fd_label_report_restaurant_sent);
        setResult(RESULT_OK);
        finish();
    }
}
