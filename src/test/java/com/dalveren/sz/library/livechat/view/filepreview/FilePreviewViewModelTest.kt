package com.dalveren.sz.library.livechat.view.filepreview

import android.os.Looper
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A chat file's download: when the file cannot be fetched, the preview is told it failed.
 */
@RunWith(RobolectricTestRunner::class)
class FilePreviewViewModelTest {

    @Test
    fun anUnreachableFileReportsAFailure() {
        // A port that was just freed refuses the connection.
        val port = ServerSocket(0).use { it.localPort }
        val url = "http://localhost:$port/files/guide.pdf"
        val model = FilePreviewViewModel()
        val states = mutableListOf<FilePreviewViewModel.DownloadState>()
        model.downloadData.observeForever { states.add(it) }

        model.downloadFile(url, RuntimeEnvironment.getApplication().cacheDir.path)
        val deadline = System.currentTimeMillis() + 10_000
        while (states.none { it is FilePreviewViewModel.DownloadState.Failed } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val failed = states.filterIsInstance<FilePreviewViewModel.DownloadState.Failed>()
        assertEquals(1, failed.size)
        assertEquals(url, failed[0].fileUrl)
        assertTrue(failed[0].message, failed[0].message.isNotEmpty())
    }
}
