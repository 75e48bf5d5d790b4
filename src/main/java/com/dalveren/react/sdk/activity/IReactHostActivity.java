package com.dalveren.react.sdk.activity;

/**
 * An activity that hosts an RN page through an AbsPluginActivity (ProxyActivity).
 */
public interface IReactHostActivity {
    AbsPluginActivity getPluginActivity();
}
