package com.dalveren.sz.mediasdk.mediautils.cache

import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaReadCallback
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaWriteCallback
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheBusinessConfig
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig
import com.dalveren.sz.mediasdk.mediautils.cache.helper.SSZMediaCacheCycleCleanHelper
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCallback
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The media SDK's resource cache as its callers use it: a downloaded template zip (as
 * DownloadProcessor hands it over) is unpacked into the template's folder and then passes the
 * MD5 check only with the md5 it came with; a list saved by MagicEffectHelper reads back under
 * the same raw key.
 */
@RunWith(RobolectricTestRunner::class)
class SSZMediaCacheTest {

    private val controller get() = SSZMediaCacheManager.getInstance(RuntimeEnvironment.getApplication()).getController()

    @After
    fun releaseCache() {
        SSZMediaCacheManager.instance?.controller?.release()
        SSZMediaCacheManager.instance = null
    }

    @Test
    fun aDownloadedTemplateIsUnpackedAndChecksOnlyWithItsMd5() {
        val written = CompletableFuture<Boolean>()
        controller.addResource(ByteArrayInputStream(zipOf("clip.json" to "{}", "cover.png" to "png")),
            101, "tpl-7", "abc123", "tpl-7.zip", object : ISSZMediaWriteCallback {
                override fun onComplete() { written.complete(true) }
                override fun onError() { written.complete(false) }
                override fun onProgress(len: Int) {}
                override fun onException(e: Exception) = false
            })
        assertTrue(written.get(5, TimeUnit.SECONDS))

        val dir = File(controller.resourcePath(101, "tpl-7"))
        assertEquals(setOf("clip.json", "cover.png", "record.txt"), dir.list()!!.toSet())
        assertEquals(listOf("matching md5"), check("tpl-7", "ABC123"))
        assertEquals(listOf("failed"), check("tpl-7", "other"))
    }

    @Test
    fun aSavedObjectReadsBackUnderItsRawKeyAndAMissingOneIsAnError() {
        controller.addResource(arrayListOf("tab-1", "tab-2"), "", "magic_tab_list", null)

        assertEquals(arrayListOf("tab-1", "tab-2"), read("magic_tab_list"))
        assertEquals("error: no cache object", read("magic_tab_list9"))
    }

    @Test
    fun aDraftBoxKeepsItsNewestJobsOnceAllHaveExpired() {
        val root = File(RuntimeEnvironment.getApplication().filesDir, "BusinessCache")
        val day = 24 * 60 * 60 * 1000L
        for (age in listOf(10, 20, 30)) {
            File(root, "chat/job-$age").apply { mkdirs(); setLastModified(System.currentTimeMillis() - age * day) }
        }
        val config = SSZMediaCacheConfig().apply {
            businessConfig = SSZMediaCacheBusinessConfig().apply { businessMap = mapOf("chat" to 1) }
        }

        SSZMediaCacheCycleCleanHelper.cleanBusinessFile(config, root.path)

        assertEquals(listOf("job-10"), File(root, "chat").list()!!.toList())
    }

    @Test
    fun aDownloadTheServerAnswersWithNotFoundIsAnError() {
        val app = RuntimeEnvironment.getApplication()
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(404).message("Not Found")
                .body(ResponseBody.create(MediaType.get("text/html"), "<h1>Not Found</h1>")).build()
        }.build()
        val client = DownloadClient(http).apply { setContext(app) }
        val outcome = CompletableFuture<String>()
        val request = DownloadRequest.Builder().url("https://cdn.example.com/bgm/song-3.mp3")
            .downloadDir(File(app.cacheDir, "bgm").path).fileName("song-3.mp3").startPosition(0L)
            .resourceType(104).uuid("song-3").md5("").build()
        client.enqueueCall(client.newDownloadCall(request), object : DownloadCallback {
            override fun onStart(url: String) {}
            override fun onProgress(url: String, progress: Long, total: Long) {}
            override fun onPause(url: String, progress: Long, total: Long) {}
            override fun onCompleted(url: String, total: Long) { outcome.complete("completed") }
            override fun onCancel(url: String, progress: Long, total: Long) {}
            override fun onError(url: String, progress: Long, total: Long, e: Exception?) { outcome.complete("error") }
        })
        // The client answers on the main thread.
        val deadline = System.currentTimeMillis() + 5000
        while (!outcome.isDone && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals("error", outcome.getNow("no answer"))
    }

    private fun check(uuid: String, md5: String): List<String> {
        val results = mutableListOf<String>()
        controller.useResourcePath(101, uuid, md5, object : ISSZMediaCheckerCallback {
            override fun onCheckedSuccess(path: String) { results += "matching md5" }
            override fun onCheckedFailed() { results += "failed" }
        })
        return results
    }

    private fun read(key: String): Any? {
        val result = CompletableFuture<Any?>()
        controller.getResource(1002, "", key, object : ISSZMediaReadCallback {
            override fun onReadResult(obj: Any?) { result.complete(obj) }
            override fun onReadError(msg: String?) { result.complete("error: $msg") }
        })
        return result.get(5, TimeUnit.SECONDS)
    }

    private fun zipOf(vararg files: Pair<String, String>): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            for ((name, text) in files) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }
}
