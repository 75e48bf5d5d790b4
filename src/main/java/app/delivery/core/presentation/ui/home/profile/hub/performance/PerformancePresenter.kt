package app.delivery.core.presentation.ui.home.profile.hub.performance

import app.delivery.core.data.hub.model.HubPerformance
import app.delivery.core.domain.hub.GetHubDailyPerformanceUseCase
import app.delivery.core.presentation.base.BasePresenter
import app.delivery.core.util.ResourceUtils
import io.reactivex.disposables.CompositeDisposable
import vn.foody.delivery.R

/** Loads the hub driver's report for a day; a failed load shows the empty state and a toast. */
class PerformancePresenter(view: PerformanceView) : BasePresenter<PerformanceView>(view) {

    @JvmField
    val getHubDailyPerformanceUC = GetHubDailyPerformanceUseCase()

    @JvmField
    val compositeDisposable = CompositeDisposable()

    fun onPerformance(reply: HubPerformance) {
        view.hideLoading()
        view.showPerformance(reply)
    }

    fun onError(error: Throwable) {
        view.hideLoading()
        view.showEmptyState()
        ResourceUtils.showToast(R.string.fd_error)
    }
}
