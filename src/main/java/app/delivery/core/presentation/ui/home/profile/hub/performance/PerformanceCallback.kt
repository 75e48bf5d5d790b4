package app.delivery.core.presentation.ui.home.profile.hub.performance

import app.delivery.core.data.hub.model.HubPerformance
import app.delivery.core.usecase.UseCase
import io.reactivex.Single

/** The presenter's report request for the day it has set, for the presenter. */
class PerformanceCallback(private val presenter: PerformancePresenter) : UseCase.Call<HubPerformance> {

    override fun request(): Single<HubPerformance> = presenter.getHubDailyPerformanceUC.send()

    override fun onSuccess(result: HubPerformance) = presenter.onPerformance(result)

    override fun onError(error: Throwable) = presenter.onError(error)
}
