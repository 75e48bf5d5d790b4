package app.core.delivery.presentation.ui.home.notification

import androidx.constraintlayout.widget.ConstraintLayout
import app.core.delivery.data.notification.NotificationItem
import app.delivery.core.presentation.base.BaseActivity
import com.dalveren.foody.driver.event.EventBroadcast
import com.dalveren.foody.driver.vnchat.ui.template.FdHeaderTabRecyclerView
import com.pellavio.delivery.presentation.view.viewpager.FdCustomViewPager
import io.reactivex.functions.Consumer

/**
 * The driver's notifications: mine, system and news, a tab and a page each; each notification
 * shows on its tab's page once they come from the server.
 */
open class FdNotificationBaseActivity : BaseActivity<NotificationPresenter>(), NotificationView,
    FdHeaderTabRecyclerView.OnTabSelectListener {

    @JvmField var layoutMain: ConstraintLayout? = null
    @JvmField var viewHeader: FdHeaderTabRecyclerView? = null
    @JvmField var viewPager: FdCustomViewPager? = null
    @JvmField var initTabIdx = 0

    /** The notifications last loaded (none before the first load). */
    @JvmField var notifications: List<NotificationItem> = emptyList()

    override fun createPresenter() = NotificationPresenter(this)

    override fun injectDependencies() {
    }

    /** Passes the data of each app event named [key] to [listener] while the screen lives. */
    fun subscribeEvent(key: String, listener: Consumer<Any>) = with(EventBroadcast) {
        subscribeEvent<Any>(key) { _, data -> listener.accept(data) }
    }

    /** Shows page [tab] (0 mine, 1 system, 2 news) and highlights its tab. */
    fun selectTab(tab: Int) {
        viewPager!!.setCurrentItem(tab, false)
        viewHeader!!.setSelectedPosition(tab)
    }

    override fun onTabSelected(position: Int) {
        selectTab(position)
    }

    override fun showNotifications(items: List<NotificationItem>) {
        notifications = items
        supportFragmentManager.fragments.filterIsInstance<NotificationListFragment>().forEach { it.show(items) }
    }
}
