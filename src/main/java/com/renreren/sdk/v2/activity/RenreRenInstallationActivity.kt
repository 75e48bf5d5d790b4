/*
 * Guides the user through installing or updating a companion app before a payment request can
 * continue; the request travels in the intent as a serializable BaseRequest. The request's
 * bufferSize value picks the message, the button label and the starting errorCode. While no
 * install has been seen, tapping the button opens the store listing and starts watching for the
 * install: API 26 and up poll PackageManager.getChangedPackages every 500 ms through
 * PackageCheckTask, and older versions register InstallReceiver. Once the package appears,
 * markInstalled turns the button into Continue, and the next tap hands the request to
 * MerchantGatewayActivity. Leaving any other way returns RESULT_OK with an error code and message
 * built by buildResultIntent.
 */
package com.renreren.sdk.v2.activity

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.pm.ChangedPackages
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import core.ColorRes
import core.LayoutRes
import app.renreren.RenreRenLauncher
import app.renreren.StringRes2
import app.renreren.ViewIds
import app.ui.statusbar.BaseStatusBarActivity
import renreren.sdk.ActivityResolver
import renreren.sdk.RenrerenPrefs as SdkPrefs
import com.renreren.sdk.v2.activity.view.RenreRenActionBar
import receiver.InstallReceiver
import com.renreren.sdk.v2.request.BaseRequest
import com.renreren.sdk.v2.request.ChannelRequest
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import java.lang.ref.WeakReference

class RenreRenInstallationActivity : BaseStatusBarActivity(), RenreRenActionBar.ActionListener {
    /**
     * Error reported on exit when no install was detected; init sets it to 1 and onCreate may
     * replace it.
     */
    private var errorCode: Int

    private var installDetected = false
    /**
     * Last change sequence number seen from PackageManager; starting at 0 makes the first poll
     * report every change since boot.
     */
    private var packageSequence = 0
    /**
     * Saved on the first disable so enableContinueButton can restore the original colors; it stays
     * null until then.
     */
    private var defaultTextColors: ColorStateList? = null

    private lateinit var backImage: ImageView
    private lateinit var nextActionButton: TextView
    private lateinit var receiver: InstallReceiver
    private lateinit var messageView: TextView
    private lateinit var helpView: TextView

    /**
     * Created while the activity is constructed on the main thread, so polling tasks run there;
     * its callbacks are cleared on finish and on destroy.
     */
    private val handler = Handler()
    /**
     * The cast throws if the extra is missing or is of another type.
     */
    private val sdkRequest: BaseRequest by lazy {
        intent.getSerializableExtra("key_request_data") as BaseRequest
    }

    init {
        // Created up front, but registered only on devices below API 26, after the store has been
        // opened.
        receiver = InstallReceiver(this)
        errorCode = 1
    }

    override fun getLayoutId(): Int = LayoutRes.activity_renreren_installation_new

    override fun getStatusBarColorId(): Int = ColorRes.bg_color_white

    override fun setupViews() {
        backImage = findViewById<View>(ViewIds.back_iv) as ImageView
        backImage.setOnClickListener {
            finishWithResult()
        }

        // Looked up but not used
        val titleView = findViewById<View>(ViewIds.title_iv) as TextView

        messageView = findViewById<View>(ViewIds.tvMsg) as TextView
        helpView = findViewById<View>(ViewIds.tvHelp) as TextView
        helpView!!.setOnClickListener {
            InformativeWebViewActivity.launch(this@RenreRenInstallationActivity, helpUrl)
        }
        nextActionButton = findViewById<View>(ViewIds.btnNextAction) as TextView
        nextActionButton!!.setOnClickListener {
            // After detection the button continues the flow; a ChannelRequest first takes its
            // callback URL from the gateway URL stored in the SDK preferences.
            if (installDetected) {
                if (sdkRequest is ChannelRequest) {
                    (sdkRequest as ChannelRequest).callbackUrl = SdkPrefs.getGatewayUrl()
                }

                MerchantGatewayActivity.startFromContext(this@RenreRenInstallationActivity, sdkRequest)
                finish()
            } else {
                val gp = Intent(Intent.ACTION_VIEW)
                gp.data = Uri.parse("market://details?id=com.beeasy.toppay")

                // getChangedPackages exists only from API 26, so older versions wait for the
                // receiver's broadcast instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    handler.postDelayed(PackageCheckTask(this@RenreRenInstallationActivity), 500)
                } else {
                    registerInstallReceiver()
                }

                // The button stays disabled until markInstalled runs, so repeated taps cannot
                // start extra polls or register the receiver twice.
                disableNextButton()
                startActivity(gp)
            }
        }

