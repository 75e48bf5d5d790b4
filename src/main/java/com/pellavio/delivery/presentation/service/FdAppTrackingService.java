/*
 * Runs a sticky foreground service that keeps location-related work going. On creation it builds
 * use cases from the application's service component and holds a partial wake lock. It derives a
 * compass heading from accelerometer and magnetometer readings into preferences, and schedules
 * five repeating tasks on one Timer. Location callbacks write the latest fix into preferences.
 * onDestroy cancels the tasks, releases the sensors and lock, and unregisters with the same null
 * checks used when registering.
 */
package com.pellavio.delivery.presentation.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;

import app.delivery.partner.di.app.component.ServiceComponent;
import app.delivery.partner.domain.device.BatteryUseCase;
import app.delivery.partner.domain.device.MotionUseCase;
import app.delivery.partner.domain.device.NetworkUseCase;
import app.delivery.partner.domain.gps.GpsUseCase;
import app.delivery.partner.domain.location.LocationUseCase;
import app.delivery.partner.domain.session.SessionUseCase;
import app.delivery.partner.event.AppConstants;
import app.delivery.partner.local.prefs.PreferenceStore;
import app.delivery.partner.ui.base.BaseService;
import app.delivery.partner.ui.location.LocationTracker;
import app.delivery.partner.ui.service.LocationTimerTask;
import app.delivery.partner.ui.service.PushTimerTask;
import app.delivery.partner.ui.service.SensorTimerTask;
import app.delivery.partner.ui.service.ServiceStopHandler;
import app.delivery.partner.ui.service.StatusTimerTask;
import app.delivery.partner.ui.service.TrackingUpdateHandler;
import app.delivery.partner.ui.service.UploadTimerTask;
import app.delivery.partner.util.ResourceUtils;

