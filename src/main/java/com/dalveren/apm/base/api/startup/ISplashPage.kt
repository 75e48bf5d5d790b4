package com.dalveren.apm.base.api.startup

/**
 * 启动开始的界面，一般为 SplashActivity
 */
interface ISplashPage : ILaunchPage
