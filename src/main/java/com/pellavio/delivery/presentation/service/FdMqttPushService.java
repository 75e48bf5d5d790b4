/*
 * Keeps one push connection open while the restaurant session is logged in, and routes its
 * callbacks back to this service. onCreate builds the session store, a wake lock, a background
 * handler thread, the client and a periodic check, and then calls connect(). connect() subscribes
 * right away if the client is already connected. Otherwise it refreshes the credentials and starts
 * an asynchronous connect whose result goes to mqttCallback. Failed connects and subscribes, and
 * lost connections, are retried 3 seconds later on the handler thread. Messages on
 * "delil/<restaurantId>" are parsed as JSON and passed to PushHandler unless their push_id was
 * already processed.
 */
package com.pellavio.delivery.presentation.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import app.core.module.util.config.ServerConfig;
import app.delivery.core.events.AppConstants;
import app.delivery.core.util.JsonParser;
import app.delivery.partner.ui.base.BaseService;
import app.delivery.partner.ui.service.PushHandler;
import app.delivery.partner.ui.service.ServiceStopHandler;
import app.delivery.partner.util.constant.PushChannel;
import common.app.core.presentation.push.ConnectionCheckTask;
import common.app.core.presentation.push.ConnectResultListener;
import common.app.core.presentation.push.SubscribeResultListener;
import common.app.core.presentation.push.UnsubscribeResultListener;
import common.app.core.presentation.push.ReconnectTask;
import common.app.core.util.LegacyTrustManager;
import core.delivery.app.di.app.component.DaggerServiceComponent;
import core.delivery.app.util.FileUtils;
import delivery.app.common.support.helper.DateUtil;

import com.pellavio.delivery.FdApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.json.JSONObject;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

/**
 * Foreground service that keeps one push connection for the logged-in restaurant and hands
 * messages on topic "delil/<restaurantId>" to PushHandler. Subscribe and reconnect retries all run
 * on one background handler thread.
 */
public class FdMqttPushService extends BaseService implements MqttCallback {

    public static final int defaultIndex = 0;
    /**
     * Created with five threads in onCreate and stopped with shutdownNow in onDestroy.
     */
    public ScheduledExecutorService executor;
    /**
     * Thread whose looper runs every delayed subscribe and reconnect. After it quits,
     * scheduleSubscribe and scheduleReconnect return early because they check whether this thread
     * is alive.
     */
    public HandlerThread handlerThread;
    public Handler handler;

    // MQTT
    public MqttAndroidClient client;
    public IMqttActionListener mqttCallback;
    public MqttConnectOptions connectOptions;
    /**
     * Token of the latest connect call. onDestroy clears its action callback so that a late
     * connect result reaches no listener.
     */
    public IMqttToken connectToken;

    /**
     * One instance is reused for every subscribe, and subscribe() overwrites its topic fields
     * before each call. With overlapping subscribes it therefore holds only the newest topic.
     */
    public SubscribeListener subscribeListener;
    public UnsubscribeListener unsubscribeListener;

    /**
     * Runs ConnectionCheckTask first after 5 seconds and then every 15 seconds until onDestroy
     * cancels it.
     */
    public Timer timer;
    public TimerTask timerTask;

    /**
     * Posted only by scheduleReconnect, which removes any earlier post first, so at most one
     * reconnect is pending.
     */
    public Runnable reconnectTask = new ReconnectTask(this);

    public abstract static class SubscribeListener implements IMqttActionListener {
        public String topic;
        public String fullTopic;
    }

    public abstract static class SubscribeTask implements Runnable {
        public String topic;
    }

    public abstract static class UnsubscribeListener implements IMqttActionListener {
        public boolean unsubscribing = false;
    }

    /**
     * Shared runnable that scheduleSubscribe retargets by setting topic before posting. A newer
     * schedule replaces both the pending post and the topic.
     */
    public SubscribeTask subscribeTask = new SubscribeTask() {
        @Override
        public void run() {
            subscribe(topic);
        }
    };

