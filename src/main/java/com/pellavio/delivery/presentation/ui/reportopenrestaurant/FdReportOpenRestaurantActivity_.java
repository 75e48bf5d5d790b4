/*
 * Shows a form for reporting a restaurant's opening hours, with photos. The restaurant comes in as
 * JSON in the "restaurantJson" extra. onCreate injects that extra before the base onCreate, then
 * sets the layout; the setContentView override calls onViewChanged, which binds views and click
 * handlers, parses the JSON and fills the form with defaults. Dates, photo paths and the parsed
 * restaurant live in fields shared with BaseReportActivity, and picked photos come back through
 * onActivityResult. Submitting checks those fields and the two time texts, then runs a
 * ReportSubmitTask on a background executor.
 */
package com.pellavio.delivery.presentation.ui.reportopenrestaurant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.client.delivery.presentation.ui.common.image.ImageAdapter;
import base.app.core.presentation.ui.camera.PhotoPicker;
import app.client.delivery.presentation.ui.report.BaseReportActivity;
import app.client.delivery.presentation.ui.report.PhotoListener;
import app.client.delivery.presentation.ui.report.ReportSubmitTask;
import app.delivery.core.presentation.dialog.DateRangeDialog;
import app.delivery.core.util.HandlerHolder;
import app.delivery.core.util.JsonParser;
import app.delivery.core.util.ResourceUtils;
import app.delivery.core.util.DateFormatType;
import app.client.delivery.util.async.executor.AppDispatchers;
import app.delivery.core.common.helper.DateUtil;
import app.client.delivery.data.remote.model.RestaurantInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Calendar;
import java.util.Date;

