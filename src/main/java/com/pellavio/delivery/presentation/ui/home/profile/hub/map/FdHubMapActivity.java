/*
 * Shows hub areas as polygons on a map and keeps the camera framed around them and the device
 * position. Once the map is ready, the activity starts HubMapPresenter's hub-info use case, and
 * the results come back through showHubs, which redraws every polygon into hubPolygons. showHubs,
 * the first valid location fix and the my-location button all call scheduleCameraUpdate, which
 * debounces fitCameraRunnable on the shared handler. The runnable reads hubPolygons, latitude and
 * longitude, so those fields are the state shared between these callbacks and the delayed fit.
 */
package com.pellavio.delivery.presentation.ui.home.profile.hub.map;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.delivery.core.data.remote.model.HubInfo;
import app.delivery.core.local.util.DateUtil;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.base.map.BaseMapActivity;
import app.delivery.core.presentation.ui.home.profile.hub.map.HubInfosObserver;
import app.delivery.core.presentation.ui.home.profile.hub.map.HubMapPresenter;
import app.delivery.core.presentation.ui.home.profile.hub.map.HubMapView;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.util.HandlerHolder;
import app.delivery.core.util.ResourceUtils;
import core.delivery.app.di.app.component.DaggerAppComponent;

import com.pellavio.delivery.FdApplication;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

import vn.foody.delivery.R;
import io.reactivex.plugins.RxJavaPlugins;

public final class FdHubMapActivity extends BaseMapActivity implements HubMapView {
    /**
     * Last reported position, read by fitCameraRunnable; it holds Java's default 0.0 until
     * onLocationChanged first runs.
     */
    public double latitude;
    public double longitude;
    public Button btnMyLocation;
    // Fits the camera around all hub polygons and the current location
    public final Runnable fitCameraRunnable = new Runnable() {
        @Override
        public final void run() {
            try {
                FdHubMapActivity activity = FdHubMapActivity.this;
                // Does nothing until the base map activity marks the map ready, so a fit posted
                // earlier is dropped, not retried; the data load started in onMapReady schedules a
                // new one later.
                if (activity.mapReady) {
                    activity.updateMyLocation(activity.latitude, activity.longitude);
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    // Every point of every drawn polygon widens the bounds; null entries, which
                    // showHubs stores when no polygon could be drawn, are skipped.
                    for (Polygon polygon : FdHubMapActivity.this.hubPolygons) {
                        if (polygon != null) {
                            List<LatLng> points = polygon.getPoints();
                            if (points != null) {
                                for (LatLng point : points) {
                                    builder.include(point);
                                }
                            }
                        }
                    }
                    // The device position joins the bounds only when isValidLocation accepts it,
                    // so the fit can cover the hubs alone.
                    if (DateUtil.isValidLocation(activity.latitude, activity.longitude)) {
                        builder.include(new LatLng(activity.latitude, activity.longitude));
                    }
                    // build() throws IllegalStateException when nothing was included (no polygon
                    // points and no valid location); the catch below passes that to
                    // RxJavaPlugins.onError.
                    LatLngBounds bounds = builder.build();
                    GoogleMap map = FdHubMapActivity.this.googleMap;
                    if (map != null) {
                        // Padding of 48dp, converted to pixels, keeps the outermost edges off the
                        // map border.
                        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, ResourceUtils.dpToPx(48.0F)));
                    }
                }
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }
    };
    public final ArrayList<Polygon> hubPolygons = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return new HubMapPresenter(this);
    }

    @Override
    public void injectDependencies() {
        // The presenter makes its own use case; the component has nothing more to give it.
        ((DaggerAppComponent) FdApplication.instance.repositoryComponent).inject(this.presenter);
    }

    @Override
    public String getTrackingName() {
        return "HubMap";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fd_activity_hub_map);
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_my_hub);
        // Listener id 0 finishes this activity and id 1 re-runs the camera fit, as
        // HubMapClickListener dispatches them.
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new HubMapClickListener(0, this));
        btnMyLocation = (Button) findViewById(R.id.btn_my_location);
        btnMyLocation.setOnClickListener(new HubMapClickListener(1, this));
        init();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        super.onMapReady(map);
        GoogleMap googleMap = this.googleMap;
        if (googleMap != null) {
            UiSettings uiSettings = googleMap.getUiSettings();
            // The map's built-in my-location button is turned off; btnMyLocation replaces it and
            // triggers the debounced fit instead.
            uiSettings.setMyLocationButtonEnabled(false);
        }
        btnMyLocation.setVisibility(View.VISIBLE);
        // Starts the hub-info load only once the map exists, because showHubs needs googleMap to
        // draw; HubInfosObserver receives the result and the disposable is kept in the presenter's
        // disposables.
        HubMapPresenter presenter = (HubMapPresenter) this.presenter;
        presenter.view.showLoading();
        UseCase getHubInfosUC = presenter.getHubInfosUC;
        HubInfosObserver observer = new HubInfosObserver(presenter);
        presenter.disposables.add(getHubInfosUC.execute(observer, true, true));
    }

    @Override
    public void showHubs(List<HubInfo.HubArea> hubs) {
        // The old polygons are removed from the map before the list is cleared, so a repeated load
        // leaves no stale outlines drawn.
        for (Polygon polygon : hubPolygons) {
            if (polygon != null) {
                polygon.remove();
            }
        }
        hubPolygons.clear();
        for (HubInfo.HubArea hub : hubs) {
            PolygonOptions newPolygon = new PolygonOptions();
            for (Double[] point : hub.getPoints()) {
                // Each point is read as [latitude, longitude].
                newPolygon.add(new LatLng(point[0].doubleValue(), point[1].doubleValue()));
            }
            GoogleMap map = this.googleMap;
            Polygon polygon;
            // When googleMap is null or addPolygon returns null, a null entry is still added, so
            // hubPolygons keeps one entry per hub.
            if (map != null && (polygon = map.addPolygon(newPolygon)) != null) {
                polygon.setStrokeColor(Color.parseColor("#EE4D2D"));
                polygon.setStrokeWidth(ResourceUtils.dpToPx(1.0F));
                // The fill is the stroke colour with a leading alpha byte, so the area is tinted
                // translucently while the outline stays opaque.
                polygon.setFillColor(Color.parseColor("#26EE4D2D"));
            } else {
                polygon = null;
            }
            hubPolygons.add(polygon);
        }
        scheduleCameraUpdate();
    }

    @Override
    public void onLocationChanged(double lat, double lng, boolean isFake, float bearing, float accuracy) {
        // Only an update that replaces a position failing isValidLocation triggers a fit; later
        // updates just store the coordinates, so the camera does not follow the device.
        boolean firstLocation = !DateUtil.isValidLocation(latitude, longitude);
        latitude = lat;
        longitude = lng;
        if (firstLocation) {
            scheduleCameraUpdate();
        }
    }

    @Override
    public void showErrorDialog() {
        DateUtil.showDialog(this, ResourceUtils.getString(R.string.fd_dialog_title_error), ResourceUtils.getString(R.string.fd_error),
                ResourceUtils.getString(R.string.fd_action_close), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Closing the error dialog also closes the screen.
                FdHubMapActivity.this.finish();
            }
        });
    }

    public final void scheduleCameraUpdate() {
        try {
            // Removing any pending run before posting makes this a 250ms debounce: showHubs at 0ms
            // and a first fix at 100ms give one fit at about 350ms.
            HandlerHolder.removeCallbacks(fitCameraRunnable);
            HandlerHolder.postDelayed(fitCameraRunnable, 250L);
        } catch (Throwable t) {
            RxJavaPlugins.onError(t);
        }
    }
}
