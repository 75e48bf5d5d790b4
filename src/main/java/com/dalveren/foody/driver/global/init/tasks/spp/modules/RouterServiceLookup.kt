/*
 * Resolves the router service through the service loader on every call, throwing
 * NullPointerException when none is registered.
 */
package com.dalveren.foody.driver.global.init.tasks.spp.modules

import app.services.SpearServiceLoader
import com.dalveren.android.router.service.IRouterService

internal object RouterServiceLookup : () -> IRouterService {
    override fun invoke(): IRouterService = SpearServiceLoader.getService(IRouterService::class.java)!!
}
