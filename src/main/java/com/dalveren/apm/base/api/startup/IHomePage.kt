package com.dalveren.apm.base.api.startup

/**
 * 冷启动实际结束的界面，一般为主界面
 */
interface IHomePage : ILaunchPage
