package app.startup.tasks

import android.os.Looper
import app.debug.AppContextHolder
import com.dalveren.foody.driver.badge.BadgeManager
import com.dalveren.foody.driver.login.business.LoginRepository
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.badge.BadgeInfo

/** The badge init task: the home badge sums the drawer badges while a driver is logged in. */
@RunWith(RobolectricTestRunner::class)
class BadgeInitTaskTest {

    @Test
    fun homeBadgeCountsTheDrawerBadgesAfterLoginAndNoneAfterLogout() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        BadgeInitTask().run()
        BadgeManager.notificationBadge.liveData.value = BadgeInfo(2)
        BadgeManager.drawerAvatarBadge.liveData.value = BadgeInfo(1)

        runBlocking { LoginRepository.notifyLogin().join() }
        settle()
        assertEquals(3, BadgeManager.homeBadge.liveData.value?.count)

        runBlocking { LoginRepository.notifyLogout().join() }
        settle()
        assertEquals(0, BadgeManager.homeBadge.liveData.value?.count)
    }

    /** Runs the main-thread work the login callbacks post, then the badge's own posted value. */
    private fun settle() {
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
    }
}
