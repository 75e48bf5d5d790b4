/*
 * Turns a path into a status for a callback. When the provider's handler exists but is not
 * available, its Intent is launched for a result. start either resolves at once or starts the
 * activity and holds on to the path and callback, and onActivityResult with the matching request
 * code resolves them whatever the result code. resolve queries the provider again, so the status
 * reflects availability after the activity returns.
 */
package app.router3

import android.app.Activity
import android.content.Intent
import app.model5.StatusModel

class ResultRouter(private val provider: ActivityProvider) {

    fun interface ResultCallback {
        fun onResult(response: StatusModel)
    }

    companion object {
        private const val REQUEST_CODE = 999999
    }

    /**
     * Only one request is held; a second start before a result arrives replaces the first, whose
     * callback is then not called.
     */
    private var pendingRequest: PendingRequest? = null

    fun start(
        activity: Activity,
        path: String?,
        callback: ResultCallback
    ) {
        val launchable = provider.getHandler(path)
        // With no handler, or one already available, no activity is needed, so status 2 or 0 is
        // reported immediately.
        if (launchable == null || launchable.isAvailable()) {
            resolve(path, callback)
            return
        }

        activity.startActivityForResult(
            launchable.getIntent(),
            REQUEST_CODE
        )

        pendingRequest = PendingRequest(path, callback)
    }

    fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) {
            return
        }

        // A result with no held request is ignored, and clearing after resolve keeps a repeated
        // result from resolving twice.
        pendingRequest?.let {
            resolve(it.path, it.callback)
            pendingRequest = null
        }
    }

    private fun resolve(
        path: String?,
        callback: ResultCallback
    ) {
        val launchable = provider.getHandler(path)
        // 0: available, 1: not available, 2: no handler for the path
        callback.onResult(
            StatusModel(
                when {
                    launchable == null -> 2
                    launchable.isAvailable() -> 0
                    else -> 1
                }
            )
        )
    }

    private class PendingRequest(
        val path: String?,
        val callback: ResultCallback
    )

    /**
     * Resolves at once without launching anything, wrapping the lambda as a ResultCallback.
     */
    fun launchAsync(
        path: String?,
        function: (StatusModel) -> Unit
    ) {
        resolve(
            path,
            ResultCallback(function)
        )

    }
}
