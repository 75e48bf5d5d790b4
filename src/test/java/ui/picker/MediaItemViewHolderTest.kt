package ui.picker

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import app.resources6.ImageLoader
import com.dalveren.sz.drc.mediastore.picture.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import vn.foody.delivery.R

/**
 * A gallery cell: a bound video shows its thumbnail and duration, also after the cell was hidden,
 * and an image bound to the same holder drops the video badge.
 */
@RunWith(RobolectricTestRunner::class)
class MediaItemViewHolderTest {

    @Test
    fun aCellShowsItsOwnThumbnailAndBadges() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val loads = mutableListOf<Uri?>()
        val loader = object : ImageLoader {
            override fun load(context: Context, imageView: AppCompatImageView, uri: Uri?) {
                loads += uri
            }
            override fun resumeLoad() {}
            override fun pauseLoad() {}
        }
        val view = LayoutInflater.from(activity).inflate(R.layout.drc_picture_image_grid_item, null)
        val holder = MediaItemViewHolder(view, activity, loader, true, AlphaAnimation(0f, 1f))
        val video = LocalMedia(path = "/sdcard/a.mp4", duration = 5000, mimeType = "video/mp4")

        holder.bind(video)
        holder.hideViews()
        holder.bind(video)

        assertEquals(2, loads.size)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tv_duration).visibility)
        holder.bind(LocalMedia(path = "/sdcard/b.jpg"))
        assertEquals(View.GONE, view.findViewById<View>(R.id.rl_video_tag).visibility)
    }
}
