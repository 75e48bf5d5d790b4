package com.dalveren.sz.mediasdk.ui.activity

import album.ParentFragmentCallback
import album.TemplateCheckCallback
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.sdk.SdkRegistryHolder
import com.dalveren.sz.mediasdk.MediaSdkRuntime
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.SSZLibraryParams
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateRuleEntity
import com.dalveren.sz.mediasdk.data.TemplateResponse
import com.dalveren.sz.mediasdk.ui.fragment.SSZTemplatesFragment
import com.google.gson.Gson
import gallery.GalleryController
import media.MediaItem
import app.permission2.PermissionHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * The templates chain: a checked template on the templates page opens its album (request 103),
 * where gallery picks fill the template's slots in order and the slot bar's next button opens
 * the template preview once every slot holds media.
 */
@RunWith(RobolectricTestRunner::class)
class SSZMediaTemplateAlbumActivityTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() {
        // The permission queue is static: a request an earlier screen left unanswered would hold
        // the camera page's.
        PermissionHelper.currentRequest = null
        PermissionHelper.pendingRequests.clear()
        MediaSdkRuntime.start()
    }

    @After
    fun reset() {
        SdkRegistryHolder.setSdkRegistry(null)
    }

    private fun rule(duration: Long) = SSZMediaTemplateRuleEntity().apply { assettype = 1; this.duration = duration }

    private fun photo(name: String) = MediaItem().apply { path = folder.newFile(name).path; mimeType = "image/jpeg" }

    /** The album's own background checks post back to the main thread. */
    private fun settle() = repeat(20) { Thread.sleep(25); ShadowLooper.idleMainLooper() }

    private fun openAlbum(vararg rules: SSZMediaTemplateRuleEntity): ActivityController<SSZMediaTemplateAlbumActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SSZMediaTemplateAlbumActivity.start(host, SSZMediaGlobalConfig(),
            SSZLibraryParams(arrayListOf(*rules), folder.root.path, 1, "tpl-1"), null)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(103, started.requestCode)
        val album = Robolectric.buildActivity(SSZMediaTemplateAlbumActivity::class.java, started.intent).setup()
        settle()
        return album
    }

    @Test
    fun aCheckedTemplateOpensItsAlbumOverTheCamera() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val camera = ParentFragmentCallback()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, camera).commitNow()
        camera.startPreview()
        val templates = SSZTemplatesFragment.newInstance(SSZMediaGlobalConfig())
        camera.childFragmentManager.beginTransaction().add(camera.pageContainer.id, templates).commitNow()

        val model = Gson().fromJson("""{"uuid":"tpl-7","zip_md5":"m","media_type":1,
            "source":[{"assettype":1,"duration":3000},{"assettype":1,"duration":2000}]}""",
            TemplateResponse.TemplatesModel::class.java)
        TemplateCheckCallback(templates, model, folder.root.path).onCheckedSuccess("m")
        ShadowLooper.idleMainLooper()

        assertFalse(camera.cameraRunning)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(103, started.requestCode)
        assertEquals(SSZMediaTemplateAlbumActivity::class.java.name, started.intent.component!!.className)
        val params = started.intent.getParcelableExtra<SSZLibraryParams>("params")!!
        assertEquals("tpl-7", params.templateId)
        assertEquals(2, params.source.size)
    }

    @Test
    fun anAlbumOpenedWithoutParamsClosesOnBack() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SSZMediaTemplateAlbumActivity.start(host, SSZMediaGlobalConfig(), null, null)
        val page = Robolectric.buildActivity(SSZMediaTemplateAlbumActivity::class.java,
            shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        settle()

        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun filledSlotsOpenTheTemplatePreview() {
        val page = openAlbum(rule(3000), rule(2000)).get()
        val album = page.albumFragment
        val bar = album.templateView
        assertEquals(2, bar.adapter.itemCount)
        assertFalse(bar.nextButton.isEnabled)

        // A gallery pick fills the current slot and moves on to the next blank one.
        album.galleryFragment.callback.onMediaRemoved(0, photo("a.jpg"))
        assertEquals(1, album.currentIndex)
        assertFalse(bar.nextButton.isEnabled)
        album.galleryFragment.callback.onMediaRemoved(1, photo("b.jpg"))
        assertEquals(2, bar.adapter.selectedCount)
        assertEquals(-1, album.currentIndex)
        assertTrue(bar.nextButton.isEnabled)

        bar.nextButton.performClick()
        val preview = shadowOf(page).nextStartedActivity
        assertEquals(SSZMediaTemplatePreviewActivity::class.java.name, preview.component!!.className)
    }

    @Test
    fun aPhotoPickedAgainOnceEverySlotIsFilledIsRefused() {
        val album = openAlbum(rule(3000), rule(2000)).get().albumFragment
        val first = photo("a.jpg")
        album.galleryFragment.callback.onMediaRemoved(0, first)
        album.galleryFragment.callback.onMediaRemoved(1, photo("b.jpg"))

        album.galleryFragment.callback.onMediaRemoved(0, first)
        assertEquals(-1, album.currentIndex)
        assertEquals(2, album.templateView.adapter.selectedCount)
    }

    @Test
    fun aRemovedOrVanishedSlotIsTheNextOneFilled() {
        val controller = openAlbum(rule(3000), rule(2000))
        val album = controller.get().albumFragment
        val bar = album.templateView
        val first = photo("a.jpg")
        album.galleryFragment.callback.onMediaRemoved(0, first)
        album.galleryFragment.callback.onMediaRemoved(1, photo("b.jpg"))

        // The slot bar's remove frees slot 0, which the next pick fills; the gallery hears which
        // media left it.
        val firstPath = first.path
        var removedPath: String? = null
        album.bottomBar.addListener(object : GalleryController.SelectionListener {
            override fun onItemAdded(pos: Int, item: MediaItem) {}
            override fun onItemRemoved(pos: Int, item: MediaItem) { removedPath = item.path }
            override fun onReset() {}
            override fun onItemPreview(pos: Int, item: MediaItem) {}
        })
        bar.onItemRemoved(0, bar.adapter.bridgeMap[0])
        assertEquals(firstPath, removedPath)
        assertEquals(0, album.currentIndex)
        assertFalse(bar.nextButton.isEnabled)
        val third = photo("c.jpg")
        album.galleryFragment.callback.onMediaRemoved(2, third)
        assertEquals(third.path, bar.adapter.bridgeMap[0].data.path)
        assertTrue(bar.nextButton.isEnabled)

        // A picked file deleted while the album was away empties its slot on return.
        assertTrue(java.io.File(third.path).delete())
        controller.pause().resume()
        settle()
        assertEquals("", album.selectedMedia[0].path)
        assertEquals(1, bar.adapter.selectedCount)
        assertEquals(0, album.currentIndex)
        assertFalse(bar.nextButton.isEnabled)
    }
}
