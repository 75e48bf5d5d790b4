/*
 * Builds failure log text, reading the view model's currLastActionId only when the text is
 * invoked.
 */
package com.dalveren.foody.driver.ar

private class FetchRemoteSimpleActionFailMsg(private val vm: NotificationViewModel) :
    () -> String {
    override fun invoke() = "fetchRemoteSimpleActionList() >>> fail to req by Http or CMD" +
            "from action.id[${vm.currLastActionId}]"
}
