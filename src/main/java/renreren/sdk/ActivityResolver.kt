package renreren.sdk

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * The RenreRen SDK is started from an Activity or a Fragment; this finds the activity behind
 * either and starts the SDK's screens from it. Results come back under RenrerenPrefs.requestCode,
 * the code RenreRenLauncher.parsePaymentResult checks.
 */
internal object ActivityResolver {

    fun <T : Any> resolve(target: T): Activity? = when (target) {
        is Activity -> target
        is Fragment -> target.activity
        else -> null
    }

    fun <T : Any> start(target: T, intent: Intent) {
        when (target) {
            is Fragment -> target.startActivity(intent)
            else -> resolve(target)?.startActivity(intent)
        }
    }

    fun <T : Any> startForResult(target: T, intent: Intent) {
        when (target) {
            is Fragment -> target.startActivityForResult(intent, RenrerenPrefs.requestCode)
            else -> resolve(target)?.startActivityForResult(intent, RenrerenPrefs.requestCode)
        }
    }
}
