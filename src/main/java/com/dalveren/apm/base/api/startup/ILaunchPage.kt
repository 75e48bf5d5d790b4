package com.dalveren.apm.base.api.startup

/**
 * Both ISplashPage and IHomePage extend this, so one name method serves both.
 */
interface ILaunchPage {

    /**
     * @return 对应的页面名称, 非 null
     */
    fun launchPageName(): String
}
