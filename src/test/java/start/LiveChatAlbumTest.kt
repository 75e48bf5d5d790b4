package start

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.sz.mediasdk.mediautils.permission.helper.PermissionUtils
import com.dalveren.sz.mediasdk.trim.view.LoadingView
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import vn.foody.delivery.R

/**
 * The album, as the live-chat page asks for it: the page's bridge call mediaSelect opens the
 * media screen on its camera, whose Gallery lists the phone's own photos and videos (two photos
 * and a video in its media store). The video, longer than the page's limit, is refused with the
 * limit in seconds; the two photos picked go through the editor (its music panel's loading label
 * reads its own text) and its Upload, and come back to the page under its callback id, each with
 * its picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class LiveChatAlbumTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun twoPhotosPickedInTheAlbumComeBackToTheChatPage() {
        val media = phoneMedia()
        StartBackends.cameras()
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.RECORD_AUDIO, *PermissionUtils.getReadStoragePermissions())
        val webView = LiveChatSteps.openChatPage()
        LiveChatSteps.bridge(webView).sendMsg("""{"handlerName":"mediaSelect","callbackId":"media_1","data":{"mediaType":3,"maxSelectCount":9,"videoMiniDuration":3,"videoMaxDuration":60}}""")
        var opened: android.content.Intent? = null
        StartBackends.idleUntil("the media screen") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            opened != null
        }
        assertEquals(SSZMediaActivity::class.java.name, opened!!.component!!.className)

        val album = Robolectric.buildActivity(SSZMediaActivity::class.java, opened).setup().visible().get()
        frames(album, 1)
        // The camera's shutter shows whole above its tools' bottom, not cut by them.
        val shutter = album.findViewById<View>(R.id.camera_button)
        assertEquals(shutter.height, Rect().also { shutter.getGlobalVisibleRect(it) }.height())
        album.findViewById<View>(R.id.ll_album).performClick()
        // The screen slides from the camera to the album for five seconds.
        frames(album, 6)
        val all = album.albumFragment.mediaFragment.galleryGroupView.fragments[0]
        assertEquals(media.map { it.path }, all.galleryView?.localMediaList?.map { it.path })

        val albumPage = album.albumFragment
        tapCheck(album, all, media[0])
        assertEquals("Pick a video from 3 to 60 seconds long.", albumPage.toastMessage.text.toString())
        assertTrue(albumPage.toastLayout.isShown)
        assertTrue(albumPage.selectedItems.isEmpty())
        media.drop(1).forEach { tapCheck(album, all, it) }
        assertEquals(media.drop(1).map { it.path }, albumPage.selectedItems.map { it.path })

        album.findViewById<TextView>(R.id.tv_pick_top_next).performClick()
        val editor = Robolectric.buildActivity(SSZMediaEditActivity::class.java, shadowOf(album).nextStartedActivityForResult.intent)
            .setup().visible().get()
        frames(editor, 1)
        // The music panel's loading label (off screen until its menu opens) reads its own text.
        val loading = with(SettingsSteps) { editor.window.decorView.allViews() }.filterIsInstance<LoadingView>()
        assertEquals(listOf("Loading…"), loading.map { it.tipText.text.toString() }.distinct())
        editor.findViewById<TextView>(R.id.tv_pick_next).performClick()
        val answer = LiveChatSteps.answer(webView, "media_1")
        assertEquals(0, answer.get("code").asInt)
        val pictures = answer.getAsJsonArray("data").map { it.asJsonObject }
        assertEquals(2, pictures.size)
        pictures.forEach {
            assertEquals(1, it.get("type").asInt)
            assertEquals(640, it.get("width").asInt)
            assertTrue(it.get("image").asString.startsWith("data:image/jpeg;base64,/9j/"))
        }
    }

    /**
     * The phone's camera folder in its media store, newest first as the album lists it: a 90-second
     * video, then two photos. The video's decoder reads it as an MP4 with a first frame.
     */
    private fun phoneMedia(): List<File> {
        Robolectric.setupContentProvider(PhoneMediaStore::class.java, "media")
        val camera = File(Environment.getExternalStorageDirectory(), "DCIM/Camera").apply { mkdirs() }
        val scene = CameraHost.scene(640, 480)
        val photos = listOf("beach.jpg", "street.jpg").map { File(camera, it).apply { writeBytes(scene) } }
        val video = File(camera, "ride.mp4").apply { writeBytes(ByteArray(2048)) }
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        (photos + video).forEach { file ->
            val isVideo = file == video
            resolver.insert(if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues().apply {
                    put(MediaStore.MediaColumns.DATA, file.path)
                    put(MediaStore.MediaColumns.MIME_TYPE, if (isVideo) "video/mp4" else "image/jpeg")
                    put(MediaStore.MediaColumns.WIDTH, 640)
                    put(MediaStore.MediaColumns.HEIGHT, 480)
                    put(MediaStore.MediaColumns.SIZE, file.length())
                    put(MediaStore.MediaColumns.DURATION, if (isVideo) 90_000 else 0)
                })
        }
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4")
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes")
        ShadowMediaMetadataRetriever.addFrame(video.path, 0, BitmapFactory.decodeByteArray(scene, 0, scene.size))
        return listOf(video) + photos.reversed()
    }

    /** Taps the check of [file]'s tile in the All tab (the tab rebuilds its tiles after each pick). */
    private fun tapCheck(album: Activity, all: gallery.MediaPickFragment, file: File) {
        // The grid ignores taps within 350 ms of the last; a driver's come later.
        Thread.sleep(400)
        val grid = all.galleryView.recyclerView
        val tile = (0 until grid.childCount).map { grid.getChildAt(it) }
            .single { all.galleryView.localMediaList.getOrNull(grid.getChildAdapterPosition(it) - 1)?.path == file.path }
        tile.findViewById<View>(R.id.ll_check).performClick()
        frames(album, 1)
    }

    /** Lets [seconds] of the phone's time pass, its screen drawing each frame (which moves its scrolls). */
    private fun frames(page: Activity, seconds: Int) {
        val screen = page.window.decorView
        repeat(seconds * 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (screen.width > 0) screen.draw(Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)))
        }
    }

    /** The phone's media store: its files table, which its images' and videos' tables add to. */
    class PhoneMediaStore : ContentProvider() {
        private val files = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, width INTEGER, height INTEGER, _size INTEGER, duration INTEGER, bucket_display_name TEXT, media_type INTEGER)")
        }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            values!!.put(MediaStore.Files.FileColumns.MEDIA_TYPE,
                if ("video" in uri.pathSegments) MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO else MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
            values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, File(values.getAsString(MediaStore.MediaColumns.DATA)).parentFile!!.name)
            return ContentUris.withAppendedId(uri, files.insert("files", null, values))
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            files.query("files", projection, selection, args, null, null, order)

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
