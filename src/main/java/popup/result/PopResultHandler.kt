/*
 * An error listener that returns the pop web view data to the calling activity as an OK result and
 * then closes that activity. Errors are ignored.
 */
package popup.result

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.resources.ActivityProvider
import app.resources.LiveChatAnalytics
import module.base.ErrorListener
import popup.request.PopWebViewData

internal class PopResultHandler(private val activityProvider: ActivityProvider) : ErrorListener {
    override fun onError(exception: Exception) {
        // do nothing
    }

    /**
     * The event is stored under key_pop_request even when it is null. setResult must run before
     * finish so that the result reaches the caller, and tracking runs between the two calls.
     */
    override fun onEvent(event: PopWebViewData?, statusCode: Int) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putParcelable("key_pop_request", event)
        intent.putExtras(bundle)
        activityProvider.getActivity().setResult(Activity.RESULT_OK, intent)
        LiveChatAnalytics.track()
        activityProvider.getActivity().finish()
    }
}
