package com.dalveren.sz.picuploadsdk.rn

import backend.FileHostBackend
import com.dalveren.foody.driver.react.core.ReactInterfaceImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import jsengine.JsHost
import jsengine.JsPromise
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rnextra.ExtraReactPackage
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

/**
 * JS uploads pictures through MMCUploadSDKModule (the extra RN package): the images reach the file
 * host and the promise resolves with each image's id; a missing image resolves with its code, and
 * no images at all with 2007.
 */
@RunWith(RobolectricTestRunner::class)
class MMCUploadSDKModuleTest {

    private lateinit var fileHost: FileHostBackend

    @Before
    fun startFileHost() {
        // As the app's start does before anything reads GlobalConfig (where the file host is named).
        MMKV.initialize(RuntimeEnvironment.getApplication())
        fileHost = FileHostBackend.start()
        System.setProperty(FileHostBackend.URL_PROPERTY, fileHost.url())
    }

    @After
    fun stopFileHost() {
        fileHost.stop()
        System.clearProperty(FileHostBackend.URL_PROPERTY)
    }

    private fun module(): MMCUploadSDKModule {
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        return ReactInterfaceImpl.reactPackages.filterIsInstance<ExtraReactPackage>().single()
            .createNativeModules(context).single { it.name == MMCUploadSDKModule.TAG } as MMCUploadSDKModule
    }

    private fun await(promise: JsPromise): JsonObject {
        val deadline = System.currentTimeMillis() + 10_000
        while (!promise.settled && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertTrue(promise.settled)
        return JsonParser.parseString(promise.value as String).asJsonObject
    }

    @Test
    fun uploadedPicturesReachTheFileHost() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val first = File(dir, "a.jpg").apply { writeBytes(ByteArray(20_000) { (it % 251).toByte() }) }
        val second = File(dir, "b.jpg").apply { writeBytes("second picture".toByteArray()) }

        val answer = await(JsHost.call(module(), "upload",
            """{"biz":4503,"uploadId":"u1","userToken":"t","imgsPath":["${first.path}","${second.path}"]}"""))

        assertEquals(0, answer["code"].asInt)
        val results = answer["imgResults"].asJsonArray
        assertEquals(2, results.size())
        listOf(first, second).forEachIndexed { i, file ->
            val imageId = results[i].asJsonObject["imageId"].asString
            assertEquals(md5(file.readBytes()), imageId)
            assertArrayEquals(file.readBytes(), fileHost.file(imageId))
        }
    }

    @Test
    fun aMissingPictureOrNoneResolveWithTheirCodes() {
        val missing = await(JsHost.call(module(), "upload", """{"biz":4503,"uploadId":"u2","imgsPath":["/no/such.jpg"]}"""))
        assertEquals(4002, missing["code"].asInt)
        assertEquals(4002, missing["imgResults"].asJsonArray[0].asJsonObject["code"].asInt)

        val none = await(JsHost.call(module(), "upload", """{"biz":4503,"uploadId":"u3","imgsPath":[]}"""))
        assertEquals(2007, none["code"].asInt)
    }

    private fun md5(data: ByteArray) =
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(data)))
}
