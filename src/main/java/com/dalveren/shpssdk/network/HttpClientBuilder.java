package com.dalveren.shpssdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.shpssdk.device.RiskTokenManager2;
import com.dalveren.shpssdk.bundle.HttpRequest;
import com.dalveren.shpssdk.net.util.TaskExecutor2;
import com.dalveren.shpssdk.network.call.Call2;
import com.dalveren.shpssdk.network.call.RequestCall;
import com.dalveren.shpssdk.network.transport.SslHelper;
import com.dalveren.shpssdk.util.StringDecoder;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLSocketFactory;

/**
 * Each RequestCall receives this builder itself, not a copy of its proxy, dispatcher and SSL
 * settings.
 */
public final class HttpClientBuilder {
    public Proxy proxy;
    public final TaskExecutor2 dispatcher = new TaskExecutor2();
    public final SslHelper sslConfig = new SslHelper();

    private HttpRequest newRequest(String url) {
        return new HttpRequest.HttpRequestBuilder().setUrl(url).build();
    }

    /**
     * This returns false when there is no context, no active network, or when the lookup throws.
     * Exceptions are printed, never rethrown.
     */
    public static boolean isNetworkAvailable() {
        Context context = RiskTokenManager2.getInstance().getContext();
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode("151A19191215031E011F010E", "vuwwwvwww"));
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    return info.isAvailable();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return false;
    }

    public Call2 newUrlCall(String url) {
        return new RequestCall(this, newRequest(url));
    }

    public Call2 newCall(HttpRequest request) {
        return new RequestCall(this, request);
    }

    public Proxy getProxy() {
        return proxy;
    }

    /**
     * This always creates an HTTP proxy. InetSocketAddress tries to resolve the host, which may
     * block, and a port outside 0 to 65535 throws IllegalArgumentException.
     */
    public void setProxyHost(String host, int port) {
        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }

    public void setProxy(Proxy p) {
        proxy = p;
    }

    public TaskExecutor2 getDispatcher() {
        return dispatcher;
    }

    /**
     * Returns this so calls can be chained.
     */
    public HttpClientBuilder setKeyManagers(HashMap<String, String> cert, KeyManager[] keyManagers) {
        sslConfig.initSocketFactory(cert, keyManagers);
        return this;
    }

    public HttpClientBuilder setSocketFactory(SSLSocketFactory sf) {
        sslConfig.setCustomSocketFactory(sf);
        return this;
    }

    public SSLSocketFactory getSocketFactory() {
        return sslConfig.getCustomSocketFactory();
    }
}
