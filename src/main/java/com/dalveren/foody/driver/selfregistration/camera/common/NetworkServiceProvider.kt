/*
 * Supplies the network service on demand from the service loader, so callers can put off the
 * lookup until first use.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import com.dalveren.android.network.service.INetworkService
import app.services.SpearServiceLoader

// mNetworkService 的延迟初始化
object NetworkServiceProvider : () -> INetworkService {
    /**
     * The !! throws NullPointerException when the loader returns null, so a missing service fails
     * here rather than later.
     */
    override fun invoke(): INetworkService = SpearServiceLoader.getService(INetworkService::class.java)!!
}
