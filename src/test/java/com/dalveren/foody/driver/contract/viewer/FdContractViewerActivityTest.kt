package com.dalveren.foody.driver.contract.viewer

import android.content.Intent
import android.view.View
import api.ContractDetail
import app.contract.ContractCallback
import app.debug.AppContextHolder
import com.dalveren.foody.driver.contract.sign.FdSignContractActivity
import com.tencent.mmkv.MMKV
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.foody.delivery.R

/**
 * The contract viewer as the manifest declares it: a contract waiting for the driver's signature
 * offers confirm, which opens the signing page for that contract and version.
 */
@RunWith(RobolectricTestRunner::class)
class FdContractViewerActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun aContractAwaitingSignatureOpensTheSigningPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FdContractViewerActivity::class.java)
            .putExtra("contract_id", "7").putExtra("contract_type", "0")
        val activity = Robolectric.buildActivity(FdContractViewerActivity::class.java, intent).setup().get()
        activity.onGetContractSuccess(ContractDetail().apply { contractId = 7; version = 3; contractStatus = 11 }, false)

        val confirm = activity.findViewById<View>(R.id.btn_confirm)
        assertEquals(View.VISIBLE, confirm.visibility)
        confirm.performClick()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FdSignContractActivity::class.java.name, started.intent.component!!.className)
        assertEquals(7, started.intent.getIntExtra("contract_id", 0))
        assertEquals(3, started.intent.getIntExtra("KEY_VERSION", 0))
    }

    @Test
    fun aSubmitThatFailsShowsTheError() {
        val calls = mutableListOf<String>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContractCallback::class.java)) { _, method, _ ->
            calls.add(method.name)
        } as ContractCallback
        // No contract service answers here, so the submit fails.
        runBlocking { FdContractViewerPresenter(view).submitContract(7, 3) }
        assertEquals(listOf("showLoading", "hideLoading", "showErrorDefault"), calls)
    }
}
