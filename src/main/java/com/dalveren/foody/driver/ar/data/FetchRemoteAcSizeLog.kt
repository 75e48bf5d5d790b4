/*
 * Builds a log message with the size of a fetched action-content list; a null list prints as
 * "null" inside the brackets.
 */
package com.dalveren.foody.driver.ar.data

import app.action2.ActionContentEntity

class FetchRemoteAcSizeLog(private val validRemoteAcList: List<ActionContentEntity>?) : () -> String {
    override fun invoke(): String {
        return "fetchActionContentList() >>> fetch remote ac.size[${validRemoteAcList?.size}]"
    }
}
