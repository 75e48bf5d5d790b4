package bridge.typed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import app.log3.LogManager;

/**
 * The JS bridge of one web view. A page posts {"handlerName", "callbackId", "data"} to sendMsg; the
 * module whose tag is handlerName gets data as its request class, and its answer goes back to the
 * page as a message with the same callbackId, through WebViewJavascriptBridge as the app's other
 * web pages do.
 */
public class BridgeManager {
    public static final String JS_INTERFACE = "WebViewBridge";
    private static final String TAG = "BridgeManager";

    public static Gson gson = new Gson();

    private final Map<String, WebRequest<Object, Object>> modules;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeakReference<WebView> webViewRef = new WeakReference<>(null);

    private final WebListener listener = new WebListener() {
        @Override
        public void onResponse(String id, Object body) {
            BridgeMessage message = new BridgeMessage();
            message.callbackId = id;
            message.data = gson.toJsonTree(body);
            sendMessage(message);
        }

        @Override
        public void sendMessage(BridgeMessage message) {
            dispatchToPage(message.toString());
        }
    };

    BridgeManager(Map<String, WebRequest<Object, Object>> modules) {
        this.modules = modules;
    }

    /**
     * Binds every module to the view and starts it, and lets the page's script reach sendMsg.
     */
    public void attach(WebView webView) {
        webViewRef = new WeakReference<>(webView);
        for (WebRequest<Object, Object> module : modules.values()) {
            module.attach(webView, listener);
            module.start();
        }
        webView.addJavascriptInterface(this, JS_INTERFACE);
    }

    /**
     * Called from the page's script (on the WebView's JS thread); the module runs on the main
     * thread. A message naming no module, or one that can't be read, is logged and dropped.
     */
    @JavascriptInterface
    public void sendMsg(String msg) {
        final BridgeMessage message;
        try {
            message = gson.fromJson(msg, BridgeMessage.class);
        } catch (RuntimeException e) {
            LogManager.INSTANCE.logInfo(TAG, () -> "unreadable bridge message: " + msg);
            return;
        }
        final WebRequest<Object, Object> module = message == null ? null : modules.get(message.handlerName);
        if (module == null) {
            LogManager.INSTANCE.logInfo(TAG, () -> "no bridge module for message: " + msg);
            return;
        }
        // A module whose request class is Void takes no request (Gson can't make a Void).
        final Object request;
        try {
            request = Void.class.equals(module.requestClass) ? null : gson.fromJson(message.data, module.requestClass);
        } catch (RuntimeException e) {
            LogManager.INSTANCE.logInfo(TAG, () -> "unreadable bridge request: " + msg);
            return;
        }
        mainHandler.post(() -> module.request(message.callbackId, request));
    }

    public boolean hasHandler(String handlerName) {
        return modules.containsKey(handlerName);
    }

    public void onResume() {
        for (WebRequest<Object, Object> module : modules.values()) {
            module.onResume();
        }
    }

    public void onPause() {
        for (WebRequest<Object, Object> module : modules.values()) {
            module.onPause();
        }
    }

    /**
     * True when a module consumed the back press, so the page's history is left as it is.
     */
    public boolean handleBack() {
        for (WebRequest<Object, Object> module : modules.values()) {
            if (module.handleBack()) {
                return true;
            }
        }
        return false;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (WebRequest<Object, Object> module : modules.values()) {
            module.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (WebRequest<Object, Object> module : modules.values()) {
            module.onNewIntent(intent);
        }
    }

    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (WebRequest<Object, Object> module : modules.values()) {
            module.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * The page asks whether a module answers handlerName; the answer (true or false) goes back
     * under callbackId.
     */
    public void onHasHandler(String handlerName, String callbackId) {
        BridgeMessage message = new BridgeMessage();
        message.callbackId = callbackId;
        message.data = gson.toJsonTree(hasHandler(handlerName));
        listener.sendMessage(message);
    }

    /**
     * Stops every module, so late requests and answers are dropped.
     */
    public void release() {
        for (WebRequest<Object, Object> module : modules.values()) {
            module.stop();
        }
        WebView webView = webViewRef.get();
        if (webView != null) {
            webView.removeJavascriptInterface(JS_INTERFACE);
        }
    }

    private void dispatchToPage(String json) {
        // Escaped for a single-quoted JS string, as LiveChatWebView.dispatchMessage does.
        String escaped = json.replace("\\", "\\\\").replace("'", "\\'");
        String script = "if(typeof(WebViewJavascriptBridge) != 'undefined'){WebViewJavascriptBridge._handleMessageFromObjC('" + escaped + "');}";
        mainHandler.post(() -> {
            WebView webView = webViewRef.get();
            if (webView != null) {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    public static class Builder {
        private final Map<String, WebRequest<Object, Object>> modules = new LinkedHashMap<>();

        /**
         * A module is known by its tag; a later module with the same tag replaces the earlier one.
         */
        @SuppressWarnings("unchecked")
        public Builder addModule(WebRequest<?, ?> module) {
            if (module != null && !TextUtils.isEmpty(module.getTag())) {
                modules.put(module.getTag(), (WebRequest<Object, Object>) module);
            }
            return this;
        }

        public BridgeManager build() {
            return new BridgeManager(new LinkedHashMap<>(modules));
        }
    }
}
