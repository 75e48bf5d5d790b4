package app.consent.ui

import android.app.Activity
import android.view.View
import android.widget.ImageView
import app.databinding.ViewIds
import app.debug.AppContextHolder
import vn.foody.delivery.R
import app.config4.ConfigManagerHolder
import app.util.isActivityGone
import com.dalveren.foody.driver.consent.data.ConsentType
import com.dalveren.foody.driver.consent.ui.SpxConsentAcquireActivity
import com.dalveren.foody.driver.consent.ui.base.ConsentWebFragment

class SpxTermOfServiceFragment : ConsentWebFragment() {
    override fun getConsentType(): ConsentType = ConsentType.SPX_TERM_OF_SERVICE

    private val titleText: String = AppContextHolder.requireContext().getString(R.string.spx_instant_tos)

    private val pageUrl: String = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().consent.consentSpx

    override fun getTitle(): String = titleText

    override fun getUrl(): String = pageUrl

    /**
     * The back icon is always shown here, since this fragment reads no force-sign argument.
     */
    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<ImageView>(ViewIds.iv_back).visibility = View.VISIBLE
    }

    /**
     * Finishes only a live SpxConsentAcquireActivity host. Any other host stays open and gets no
     * result.
     */
    override fun proceedToNext() {
        activity?.let {
            if (isActivityGone(it)) {
                return@let
            }
            if (it !is SpxConsentAcquireActivity) {
                return@let
            }
            it.setResult(Activity.RESULT_OK)
            it.finish()
        }
    }

    /**
     * Back cancels with RESULT_CANCELED under the same host checks as proceedToNext.
     */
    override fun onBackPressed() {
        activity?.let {
            if (isActivityGone(it)) {
                return@let
            }
            if (it !is SpxConsentAcquireActivity) {
                return@let
            }
            it.setResult(Activity.RESULT_CANCELED)
            it.finish()
        }
    }
}
