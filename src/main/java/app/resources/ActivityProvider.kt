/*
 * Declares one accessor that returns an Activity; LiveChatWebView implements it with its own.
 */
package app.resources

import android.app.Activity

interface ActivityProvider {
    fun getActivity(): Activity
}
