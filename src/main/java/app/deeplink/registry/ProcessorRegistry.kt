/*
 * Lists the URI handlers used for deep links: H5, RN and native page processors, a React event
 * handler, universal-link and live-chat processors, and an HTTP processor.
 */
package app.deeplink.registry

import com.dalveren.android.deeplink.processor.H5PageProcessor
import com.dalveren.android.deeplink.processor.HttpUriProcessor
import com.dalveren.android.deeplink.processor.NativePageProcessor
import com.dalveren.android.deeplink.processor.RNPageProcessor
import com.dalveren.foody.driver.deeplink.LiveChatUrlProcessor
import com.dalveren.foody.driver.deeplink.UniversalLinkUriProcessor
import router.ReactEventHandler
import router.UriHandler

object ProcessorRegistry {
    /**
     * Each call builds a new list of new handler instances, always in this order, with
     * HttpUriProcessor last.
     */
    fun getProcessors(): List<UriHandler> = listOf(
        H5PageProcessor(), //h5
        RNPageProcessor(), //rn
        NativePageProcessor(), // native
        ReactEventHandler(),
        UniversalLinkUriProcessor(),
        LiveChatUrlProcessor(),
        HttpUriProcessor()
    )
}
