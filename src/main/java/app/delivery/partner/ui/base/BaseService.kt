package app.delivery.partner.ui.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import app.delivery.partner.local.prefs.SessionStore
import com.dalveren.foody.driver.event.EventBroadcast
import core.delivery.app.settings.local.AppSettings
import io.reactivex.functions.Consumer
import vn.foody.delivery.R

/**
 * The older app's base of its long-running services: the session store and settings they read,
 * the ongoing notification that keeps them in the foreground, and the app events they handle
 * while they run.
 */
abstract class BaseService : LifecycleService() {

    @JvmField var preferences: SessionStore? = null
    @JvmField var appSettings: AppSettings? = null

    /** Puts the service in the foreground under the app's one ongoing service notification. */
    fun startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.fd_service_channel), NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.fd_service_running))
            .setOngoing(true)
            .build()
        startForeground(NOTIFICATION_ID, notification)
    }

    /** Passes the data of each app event named [key] to [handler] until the service is destroyed. */
    fun subscribe(key: String, handler: Consumer<Any>) = with(EventBroadcast) {
        subscribeEvent<Any>(key) { _, data -> handler.accept(data) }
    }

    companion object {
        const val CHANNEL_ID = "fd_services"
        const val NOTIFICATION_ID = 1701
    }
}