import com.pellavio.delivery.FdApplication;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FdAppTrackingService extends BaseService implements LocationTracker.Callback {

    public static final int SERVICE_ID = 0;
    /**
     * Heading in degrees, kept in [0, 360).
     */
    public float azimuth = 0.0F;
    /**
     * Latest accelerometer and magnetometer vectors; both must hold readings before a rotation
     * matrix can be derived.
     */
    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    /**
     * A 3x3 rotation matrix stored row by row, filled by SensorManager.getRotationMatrix.
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] orientation = new float[3];
    public Timer timer;
    public TimerTask locationTask;
    public TimerTask sensorTask;
    public TimerTask pushTask;
    public TimerTask uploadTask;
    public TimerTask statusTask;
    public PowerManager.WakeLock wakeLock;
    /**
     * One throttle shared by both sensors, so an event from either sensor within a second of the
     * last handled one is dropped.
     */
    public long lastSensorTime;
    public LocationTracker subscription;
    public LocationUseCase locationRepository;
    public SessionUseCase sessionRepository;
    public GpsUseCase gpsTracker;
    public NetworkUseCase networkTracker;
    public BatteryUseCase batteryTracker;
    public MotionUseCase motionTracker;
    public SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            long currentTime = System.currentTimeMillis();
            long d = currentTime - FdAppTrackingService.this.lastSensorTime;
            // Handle at most one sensor event per second
            if (d > 1000) {
                // The throttle advances before the try, so an event that throws still blocks
                // others for a second.
                FdAppTrackingService.this.lastSensorTime = System.currentTimeMillis();
                try {
                    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                        System.arraycopy(event.values, 0, FdAppTrackingService.this.gravity, 0, FdAppTrackingService.this.gravity.length);
                    } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                        System.arraycopy(event.values, 0, FdAppTrackingService.this.geomagnetic, 0, FdAppTrackingService.this.geomagnetic.length);
                    }
                    // getRotationMatrix returns false when the current readings give no matrix, in
                    // which case azimuth and the stored value keep their last value.
                    if (SensorManager.getRotationMatrix(FdAppTrackingService.this.rotationMatrix, null, FdAppTrackingService.this.gravity, FdAppTrackingService.this.geomagnetic)) {

                        SensorManager.getOrientation(FdAppTrackingService.this.rotationMatrix, FdAppTrackingService.this.orientation);
                        // orientation[0] is in radians within [-π, π]; in degrees plus 360, mod
                        // 360, it maps into [0, 360). For example, -90° becomes 270 and 45° stays
                        // 45.
                        FdAppTrackingService.this.azimuth = (float) ((Math.toDegrees(FdAppTrackingService.this.orientation[0]) + 360) % 360);
                        FdAppTrackingService.this.preferences.storage.putFloat("UserOrientation", FdAppTrackingService.this.azimuth);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Runs before any task or sensor callback, so it must assign preferences before those start
     * reading it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
        subscribe(AppConstants.SERVICE_STOP_EVENT, ServiceStopHandler.INSTANCE);
        subscribe(AppConstants.TRACKING_UPDATE_EVENT, new TrackingUpdateHandler(this));

        ServiceComponent serviceComponent = ((ServiceComponent) FdApplication.instance.serviceComponent);
        // preferences and appSettings are inherited fields; the sensor listener, onLocationChanged
        // and the locale update all read preferences, so this must precede registration and
        // scheduling.
        this.preferences = serviceComponent.appComponent.sessionStore();
        this.appSettings = serviceComponent.appComponent.appSettings();
        this.locationRepository = new LocationUseCase(serviceComponent.appComponent.sessionStore(), serviceComponent.orderRepositoryProvider.get());
        this.sessionRepository = new SessionUseCase(serviceComponent.appComponent.sessionStore(), serviceComponent.sessionRepositoryProvider.get());
        this.gpsTracker = new GpsUseCase(serviceComponent.appComponent.sessionStore(), serviceComponent.gpsRepositoryProvider.get());
        this.networkTracker = new NetworkUseCase(serviceComponent.appComponent.sessionStore(), serviceComponent.deviceRepositoryProvider.get());
        this.batteryTracker = new BatteryUseCase(serviceComponent.appComponent.sessionStore(), serviceComponent.deviceRepositoryProvider.get());
        this.motionTracker = new MotionUseCase(serviceComponent.appComponent.sessionStore(), serviceComponent.deviceRepositoryProvider.get());

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null) {
            // Partial lock acquired without a timeout: the CPU is held awake until onDestroy
            // releases it.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NowPartner::WakeLockTagAppTracking");
            wakeLock.acquire();
        }

        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

            // Both sensors are needed for a heading, so neither is registered if one is missing.
            if (accelerometer != null && magnetometer != null) {
                sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }


        ResourceUtils.updateLocale(this, this.preferences.getLanguage());

        // java.util.Timer runs all five tasks on one background thread, one after another, so a
        // slow task delays the rest.
        this.timer = new Timer();
        // Every task first runs after 5 s. Periods: location 10 s, sensor 3 s, push 10 min, status
        // 1 min, upload from config.
        timer.schedule(locationTask = new LocationTimerTask(this), 5000L, 10000L);

        timer.schedule(sensorTask = new SensorTimerTask(this), 5000L, 3000L);


        timer.schedule(pushTask = new PushTimerTask(this), 5000L, 600000L);

        uploadTask = new UploadTimerTask(this);
        long uploadInterval;
        try {
            // Multiplying by 1000L gives milliseconds as a long, e.g. 30 seconds becomes 30000.
            // Any exception along the config chain falls back to 15 s.
            uploadInterval = FdApplication.instance.getConfig().getSettings().getTracking().getUpload().getIntervalSeconds() * 1000L;
        } catch (Exception ex) {
            ex.printStackTrace();
            uploadInterval = 15000L;
        }
        // A zero or negative configured interval also falls back to 15 s, since Timer.schedule
        // rejects a non-positive period.
        if (uploadInterval <= 0) {
            uploadInterval = 15000L;
        }
        timer.schedule(uploadTask, 5000L, uploadInterval);

        timer.schedule(statusTask = new StatusTimerTask(this), 5000L, 60000L);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startForegroundNotification();
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Assumes onCreate ran fully, since the task fields and timer are dereferenced without null
     * checks.
     */
    @Override
    public void onDestroy() {
        // Cancel tasks
        locationTask.cancel();
        sensorTask.cancel();
        pushTask.cancel();
        uploadTask.cancel();
        statusTask.cancel();

        // Cancel timer
        timer.cancel();
        // purge drops the cancelled tasks from the timer's queue.
        timer.purge();

        if (subscription != null) {
            subscription.release();
            subscription = null;
        }

        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

            if (accelerometer != null && magnetometer != null) {

                // Mirrors the registration check, so the listener is only unregistered in the case
                // where it was registered.
                sensorManager.unregisterListener(this.sensorListener, accelerometer);
                sensorManager.unregisterListener(this.sensorListener, magnetometer);
            }
        }

        // Null only when PowerManager was unavailable in onCreate.
        if (wakeLock != null) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(double latitude, double longitude, boolean hasMockLocation, float speed, float accuracy) {
        long cl = System.currentTimeMillis();


        PreferenceStore preferences = this.preferences;
        preferences.putString("UserLatitude", String.valueOf(latitude));
        preferences.putString("UserLongitude", String.valueOf(longitude));
        preferences.storage.putBoolean("UserMockLocation", hasMockLocation);
        preferences.storage.putFloat("UserSpeed", speed);
        preferences.storage.putFloat("UserLocationAccuracy", accuracy);
        preferences.storage.putLong("UserGetLocationTime", cl);
        b.g.b.j.d crashlytics = b.g.b.j.d.a();
        // Commas in each coordinate become dots, so the one comma in the pattern separates the two
        // values. For example, 10.5 and 106.7 give "10.5,106.7".
        crashlytics.a.d("user_location", String.format(Locale.getDefault(), "%1$s,%2$s", String.valueOf(latitude).replace(",", "."), String.valueOf(longitude).replace(",", ".")));
        crashlytics.a.d("user_location_time", Long.toString(cl));
    }

    @Override
    public void onTrackingStarted() {

    }

    @Override
    public void onTrackingStopped() {

    }
}
