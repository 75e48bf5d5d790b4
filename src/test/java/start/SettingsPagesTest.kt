package start

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import app.permission4.CameraPermissions
import com.dalveren.foody.driver.about.AboutActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.location.update.FdUpdateLocationActivity
import com.dalveren.foody.driver.setting.FontSettingActivity
import com.dalveren.foody.driver.setting.LanguageActivity
import com.dalveren.foody.driver.setting.LanguageManager
import com.dalveren.foody.driver.setting.NavigationSettingsActivity
import com.dalveren.foody.driver.setting.SystemSettingsActivity
import com.dalveren.foody.driver.setting.notification.NotificationSettingsActivity
import com.dalveren.foody.driver.setting.notification.NotificationSoundSettingActivity
import com.dalveren.foody.driver.splash.SplashActivity
import com.jakewharton.processphoenix.ProcessPhoenix
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.RingtoneSettings
import start.SettingsSteps.allViews
import vn.foody.delivery.R

/**
 * The settings pages from the start: each row of the side menu's settings page opens its page
 * through the router (navigation app, notifications and sound, system, language, font size,
 * about, update location), each readable, and the choice a driver makes on a page is kept: Waze
 * as the navigation app, one of the phone's notification sounds as the sound type, English as the
 * app's language, which the app restarts in; a system setting's switch asks for its own permission.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class SettingsPagesTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun eachSettingsRowOpensItsPageWhichKeepsTheDriversChoice() {
        Robolectric.setupContentProvider(PhoneSounds::class.java, "media")
        val settings = SettingsSteps.openSettings(SettingsSteps.openMain())
        listOf(
            R.string.change_font_scale to FontSettingActivity::class.java,
            R.string.about to AboutActivity::class.java,
            R.string.update_location to FdUpdateLocationActivity::class.java,
        ).forEach { (row, page) ->
            SettingsSteps.tapRow(settings, row)
            SettingsSteps.assertReadable(SettingsSteps.open(page, settings).window.decorView)
        }

        // System settings: a tap on a switch asks for that switch's permission.
        SettingsSteps.tapRow(settings, R.string.system_settings)
        val system = SettingsSteps.open(SystemSettingsActivity::class.java, settings)
        SettingsSteps.assertReadable(system.window.decorView)
        listOf(
            R.id.switch_access_camera to listOf(Manifest.permission.CAMERA),
            R.id.switch_access_album to CameraPermissions.PERMISSIONS.toList(),
        ).forEach { (switch, permissions) ->
            val view = system.findViewById<View>(switch)
            val time = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
                .forEach { view.dispatchTouchEvent(MotionEvent.obtain(time, time, it, 1f, 1f, 0)) }
            assertEquals(permissions, shadowOf(system).lastRequestedPermission.requestedPermissions.toList())
        }
        // The system's permission dialog the first request opened (a second waits for it).
        StartBackends.nextStarted(system)

        // The navigation app: Google Maps until the driver picks Waze and confirms.
        SettingsSteps.tapRow(settings, R.string.navigation_setting)
        val navigation = SettingsSteps.open(NavigationSettingsActivity::class.java, settings)
        SettingsSteps.assertReadable(navigation.window.decorView)
        assertEquals(listOf(true, false), listOf(R.id.rb_google, R.id.rb_waze).map { navigation.findViewById<RadioButton>(it).isChecked })
        navigation.findViewById<View>(R.id.rb_waze).performClick()
        SettingsSteps.confirm(navigation)
        assertEquals("com.waze", GlobalConfig.choosedMaps)
        assertTrue(navigation.isFinishing)

        // The sound type, from the notification page: the default sound, then the phone's.
        SettingsSteps.tapRow(settings, R.string.notification_settings)
        val notifications = SettingsSteps.open(NotificationSettingsActivity::class.java, settings)
        SettingsSteps.assertReadable(notifications.window.decorView)
        (notifications.findViewById<View>(R.id.selected_sound_text).parent as View).performClick()
        val sounds = Robolectric.buildActivity(NotificationSoundSettingActivity::class.java, nextStartedWithFrames()).setup().visible().get()
        val content = sounds.findViewById<View>(android.R.id.content)
        StartBackends.idleUntil("the phone's sounds") { content.allViews().filterIsInstance<RadioButton>().size == 3 }
        SettingsSteps.assertReadable(sounds.window.decorView)
        val choices = content.allViews().filterIsInstance<RadioButton>()
        assertEquals(listOf(sounds.getString(R.string.sound_type_default), "Bell", "Chime"), choices.map { it.text.toString() })
        assertTrue(choices[0].isChecked)
        // A sound's tap throttle counts from its binding; a driver's tap comes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        choices[2].performClick()
        SettingsSteps.confirm(sounds)
        assertEquals("${MediaStore.Audio.Media.INTERNAL_CONTENT_URI}/2", RingtoneSettings.ringtoneUri)
        assertEquals("Chime", RingtoneSettings.ringtoneTitle)
        assertTrue(sounds.isFinishing)

        // The language: the app speaks Vietnamese until the driver picks English and confirms;
        // the app then starts again from its launcher, in English.
        SettingsSteps.tapRow(settings, R.string.language)
        val language = SettingsSteps.open(LanguageActivity::class.java, settings)
        SettingsSteps.assertReadable(language.window.decorView)
        assertEquals("vi", language.resources.configuration.locales[0].language)
        assertTrue(language.findViewById<RadioButton>(R.id.rb_vi).isChecked)
        language.findViewById<View>(R.id.rb_en).performClick()
        SettingsSteps.confirm(language)
        assertEquals("en", LanguageManager.getLanguageCode())
        var started = nextStartedWithFrames()
        while (started.component!!.className != ProcessPhoenix::class.java.name) started = nextStartedWithFrames()
        val restart = started.getParcelableArrayListExtra<android.content.Intent>("phoenix_restart_intents")!!.single()
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).get()
        assertEquals("en", splash.resources.configuration.locales[0].language)
    }

    /** The phone's media store, as its notification sounds are read: two of them. */
    class PhoneSounds : ContentProvider() {
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val sounds = MatrixCursor(projection)
            if (uri == MediaStore.Audio.Media.INTERNAL_CONTENT_URI) {
                listOf("Bell", "Chime").forEachIndexed { index, title ->
                    sounds.addRow(projection!!.map { if (it == MediaStore.Audio.Media._ID) index + 1L else title })
                }
            }
            return sounds
        }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
