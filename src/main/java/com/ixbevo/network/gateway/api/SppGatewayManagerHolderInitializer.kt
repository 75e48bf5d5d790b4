/*
 * Factory function object; each invoke call creates a new SppGatewayManager.
 */
package com.ixbevo.network.gateway.api

object SppGatewayManagerHolderInitializer: Function0<SppGatewayManager> {
    override fun invoke(): SppGatewayManager {
        return SppGatewayManager()
    }
}
