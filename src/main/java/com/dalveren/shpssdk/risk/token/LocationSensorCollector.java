/*
 * Collects batches of motion-sensor readings and device location fixes into per-type sample lists,
 * driven by requests that callers register beforehand. collect() first drops any earlier
 * registrations, then subscribes this one object to the sensor manager, every enabled platform
 * location provider and the fused location client, all on the shared looper. Each accepted
 * callback becomes a MotionSample until its request reaches the target count, after which updates
 * are removed and listeners get onStop. Results are read later through getSamples and the
 * satisfied checks, not returned from collect(), and the class is used as a lazily created
 * singleton.
 */
package com.dalveren.shpssdk.risk.token;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.device.LogUtils;
import com.dalveren.shpssdk.device.RiskTokenManager;
import com.dalveren.shpssdk.device.RiskTokenManager2;
import com.dalveren.shpssdk.device.DeviceInfo;
import com.dalveren.shpssdk.vwvwwvuvv.collector.InfoCollector;
import com.dalveren.shpssdk.device.collector.location.LocationSource2;
import com.dalveren.shpssdk.callback.StateListener;
import com.dalveren.shpssdk.model.MotionSample;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A single object serves as the listener for sensor events, platform location updates and fused
 * location results, so one stop call per source unregisters it everywhere.
 */
