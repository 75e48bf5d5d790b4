package com.dalveren.sz.drc

import androidx.fragment.app.FragmentActivity
import app.debug.AppContextHolder
import app.mediaselector.MediaSelectorConfig
import com.dalveren.sz.drc.bottombar.SelectorBottomBarView
import com.dalveren.sz.drc.mediastore.picture.LocalMedia
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The selection rules of the media selector screen (the base of the photo selector). */
@RunWith(RobolectricTestRunner::class)
class MediaSelectorViewModelTest {

    private fun viewModel(maxCount: Int) = MediaSelectorViewModel().apply {
        // The application does this at start.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        init(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), MediaSelectorConfig(maxCount = maxCount))
        this.maxCount = maxCount
    }

    @Test
    fun selectionStopsAtTheLimitAndASecondTapUnselects() {
        val vm = viewModel(2)
        val a = LocalMedia(path = "/dcim/a.jpg")
        val b = LocalMedia(path = "/dcim/b.jpg")
        val c = LocalMedia(path = "/dcim/c.jpg")

        vm.toggleSelected(a)
        vm.toggleSelected(b)
        vm.toggleSelected(c)
        assertEquals(2, vm.selectedCountLive.value)
        assertFalse(vm.isSelected(c))
        assertEquals(1, vm.indexOfSelected(LocalMedia(path = "/dcim/b.jpg")))

        vm.toggleSelected(a)
        assertEquals(1, vm.selectedCountLive.value)
        assertTrue(vm.canAddMore())

        // The bar below the grid formats the count picked and the limit into its tip.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val bar = SelectorBottomBarView(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), null)
        bar.viewModel = vm
        val tip = bar.buildTipsText(1)
        assertTrue(tip, tip.contains("1") && tip.contains("2"))
    }

    @Test
    fun aTakenPictureGoesFirstInItsNewFolderAndInRecentsAndIsSelected() {
        val vm = viewModel(6)
        val photo = LocalMedia(path = "/storage/Pictures/cam/p1.jpg")

        assertTrue(vm.onTakePicture(photo))

        val folder = vm.folders.single { it.path == "/storage/Pictures/cam" }
        assertEquals("cam", folder.name)
        assertSame(photo, folder.images[0])
        assertSame(photo, vm.getRecentFolder().images[0])
        assertEquals(photo.path, vm.getRecentFolder().firstImagePath)
        assertTrue(vm.isSelected(photo))
    }
}
