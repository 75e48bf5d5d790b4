/*
 * Log text for an action content removed by filtering, giving its id, then cate, apprl and
 * redirect URL on separate lines.
 */
package com.dalveren.foody.driver.ar

import app.action2.ActionContentEntity

private class FilterActionContentListMsg(private val content: ActionContentEntity) : () -> String {
    override fun invoke() = "filterActionContentList() >>> msg[${content.actionId}] removed for some reason:" +
            "\ncate:${content.actionCate}\napprl:${content.apprl}\nredirect:${content.actionRedirectUrl}"
}