public final class LocationSensorCollector extends LocationCallback implements
        SensorEventListener,
        android.location.LocationListener,
        InfoCollector {

    /**
     * Keeps the location request in the same SparseArray as the sensor requests, so location
     * reuses the sampling and isFull bookkeeping; typeName gives it a separate label.
     */
    public static final int locationTypeId = 919;// 自定义的虚拟 type id

    /**
     * Sampling settings plus the collected samples for one type; sampleCounter and samples are
     * cleared again by every collect().
     */
    public static class SensorRequest {
        public int type;
        public long intervalMs;
        public int targetCount;
        public int batchSize;

        public int sampleCounter;
        public List<MotionSample> samples = new ArrayList<>();
        public SensorRequest(int type, long intervalMs, int batchSize,
                             int targetCount) {
            this.type = type;
            // Negative arguments are clamped to zero; a zero interval is then passed on to the
            // sensor and location registrations as-is.
            this.intervalMs = Math.max(intervalMs, 0);
            this.batchSize = Math.max(batchSize, 0);
            this.targetCount = Math.max(targetCount, 0);
            reset();
        }
        /**
         * Uses equality, so both callbacks check isFull before adding, and the list never grows
         * past targetCount.
         */
        public boolean isFull() {
            return samples.size() == targetCount;
        }

        public void reset() {
            sampleCounter = 0;
            samples.clear();
        }

        // 用于做抽样统计
        public boolean shouldEmit() {
            // Keeps one event in every batchSize: with batchSize 3 the counter goes 1 (skip), 2
            // (skip), 3 (emit and reset), so every third event is stored; batchSize 0 or 1 stores
            // each event.
            boolean ans = true;
            if (batchSize != 0) {// 为0表示全部采集
                if (++sampleCounter != batchSize) {
                    ans = false;
                }
            }
            if (ans) {
                sampleCounter = 0;
            }
            return ans;
        }
    }

    public Context context = null;
    public SensorManager sensorManager = null;
    public LocationManager locationManager;
    /**
     * Starts as NORMAL and changes at most once, to a mock mode on the first mock fix; nothing
     * here sets it back to NORMAL.
     */
    public LocationSource2.SourceMode locationMode = LocationSource2.SourceMode.NORMAL;

    /**
     * Keyed by sensor type (or locationTypeId); addRequest replaces any earlier request for the
     * same type.
     */
    public final SparseArray<SensorRequest> requests = new SparseArray<>();
    public final List<StateListener> listeners = new ArrayList<>();


    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile LocationSensorCollector instance = null;
    public LocationSensorCollector() {
        context = RiskTokenManager2.getInstance().getContext();
        // Without a context both managers stay null, so addRequest rejects every request and
        // collect() returns at once.
        if (context == null) {
            return;
        }

        try {
            // A failure here leaves sensorManager null, which later turns sensor requests and
            // sensor stopping into no-ops.
            sensorManager = (SensorManager) (context.getSystemService(StringDecoder.decode("061019051A05", "uuwvuwwwv")));
        } catch (Throwable e) {
            LogUtils.warnThrowable(e);
        }
        try {
            locationManager = (LocationManager) (context.getSystemService(StringDecoder.decode("191A1614021C1919", "uuuuvuvww")));
        } catch (Throwable e) {
            LogUtils.warnThrowable(e);
        }
    }


    @Override
    public String getKey() {
        return StringDecoder.decode("342622", "uuuuwwvuv");
    }
    public static LocationSensorCollector getInstance() {
        if (instance == null) {
            synchronized (LocationSensorCollector.class) {
                if (instance == null) {
                    instance = new LocationSensorCollector();
                }
            }
        }
        return instance;
    }



    @Override
    public void addParams(HashMap map) {

    }

    @Override
    public void prepare() {
        stopLocationUpdates();
        stopSensorUpdates();
    }

    @Override
    @SuppressLint("MissingPermission")
    public Object collect() {
        if (requests.size() <= 0) {
            // resetListeners sends onStart then onStop, so a waiting listener sees the run finish
            // immediately.
            resetListeners();
            return null;//没有采集需求，直接返回空
        }
        // 停止已有的传感器与位置信息采集
        boolean sensorReady = stopSensorUpdates();
        boolean locationReady = stopLocationUpdates();


        if (!(sensorReady || locationReady)) {
            resetListeners();
            return null;//无可采集内容
        }

        boolean hasRequest = false;
        for (int i = 0; i < requests.size(); i++) {
            try {
                SensorRequest request = requests.valueAt(i);
                // Clearing here means samples from an earlier run never mix with this one.
                request.reset();
                if (request.type == locationTypeId) {
                    // Without either location permission this branch registers nothing, and
                    // hasRequest may stay false.
                    if (locationReady && hasLocationPermission()) {
                        try {
                            // Every enabled provider is registered with a minimum distance of 0,
                            // and the fused client is registered below as well, so fixes from
                            // several sources all feed the same request.
                            List<String> providers = locationManager.getProviders(true);
                            if (providers != null && !providers.isEmpty()) {
                                for (String provider : providers) {
                                    locationManager.requestLocationUpdates(provider,
                                            request.intervalMs, 0,
                                            LocationSensorCollector.this,
                                            RiskTokenManager.getInstance().getLooper());
                                    hasRequest = true;
                                }
                            }
                        } catch (Throwable e) {
                            LogUtils.warnThrowable(e);
                        }
                        try {
                            // The fused request is made even when no platform provider is enabled.
                            LocationRequest locationRequest = new LocationRequest();
                            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                            locationRequest.setInterval(request.intervalMs);
                            locationRequest.setFastestInterval(request.intervalMs);
                            LocationServices.getFusedLocationProviderClient(
                                    RiskTokenManager2.getInstance().getContext())
                                    .requestLocationUpdates(locationRequest,
                                            LocationSensorCollector.this,
                                            RiskTokenManager.getInstance().getLooper());
                            hasRequest = true;
                        } catch (Throwable e) {
                            LogUtils.warnThrowable(e);
                        }
                    }
                } else {
                    if (sensorReady) {
                        // The interval in milliseconds times 1000 gives the sampling period in
                        // microseconds, e.g. 20 ms becomes 20000; the int cast holds intervals up
                        // to 2,147,483 ms.
                        sensorManager.registerListener(
                                LocationSensorCollector.this,
                                sensorManager.getDefaultSensor(request.type),
                                (int) (request.intervalMs * 1000));
                        hasRequest = true;
                    }
                }
            } catch (Throwable e) {
                LogUtils.warnThrowable(e);
            }
        }
        if (!hasRequest) {
            // When something was registered, listeners hear nothing now; they get onStop later,
            // once the location or sensor requests fill.
            resetListeners();
        }
        //即时型数据，不通过collect()返回
        return null;
    }

    /**
     * Accelerometer and linear acceleration map to the same encoded label; a type outside the
     * switch comes back as its decimal number, e.g. 6 gives "6".
     */
    public static String typeName(int type) {
        switch (type) {
            case Sensor.TYPE_ACCELEROMETER:
                return StringDecoder.decode("141614", "uuwwuuvuw");
            case locationTypeId:
                return StringDecoder.decode("110606", "vvuwwwwuw");
            case Sensor.TYPE_GYROSCOPE:
                return StringDecoder.decode("110F0719", "vvuvuuwuv");
            case Sensor.TYPE_LIGHT:
                return StringDecoder.decode("1B1E101D03", "wwwuwwwuw");
            case Sensor.TYPE_LINEAR_ACCELERATION:
                return StringDecoder.decode("141614", "uuwwuuvuw");
            case Sensor.TYPE_ROTATION_VECTOR:
                return StringDecoder.decode("051A01", "wuuvwuwvw");
        }
        return Integer.toString(type);
    }

    public boolean addRequest(int type, long intervalMs, int batchSize, int targetCount) {
        // Returns false, storing nothing, when targetCount is not positive, the needed manager is
        // missing, or the device has no default sensor of that type; location permission is
        // checked only later, in collect().
        if (targetCount <= 0) {
            return false;
        }
        if (type == locationTypeId) {
            if (locationManager == null) {
                return false;
            }
            requests.put(type, new SensorRequest(type, intervalMs, batchSize, targetCount));
        } else {
            if (sensorManager == null) {
                return false;
            }
            try {
                Sensor hs = sensorManager.getDefaultSensor(type);
                if (hs == null) {
                    return false;
                }
                requests.put(type, new SensorRequest(type, intervalMs, batchSize, targetCount));
            } catch (Throwable e) {
                LogUtils.warnThrowable(e);
                return false;
            }
        }
        return true;
    }

    /**
     * Duplicates are not filtered, so a listener added twice receives each callback twice.
     */
    public void addListener(StateListener listener) {
        if (listener != null) {
            try {
                listeners.add(listener);
            } catch (Throwable e) {
                LogUtils.warnThrowable(e);
            }
        }
    }

    public void removeListener(StateListener listener) {
        if (listener != null) {
            try {
                listeners.remove(listener);
            } catch (Throwable e) {
                LogUtils.warnThrowable(e);
            }
        }
    }

    public boolean isAllSatisfied() {
        // True when no requests exist, since both checks treat a missing request as satisfied.
        return isLocationSatisfied() && isSensorsSatisfied();
    }

    public boolean isLocationSatisfied() {
        SensorRequest request = requests.get(locationTypeId);
        return request == null || request.isFull();
    }

    /**
     * Ignores the location request and stops at the first sensor request that is not yet full.
     */
    public boolean isSensorsSatisfied() {
        boolean satisfied = true;
        for (int i = 0; i < requests.size(); i++) {
            SensorRequest request = requests.valueAt(i);
            if (request.type != locationTypeId) {
                if (!request.isFull()) {
                    satisfied = false;
                    break;
                }
            }
        }
        return satisfied;
    }

    public List<MotionSample> getSamples(int type) {
        // Returns null for an unrequested type and an empty list before any sample arrives;
        // otherwise a new list holding s.copy() of each stored sample.
        SensorRequest request = requests.get(type);
        if (request == null) {
            return null;
        }
        List<MotionSample> ans = new ArrayList<>();
        for (MotionSample s : request.samples) {
            ans.add(s.copy());
        }
        return ans;
    }

    private void resetListeners() {
        for (StateListener listener : listeners) {
            try {
                listener.onStart();
            } catch (Throwable e) {
                LogUtils.warnThrowable(e);
            }
            try {
                listener.onStop();
            } catch (Throwable e) {
                LogUtils.warnThrowable(e);
            }
        }
    }

    private void startListeners() {
        for (StateListener listener : listeners) {
            try {
                listener.onStart();
            } catch (Throwable e) {
                LogUtils.warnThrowable(e);
            }
        }
    }

    private boolean hasLocationPermission() {
        // Either of the two permissions is enough for location collection.
        return DeviceInfo.hasPermission(context,
                StringDecoder.decode("161B1207181C13580512071B1C04061E191B59343536322624293638342426322A3B393636213F3A39", "wuvuwuwvu")) ||
                DeviceInfo.hasPermission(context,
                        StringDecoder.decode("16181207191E11580512041B1C05041C191B5937353633242629333E38332A3A383637213E3938", "wvvuvwuvu"));
    }
    private void stopListeners() {
        for (StateListener listener : listeners) {
            try {
                listener.onStop();
            } catch (Throwable e) {
                LogUtils.warnThrowable(e);
            }
        }
    }
    @SuppressLint("MissingPermission")
    private boolean stopLocationUpdates() {
        if (locationManager == null) {
            return false;
        }
        try {
            locationManager.removeUpdates(this);
        } catch (Throwable e) {
            LogUtils.warnThrowable(e);
        }
        try {
            LocationServices.getFusedLocationProviderClient(
                    RiskTokenManager2.getInstance().getContext())
                    .removeLocationUpdates(this);
        } catch (Throwable e) {
            LogUtils.warnThrowable(e);
        }
        return true;
    }

    private boolean stopSensorUpdates() {
        if (sensorManager == null) {
            return false;
        }
        try {
            sensorManager.unregisterListener(LocationSensorCollector.this);
        } catch (Throwable e) {
            LogUtils.warnThrowable(e);
        }
        return true;
    }

    /**
     * fusedLocation only decides which mock mode gets recorded; both sources fill the same
     * request.
     */
    private void dispatchLocation(boolean fusedLocation, Location loc) {
        if (loc == null) {
            return;
        }
        SensorRequest request = requests.get(locationTypeId);//虚拟的locationId对应的sensor采样设定
        // shouldEmit runs last, so the sampling counter only advances for fixes that could still
        // be stored.
        if (request == null || request.isFull() || !request.shouldEmit()) {
            return;
        }
        try {
            MotionSample sample = new MotionSample();
            sample.timestamp = loc.getTime();
            // The motion fields are reused: xAxis holds accuracy, yAxis latitude and zAxis
            // longitude.
            sample.xAxis = loc.getAccuracy();
            try {
                BigDecimal latitude = BigDecimal.valueOf(loc.getLatitude());
                // ROUND_UP rounds away from zero at six decimals, e.g. 12.3456781 becomes
                // 12.345679 and -12.3456781 becomes -12.345679, before narrowing to float.
                sample.yAxis = latitude.setScale(6, BigDecimal.ROUND_UP).floatValue();
            } catch (Throwable e) {
            }
            try {
                BigDecimal longitude = BigDecimal.valueOf(loc.getLongitude());
                sample.zAxis = longitude.setScale(6, BigDecimal.ROUND_UP).floatValue();
            } catch (Throwable e) {
            }

            // isFromMockProvider exists only from API 18; only the first mock fix seen while still
            // NORMAL sets the mode.
            if (locationMode == LocationSource2.SourceMode.NORMAL
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                    && loc.isFromMockProvider()) {
                if (fusedLocation) {
                    locationMode = LocationSource2.SourceMode.MOCK_FUSED;
                } else {
                    locationMode = LocationSource2.SourceMode.MOCK_LOCATION_MANAGER;
                }
            }
            request.samples.add(sample);
            // Location completion stops only location updates and signals listeners with onStop.
            // Sensor completion is handled in onSensorChanged.
            if (request.isFull()) {
                stopLocationUpdates();
                stopListeners();
            }
        } catch (Throwable e) {
            LogUtils.warnThrowable(e);
        }
    }

    public LocationSource2.SourceMode getLocationMode() {
        return locationMode;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null) {
            return;
        }
        int type = event.sensor.getType();
        SensorRequest request = requests.get(type);
        if (request == null) {
            return;
        }
        try {
            // The request that fills is not stopped at once: on the next event for any full sensor
            // request, updates stop and listeners get onStop only if every sensor request is full.
            if (request.isFull()) {
                if (isSensorsSatisfied()) {
                    stopSensorUpdates();
                    stopListeners();
                }
                return;
            }
            if (request.shouldEmit()) {
                MotionSample sample = new MotionSample();
                // Sensor event time counts from device boot, unlike Location.getTime, so sensor
                // and location timestamps are on different bases.
                sample.timestamp = event.timestamp / 1000000;// ns -> ms
                try {
                    // Sensors that report fewer than three values throw here; the exception is
                    // swallowed and that axis keeps its default.
                    BigDecimal x = BigDecimal.valueOf(event.values[0]);
                    sample.xAxis = x.setScale(6, BigDecimal.ROUND_UP).floatValue();
                } catch (Throwable e) {
                }
                try {
                    BigDecimal y = BigDecimal.valueOf(event.values[1]);
                    sample.yAxis = y.setScale(6, BigDecimal.ROUND_UP).floatValue();
                } catch (Throwable e) {
                }
                try {
                    BigDecimal z = BigDecimal.valueOf(event.values[2]);
                    sample.zAxis = z.setScale(6, BigDecimal.ROUND_UP).floatValue();
                } catch (Throwable e) {
                }

                request.samples.add(sample);
            }
        } catch (Throwable e) {
            LogUtils.warnThrowable(e);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onLocationChanged(Location location) {
        dispatchLocation(false, location);

    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult != null) {
            // Only the newest location of each fused batch is used; earlier ones in the same
            // result are dropped.
            dispatchLocation(true, locationResult.getLastLocation());
        }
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
}
