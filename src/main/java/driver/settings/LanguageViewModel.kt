/*
 * Tracks the language picked in a radio group and applies it. If the pick equals the current
 * language, it is saved again and the activity closes; otherwise it is saved, a language cookie is
 * set on the network service and an app relaunch is scheduled.
 */
package driver.settings

import android.app.Activity
import android.content.Context
import android.widget.RadioGroup
import androidx.lifecycle.ViewModel
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.ReLaunchUtils
import com.dalveren.foody.driver.setting.LanguageManager
import app.services.SpearServiceLoader

class LanguageViewModel : ViewModel() {
    /**
     * Never reset, so after one relaunch is scheduled any further different pick in this ViewModel
     * is ignored, which also stops repeated taps scheduling more relaunches.
     */
    private var restartScheduled = false
    private var selectedLanguage = LanguageManager.getLanguageCode()
    private val languageMapper = LanguageCodeMapper()

    fun applyLanguage(activity: Activity) {
        if (LanguageManager.getLanguageCode() == selectedLanguage) {
            LanguageManager.setLanguageCode(selectedLanguage)
            activity.finish()
        } else if (!restartScheduled) {
            LanguageManager.setLanguageCode(selectedLanguage)
            restartScheduled = true
            restartApp(activity)
        }
    }

    private fun restartApp(context: Context) {
        // If no network service is found the cookie is skipped but the relaunch is still
        // scheduled.
        SpearServiceLoader.getService(INetworkService::class.java)?.run {
            // The cookie value is read back from LanguageManager, so this must run after
            // setLanguageCode has stored the new code.
            setCookieString(".${GlobalConfig.DOMAIN}", listOf("language=" + LanguageManager.getLanguageCode()))
        }

        ReLaunchUtils.scheduleReLaunch(1500)
    }

    fun onCheckedChanged(radio: RadioGroup, checkedId: Int) {
        selectedLanguage = languageMapper.toLanguageCode(checkedId)
    }

    fun getCheckedRadioId(): Int {
        return languageMapper.toRadioId(selectedLanguage)
    }
}