import vn.foody.delivery.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdReportOpenRestaurantActivity_ extends BaseReportActivity implements HasViews, OnViewChangedListener {
    /**
     * This activity listens to this notifier; every setContentView overload fires it, and that
     * call is what runs onViewChanged.
     */
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * onViewChanged looks views up through this HasViews method, so an id missing from the current
     * layout comes back null, which is why the optional views are null-checked before listeners
     * are attached.
     */
    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    /**
     * Runs after each setContentView overload. It binds fields and listeners, then fills the form
     * from restaurantJson, so extras must already be injected when the layout is set.
     */
    @Override
    public void onViewChanged(HasViews t) {
        titleView = (TextView) t.internalFindViewById(R.id.tv_app_bar_title);
        thumbView = (ImageView) t.internalFindViewById(R.id.iv_thumb);
        nameView = (TextView) t.internalFindViewById(R.id.tv_name);
        addressView = (TextView) t.internalFindViewById(R.id.tv_address);
        openDateView = (TextView) t.internalFindViewById(R.id.tv_open_date);
        openTimeView = (TextView) t.internalFindViewById(R.id.tv_open_time);
        closeTimeView = (TextView) t.internalFindViewById(R.id.tv_close_time);
        takePhotoView = (TextView) t.internalFindViewById(R.id.tv_take_photo);
        recyclerView = (RecyclerView) t.internalFindViewById(R.id.recycler_view);
        submitView = (TextView) t.internalFindViewById(R.id.tv_submit);
        View view_iv_app_bar_back = t.internalFindViewById(R.id.iv_app_bar_back);
        if (view_iv_app_bar_back != null) {
            view_iv_app_bar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdReportOpenRestaurantActivity_.this.finish();
                }
            });
        }
        if (openDateView != null) {
            openDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdReportOpenRestaurantActivity_ activity = FdReportOpenRestaurantActivity_.this;
                    // Selectable range: today up to 31 days ahead
                    Calendar calendar = Calendar.getInstance();
                    Date minDate = calendar.getTime();
                    // The maximum is exactly 31 days after minDate.
                    calendar.add(Calendar.DATE, 31);
                    Date maxDate = calendar.getTime();
                    String title = ResourceUtils.getString(R.string.fd_label_report_restaurant_open_date);
                    // The activity fills both constructor arguments; title and the date bounds are
                    // plain fields that must be set before show() is called.
                    DateRangeDialog dialog = new DateRangeDialog(activity, activity);
                    dialog.title = title;
                    dialog.minDate = minDate;
                    dialog.maxDate = maxDate;
                    // Back presses and outside touches do not dismiss the dialog, so it closes
                    // only through its own controls.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });
        }
        if (openTimeView != null) {
            openTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both time fields use the same base picker, and the tapped TextView is passed
                    // to it.
                    FdReportOpenRestaurantActivity_.this.showTimePicker(FdReportOpenRestaurantActivity_.this.openTimeView);
                }
            });
        }
        if (closeTimeView != null) {
            closeTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdReportOpenRestaurantActivity_.this.showTimePicker(FdReportOpenRestaurantActivity_.this.closeTimeView);
                }
            });
        }
        if (takePhotoView != null) {
            takePhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 34 is the value onActivityResult matches to read back the
                    // picked photo path.
                    PhotoPicker.startForResult(FdReportOpenRestaurantActivity_.this, 0, false, 34);
                }
            });
        }
        if (submitView != null) {
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdReportOpenRestaurantActivity_ activity = FdReportOpenRestaurantActivity_.this;
                    // Times are read back from the text views, so whatever they show at submit
                    // time is what gets sent, whether that is the restaurant's default hours or a
                    // picked value.
                    String openTime = activity.openTimeView.getText().toString();
                    String closeTime = activity.closeTimeView.getText().toString();
                    // Every condition must hold. With no parsed restaurant, no photo or an empty
                    // time text, the tap does nothing and shows no message.
                    if (activity.restaurant != null && !activity.photoPaths.isEmpty() && activity.openDate != null
                            && activity.closeDate != null && !openTime.isEmpty() && !closeTime.isEmpty()) {
                        // Loading is shown before the task is queued; the task receives the
                        // activity and both time strings.
                        activity.showLoading();
                        ReportSubmitTask task = new ReportSubmitTask(activity, openTime, closeTime);
                        Handler handler = HandlerHolder.handler;
                        // Submission runs on the background executor, off the main thread.
                        AppDispatchers.background.execute(task);
                    }
                }
            });
        }
        titleView.setText(R.string.fd_label_report_restaurant_title);
        // Parsing happens here rather than in onCreate. The result is kept in the restaurant
        // field, which the submit check and the name and address lines below read.
        String thumbUrl = (restaurant = JsonParser.getInstance().fromJson(restaurantJson, RestaurantInfo.class)).getThumbUrl();
        if (thumbUrl != null && !thumbUrl.isEmpty()) {
            // Picasso's centerCrop needs a target size, so the square resize to thumbSize comes
            // before it; the placeholder shows while the image loads.
            RequestCreator request = Picasso.with(this).load(thumbUrl);
            request.placeholder(R.drawable.fd_img_restaurant_placeholder);
            int size = this.thumbSize;
            request.resize(size, size);
            request.centerCrop();
            // No callback is passed, so a failed load is not reported here.
            request.into(thumbView, null);
        } else {
            // Without a URL the placeholder is set directly and no request is made.
            thumbView.setImageResource(R.drawable.fd_img_restaurant_placeholder);
        }
        nameView.setText(restaurant.getName());
        addressView.setText(restaurant.getAddress());
        // openDate and closeDate share one Date instance, both defaulting to now; the open date is
        // shown as day and month only.
        Date date = new Date();
        closeDate = date;
        openDate = date;
        openDateView.setText(DateUtil.formatDate(date, DateFormatType.DD_MM));
        // The time fields start from the restaurant's own hours, so submit can pass its check
        // without the user touching them.
        openTimeView.setText(restaurant.getOpenTime());
        closeTimeView.setText(restaurant.getCloseTime());
        // Orientation 0 is DividerItemDecoration.HORIZONTAL, so the spacer drawable separates
        // photos laid out side by side.
        DividerItemDecoration decoration = new DividerItemDecoration(this, 0);
        decoration.setDrawable(ResourceUtils.getDrawable(this, R.drawable.fd_divider_space_normal));
        recyclerView.addItemDecoration(decoration);
        ImageAdapter adapter = new ImageAdapter();
        // The adapter is also stored in photoAdapter so the base class can reach it after binding.
        photoAdapter = adapter;
        adapter.listener = new PhotoListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Intent leaves the photos
        // untouched.
        if (requestCode == 34 && resultCode == Activity.RESULT_OK && data != null) {
            // A null or empty path is not added, but the photo list is still refreshed.
            String picturePath = data.getStringExtra("intent_key_picture_path");
            if (picturePath != null && !picturePath.isEmpty()) {
                photoPaths.add(picturePath);
            }
            refreshPhotos();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in and this activity registered as its listener
        // before the base onCreate. Extras are injected first, so restaurantJson is set before any
        // view binding.
        OnViewChangedNotifier viewHelperPrevious = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before the layout is set, and setting the layout
        // triggers onViewChanged through the override below.
        OnViewChangedNotifier.replaceNotifier(viewHelperPrevious);
        setContentView(R.layout.fd_activity_report_open_restaurant);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after the base call has set the layout, so the views exist
        // when onViewChanged looks them up.
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new Intent re-reads the extras, but only the restaurantJson field changes; the views
        // already filled are redrawn only if a setContentView overload runs again.
        super.setIntent(newIntent);
        injectExtras();
    }

    public final void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no "restaurantJson" key, the field keeps its previous value.
        if (extras_ != null) {
            if (extras_.containsKey("restaurantJson")) {
                restaurantJson = extras_.getString("restaurantJson");
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }
}
