package app.delivery.core.presentation.base.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.delivery.core.local.util.DateUtil;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import vn.foody.delivery.R;

/**
 * The older app's map screen base: {@link #init()} puts a Google map in the layout's
 * {@code map_fragment} and follows the device's location (GPS and network, when the app may),
 * handing each fix to {@link #onLocationChanged(double, double, boolean, float, float)}; the
 * driver's place is a marker that {@link #updateMyLocation(double, double)} moves.
 */
public abstract class BaseMapActivity<P extends BasePresenter> extends BaseActivity<P>
        implements OnMapReadyCallback, LocationListener {

    public boolean mapReady;
    public GoogleMap googleMap;
    public Marker myLocationMarker;

    /** The screen's name in tracking events. */
    public abstract String getTrackingName();

    public abstract void onLocationChanged(double lat, double lng, boolean isFake, float bearing, float accuracy);

    public void init() {
        SupportMapFragment fragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.map_fragment, fragment).commit();
        fragment.getMapAsync(this);
        startLocationUpdates();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        mapReady = true;
    }

    public void updateMyLocation(double lat, double lng) {
        if (googleMap == null || !DateUtil.isValidLocation(lat, lng)) {
            return;
        }
        LatLng position = new LatLng(lat, lng);
        if (myLocationMarker == null) {
            myLocationMarker = googleMap.addMarker(new MarkerOptions().position(position));
        } else {
            myLocationMarker.setPosition(position);
        }
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, 5000L, 0f, this);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        onLocationChanged(location.getLatitude(), location.getLongitude(), location.isFromMockProvider(),
                location.getBearing(), location.getAccuracy());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }
}