    /**
     * Các topic cần huỷ subscribe khi service bị huỷ
     */
    public List<String> pendingTopics;

    /**
     * Partial wake lock acquired without a timeout in onCreate and released in onDestroy, so the
     * CPU stays awake for the whole life of the service.
     */
    public PowerManager.WakeLock wakeLock;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no binder; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        startForegroundNotification();

        // This two-argument subscribe is a different method from the one-argument
        // subscribe(String) that subscribes to push topics below.
        subscribe(AppConstants.SERVICE_STOP_EVENT, ServiceStopHandler.INSTANCE);

        // connect() at the end of onCreate reads the session store, so it must be assigned before
        // that call.
        preferences = ((DaggerServiceComponent) FdApplication.instance.serviceComponent).core.sessionStore();

        appSettings  = ((DaggerServiceComponent) FdApplication.instance.serviceComponent).core.appSettings();

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NowPartner::WakeLockTagMqtt");
            wakeLock.acquire();
        }

        // Khởi tạo Executor với poolSize = 5
        executor = Executors.newScheduledThreadPool(5);

        // Khởi tạo 01 luồng riêng để xử lý Subscribe
        handlerThread = new HandlerThread("backgroundHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread is started before getLooper(), because getLooper() returns null for a thread
        // that has not been started.
        handlerThread.start();

        Looper looper = handlerThread.getLooper();

        handler = new Handler(looper);

        pendingTopics = new ArrayList<>();

        // Khởi tạo MQTT client

        client = new MqttAndroidClient(this, preferences.getString("PushServiceUrl", ServerConfig.PUSH_SERVICE_URL), UUID.randomUUID().toString());

        // Routes connectionLost, messageArrived and deliveryComplete from the client to this
        // service.
        client.setCallback(this);

        // Cấu hình connect options

        connectOptions = new MqttConnectOptions();

        // Keep-alive of 120 seconds. A connection that stops answering ends in connectionLost and
        // so in a scheduled reconnect.
        connectOptions.setKeepAliveInterval(120);
        connectOptions.setHttpsHostnameVerificationEnabled(true);

        mqttCallback = new ConnectResultListener(this);

        subscribeListener = new SubscribeResultListener(this);

        unsubscribeListener = new UnsubscribeResultListener(this);

        timer = new Timer();

        timerTask = new ConnectionCheckTask(this);

        // First check after a 5000 ms delay, then one every 15000 ms.
        timer.schedule(timerTask, 5000, 15000);

        // Called last because it uses the client, the connect options and the listeners created
        // above.
        connect();
    }

    @Override
    public void onDestroy() {
        FileUtils.log("Mqtt onDestroy");
        // The periodic check is stopped first so that no scheduled check runs while the client is
        // being torn down.
        timerTask.cancel();
        timer.cancel();
        timer.purge();

        if (handler != null) {
            // Drops every pending subscribe and reconnect post. Quitting the thread next also
            // turns later schedule calls into no-ops.
            handler.removeCallbacksAndMessages(null);
        }

        if (handlerThread != null) {
            handlerThread.quit();
        }

        // Kill ngay lập tức
        if (executor != null) {
            executor.shutdownNow();
        }

        // Huỷ subscribe
        synchronized (this) {
            try {
                // Unsubscribes only while connected. Any exception is swallowed so that the rest
                // of the teardown still runs.
                if (client.isConnected()) {
                    String[] topicsArray = pendingTopics.toArray(new String[0]);

                    if (topicsArray.length > 0) {
                        // Set before the call so the flag is already true when the listener's
                        // callback runs.
                        unsubscribeListener.unsubscribing = true;

                        client.unsubscribe(topicsArray, this, unsubscribeListener);
                    }
                }
            } catch (Exception ex) {
            }
        }

        mqttCallback = null;
        subscribeListener = null;
        unsubscribeListener = null;
        if (connectToken != null) {
            // Detaches mqttCallback from a connect that may still be in progress.
            connectToken.setActionCallback(null);
            connectToken = null;
        }
        connectOptions = null;

        if (client != null) {
            // Ngắt kết nối và dừng MqttService
            try {
                // A failing disconnect is only printed, so unregisterResources and close still
                // run.
                client.disconnect();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            // Huỷ đăng ký receiver và unbind MqttService
            client.unregisterResources();

            // Đóng kết nối
            client.close();

            client.setCallback(null);
            client = null;
        }

        if (wakeLock != null) {
            // Matches the single acquire in onCreate. It is skipped when no PowerManager was
            // available.
            wakeLock.release();
        }

        super.onDestroy();
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        // Không quan tâm
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startForegroundNotification();
        // START_STICKY lets the system recreate the service after killing it, which runs onCreate
        // and connect again.
        return START_STICKY;
    }

    @Override
    public void connectionLost(Throwable cause) {
        FileUtils.log("Mqtt lost connection, will reconnect");

        // Thử Reconnect lại
        scheduleReconnect();
    }

    public final synchronized void connect() {
        FileUtils.log("Mqtt connect");

        // When logged out, nothing is attempted and no retry is scheduled. A later call to connect
        // must start the connection.
        if (!preferences.isLoggedIn()) {
            return;
        }

        // Nếu đã kết nối rồi thì chỉ cần thực hiện Subscribe
        if (client.isConnected()) {
            FileUtils.log("Mqtt was connected, will subscribe");
            // Subscribes to the restaurant id, which subscribe() turns into
            // "delil/<restaurantId>".
            subscribe(preferences.getRestaurantId());
            return;
        }

        // Cập nhật lại thông tin xác thực Username + Password
        try {
            // Cấu hình bắt buộc sử dụng SSL
            if (preferences != null && preferences.getBoolean("PushEnableSsl", false)) {
                String prefixUserName = preferences.getPrefixUserName();
                String website = preferences.getWebsite();
                String restaurantId = preferences.getRestaurantId();

                // Credentials are rebuilt on every attempt, so session changes apply to the next
                // connect. This happens only when "PushEnableSsl" is true.
                String userName = JsonParser.buildUserName(prefixUserName, website, restaurantId);
                String password = JsonParser.buildPassword(preferences.getAuthToken(), preferences.getAuthSecret());

                connectOptions.setUserName(userName);
                connectOptions.setPassword(password.toCharArray());

                LegacyTrustManager trustManager = null;

                // Below API 22 a LegacyTrustManager is supplied. On newer versions null makes
                // SSLContext.init use the default trust managers.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    trustManager = new LegacyTrustManager();
                }

                // TLS 1.2 is set both in the socket factory and in the SSL properties.
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, trustManager == null ? null : new TrustManager[]{trustManager}, null);
                connectOptions.setSocketFactory(sslContext.getSocketFactory());

                Properties properties = new Properties();
                properties.setProperty("com.ibm.ssl.protocol", "TLSv1.2");
                connectOptions.setSSLProperties(properties);
            }

            // The connect is asynchronous. Success or failure is reported to mqttCallback through
            // the token, not returned here.
            connectToken = client.connect(connectOptions);
            connectToken.setActionCallback(mqttCallback);
        } catch (Exception ex) {
            // Any exception, from the SSL setup as well as from connect, leads to one retry 3
            // seconds later.
            FileUtils.log("Mqtt connect exception, will reconnect");

            // Nếu lỗi thì đợi 3s để thử lại
            scheduleReconnect();
        }
    }

    public final synchronized void scheduleSubscribe(String topic) {
        // Once onDestroy has quit the handler thread, nothing can run its posts, so the method
        // returns without scheduling.
        if (!handler.getLooper().getThread().isAlive()) {
            return;
        }

        // Removing the pending post before posting debounces retries. For example, three failures
        // within one second leave a single subscribe, running 3 seconds after the last failure.
        handler.removeCallbacks(subscribeTask);
        subscribeTask.topic = topic;
        handler.postDelayed(subscribeTask,3 * 1000);
    }

    public final synchronized void scheduleReconnect() {
        if (!handler.getLooper().getThread().isAlive()) {
            return;
        }

        // Same debounce as scheduleSubscribe: each call pushes the single pending reconnect back
        // to 3 seconds from now.
        handler.removeCallbacks(reconnectTask);
        handler.postDelayed(reconnectTask,3 * 1000);
    }

    public final synchronized void subscribe(final String topic) {
        FileUtils.log("Mqtt subscribe");

        if (!preferences.isLoggedIn()) {
            return;
        }

        // Without a connection it schedules a reconnect instead. connect() subscribes by itself
        // once it finds the client connected.
        if (!client.isConnected()) {
            FileUtils.log("Mqtt not connected, will reconnect");

            // Thử reconnect lại sau 3s
            scheduleReconnect();
            return;
        }

        try {
            // The "delil/" prefix must match the topic check in messageArrived, or arriving
            // messages are ignored.
            String fullTopic = "delil/" + topic;

            // Cập nhật thông tin cho subscribeListener
            subscribeListener.topic = topic;
            subscribeListener.fullTopic = fullTopic;

            // QoS comes from "PushQoSLevel" and defaults to 0.
            client.subscribe(fullTopic, preferences.getInt("PushQoSLevel", 0), this, subscribeListener);
        } catch (Exception ex) {
            FileUtils.log("Mqtt subscribe exception, try again");

            // Thử Subscribe lại sau 3s
            scheduleSubscribe(topic);
        }
    }

    @Override
    public void messageArrived(final String topic, final MqttMessage message) {
        // Ghi log quá trình xử lý
        StringBuilder logBuilder = new StringBuilder("Mqtt");

        try {
            // Xuống 1 dòng khi ghi log
            logBuilder.append("\n");

            // The payload is decoded with the platform default charset, here and again below.
            logBuilder.append("Payload: ").append(new String(message.getPayload()));

            // Kiểm tra sự hợp lệ của kết quả trả về
            // - Đã login
            // - Message không rỗng
            // - Topic nhận được là của nhà hàng
            boolean valid = true;

            // Nếu chưa đăng nhập thì không hợp lệ
            if (!preferences.isLoggedIn()) {
                // Each check only clears valid; all three are evaluated before anything is
                // handled.
                valid = false;
            }

            // Kiểm tra nội dung message
            if (TextUtils.isEmpty(message.toString())) {
                valid = false;
            }

            // Kiểm tra thêm 1 lần nữa xem topic trả về có đúng là của nhà hàng này không?
            // Topic phải có dạng "delil/<restaurantId>"
            if (topic.equals("delil/" + preferences.getRestaurantId()) && valid) {
                logBuilder.append("\n").append("Mqtt valid");

                String jsonStr = new String(message.getPayload());

                // Non-JSON payloads throw here. The catch logs the error and the tracking call
                // below is skipped.
                final JSONObject json = new JSONObject(jsonStr);

                String pushId = json.optString("push_id");

                // A message without push_id is always handled. One with a push_id is handled only
                // if PushHandler has not processed it yet.
                if (TextUtils.isEmpty(pushId) || !PushHandler.getInstance().isProcessed(pushId)) {
                    logBuilder.append("\n").append("Mqtt processed");

                    // Xử lý push
                    PushHandler.getInstance().handle(this, pushId, 1, json, PushChannel.MQTT);
                }
            }

            // Ghi log
            DateUtil.trackPushEvent(4, null, null, null, System.currentTimeMillis(), new String(message.getPayload()), 1, null, null, null);
        } catch (Exception ex) {
            // Errors are logged and not rethrown; the finally block still writes the collected
            // log.
            Log.e("PushServiceMqtt", Log.getStackTraceString(ex));
        } finally {
            // Ghi log toàn bộ quá trình
            FileUtils.log(logBuilder.toString());
        }
    }
}
