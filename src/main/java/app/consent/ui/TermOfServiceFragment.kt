package app.consent.ui

import app.debug.AppContextHolder
import vn.foody.delivery.R
import app.config4.ConfigManagerHolder
import com.dalveren.foody.driver.consent.data.ConsentType
import com.dalveren.foody.driver.consent.ui.base.ConsentWebFragment

class TermOfServiceFragment : ConsentWebFragment() {
    override fun getConsentType(): ConsentType = ConsentType.TERM_OF_SERVICE

    /**
     * Shares its title text with the same-day variant. The URL is read once at construction.
     */
    private val titleText: String = AppContextHolder.requireContext().getString(R.string.consent_term_of_service_title_bar_text)

    private val pageUrl: String = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().consent.consentFood

    override fun getTitle(): String = titleText

    override fun getUrl(): String = pageUrl
}
