package com.dalveren.shpssdk.risk.token;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.dalveren.shpssdk.callback.StateListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationSensorCollectorTest {

    @Test
    public void aFilledLocationBufferTellsListenersTheRunStopped() {
        LocationSensorCollector collector = new LocationSensorCollector();
        collector.requests.put(LocationSensorCollector.locationTypeId,
                new LocationSensorCollector.SensorRequest(LocationSensorCollector.locationTypeId, 0, 0, 1));
        List<String> events = new ArrayList<>();
        collector.addListener(new StateListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onStop() {
                events.add("stop");
            }
        });

        collector.onLocationChanged(new Location("gps"));

        assertEquals("[stop]", events.toString());
    }
}
