package app.music.ui

import android.widget.FrameLayout
import com.dalveren.sz.mediasdk.data.MusicInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The editor's music strip (MusicPanelView2's adapter): a tap on a downloaded track chooses and
 * plays it, a second tap clears the choice, and a tap on a track still to download only plays it
 * (the download), leaving the choice where it was.
 */
@RunWith(RobolectricTestRunner::class)
class MusicAdapterTest {

    private val events = mutableListOf<String>()
    private val adapter = MusicAdapter(RuntimeEnvironment.getApplication()).apply {
        setMusicList(mutableListOf(track("all", 4), track("downloaded", 4), track("remote", 0)))
        setListener(object : MusicAdapter.MusicListener {
            override fun onMusicSelected(musicInfo: MusicInfo, newPosition: Int) { events += "selected ${musicInfo.title}" }
            override fun onMusicUnselected(musicInfo: MusicInfo, newPosition: Int) { events += "unselected ${musicInfo.title}" }
            override fun onAllMusicSelected() { events += "all" }
        })
    }

    @Test
    fun aDownloadedTrackIsChosenAndATrackToDownloadOnlyPlays() {
        tap(1)
        assertEquals(listOf(1, 1), listOf(adapter.selectedPosition, adapter.playingPosition))

        tap(2)
        assertEquals(listOf(1, 2), listOf(adapter.selectedPosition, adapter.playingPosition))

        tap(1)
        assertEquals(-1, adapter.selectedPosition)
        assertEquals(listOf("selected downloaded", "selected remote", "unselected downloaded"), events)
    }

    private fun tap(position: Int) {
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 1) as MusicAdapter.MusicViewHolder
        adapter.bindMusicItem(holder, adapter.musicList[position], position)
        holder.contentLayout.performClick()
    }

    private fun track(title: String, state: Int) = MusicInfo().apply {
        this.title = title
        this.musicId = title
        this.state = state
    }
}
