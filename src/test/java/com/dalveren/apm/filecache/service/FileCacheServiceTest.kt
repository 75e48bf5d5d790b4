package com.dalveren.apm.filecache.service

import android.app.Application
import com.dalveren.apm.filecache.service.clean.CleanStrategyBuilder
import com.dalveren.apm.filecache.service.clean.TriggerType
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The APM file cache that FileCacheInitTask starts: a cache dir kept by count drops its oldest
 * files when it is fetched again, keeping the newest ones.
 */
@RunWith(RobolectricTestRunner::class)
class FileCacheServiceTest {

    @Test
    fun fetchingACountKeptDirDropsTheOldestFiles() {
        FileCacheService.init(RuntimeEnvironment.getApplication() as Application)
        val strategy = CleanStrategyBuilder.count(TriggerType.FETCH, 2)
        val dir = FileCacheService.fetch("count-kept", cleanStrategy = strategy).toFile()
        dir.mkdirs()
        val now = System.currentTimeMillis()
        val files = (1..4).map { i ->
            File(dir, "report-$i.txt").apply {
                writeText("record $i")
                setLastModified(now - (4 - i) * 60_000L)
            }
        }

        FileCacheService.fetch("count-kept", cleanStrategy = strategy)

        val deadline = System.currentTimeMillis() + 5_000
        while (dir.listFiles()!!.size > 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(files.takeLast(2).map { it.name }.toSet(), dir.listFiles()!!.map { it.name }.toSet())
    }
}
