/*
 * Wires up the grayscale feature. It maps the keys profile, deliveries and wallet to their API
 * objects in APIDelegate, then gives GrayscaleController a bridge to the React service. The bridge
 * looks up IReactService anew on every call rather than caching it. When no service is registered,
 * awaiting readiness returns at once and emitted events are dropped.
 */
package app.startup.tasks

import app.init3.RunnableTaskBase
import app.rn.bridge.RnEventBridge
import app.services.SpearServiceLoader
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.grayscale.GrayscaleController
import com.dalveren.foody.driver.grayscale.delegate.APIDelegate
import com.dalveren.foody.driver.grayscale.deliveries.DeliveriesGrayscaleApis
import com.dalveren.foody.driver.grayscale.profile.ProfileGrayscaleApis
import com.dalveren.foody.driver.grayscale.wallet.WalletGrayscaleApis

class GrayscaleInitTask : RunnableTaskBase("GrayscaleInitTask") {
    override fun run() {
        APIDelegate.setApiMap(
            hashMapOf(
                "profile" to ProfileGrayscaleApis(),
                "deliveries" to DeliveriesGrayscaleApis(),
                "wallet" to WalletGrayscaleApis()
            )
        )
        GrayscaleController.reactHelper = ReactServiceBridge()
    }

    class ReactServiceBridge : RnEventBridge {

        /**
         * With a service present, this waits on waitMainBundleReady before returning to the
         * suspended caller.
         */
        override suspend fun awaitReady() {
            val service: IReactService? = SpearServiceLoader.getService(IReactService::class.java)
            service?.waitMainBundleReady()
        }

        override fun emitEventToRN(eventName: String, data: String) {
            SpearServiceLoader.getService(IReactService::class.java)?.emitEventToRN(
                eventName,
                data
            )
        }
    }
}
