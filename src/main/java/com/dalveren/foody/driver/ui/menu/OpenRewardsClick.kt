/*
 * Opens the rewards page through the React service. The clicked view is ignored, and nothing
 * happens if the service is not found.
 */
package com.dalveren.foody.driver.ui.menu

import android.view.View
import com.dalveren.android.react.service.IReactService
import app.services.SpearServiceLoader

object OpenRewardsClick {

    operator fun invoke(view: View) {
        SpearServiceLoader.getService(IReactService::class.java)?.openRNPage(
            "@shopee-rn/main/MY_REWARDS"
        )
    }

}
