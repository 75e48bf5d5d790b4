/*
 * Opens network log and history views for a named module.
 */
package com.dalveren.apm.base.api.ui.interfaces

import android.content.Context

interface INetViewApi {
    fun showNetLog(ctx: Context, moduleName: String)
    fun showNetHistory(ctx: Context, moduleName: String)
}
