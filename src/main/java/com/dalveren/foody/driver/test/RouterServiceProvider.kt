/*
 * Looks up IRouterService through SpearServiceLoader on each invocation; the !! throws if the
 * loader returns null.
 */
package com.dalveren.foody.driver.test

import com.dalveren.android.router.service.IRouterService
import app.services.SpearServiceLoader

object RouterServiceProvider : () -> IRouterService {
    override fun invoke(): IRouterService = SpearServiceLoader.getService(IRouterService::class.java)!!
}
