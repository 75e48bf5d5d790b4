/*
 * Hybrid screen registered at the wallet payment info route. On back press it first sends
 * "topUpEndEvent" with an empty payload to the React Native side, then does the default back
 * handling. Each lifecycle override wraps its super call in begin/end calls on
 * ActivityLifecycleManager.
 */
package com.dalveren.foody.driver.wallet.spm

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.react.service.IReactService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.hybrid.DriverHybridActivity
import app.services.SpearServiceLoader

@Route(path = "/driver/wallet/payment_info")
class PaymentInfoActivity : DriverHybridActivity() {

    override fun onBackPressed() {
        // The safe call skips the event when no IReactService is registered, but back handling
        // still happens.
        SpearServiceLoader.getService(IReactService::class.java)
            ?.emitEventToRN("topUpEndEvent", "")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }
}
