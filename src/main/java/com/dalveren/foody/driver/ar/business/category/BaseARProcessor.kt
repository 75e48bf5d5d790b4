package com.dalveren.foody.driver.ar.business.category

import androidx.annotation.MainThread
import app.action2.ActionContentEntity
import app.ar.updates.NotificationHandler
import app.concurrent.HandlerDispatchers
import com.dalveren.protocol.action.Notification
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * An action notification of one category: the action it announces (id, title, content and link as
 * the push carries them) is handed to onActionContent on the main thread.
 */
abstract class BaseARProcessor : NotificationHandler {

    override fun onNotification(notification: Notification) {
        val actionContent = ActionContentEntity(
            actionId = notification.action_id ?: 0L,
            title = notification.push_title.orEmpty(),
            content = notification.push_content.orEmpty(),
            actionRedirectUrl = notification.push_redirect.orEmpty(),
            actionCate = notification.action_cate ?: 0,
            createTime = notification.ctime ?: 0,
            groupId = notification.groupid ?: 0L,
        )
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) { onActionContent(actionContent) }
    }

    @MainThread
    open fun onActionContent(actionContent: ActionContentEntity) {
    }
}
