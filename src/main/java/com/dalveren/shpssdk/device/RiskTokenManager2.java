/*
 * Process-wide singleton that handles SDK start-up and passes results to the host's callback. Its
 * state moves from IDLE to INITIALIZING, then to READY or FAILED. init does nothing unless both a
 * config and a context from setContext are present, and in that case it falls back to IDLE so it
 * can be retried. Callback methods are posted to the main looper through runOnMain. The risk token
 * is loaded lazily, shared statically and persisted through ProviderStorage.
 */
package com.dalveren.shpssdk.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveren.shpssdk.SPSCallback;
import com.dalveren.shpssdk.SPSType;
import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.network.ApiClient;
import com.dalveren.shpssdk.timesync.TimeSyncManager;
import com.dalveren.shpssdk.vwvwwvuvv.collector.InfoStore;
import com.dalveren.shpssdk.device.scan.SecurityScanner;

import java.util.UUID;

public class RiskTokenManager2 implements SPSCallback {
	public static volatile RiskTokenManager2 instance;
	/**
	 * Generated once when the class loads, so every caller in the process sees the same session
	 * id.
	 */
	public static final String sessionId = UUID.randomUUID().toString();
	public volatile Context appContext = null;
	public SdkCore.InitConfig config = null;
	public volatile ComponentManager.LogLevel2 state = ComponentManager.LogLevel2.IDLE;
	public static volatile String riskToken = null;
	public Handler mainHandler;

	/**
	 * If the Handler cannot be created, mainHandler stays null. runOnMain then runs tasks inline
	 * and postToMain drops them.
	 */
	public RiskTokenManager2() {
		try {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
		} catch (Throwable e) {
			e.printStackTrace();
			mainHandler = null;
		}
	}

	public static RiskTokenManager2 getInstance() {
		if (instance == null) {
			synchronized (RiskTokenManager2.class) {
				if (instance == null) {
					instance = new RiskTokenManager2();
				}
			}
		}
		return instance;
	}

	public boolean isStarted() {
		// True once init has finished, whether it succeeded or failed.
		return state == ComponentManager.LogLevel2.FAILED || state == ComponentManager.LogLevel2.READY;
	}

	public String getRiskToken() {
		// Unsynchronized fast path; loadOrCreateToken rechecks under the lock.
		if (riskToken == null) {
			loadOrCreateToken();
		}
		return riskToken;
	}

	private synchronized void loadOrCreateToken() {
		if (!TextUtils.isEmpty(riskToken)) return;

		StringDecoder.decode("30442C3426270627303020242227473534200223","uuuuuvvwu");
		riskToken = ProviderStorage.getString(StringDecoder.decode("32462C3424260726333222242225463435230021","wwuuwwwvv"), "");

		// When no stored token exists, a random UUID is created and saved so later reads can find
		// it.
		if (TextUtils.isEmpty(riskToken)) {
			riskToken = UUID.randomUUID().toString();
			ProviderStorage.putString(StringDecoder.decode("30442E3624240626333020262025443535230223","uuwwwuvvv"), riskToken);
		}
	}

	public void runOnMain(final Runnable runnable) {
		if (runnable == null) return;
		if (mainHandler != null) {
			mainHandler.post(runnable);
		} else {
			// Without a handler the task runs synchronously on the caller's thread.
			runnable.run();
		}
	}

	public Context getContext() {
		return this.appContext;
	}

	public String getSessionId() { return sessionId; }

	public boolean isStatusSuccess() {
		return this.getStatus() == 1001;
	}

	public boolean isStatusPending() {
		return this.getStatus() == 3001;
	}

	public boolean isServiceEnabled() {
		return config != null && config.checkProcess;
	}

	public int getStatus() {
		if (config == null) {
			return DeviceInfo.getMetaDataValue();
		} else {
			// A zero value is treated as not yet set: it is filled from the manifest metadata and
			// then reused on later calls.
			if (config.retryCount == 0) {
				config.retryCount = DeviceInfo.getMetaDataValue();
			}
			return config.retryCount;
		}
	}

