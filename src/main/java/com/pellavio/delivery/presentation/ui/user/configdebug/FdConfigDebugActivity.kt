/*
 * A debug settings screen: it loads stored debug preferences into radio buttons, check boxes and a
 * seek bar, and writes them back when Save is tapped. Most button taps go through one listener
 * class whose integer index picks the action, and several actions cast the activity back to this
 * screen to reach its presenter, views or restartApp. Saving compares every control with its
 * stored value and persists all of them only when at least one differs. A changed server also
 * clears the session store, and a changed server or strict mode ends the process. A second
 * listener writes JaCoCo coverage data on a background coroutine and offers the file through the
 * share sheet.
 */
package com.pellavio.delivery.presentation.ui.user.configdebug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import shared.delivery.core.presentation.ui.user.configdebug.ConfigDebugPresenter
import shared.delivery.core.presentation.ui.user.configdebug.ConfigDebugView
import app.delivery.core.presentation.base.BaseActivity
import shared.delivery.core.data.local.DebugSettings
import app.delivery.shared.common.helper.DateUtil
import app.delivery.core.util.ResourceUtils
import com.dalveren.foody.driver.global.ReLaunchUtils
import core.delivery.app.di.app.component.DaggerAppComponent
import com.pellavio.delivery.FdApplication
import com.pellavio.delivery.presentation.ui.splash.FdSplashActivity_
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vn.foody.delivery.R

class FdConfigDebugActivity : BaseActivity<ConfigDebugPresenter>(), ConfigDebugView {

    /**
     * The presenter receives this screen as its view. injectDependencies then fills the
     * presenter's fields, such as sessionStore, through the application's component.
     */
    override fun createPresenter() = ConfigDebugPresenter(this)