        // 4097: app not installed, 4098: app not up to date
        when (sdkRequest!!.bufferSize()) {
            4097 -> {
                messageView.text = getString(StringRes2.airpaysdk_label_renreren_not_installed)
                nextActionButton.text = getString(StringRes2.airpaysdk_button_install)
            }
            4098 -> {
                messageView.text = getString(StringRes2.airpaysdk_label_renreren_not_updated)
                nextActionButton.text = getString(StringRes2.airpaysdk_button_update)
            }
        }
    }

    private val helpUrl: String
        get() = "https://www.wallet.example/faqs/ung-dung/#lam-the-nao-de-dang-ky"

    fun enableContinueButton() {
        nextActionButton.text = getString(StringRes2.airpaysdk_button_continue)
        nextActionButton.isEnabled = true
        // Colors are restored only if disableNextButton saved them earlier.
        defaultTextColors?.let { nextActionButton.setTextColor(it) }
    }

    fun disableNextButton() {
        nextActionButton.isEnabled = false
        // Saving only on the first call keeps the original colors rather than the grey applied on
        // the next line.
        if (defaultTextColors == null) defaultTextColors = nextActionButton.textColors
        nextActionButton.setTextColor(ContextCompat.getColor(this, ColorRes.txt_color_grey))
    }

    fun markInstalled() {
        enableContinueButton()
        // From here on, the next button tap and buildResultIntent treat the app as installed.
        installDetected = true
        RenreRenLauncher.findRenreRenApp(this, true)
    }

    /**
     * Example: a not-installed request (errorCode 2) returns code 5 once the install was detected,
     * and 2 with its matching text otherwise.
     */
    fun buildResultIntent(): Intent {
        val intent = Intent()
        if (installDetected) {
            intent.putExtra("com.renreren.KEY.ERROR_CODE", 5)
            intent.putExtra("com.renreren.KEY.ERROR_MSG", SdkPrefs.getErrorText(5))
        } else {
            intent.putExtra("com.renreren.KEY.ERROR_CODE", errorCode)
            intent.putExtra("com.renreren.KEY.ERROR_MSG", SdkPrefs.getErrorText(errorCode))
        }

        return intent
    }

    fun registerInstallReceiver() {
        registerReceiver(receiver, InstallReceiver.Filters.create())
    }

    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // The 4097 and 4098 cases map to error codes 2 and 3; any other value keeps the 1 set in
        // init.
        when(sdkRequest!!.bufferSize()) {
            4097 -> errorCode = 2
            4098 -> errorCode = 3
        }
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending callbacks stops polling once the activity is destroyed, so no task
        // posts itself again.
        handler.removeCallbacksAndMessages(null)
        unregisterInstallReceiver()
    }

    override fun onActionClick() {
        finishWithResult()
    }

    fun finishWithResult() {
        // Pending checks are dropped first so markInstalled cannot run after the result has been
        // set.
        handler.removeCallbacksAndMessages(null)
        setResult(Activity.RESULT_OK,
                  buildResultIntent())

        finish()
    }

    fun unregisterInstallReceiver() {
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, as on API 26 and up where polling is used instead.
        try {
            unregisterReceiver(receiver)
        } catch (ignore: IllegalArgumentException) { }
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private class PackageCheckTask(activity: RenreRenInstallationActivity) : Runnable {
        private val activityRef = WeakReference<RenreRenInstallationActivity>(activity)

        /**
         * Each call returns the changes after seq, so the loop moves seq to the returned
         * sequenceNumber until null comes back and keeps the last batch. Example: stored 0,
         * batches ending at 3 and then 5, then null, which returns the batch ending at 5 and
         * stores 5.
         */
        private fun findChangedPackages(activity: RenreRenInstallationActivity?, pm: PackageManager?): ChangedPackages? {
            var latest: ChangedPackages? = null
            if (activity != null && pm != null) {
                var seq = activity.packageSequence
                var packages: ChangedPackages?
                do {
                    packages = pm.getChangedPackages(seq)
                    if (packages != null) {
                        seq = packages.sequenceNumber
                        latest = packages
                    }
                } while (packages != null)

                // The stored sequence only moves forward, so later polls skip changes already
                // seen.
                if (seq > activity.packageSequence) {
                    activity.packageSequence = seq
                }
            }

            return latest
        }

        override fun run() {
            val activity = activityRef.get()
            var installed = false
            val changedPackages = findChangedPackages(activity,
                                                      activity?.packageManager)

            // Only an exact match of the companion app's package name among the latest changes
            // counts as installed.
            if (changedPackages?.packageNames != null) {
                for (p in changedPackages.packageNames) {
                    if (p == "com.beeasy.toppay") {
                        installed = true
                        break
                    }
                }
            }

            // A destroyed or collected activity ends polling; otherwise a fresh task is scheduled
            // 500 ms later until the package appears.
            if (activity != null && !activity.isDestroyed()) {
                if (installed) {
                    activity.markInstalled()
                } else {
                    activity.handler.postDelayed(PackageCheckTask(activity), 500)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun <T : Any> launch(target: T, request: BaseRequest) {
            // ActivityResolver turns the target into the Activity used as the intent's context,
            // and activity!! throws if it resolves to null.
            val activity = ActivityResolver.resolve(target)
            val intent = Intent(activity!!,
                                RenreRenInstallationActivity::class.java)
            intent.putExtra("key_request_data", request)
            // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result to whoever started the
            // caller for a result, instead of to the caller itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)

            ActivityResolver.start(target, intent)
        }

        @JvmStatic
        fun <T : Any> launchForResult(target: T, request: BaseRequest) {
            val activity = ActivityResolver.resolve(target)
            val intent = Intent(activity!!,
                                RenreRenInstallationActivity::class.java)

            intent.putExtra("key_request_data", request)
            ActivityResolver.startForResult(target, intent)
        }
    }
}