	public void init(SdkCore.InitConfig config) {
		// Runs before the state check, so it repeats on every call, even after init has already
		// finished.
		ComponentManager.setComponentStatus(128, ComponentManager.LogLevel2.READY);
		if (state != ComponentManager.LogLevel2.IDLE) {
			return;
		}
		synchronized (RiskTokenManager2.class) {
			if (state != ComponentManager.LogLevel2.IDLE) {
				return;
			}
			state = ComponentManager.LogLevel2.INITIALIZING;
			ComponentManager.setComponentState(1, state);
			// A null argument keeps any config that was passed earlier.
			if (config != null) this.config = config;

			if (this.config != null && appContext != null) {
				boolean initSuccess = true;
				try {
					LogUtils.logVerbose(StringDecoder.decode("314A","uwwwuwwuu") + getRiskToken() +StringDecoder.decode("5A55254B","vuvvwvwww") + getSessionId() +StringDecoder.decode("5A553548","vuwuuwwvw") + getStatus());
					reportSettings();
					initOnMainThread();
					// reportSettings runs first so ApiClient is configured before the upload is
					// requested. Any throwable in this sequence marks the manager FAILED.
					RiskTokenManager.getInstance().requestUpload(1);
				} catch (Throwable e) {
					LogUtils.errorThrowable(e);
					e.printStackTrace();
					initSuccess = false;
				}
				updateState(initSuccess);
			} else {
				// Missing config or context resets the state to IDLE, so a later init call can run
				// again.
				state = ComponentManager.LogLevel2.IDLE;
				ComponentManager.setComponentState(1, state);
			}
		}
	}

	public void setContext(Context context) {
		if (appContext == null) {
			synchronized (RiskTokenManager2.class) {
				// Only the first non-null context is kept, and the application context is
				// preferred so an Activity is not retained.
				if (appContext == null && context != null) {
					appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
				}
			}
		}
	}

	private void reportSettings()
	{
		ApiClient.getInstance().resetParams(config.params);
		if (!TextUtils.isEmpty(config.appKey))
		{
			InfoStore.getInstance().put(4302,config.appKey);
			ApiClient.getInstance().setBaseUrl(config.appKey);
		}
		// SSL is configured only when headers are present.
		if (!config.headers.isEmpty())
		{
			ApiClient.getInstance().configureSsl(config.headers,config.keyManagers);
		}
	}

	private void initOnMainThread() {
		// The scanner is configured later by TaskRunner, so a failure there does not reach the try
		// in init.
		TaskRunner.post(()-> configureSecurityScanner());
	}

	private void configureSecurityScanner() {
		TimeSyncManager.getInstance();
		SecurityScanner.getInstance()
				.configure(config.enableLog,config.debug,config.timeoutMillis,config.sandbox);
	}

	private void updateState(boolean b) {
		state = b ? ComponentManager.LogLevel2.READY : ComponentManager.LogLevel2.FAILED;
		ComponentManager.setComponentState(1, state);
		// The callback is notified through runOnMain after the state is stored.
		isReady(b);
	}

	@Override
	public void isReady(boolean isReady) {
		runOnMain(() -> {
			if (config != null && config.callback != null) {
				config.callback.isReady(isReady);
			}
		});
	}

	@Override
	public void onGetRiskTokenSuccess(final String str) {
		runOnMain(() -> {
			if (config != null && config.callback != null) {
				config.callback.onGetRiskTokenSuccess(str);
			}
		});
	}

	@Override
	public void onGetRiskTokenFail(final int code, final String msg) {
		runOnMain(() -> {
			if (config != null && config.callback != null) {
				config.callback.onGetRiskTokenFail(code, msg);
			}
		});
	}

	@Override
	public void onVerifyCertificationFail(final String msg) {
		runOnMain(() -> {
			if (config != null && config.callback != null) {
				config.callback.onVerifyCertificationFail(msg);
			}
		});
	}

	@Override
	public void pollResult(final SPSType type) {
		runOnMain(() -> {
			if (config != null && config.callback != null) {
				config.callback.pollResult(type);
			}
		});
	}

	@Override
	public void spsLog(int level, String msg) {
		SdkCore.getInstance().log(level, msg);
	}

	public void postToMain(Runnable task) {
		// A null task, or a missing handler, is silently ignored.
		if (mainHandler != null && task != null) {
			mainHandler.post(task);
		}
	}
}
