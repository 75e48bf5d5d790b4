package com.dalveren.sz.library.calretia.sql

import calretia.action.CalreTiaAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The media upload store: a picked image's row reads back as that image.
 */
@RunWith(RobolectricTestRunner::class)
class SqlHelperTest {

    @Test
    fun anImageRowReadsBackAsAnImage() {
        CalreTiaAction.appContext = RuntimeEnvironment.getApplication()
        val store = SqlHelper()
        store.insert(MediaInfoEntity("img-1", type = MediaInfoEntity.TYPE_IMAGE,
            imageFilePath = "/picked/receipt.jpg", imageUrl = "https://cdn.test/receipt.jpg"))

        val row = store.queryStatusById("img-1")!!

        assertEquals(MediaInfoEntity.TYPE_IMAGE, row.type)
        assertEquals("/picked/receipt.jpg", row.imageFilePath)
        assertEquals("https://cdn.test/receipt.jpg", row.imageUrl)
    }
}
