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
import com.dalveren.foody.driver.consent.ui.base.ConsentWebFragment

class SpxSameDayTermOfServiceFragment : ConsentWebFragment() {
    override fun getConsentType(): ConsentType = ConsentType.SPX_SAME_DAY_TERM_OF_SERVICE

    private val titleText: String = AppContextHolder.requireContext().getString(R.string.consent_term_of_service_title_bar_text)

    /**
     * Read once at construction from the remote consent config.
     */
    private val pageUrl: String = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().consent.consentSameDay

    override fun getTitle(): String = titleText

    override fun getUrl(): String = pageUrl

    /**
     * Failure, back and proceed all close the host activity, and only proceeding reports
     * RESULT_OK.
     */
    override fun onConsentFailed() {
        finishWithResult(Activity.RESULT_CANCELED)
    }

    override fun proceedToNext() {
        finishWithResult(Activity.RESULT_OK)
    }

    override fun onBackPressed() {
        finishWithResult(Activity.RESULT_CANCELED)
    }

    /**
     * Set from the is_force_sign argument in initView. It stays false when arguments are missing.
     */
    private var forceSign = false

    override fun initView(view: View) {
        super.initView(view)
        forceSign = arguments?.getBoolean("is_force_sign", false) ?: false
        // A mandatory signature leaves no way back.
        view.findViewById<ImageView>(ViewIds.iv_back).visibility = if (forceSign) View.GONE else View.VISIBLE
    }

    private fun finishWithResult(result: Int) {
        // Does nothing when detached or when the activity is already gone.
        activity?.let { activity ->
            if (isActivityGone(activity)) {
                return
            }
            activity.setResult(result)
            activity.finish()
        }
    }
}
