package com.dalveren.sz.easyrpc

import android.net.Uri
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.dalveren.react.sdk.processmanager.ISingleProcessService
import com.dalveren.react.sdk.processmanager.SingleProcessServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rpc.client.RpcProvider
import rpcservice.RpcService

/**
 * The easy RPC end points of the manifest: a call through the provider reaches the service that
 * RpcCallManager hands out for the interface, and a bound client gets the same service.
 */
@RunWith(RobolectricTestRunner::class)
class EasyRpcTest {
    private val uri = Uri.parse("content://vn.foody.delivery.easyrpc")

    @Test
    fun callThroughTheProviderReachesTheServiceAndWrapsThePrimitiveResult() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val extras = Bundle().apply {
            putSerializable(RpcProvider.KEY_ARGS, arrayOf(PrimitiveWrapper(null, false, String::class.java)))
        }

        val reply = resolver.call(uri, ISingleProcessService::class.java.name, "isAllActivityExit", extras)!!

        val result = reply.getSerializable(RpcProvider.KEY_RESULT) as PrimitiveWrapper
        assertEquals(true, result.value)
        assertTrue(result.isPrimitive)
        assertEquals(java.lang.Boolean::class.java, result.aClass)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aMethodTheInterfaceLacksIsRefused() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        resolver.call(uri, ISingleProcessService::class.java.name, "noSuchMethod", Bundle())
    }

    @Test
    fun boundServiceHandsOutTheImplementation() {
        val service = Robolectric.buildService(WebService::class.java).create().get()
        val binder = service.onBind(null) as RpcService.RpcBinder
        assertTrue(binder.getService(ISingleProcessService::class.java) is SingleProcessServiceImpl)
    }
}
