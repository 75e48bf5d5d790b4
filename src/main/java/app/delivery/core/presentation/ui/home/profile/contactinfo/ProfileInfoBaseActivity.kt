package app.delivery.core.presentation.ui.home.profile.contactinfo

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.delivery.core.presentation.base.BaseActivity
import com.dalveren.foody.driver.event.EventBroadcast
import com.pellavio.delivery.presentation.ui.home.profile.view.FdProfileRowView
import com.pellavio.delivery.presentation.view.imageview.FdRoundedImageView
import io.reactivex.functions.Consumer

/**
 * The personal information screen's base: the shipper's name, partner id, avatar, QR code of the
 * id, seniority and contract type, and rows to the related profile screens.
 */
abstract class ProfileInfoBaseActivity : BaseActivity<GeneralInfoPresenter>() {

    @JvmField var userNameText: TextView? = null
    @JvmField var userDescText: TextView? = null
    @JvmField var seniorityText: TextView? = null
    @JvmField var contractTypeText: TextView? = null
    @JvmField var avatarImage: FdRoundedImageView? = null
    @JvmField var qrCodeImage: AppCompatImageView? = null
    @JvmField var contractListRow: FdProfileRowView? = null

    override fun createPresenter() = GeneralInfoPresenter(this)

    override fun injectDependencies() {
    }

    /** The contract row shows no subtitle. */
    fun setupViews() {
        contractListRow!!.subTitleView.visibility = View.GONE
    }

    /** Passes the data of each app event named [key] to [listener] while the screen lives. */
    fun subscribeEvent(key: String, listener: Consumer<Any>) = with(EventBroadcast) {
        subscribeEvent<Any>(key) { _, data -> listener.accept(data) }
    }
}
