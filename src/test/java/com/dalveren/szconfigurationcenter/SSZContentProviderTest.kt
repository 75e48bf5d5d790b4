package com.dalveren.szconfigurationcenter

import app.videoconfig.VideoConfigManager
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The video config provider the manifest starts with the app: the config saved by an earlier
 * fetch is read back, and each SDK's extend_android text becomes its extend model.
 */
@RunWith(RobolectricTestRunner::class)
class SSZContentProviderTest {

    @Test
    fun theSavedConfigIsReadBackIntoTheModels() {
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.filesDir, "sszcdn/" + CommonUtilsApi.getEnvironmentFromRegistry()).apply { mkdirs() }
        File(dir, "sszsdkconfig").writeText(
            """{"expire_time":600,"convert_sdk":{"extend_android":"{\"UploadVideoInfo\":{\"failFileSize\":2048}}"},""" +
                """"push_sdk":{"extend_android":""}}"""
        )

        Robolectric.setupContentProvider(SSZContentProvider::class.java)
        val manager = VideoConfigManager.getInstance()
        manager.readLocalConfig()

        assertEquals(2048, manager.failFileSize)
        assertEquals(600L, manager.configureData.expireTime)
        assertNull(manager.pushModel.pushSdkExtendModel)
    }
}
