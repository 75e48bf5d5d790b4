/*
 * Makes a clickable text span that, when tapped, asks the router service to open the /main/hybrid
 * route with the span's url, drawing the link in the app's blue.
 */
package com.dalveren.foody.driver.login.viewmodule

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.debug.AppContextHolder
import com.dalveren.android.router.service.IRouterService
import app.services.SpearServiceLoader
import vn.foody.delivery.R

/**
 * Desc: hybrid link span
 */
class HybridLinkSpan(private val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        // A blank url makes the tap do nothing, and so does a missing router service, through the
        // chain of safe calls.
        if (url.isBlank().not()) {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/main/hybrid")
                ?.putString("url", url)
                ?.getResult()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = AppContextHolder.requireContext().resources.getColor(R.color.blue_4E80E6)
    }
}
