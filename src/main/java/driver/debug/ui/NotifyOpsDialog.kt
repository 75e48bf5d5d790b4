/*
 * Debug dialog whose three buttons each post a local notification with a fixed title, content and
 * link, then close. Each click handler calls sendNotification, which wraps the link in
 * PlatformSystemData, tags the report type as "ops" and passes the result to
 * UrlNotificationHandler.showNotifyMessage. The buttons differ only in the link they send, so they
 * exercise how the notification handler deals with each kind of URL.
 */
package driver.debug.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.databinding.ViewIds
import app.notify.UrlNotificationHandler
import notification2.NotificationData
import notification2.NotificationReportInfo
import notification2.PlatformSystemData
import vn.foody.delivery.R

class NotifyOpsDialog : DialogFragment() {
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_notify_ops_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireView() returns the view inflated in onCreateView. The method references fit
        // View.OnClickListener because each takes the clicked View.
        requireView()
            .findViewById<Button>(ViewIds.btn_google_meeting_link).setOnClickListener(::onGoogleMeetingClick)
        requireView()
            .findViewById<Button>(ViewIds.btn_zoom_link).setOnClickListener(::onZoomClick)
        requireView()
            .findViewById<Button>(ViewIds.btn_universal_link).setOnClickListener(::onUniversalLinkClick)
    }

    private fun onGoogleMeetingClick(view: View) {
        sendNotification(
            "google meeting title",
            "google meeting content",
            "https://meet.google.com/aaa-bbbb-ccc?authuser=0&hl=en"
        )
        dismiss()
    }

    private fun onZoomClick(view: View) {
        sendNotification(
            "zoom title",
            "zoom content",
            "https://video-meeting.example/j/1234567890"
        )
        dismiss()
    }

    private fun onUniversalLinkClick(view: View) {
        sendNotification(
            "universal link title",
            "universal link content",
            "https://driver-app.example/driver/universal-link/?url=deliveryapp%3A%2F%2Fdriver%2Frn%2F%40app-rn%2Fmain%2FINCENTIVES%3Fpane%3D0"
        )
        dismiss()
    }

    /**
     * Posts the notification before the caller dismisses, so the notification does not depend on
     * the dialog staying open.
     */
    private fun sendNotification(title: String, content: String, url: String) {
        val notificationData = NotificationData<PlatformSystemData?>(
            title = title,
            content = content,
            data = PlatformSystemData(url),
            reportInfo = NotificationReportInfo(type = "ops")
        )
        UrlNotificationHandler.showNotifyMessage(notificationData)
    }
}
