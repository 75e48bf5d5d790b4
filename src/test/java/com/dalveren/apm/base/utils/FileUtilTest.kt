package com.dalveren.apm.base.utils

import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileUtilTest {

    @Test
    fun writeFileReportsFailureWhenTheFileCannotBeCreated() {
        val notADir = File.createTempFile("apm", ".txt").apply { deleteOnExit() }
        assertFalse(FileUtil.writeFile(File(notADir, "log.txt").path, "record", false))
    }

    @Test
    fun getFilesOfARegularFileGivesNull() {
        val file = File.createTempFile("apm", ".txt").apply { deleteOnExit() }
        assertNull(FileUtil.getFiles(file.path, null))
    }
}
