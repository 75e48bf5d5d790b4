/*
 * Sets up Firebase Crashlytics context for a release build only after the package passes a signing
 * check, and otherwise disables collection and stops. When the check passes, run registers three
 * sources that keep Crashlytics custom keys current. An activity lifecycle callback keeps a short
 * recent-activity trail, a foreground listener tracks whether the app is visible, and a login
 * observer rewrites the user and device keys through setCrashKeyInfo on every login. The companion
 * holds the shared state these callbacks use: the activity list and the singleton that
 * LoginCallback calls into.
 */
package com.dalveren.foody.driver.global.init.tasks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.debug.AppContextHolder
import app.debug.CrashHandler
import app.debug.ForegroundMonitor
import app.debug.ProcessUtil2
import com.dalveren.android.base.common.Secret
import com.dalveren.android.base.common.VADetectUtils
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.location.LocationExtentions
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.tracker.boussole.Boussole
import app.concurrent.HandlerDispatchers
import app.databinding.AppConstants
import app.events2.LifecycleCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.services.SpearServiceLoader
import app.init3.RunnableTaskBase
import java.util.LinkedList

class CrashlyticsInitTask : RunnableTaskBase("CrashlyticsInitTask") {

    companion object {
        /**
         * LoginCallback reaches setCrashKeyInfo through this shared instance, since the extension
         * needs a CrashlyticsInitTask receiver.
         */
        val INSTANCE = CrashlyticsInitTask()

        private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

            // Newest first, holding at most three entries; entries stay after destruction and are
            // only marked, so the crash key still shows recently closed screens.
            private val activities = LinkedList<ActivityInfo>()

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Do nothing
            }

            override fun onActivityStarted(activity: Activity) {
                // Do nothing
            }

            override fun onActivityResumed(activity: Activity) {
                val activityName = describeActivity(activity)
                LogManager.logDebug("CrashlyticsInitTask") { "add $activityName" }
                val head = activities.getOrNull(0)
                // Only the head is compared, so resuming the same activity instance twice in a row
                // adds one entry, while A, B, A yields three entries with A first.
                if (head?.activityName == activityName) {
                    LogManager.logDebug("CrashlyticsInitTask") { "skip repeat add $activityName" }
                    return
                }
                activities.addFirst(ActivityInfo(activityName, true))
                // Trim after insert: resuming A, B, C, D leaves [D, C, B] and the key reads
                // "D;C;B;".
                if (activities.size > 3) {
                    activities.removeLast()
                }
                refreshActivityInfo()
            }

            // The name includes the instance hashCode, so two instances of one class are tracked
            // separately; the React module name is appended only when the service exists and
            // returns a non-empty name.
            private fun describeActivity(activity: Activity): String {
                val reactService = SpearServiceLoader.getService(IReactService::class.java)
                val moduleName = reactService?.getModuleName(activity)
                return if (moduleName.isNullOrEmpty()) {
                    "activity=${activity.javaClass.name}@${activity.hashCode()}"
                } else {
                    "activity=${activity.javaClass.name}@${activity.hashCode()}&module_name=$moduleName"
                }
            }

            override fun onActivityPaused(activity: Activity) {
                // Do nothing
            }

            override fun onActivityStopped(activity: Activity) {
                // Do nothing
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                // Do nothing
            }

            override fun onActivityDestroyed(activity: Activity) {
                val activityName = describeActivity(activity)
                // All entries matching this instance are marked, and the key is rewritten once per
                // match; an activity already trimmed from the list leaves the key unchanged.
                activities
                    .filter {
                        it.activityName == activityName
                    }
                    .forEach {
                        it.isExist = false
                        LogManager.logDebug("CrashlyticsInitTask") { "mark $it Destroyed" }
                        refreshActivityInfo()
                    }
            }

