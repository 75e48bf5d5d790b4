/*
 * Process-wide entry point to an HTTP-based DNS layer built on the DnsManager2 singleton and an
 * OkHttp client. The host app calls init with a context and key, then attaches an OkHttp client or
 * builder. The APM listener, client and builder setters do nothing while the manager's session
 * cache is inactive. Host lookups and downgrades go to the manager's tracker only after
 * DomainValidator accepts the name. Server config is fetched through the reporter, and a call made
 * from the main thread is moved to the executor. init reads the static test flag, so setTestMode
 * must be called before init.
 */
package com.dalveren.httpdns;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

import com.dalveren.httpdns.entity.ServerConfigResponse;

import app.httpdns.HttpDnsClientConfigurator;

import app.httpdns2.DomainValidator;
import app.httpdns2.HttpDnsLog;
import app.httpdns2.HttpDnsUrls;
import app.httpdns2.SpStore;

import app.dns2.DnsManager2;

import app.dns3.InnerDnsConfig;
import app.dns3.MessageCallback;
import app.dns3.SessionConfig;

import apm.ApmListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

@Keep
public class HttpDNS {
    public static final String TAG = "HttpDNS";
    public static final String VERSION = "1.0.6";
    /**
     * Static and read by init, so changing it after init does not switch the gateway host or the
     * bundled config. Only the log flag is updated right away.
     */
    public static boolean TEST_MODE = false;

    public Context mContext = null;
    public String mSecKey = null;
    public boolean initOkHttpClient = false;
    public boolean isDNSInit = false;

    public static HttpDNS getInstance() {
        return SingletonHolder.get();
    }

    public static void setTestMode(boolean testMode) {
        Log.d(TAG, "set test mode " + testMode);
        TEST_MODE = testMode;
        HttpDnsLog.debugEnabled = testMode;
    }

    /**
     * The instance is created when SingletonHolder is first used, which normally means the first
     * getInstance call.
     */
    public static class SingletonHolder {
        public static final HttpDNS INSTANCE = new HttpDNS();

        public static HttpDNS get() {
            return INSTANCE;
        }
    }

    public HttpDNS() {
        Log.d(TAG, String.format(" httpdns version:%s", getVersion()));
    }

    public void initWithDefaultOkHttpClient() {
        // isDNSInit is set before the call, so later calls do nothing even if setOkHttpClient
        // returned early because the cache was inactive.
        if (!isDNSInit) {
            isDNSInit = true;
            setOkHttpClient(null);
        }
    }

    public void init(Context context, String seckey) {
        // Delegates with a fixed default platform string.
        init(context, seckey, "shopee");
    }

    public void init(Context context, String seckey, String platform) {
        if (TEST_MODE) {
            // Switch to the test gateway and its bundled config
            HttpDnsUrls.host = "gslb.sgw.test.example";
            InnerDnsConfig.instance.setInnerConfigJson(
                    "VR88CVxLKh5xVD8fDAcUTh8JfEIXD2FaGhN+XhcfY04fCXxCFw9hWhoTfl8YHxJADFkqC1xcKwlxTSoeR1IrM11YLANAWW1WHAV3XB4RbQ9BUykFSWI+GUtPNjNHUzsJXEsuAHFOKg9BUytOFA5/XAIfKR5LTBAAR1AmGAwHflxT");
        }

        // Logging follows TEST_MODE again here, which overrides any earlier change made to
        // HttpDnsLog.debugEnabled.
        HttpDnsLog.debugEnabled = TEST_MODE;

        this.mContext = context;
        this.mSecKey = seckey;

        // The platform is recorded on the cache. SpStore gets the context before DnsManager2
        // restores its enabled state.
        DnsManager2.instance.getCache().setPlatform(platform);

        SpStore.init(this.mContext);
        DnsManager2.instance.restoreEnabled();
    }

    public void setAPMListener(ApmListener apmListener) {
        if (!DnsManager2.instance.getCache().isActive()) {
            return;
        }
        DnsManager2.instance.getCache().setHandler(apmListener);
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        if (!DnsManager2.instance.getCache().isActive()) {
            return;
        }
        // Works only once: just the first call made while the cache is active configures a client.
        // Later calls, including the one from initWithDefaultOkHttpClient, return here.
        if (initOkHttpClient) {
            return;
        }

        initOkHttpClient = true;

        HttpDnsClientConfigurator.instance.init(okHttpClient);
        // The cache is checked again after configuring, so the reporter is initialized only if the
        // cache is still active.
        if (DnsManager2.instance.getCache().isActive()) {
            DnsManager2.instance.getReporter().initialize();
        }
    }

    public void setBuilder(OkHttpClient.Builder builder) {
        setBuilder(builder, true);
    }

    /**
     * The flag is passed to configureClient unchanged; the one-argument overload passes true.
     */
    public void setBuilder(OkHttpClient.Builder builder, boolean b) {
        if (!DnsManager2.instance.getCache().isActive()) {
            return;
        }

        HttpDnsClientConfigurator.instance.configureClient(builder, b);
    }

    public String getSecKey() {
        return mSecKey;
    }

    public Context getContext() {
        return mContext;
    }

    public SessionConfig getConfiguration() {
        return DnsManager2.instance.getCache();
    }

    /**
     * Returns null until the reporter holds a server config.
     */
    public List<String> getSupportDomains() {
        ServerConfigResponse rsp = DnsManager2.instance.getReporter().getServerConfig();
        if (rsp != null) {
            return rsp.getSupport_domains();
        }
        return null;
    }

    public void setLogListener(MessageCallback listener) {
        HttpDnsLog.setLogger(listener);
    }

    public void disableHost(String host) {
        // Names that DomainValidator rejects are ignored here. In getIPByDomain they give null
        // rather than an empty list.
        if (!DomainValidator.isValid(host)) {
            return;
        }
        DnsManager2.instance.getTracker().downgradeHost(host);
    }

    public ArrayList<String> getIPByDomain(String host) {
        if (!DomainValidator.isValid(host)) {
            return null;
        }
        return DnsManager2.instance.getTracker().resolveIps(host);
    }

    public void updateServerConfig() {
        // The timestamp is taken before the active check and is used only for the elapsed time in
        // the debug log.
        final long startTs = System.currentTimeMillis();
        if (!DnsManager2.instance.getCache().isActive()) {
            return;
        }
        // On the main thread the request is queued on the manager's executor and the method
        // returns at once. On any other thread the request runs synchronously, so the caller waits
        // until requestServerConfig returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            DnsManager2.instance.getExecutor().execute(() -> DnsManager2.instance.getReporter().requestServerConfig());
            HttpDnsLog.debug(TAG, "FuncStub >>> Thread: " + Thread.currentThread().getId() + "  updateServerConfig stub1 times: " + (System.currentTimeMillis() - startTs));
        } else {
            DnsManager2.instance.getReporter().requestServerConfig();
            HttpDnsLog.debug(TAG, "FuncStub >>> Thread:" + Thread.currentThread().getId() + "  updateServerConfig stub2 times: " + (System.currentTimeMillis() - startTs));
        }
    }

    public void updateToggle(boolean enabled) {
        // Unlike the client setters, this is not gated on the cache being active.
        DnsManager2.instance.setDnsEnabled(enabled);
    }

    public static String getVersion() {
        return VERSION;
    }
}
