package com.dalveren.foody.driver.ar

private fun NotificationViewModel.setUnReadStatus(newsUnread: Int, updatesUnread: Int) {
    diffTabUnReadMutable.value = newsUnread > 0
    arUnReadMutable.value = updatesUnread > 0
}
