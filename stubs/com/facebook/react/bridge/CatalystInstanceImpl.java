package com.facebook.react.bridge;

import android.content.res.AssetManager;

import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder;

import java.util.Collection;

import jsengine.JsHost;

/**
 * Stand-in for React Native's bridge instance: the real CatalystInstanceImpl is JNI over the JS
 * engine (libreactnativejni + Hermes/JSC, which can't run in a JVM; the JS bundle is not in the
 * project). The native side stays real: the module registry the packages built, the RN queue
 * threads, JS modules called from Java through JavaScriptModuleRegistry. JS's side is the
 * stand-in host jsengine.JsHost: every call from Java into JS (AppRegistry.runApplication, events,
 * callbacks) and every script the app asks to run reaches it, and JS's calls to native modules go
 * through JsHost.call.
 */
public class CatalystInstanceImpl implements CatalystInstance {
    private final ReactQueueConfigurationImpl mReactQueueConfiguration;
    private final NativeModuleRegistry mNativeModuleRegistry;
    private final JavaScriptModuleRegistry mJSModuleRegistry = new JavaScriptModuleRegistry();
    private final JSBundleLoader mJSBundleLoader;
    private volatile boolean mDestroyed;
    private volatile boolean mJSBundleHasLoaded;
    private volatile String mSourceURL;

    private CatalystInstanceImpl(ReactQueueConfigurationSpec spec, NativeModuleRegistry registry,
                                 JSBundleLoader jsBundleLoader,
                                 final NativeModuleCallExceptionHandler exceptionHandler) {
        mReactQueueConfiguration = ReactQueueConfigurationImpl.create(spec, e -> {
            if (exceptionHandler == null) {
                throw new RuntimeException(e);
            }
            exceptionHandler.handleException(e);
        });
        mNativeModuleRegistry = registry;
        mJSBundleLoader = jsBundleLoader;
    }

    @Override
    public void runJSBundle() {
        mJSBundleLoader.loadScript(this);
        mJSBundleHasLoaded = true;
    }

    @Override
    public boolean hasRunJSBundle() {
        return mJSBundleHasLoaded;
    }

    @Override
    public String getSourceURL() {
        return mSourceURL;
    }

    @Override
    public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
        mSourceURL = assetURL;
        JsHost.INSTANCE.runScript(assetURL);
    }

    @Override
    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        mSourceURL = sourceURL;
        JsHost.INSTANCE.runScript(fileName);
    }

    @Override
    public void loadSplitBundleFromFile(String fileName, String sourceURL) {
        JsHost.INSTANCE.runScript(fileName);
    }

    @Override
    public void setSourceURLs(String deviceURL, String remoteURL) {
        mSourceURL = deviceURL;
    }

    @Override
    public void callFunction(String module, String method, NativeArray arguments) {
        if (mDestroyed) {
            return;
        }
        JsHost.INSTANCE.receive(module, method, ((ReadableNativeArray) arguments).toArrayList());
    }

    @Override
    public void invokeCallback(int callbackID, NativeArrayInterface arguments) {
        if (mDestroyed) {
            return;
        }
        JsHost.INSTANCE.receive("callback", String.valueOf(callbackID), ((ReadableNativeArray) arguments).toArrayList());
    }

    @Override
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        mReactQueueConfiguration.getNativeModulesQueueThread().runOnQueue(mNativeModuleRegistry::notifyJSInstanceDestroy);
    }

    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public void initialize() {
        mReactQueueConfiguration.getNativeModulesQueueThread().runOnQueue(mNativeModuleRegistry::notifyJSInstanceInitialized);
    }

    @Override
    public ReactQueueConfiguration getReactQueueConfiguration() {
        return mReactQueueConfiguration;
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return mJSModuleRegistry.getJavaScriptModule(this, jsInterface);
    }

    @Override
    public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) {
        return mNativeModuleRegistry.hasModule(nativeModuleInterface);
    }

    @Override
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        return mNativeModuleRegistry.getModule(nativeModuleInterface);
    }

    @Override
    public NativeModule getNativeModule(String moduleName) {
        return mNativeModuleRegistry.hasModule(moduleName) ? mNativeModuleRegistry.getModule(moduleName) : null;
    }

    @Override
    public Collection<NativeModule> getNativeModules() {
        return mNativeModuleRegistry.getAllModules();
    }

    @Override
    public void extendNativeModules(NativeModuleRegistry modules) {
        mNativeModuleRegistry.registerModules(modules);
    }

    /** JSI modules and turbo modules live in the JS engine's runtime; the stand-in host has none. */
    @Override
    public JSIModule getJSIModule(JSIModuleType moduleType) {
        return null;
    }

    @Override
    public void addJSIModules(java.util.List<JSIModuleSpec> jsiModules) {
    }

    @Override
    public void setTurboModuleManager(JSIModule getProxy) {
    }

    @Override
    public JavaScriptContextHolder getJavaScriptContextHolder() {
        return null;
    }

    @Override
    public RuntimeExecutor getRuntimeExecutor() {
        return null;
    }

    @Override
    public CallInvokerHolder getJSCallInvokerHolder() {
        return null;
    }

    @Override
    public CallInvokerHolder getNativeCallInvokerHolder() {
        return null;
    }

    @Override
    public void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {
    }

    @Override
    public void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {
    }

    @Override
    public void registerSegment(int segmentId, String path) {
        JsHost.INSTANCE.runScript(path);
    }

    @Override
    public void setGlobalVariable(String propName, String jsonValue) {
    }

    @Override
    public void handleMemoryPressure(int level) {
    }

    public static class Builder {
        private ReactQueueConfigurationSpec mReactQueueConfigurationSpec;
        private NativeModuleRegistry mRegistry;
        private JSBundleLoader mJSBundleLoader;
        private NativeModuleCallExceptionHandler mNativeModuleCallExceptionHandler;

        public Builder setReactQueueConfigurationSpec(ReactQueueConfigurationSpec spec) {
            mReactQueueConfigurationSpec = spec;
            return this;
        }

        public Builder setRegistry(NativeModuleRegistry registry) {
            mRegistry = registry;
            return this;
        }

        public Builder setJSBundleLoader(JSBundleLoader jsBundleLoader) {
            mJSBundleLoader = jsBundleLoader;
            return this;
        }

        public Builder setJSExecutor(JavaScriptExecutor jsExecutor) {
            return this;
        }

        public Builder setNativeModuleCallExceptionHandler(NativeModuleCallExceptionHandler handler) {
            mNativeModuleCallExceptionHandler = handler;
            return this;
        }

        public CatalystInstanceImpl build() {
            return new CatalystInstanceImpl(mReactQueueConfigurationSpec, mRegistry, mJSBundleLoader,
                    mNativeModuleCallExceptionHandler);
        }
    }
}
