package app.delivery.core.presentation.ui.assign.base

import app.core.module.common.cache.UserCache
import app.delivery.core.presentation.base.BasePresenter
import app.delivery.core.util.HandlerHolder
import com.tencent.mmkv.MMKV

/** An order offer's presenter: the offer closes its screen once its time has run out. */
open class AssignPresenter(view: AssignView) : BasePresenter<AssignView>(view) {

    @JvmField
    val userCache = UserCache(MMKV.defaultMMKV())

    private val expiry = Runnable { view.finish() }

    /** The offer's time is counted from navigateTime, when the offer was launched. */
    fun closeWhenExpired(navigateTime: Long) {
        HandlerHolder.postDelayed(expiry, view.getTimeOut() * 1000L - (System.currentTimeMillis() - navigateTime))
    }
}
