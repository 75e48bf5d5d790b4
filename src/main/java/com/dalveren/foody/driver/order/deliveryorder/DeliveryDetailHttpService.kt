/*
 * Looks up the network service through the service loader on each invocation, which may return
 * null.
 */
package com.dalveren.foody.driver.order.deliveryorder

import com.dalveren.android.network.service.INetworkService
import app.services.SpearServiceLoader

object DeliveryDetailHttpService : () -> INetworkService? {
    override fun invoke() = SpearServiceLoader.getService(INetworkService::class.java)
}
