/*
 * Ends a load-more by setting the model's viewState to FINISH_LOAD.
 */
package com.dalveren.foody.driver.im

import com.dalveren.foody.driver.im.BaseChatViewModel.ViewState

internal suspend fun finishLoadMore(model: BaseChatViewModel) {
    model.viewState.value = ViewState.FINISH_LOAD
}
