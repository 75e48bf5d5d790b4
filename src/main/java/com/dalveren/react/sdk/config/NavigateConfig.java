/*
 * Turns the SDK's own routing on or off and, when it is on, supplies its transition animations.
 */
package com.dalveren.react.sdk.config;

import animation.AnimatorMapping;

public interface NavigateConfig {
  /**
   * 是否启动引入ReactSDK的本地路由
   */
  boolean enableSDKNavigate();

  /**
   * 如果启动了rn的路由，需要提供rn路由过渡动画
   */
  AnimatorMapping getNavigationAnimator();
}
