package com.dalveren.foody.driver.ar

import com.dalveren.foody.driver.ar.data.ActionRequireRepository

private suspend fun onItemClickUpdate(actionId: Long, model: NotificationViewModel) {
    ActionRequireRepository.markRead(actionId.toString())
    model.updatesARUnReadStatus()
}