    /**
     * The cast to DaggerAppComponent throws ClassCastException if the application's
     * repositoryComponent is any other type.
     */
    override fun injectDependencies() {
        (FdApplication.getInstance().repositoryComponent as DaggerAppComponent).inject(presenter as ConfigDebugPresenter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fd_activity_config_debug)

        // Each control below reads its stored value with the same key and the same default that
        // the Save branch compares against. Changing a default in only one place makes an
        // untouched control count as changed.
        val preferences = DebugSettings.get()

        // initialize server
        val serverId = when (preferences.server()) {
            "staging" -> R.id.rbStaging
            "qa" -> R.id.rbQA
            "live" -> R.id.rbLive
            else -> R.id.rbTest
        }
        // The when above shows any stored server value other than staging, qa or live as Test. On
        // Save that becomes "test", so a stored value such as "dev" compares unequal and triggers
        // a data reset.
        findViewById<RadioGroup>(R.id.rgServer).check(serverId)

        // initialize other settings
        findViewById<CheckBox>(R.id.cbCheckInWithFakePhoto).isChecked = preferences.getBoolean(preferences.checkInWithFakePhotoKey, true)
        findViewById<CheckBox>(R.id.cbEnableFirebasePush).isChecked = preferences.getBoolean(preferences.firebasePushKey, true)
        findViewById<CheckBox>(R.id.cbEnableMqttPush).isChecked = preferences.getBoolean(preferences.mqttPushKey, true)
        findViewById<CheckBox>(R.id.cbEnableStrictMode).isChecked = preferences.isStrictMode
        findViewById<CheckBox>(R.id.cbEnableVerifyPhoneNumber).isChecked = preferences.getBoolean(preferences.verifyPhoneNumberKey, false)
        findViewById<CheckBox>(R.id.cbShowSingleAssignToast).isChecked = preferences.getBoolean(preferences.singleAssignToastKey, true)
        findViewById<CheckBox>(R.id.cbShowLocationToast).isChecked = preferences.getBoolean(preferences.locationToastKey, false)
        findViewById<CheckBox>(R.id.cbUseTestLocation).isChecked = preferences.getBoolean(preferences.testLocationKey, false)
        findViewById<CheckBox>(R.id.cbDisableLocation).isChecked = preferences.getBoolean(preferences.disableLocationKey, false)

        // initialize for delay api call seek bar
        val seconds = preferences.getInt(preferences.delayApiCallKey, 0)
        findViewById<TextView>(R.id.tvDelayApiCall).text = ResourceUtils.getString(R.string.fd_label_debug_delay_api_call, seconds)
        // The seek bar position is the delay in seconds, starting at 0 when nothing is stored.
        // Moving it only updates the label; the value is stored only by Save.
        findViewById<SeekBar>(R.id.sbDelayApiCall).progress = seconds
        findViewById<SeekBar>(R.id.sbDelayApiCall).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The label is rebuilt from the formatted string resource on every change,
                // including programmatic ones, so it always matches the bar.
                findViewById<TextView>(R.id.tvDelayApiCall).text = ResourceUtils.getString(R.string.fd_label_debug_delay_api_call, progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // initialize for button click
        findViewById<View>(R.id.btnChangeLanguage).setOnClickListener(
                ConfigDebugClickListener(this, _index = ConfigDebugClickListener.DEFAULT_INDEX))

        findViewById<TextView>(R.id.tvLogcat).setOnClickListener(
                ConfigDebugClickListener(this, _index = ConfigDebugClickListener.LOG_CAT_BTN))

        findViewById<TextView>(R.id.tvReloadMetaData).setOnClickListener(
                ConfigDebugClickListener(this, _index = ConfigDebugClickListener.RELOAD_METADATA_BTN))

        findViewById<TextView>(R.id.tvCheckBuildInfo).setOnClickListener(
                ConfigDebugClickListener(this, _index = ConfigDebugClickListener.CHECK_INFO_BTN))

        findViewById<Button>(R.id.btnSave).setOnClickListener(
                ConfigDebugClickListener(this, _index = ConfigDebugClickListener.SAVE_BTN))

        // The coverage button bypasses the indexed listener and uses its own listener, which holds
        // this activity directly.
        findViewById<TextView>(R.id.btnSaveJacoco).setOnClickListener(
                CoverageSaveClickListener(this))

        findViewById<TextView>(R.id.btnToTest).setOnClickListener(
                ConfigDebugClickListener(this, _index = ConfigDebugClickListener.TEST_BTN))
    }

    /**
     * A single click handler for several buttons, where _index decides the action. Every branch
     * except language change and logcat casts _activity to FdConfigDebugActivity, so those indexes
     * must only be used with this screen.
     */
    class ConfigDebugClickListener(
            private val _activity: Activity,
            private val _index: Int = DEFAULT_INDEX): View.OnClickListener {


        /**
         * Each constant must match the _index passed in onCreate. An index not listed here makes
         * onClick do nothing.
         */
        companion object {
            const val DEFAULT_INDEX = 0
            const val LOG_CAT_BTN = 1
            const val RELOAD_METADATA_BTN = 2
            const val CHECK_INFO_BTN = 3
            const val SAVE_BTN = 4
            const val TEST_BTN = 5
        }

        override fun onClick(v: View) {
            when (_index) {
                DEFAULT_INDEX -> {
                    // Language changes also restart the app, through the app's relaunch rather
                    // than restartApp.
                    ReLaunchUtils.relaunchApp()
                }
                LOG_CAT_BTN -> {
                    // invoke logcat runner
                    _activity.startActivity(Intent(
                            _activity,
                            FdLogcatActivity::class.java))
                }
                RELOAD_METADATA_BTN -> {
                    // Reload metadata
                    val activity = _activity as FdConfigDebugActivity

                    (activity.presenter as ConfigDebugPresenter).sessionStore.lastSyncTime = DEFAULT_INDEX.toLong()
                    // DEFAULT_INDEX is 0, so lastSyncTime becomes 0L before the process ends, and
                    // the next launch starts with a sync time of zero.
                    activity.restartApp()
                }
                CHECK_INFO_BTN -> {
                    val activity = _activity as FdConfigDebugActivity
                    // The build info is a fixed string, so it does not change unless this line is
                    // edited.
                    DateUtil.showMessageDialog(activity, "Build info", "Builder: \nTime: 29-09-21 11:27\nBranch: HEAD\nCommit: cc22aa4dc", null)
                }
                SAVE_BTN -> {
                    val activity = _activity as FdConfigDebugActivity

                    // check changes
                    val server = when (activity.findViewById<RadioGroup>(R.id.rgServer).checkedRadioButtonId) {
                        R.id.rbStaging -> "staging"
                        R.id.rbQA -> "qa"
                        R.id.rbLive -> "live"
                        else -> "test"
                    }
                    val preferences = DebugSettings.get()
                    // Each unChange flag is true when the on-screen value equals the stored one,
                    // using the same defaults as onCreate.
                    val unChangeServer = preferences.server() == server
                    val unChangeCheckInWithFakePhoto = preferences.getBoolean(preferences.checkInWithFakePhotoKey, true) == (activity.findViewById<CheckBox>(R.id.cbCheckInWithFakePhoto).isChecked)
                    val unChangeFirebasePush = preferences.getBoolean(preferences.firebasePushKey, true) == (activity.findViewById<CheckBox>(R.id.cbEnableFirebasePush).isChecked)
                    val unChangeMqttPush = preferences.getBoolean(preferences.mqttPushKey, true) == (activity.findViewById<CheckBox>(R.id.cbEnableMqttPush).isChecked)
                    val unChangeStrictMode = preferences.isStrictMode == (activity.findViewById<CheckBox>(R.id.cbEnableStrictMode).isChecked)
                    val unChangePhoneNumberVerify = preferences.getBoolean(preferences.verifyPhoneNumberKey, false) == (activity.findViewById<CheckBox>(R.id.cbEnableVerifyPhoneNumber).isChecked)
                    val unChangeSingleAssignToastKey = preferences.getBoolean(preferences.singleAssignToastKey, true) == (activity.findViewById<CheckBox>(R.id.cbShowSingleAssignToast).isChecked)
                    val unChangeLocationToastKey = preferences.getBoolean(preferences.locationToastKey, false) == (activity.findViewById<CheckBox>(R.id.cbShowLocationToast).isChecked)
                    val unChangeTestLocation = preferences.getBoolean(preferences.testLocationKey, false) == (activity.findViewById<CheckBox>(R.id.cbUseTestLocation).isChecked)
                    val unChangeDisableLocation = preferences.getBoolean(preferences.disableLocationKey, false) == (activity.findViewById<CheckBox>(R.id.cbDisableLocation).isChecked)
                    val unChangeDelayApiCallKey = preferences.getInt(preferences.delayApiCallKey, 0) == (activity.findViewById<SeekBar>(R.id.sbDelayApiCall).progress)
                    // isChange is true when at least one flag is false. For example, ticking only
                    // the location toast box gives isChange true, isResetData false and
                    // isRestartRequired false.
                    val isChange = (unChangeServer && unChangeCheckInWithFakePhoto
                            && unChangeFirebasePush && unChangeMqttPush
                            && unChangeStrictMode && unChangePhoneNumberVerify
                            && unChangeSingleAssignToastKey && unChangeLocationToastKey
                            && unChangeTestLocation && unChangeDisableLocation
                            && unChangeDelayApiCallKey).not()
                    // Only a server change clears session data, so switching servers never reuses
                    // a session from the previous one.
                    val isResetData = !unChangeServer
                    // A restart is needed for a server change or a strict mode change. Every other
                    // setting is saved without ending the process.
                    val isRestartRequired = isResetData || preferences.isStrictMode != (activity.findViewById<CheckBox>(R.id.cbEnableStrictMode).isChecked)

                    // When isChange is true, every setting is written, not just the ones that
                    // differ.
                    if (isChange) {
                        // save changes
                        preferences.preferences.putString(preferences.serverKey, server)
                        preferences.preferences.putBoolean(preferences.checkInWithFakePhotoKey, activity.findViewById<CheckBox>(R.id.cbCheckInWithFakePhoto).isChecked)
                        preferences.preferences.putBoolean(preferences.firebasePushKey, activity.findViewById<CheckBox>(R.id.cbEnableFirebasePush).isChecked)
                        preferences.preferences.putBoolean(preferences.mqttPushKey, activity.findViewById<CheckBox>(R.id.cbEnableMqttPush).isChecked)
                        preferences.preferences.putBoolean(preferences.strictModeKey, activity.findViewById<CheckBox>(R.id.cbEnableStrictMode).isChecked)
                        preferences.preferences.putBoolean(preferences.verifyPhoneNumberKey, activity.findViewById<CheckBox>(R.id.cbEnableVerifyPhoneNumber).isChecked)
                        preferences.preferences.putBoolean(preferences.singleAssignToastKey, activity.findViewById<CheckBox>(R.id.cbShowSingleAssignToast).isChecked)
                        preferences.preferences.putBoolean(preferences.locationToastKey, activity.findViewById<CheckBox>(R.id.cbShowLocationToast).isChecked)
                        preferences.preferences.putBoolean(preferences.testLocationKey, activity.findViewById<CheckBox>(R.id.cbUseTestLocation).isChecked)
                        preferences.preferences.putBoolean(preferences.disableLocationKey, activity.findViewById<CheckBox>(R.id.cbDisableLocation).isChecked)
                        preferences.preferences.putInt(preferences.delayApiCallKey, activity.findViewById<SeekBar>(R.id.sbDelayApiCall).progress)

                        // reset data
                        if (isResetData){
                            // get current language to restore later
                            var languageCode = (activity.presenter as ConfigDebugPresenter).currentLanguage()

                            (activity.presenter as ConfigDebugPresenter).sessionStore.storage.clear()
                            (activity.presenter as ConfigDebugPresenter).sessionStore.setSessionValid(false)

                            // Restore language
                            (activity.presenter as ConfigDebugPresenter).sessionStore.storage.putString("LanguageSetting", languageCode)
                        }

                        // restartApp returns Nothing and ends the process, so the toast and finish
                        // below run only when no restart is needed.
                        if (isRestartRequired) {
                            activity.restartApp()
                        }

                        // When a restart happens, the notification posted by restartApp is the
                        // only confirmation the user sees.
                        ResourceUtils.showToast("Saved changes", Toast.LENGTH_SHORT)
                        activity.finish()
                    } else {
                        ResourceUtils.showToast("Nothing changes", Toast.LENGTH_SHORT)
                        activity.finish()
                    }
                }
                TEST_BTN -> {
                    // testing
                    val activity = _activity as FdConfigDebugActivity
                    activity.startActivity(Intent(activity, FdTestActivity::class.java))
                }
            }
        }
    }

    /**
     * The notification is posted before the process ends, because nothing in this process can run
     * after exitProcess. Tapping it opens the splash screen.
     */
    fun restartApp(): Nothing {
        // notification that reopens the splash screen once the process is gone
        ResourceUtils.showNotification(this, "Saved changes", "Tap here to reopen app",
                System.currentTimeMillis(), FdSplashActivity_::class.java)

        // finishAffinity closes this task's activities in this app's stack before exitProcess(0)
        // ends the process with status 0.
        finishAffinity()
        exitProcess(0)
    }

    /**
     * The coverage flow runs in order: show loading, write the coverage file on the IO dispatcher,
     * call reloadMetaData on the main thread, then share the file.
     */
    private class CoverageSaveClickListener (
        private val activity: FdConfigDebugActivity
    ) : View.OnClickListener {

        /**
         * The job is started in GlobalScope, so it is not cancelled when the activity finishes.
         */
        override fun onClick(v: View?) {
            activity.showLoading()

            GlobalScope.launch(Dispatchers.IO) {
                // save coverage report
                val path = getCoverageFilePath(activity)

                // reloadMetaData is switched onto the main dispatcher before the share step
                // continues on IO.
                withContext(Dispatchers.Main) {
                    activity.reloadMetaData()
                }

                // share coverage file
                sendCoverageReport(activity, path)
            }
        }

        // writes the JaCoCo execution data to a file and returns its path, or "" on failure
        private fun getCoverageFilePath(context: Context): String {
            // On success fileName holds the full output path; on any failure it is reset to "",
            // which sendCoverageReport treats as nothing to share.
            var fileName: String
            var stream: OutputStream? = null
            try {
                // The name begins with a timestamp in the pattern yyyy-MM-dd_HH-mm-ss, so each
                // save writes a new file unless two happen within the same second.
                val format = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
                fileName = "${context.getExternalFilesDir("debugtool")?.path}/${format.format(Date())}_coverage.ec"
                // Passing false for append means any existing file with the same name is
                // overwritten, not extended.
                stream = FileOutputStream(fileName, false)
                // the agent's runtime API is reached through reflection
                val agent = Class.forName("org.jacoco.agent.rt.RT").getMethod("getAgent").invoke(null)
                // JaCoCo's getExecutionData takes a reset flag. Passing false keeps the collected
                // counters, so repeated saves keep adding up coverage. If the agent class is
                // absent, Class.forName throws, and the catch returns "".
                val data = agent.javaClass.getMethod("getExecutionData", Boolean::class.javaPrimitiveType).invoke(agent, false)
                stream.write(data as ByteArray)
            } catch (e: Exception) {
                Log.e("JacocoUtils", e.toString())
                // The file may already exist with partial content at this point, but "" still
                // stops it from being shared.
                fileName = ""
            } finally {
                // The stream is closed in finally, so the file is released on both the success
                // path and the failure path.
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        Log.e("JacocoUtils", e.toString())
                    }
                }
            }
            return fileName
        }