            private fun refreshActivityInfo() {
                if (activities.size == 0) {
                    FirebaseCrashlytics.getInstance().setCustomKey("activity_info", "")
                    return
                }

                // Builds one semicolon-terminated string in list order, tagging marked entries;
                // for example [B alive, A destroyed] gives "B;A(Destroyed);".
                val activityInfo = StringBuilder()
                activities.forEach {
                    if (it.isExist) {
                        activityInfo.append(it.activityName + ";")
                    } else {
                        activityInfo.append(it.activityName + "(Destroyed);")
                    }
                }
                val activityInfoString = activityInfo.toString()
                LogManager.logDebug("CrashlyticsInitTask") { "activityInfo $activityInfoString" }
                FirebaseCrashlytics.getInstance().setCustomKey("activity_info", activityInfoString)
            }
        }

        /**
         * Keeps app_is_foreground current after run seeds it from
         * ForegroundMonitor.isForeground().
         */
        private val foregroundListener = object : ForegroundMonitor.ForegroundListener {
            override fun onForeground() {
                FirebaseCrashlytics.getInstance().setCustomKey("app_is_foreground", true)
            }

            override fun onBackground() {
                FirebaseCrashlytics.getInstance().setCustomKey("app_is_foreground", false)
            }
        }

        /**
         * This is an extension on CrashlyticsInitTask so LoginCallback can call it on INSTANCE. It
         * runs again on every onLogin, so user_id and client_id pick up the current login
         * data.
         */
        private fun CrashlyticsInitTask.setCrashKeyInfo(appSign: String) {
            // The user identity is sent twice: as the Crashlytics user id from getUserIdText() and
            // as a user_id custom key from the raw userId.
            FirebaseCrashlytics.getInstance()
                .setUserId(LoginRepository.getLoginData().getUserIdText())
            FirebaseCrashlytics.getInstance().setCustomKey("user_id", LoginRepository.getLoginData().userId)
            FirebaseCrashlytics.getInstance()
                .setCustomKey("client_id", LoginRepository.getLoginData().clientId ?: "")
            FirebaseCrashlytics.getInstance()
                .setCustomKey(
                    "device_id",
                    Secret.getDeviceIdWithCache(AppContextHolder.requireContext() as Application)
                        ?: ""
                )
            val buildType = if (AppContextHolder.isDebug()) "Debug" else "Release"
            FirebaseCrashlytics.getInstance().setCustomKey("build_type", buildType)
            FirebaseCrashlytics.getInstance().setCustomKey("env", GlobalConfig.instance.urlEnv)
            FirebaseCrashlytics.getInstance().setCustomKey("build_no", "963")
            FirebaseCrashlytics.getInstance().setCustomKey("process_name", ProcessUtil2.getProcessName(AppContextHolder.requireContext()) ?: "")
            // Registers recordThreadName with CrashHandler; this line runs on every call,
            // including each login.
            CrashHandler.addHandler(::recordThreadName)

            LogManager.logWarning("CrashlyticsInitTask", msgProvider = {
                "setCrashKeyInfo() >>> appSign:$appSign"
            })
            FirebaseCrashlytics.getInstance().setCustomKey("signature_sha1", appSign)
            // The virtual-environment check runs on the default dispatcher, so is_on_virtualapp
            // may be written after this method returns and may be missing from a crash that
            // happens before then.
            GlobalScope.launch(HandlerDispatchers.defaultDispatcher) {
                FirebaseCrashlytics.getInstance().setCustomKey(
                    "is_on_virtualapp",
                    VADetectUtils.isVirtualEnvironment(AppContextHolder.requireContext())
                )
            }
        }

        /**
         * Runs when CrashHandler handles a crash and records the crashing thread's name just
         * before the report.
         */
        private fun recordThreadName(t: Thread, e: Throwable) {
            FirebaseCrashlytics.getInstance().setCustomKey(
                "thread_name",
                t.name
            )
        }
    }

    /**
     * Compares the MD5 digest of the bundled Google API key with one fixed digest; a changed key
     * makes this false.
     */
    private fun isSignatureValid(): Boolean {
        return Secret.md5String(LocationExtentions.googleApiKey) == "ff5fc1c268de5178f33a3b6f36f9e70b"
    }

    override fun run() {
        // A null signature becomes an empty string, which then fails the release check below and
        // is still sent as signature_sha1 in debug builds.
        val appSign = Secret.getSHA1Signature(AppContextHolder.requireContext()) ?: ""
        // 只 debug 版本才不验签(包括仿冒包)
        if (!AppContextHolder.isDebug()) {
            // Both values are MD5 digests: the signing signature's digest must appear in
            // AppConstants.signatures and the API key check must pass; either failure takes the
            // refusal branch.
            if (!AppConstants.signatures.contains(Secret.md5String(appSign)) || !isSignatureValid()) {
                // Turns collection off and then flushes reports that were already queued, before
                // reporting the error code through Boussole.
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
                FirebaseCrashlytics.getInstance().sendUnsentReports()
                Boussole.error(80500001)
                LogManager.logWarning("CrashlyticsInitTask", msgProvider = {
                    "Refuse to init Crashlytics, illegal package sign $appSign detect!"
                })

                // Returning here skips every registration below, so no activity trail, foreground
                // key, crash keys or login observer exist in this case.
                return
            }
        }

        // The safe cast means activity tracking is silently skipped if the application context is
        // not an Application.
        val app = AppContextHolder.requireContext().applicationContext as? Application
        app?.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        // Seeds the flag before the listener is added, so the key is set even if no foreground
        // change occurs later.
        FirebaseCrashlytics.getInstance().setCustomKey("app_is_foreground", ForegroundMonitor.isForeground())
        ForegroundMonitor.addListener(foregroundListener)

        setCrashKeyInfo(appSign)

        // The observer keeps appSign so crash keys can be rebuilt on each login without
        // recomputing the signature.
        LoginRepository.addObserver(LoginCallback(appSign), true)
    }

    class LoginCallback(private val appSign: String) : LifecycleCallback {
        override fun onLogout() {
            // ignoring
        }

        /**
         * Crash keys are refreshed only here; onLogout leaves them unchanged.
         */
        override fun onLogin() {
            INSTANCE.setCrashKeyInfo(appSign)
        }
    }

    /**
     * isExist is mutable because onActivityDestroyed marks entries in place instead of removing
     * them.
     */
    data class ActivityInfo(
        val activityName: String,
        var isExist: Boolean
    )
}
