/*
 * On click, opens the debug view's network log for the "okhttp" cache key; the clicked view is
 * ignored.
 */
package com.dalveren.apm.okhttp3

import android.view.View

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.ui.IDebugViewApi

class HttpErrorClickListener(private val api: IDebugViewApi) : View.OnClickListener {
    override fun onClick(v: View?) {
        api.showNetLog(ApmContext.appContext, "okhttp")
    }

}