        private fun sendCoverageReport(context: Context, fileName: String) {
            // An empty fileName means the write failed, so the whole share is skipped.
            if (!TextUtils.isEmpty(fileName)) {
                val intent = Intent(Intent.ACTION_SEND)
                val file = File(fileName)
                val uri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider.debugFileProvider", file)
                } else {
                    uri = Uri.fromFile(file)
                }
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.type = getMimeType(file.absolutePath)
                // Assigning flags replaces the read grant set for API 24 and above. The next line
                // adds it back, so on every API level the intent ends with both NEW_TASK and read
                // permission.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The chooser also needs NEW_TASK, because startActivity is called with the
                // context passed in and runs from the IO coroutine.
                val chooser = Intent.createChooser(intent, "\u5206\u4eab\u6587\u4ef6")
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(chooser)
            }
        }

        private fun getMimeType(filePath: String?): String {
            val retriever = MediaMetadataRetriever()
            return if (filePath != null) {
                try {
                    retriever.setDataSource(filePath)
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)!!
                } catch (e: IllegalStateException) {
                    Log.e("JacocoUtils", "getMimeType() >>> $e")
                    "*/*"
                } catch (e: IllegalArgumentException) {
                    Log.e("JacocoUtils", "getMimeType() >>> $e")
                    "*/*"
                } catch (e: RuntimeException) {
                    Log.e("JacocoUtils", "getMimeType() >>> $e")
                    "*/*"
                } finally {
                    // The retriever is released in finally so native resources are freed whether
                    // or not metadata was extracted.
                    retriever.release()
                }
            } else {
                // The retriever was created before the null check, so it is released on this
                // branch too.
                retriever.release()
                "*/*"
            }
        }
    }
}
