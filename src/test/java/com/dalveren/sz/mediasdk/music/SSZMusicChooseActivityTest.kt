package com.dalveren.sz.mediasdk.music

import app.sdk.SdkRegistryHolder
import com.dalveren.sz.mediasdk.MediaSdkRuntime
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.MusicInfo
import music.ChooseMusicEvent
import music.list.RemoteMusicFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The editor's "all music" entry: the chooser opens on the music tab the panel lists, and a track
 * its list page picks for use goes back to the editor as the editor's music choice (type 2), and
 * the chooser closes.
 */
@RunWith(RobolectricTestRunner::class)
class SSZMusicChooseActivityTest {

    private val chosen = mutableListOf<ChooseMusicEvent>()
    private val editor = object {
        @Subscribe
        fun onMusicResultEvent(event: ChooseMusicEvent) { chosen += event }
    }

    @After
    fun unregister() {
        EventBus.getDefault().unregister(editor)
        SdkRegistryHolder.setSdkRegistry(null)
    }

    @Test
    fun aTrackPickedForUseGoesBackToTheEditor() {
        val app = MediaSdkRuntime.start()
        EventBus.getDefault().register(editor)
        val chooser = Robolectric.buildActivity(SSZMusicChooseActivity::class.java,
            SSZMusicChooseActivity.intent(app, SSZMediaGlobalConfig(), null, 2, 1)).setup().get()
        ShadowLooper.idleMainLooper()

        val page = chooser.supportFragmentManager.fragments.single() as RemoteMusicFragment
        assertEquals(SSZMusicChooseActivity.TAB_ID, page.tabId)
        val track = MusicInfo().apply { musicId = "m-1"; title = "song"; state = 4 }
        page.postMusicEvent(track)

        assertSame(track, chosen.single().musicInfo)
        assertEquals(2, chosen.single().type)
        assertTrue(chooser.isFinishing)
    }

    @Test
    fun theListPageShowsAgainAfterThePagerDetachedIt() {
        val app = MediaSdkRuntime.start()
        val controller = Robolectric.buildActivity(SSZMusicChooseActivity::class.java,
            SSZMusicChooseActivity.intent(app, SSZMediaGlobalConfig(), null, 2, 1)).setup()
        val fragments = controller.get().supportFragmentManager
        val page = fragments.fragments.single() as RemoteMusicFragment

        fragments.beginTransaction().detach(page).commitNow()
        fragments.beginTransaction().attach(page).commitNow()

        assertNotNull(page.view)
        controller.destroy()
    }
}
