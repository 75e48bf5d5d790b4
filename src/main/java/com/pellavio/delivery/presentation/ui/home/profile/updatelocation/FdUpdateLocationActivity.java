package com.pellavio.delivery.presentation.ui.home.profile.updatelocation;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveren.foody.driver.location.state.LocationUtils;

import app.delivery.core.local.util.DateUtil;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.base.map.BaseMapActivity;
import vn.foody.delivery.R;

/**
 * The other version's location picker: a map of the driver's place with its address; done hands
 * the place back to the screen that opened it ({@code intent_key_lat}, {@code intent_key_lng},
 * {@code intent_key_address}). Its generated subclass sets the layout and calls {@link #init()}
 * once {@link #addressView} is bound.
 */
public class FdUpdateLocationActivity extends BaseMapActivity {

    public TextView addressView;
    public double latitude;
    public double longitude;

    @Override
    public BasePresenter createPresenter() {
        // The screen asks nothing of a server: the picked place goes back to its caller.
        return null;
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    public String getTrackingName() {
        return "UpdateLocation";
    }

    @Override
    public void init() {
        super.init();
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_app_bar_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first fix there is no place to hand back.
                if (!DateUtil.isValidLocation(latitude, longitude)) {
                    Toast.makeText(FdUpdateLocationActivity.this, R.string.detecting_location, Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent()
                        .putExtra("intent_key_lat", latitude)
                        .putExtra("intent_key_lng", longitude)
                        .putExtra("intent_key_address", addressView.getText().toString()));
                finish();
            }
        });
    }

    @Override
    public void onLocationChanged(double lat, double lng, boolean isFake, float bearing, float accuracy) {
        latitude = lat;
        longitude = lng;
        updateMyLocation(lat, lng);
        addressView.setText(LocationUtils.INSTANCE.convertLatLngToAddress(lat, lng));
    }
}
