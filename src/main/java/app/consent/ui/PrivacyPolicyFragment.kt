package app.consent.ui

import app.debug.AppContextHolder
import vn.foody.delivery.R
import app.config4.ConfigManagerHolder
import com.dalveren.foody.driver.consent.data.ConsentType
import com.dalveren.foody.driver.consent.ui.base.ConsentWebFragment

class PrivacyPolicyFragment : ConsentWebFragment() {

    override fun getConsentType(): ConsentType = ConsentType.PRIVACY_POLICY

    /**
     * Title and URL are read once when the fragment is constructed. Remote config changes reach
     * only fragments created afterwards.
     */
    private val titleText: String = AppContextHolder.requireContext().getString(R.string.consent_privacy_policy_title_bar_text)

    private val pageUrl: String = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().consent.consentPrivacyPolicy

    override fun getTitle(): String = titleText

    override fun getUrl(): String = pageUrl
}
