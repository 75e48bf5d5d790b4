/*
 * Top-level contract the host implements to configure the SDK: logging, bundled app versions,
 * base, debug, hot update, process and navigation settings, networking, the plugin activity class,
 * React Native packages and error handling. Each getter covers one concern, and several of them
 * return the config interfaces declared in this package, whose Default implementations show
 * fallback values.
 */
package com.dalveren.react.sdk.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.dalveren.react.sdk.activity.AbsPluginActivity;
import com.dalveren.react.sdk.log.ILog;
import com.dalveren.react.sdk.packagemanager.app.AppVersion;

import java.util.Collection;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface ReactInterface {
  /** 提供log */
  ILog getLog();

  /**
   * 返回当前宿主包含的各个版本
   *
   * @return AppVersion
   */
  List<AppVersion> getAppVersionsInApk();

  /**
   * ReactApp的基本配置信息
   *
   * @return IBaseConfig
   */
  IBaseConfig getConfig();

  /** 获取基本的app信息 */
  IAppInfo getAppInfo();

  /**
   * 提供给宿主生成okhttp builder.
   *
   * @return OkHttpClient.Builder
   */
  @NonNull
  OkHttpClient.Builder createOkHttpClientBuilder();

  /**
   * 返回给每个okhttp 实例生成需要的interceptor
   */
  @Nullable
  @Deprecated
  Collection<Interceptor> getOkHttpInterceptors();

  /**
   * 返回Debug配置信息
   *
   * @return IDebugConfig
   */
  IDebugConfig getDebugConfig();

  /** 返回热更新的配置 */
  HotUpdateConfig getHotUpdateConfig();

  /** 提供一个react对外API的 **activity** */
  Class<? extends AbsPluginActivity> getReactActivity();

  /** 提供一个react 进行engine引擎预热启动的开关 */
  boolean isEnablePreloadReactRuntime();

  /**
   * Handler for exceptions thrown from native module calls.
   */
  NativeModuleCallExceptionHandler getExceptionHandler();

  /**
   * Extra ReactPackage instances supplied by the host.
   */
  List<ReactPackage> getReactPackages();

  /**
   * Builder customization; DefaultReactInstanceManagerConfig shows the do-nothing fallback.
   */
  ReactInstanceManagerConfig getInstanceManagerConfig();

  /**
   * Process placement policy; DefaultProcessConfig gives the fallback cap of 100 and threshold of
   * 5.
   */
  ProcessConfig getProcessConfig();

  /**
   * Routing switch and the transition animations for that routing.
   */
  NavigateConfig getNavigateConfig();
}
