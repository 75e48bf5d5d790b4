package app.delivery.core.presentation.ui.assign.base

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import app.delivery.core.presentation.base.BasePresenter
import app.delivery.core.util.JsonParser
import app.delivery.core.util.ResourceUtils
import app.delivery.core.utils.format.DateUtil
import com.pellavio.delivery.presentation.ui.assignorder.view.FdAssignAddressView
import com.pellavio.delivery.presentation.ui.assignorder.view.FdAssignHeaderView
import vn.foody.delivery.R

/**
 * The order offer screens' base: it reads the offer handed in (its code, time, status, type and
 * order) and finds the views both offer layouts share.
 */
abstract class BaseActivity : app.delivery.core.presentation.base.BaseActivity<BasePresenter<*>>(), AssignView {
    @JvmField var uniqueCode: String = ""
    @JvmField var timeOut: Long = 0
    @JvmField var assignStatus: Int = 0
    @JvmField var assignType: Int = 0
    var navigateTime: Long = 0
    lateinit var orderInfo: AssignOrderInfo

    lateinit var layoutHeader: View
    lateinit var headerView: FdAssignHeaderView
    lateinit var viewStartAddress: FdAssignAddressView
    lateinit var viewEndAddress: FdAssignAddressView
    lateinit var ivClose: ImageView
    lateinit var ivTooltip: ImageView
    lateinit var tvTooltip: TextView
    lateinit var tooltipContainer: View
    lateinit var footerView: View
    lateinit var groupUiNew: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uniqueCode = intent.getStringExtra("uniqueCode") ?: ""
        timeOut = intent.getLongExtra("timeOut", 0)
        assignStatus = intent.getIntExtra("assignStatus", 0)
        assignType = intent.getIntExtra("assignType", 0)
        navigateTime = intent.getLongExtra("navigateTime", System.currentTimeMillis())
        orderInfo = JsonParser.getInstance().fromJson(intent.getStringExtra("orderInfoJson"), AssignOrderInfo::class.java)
            ?: AssignOrderInfo()
    }

    override fun getTimeOut(): Long = timeOut

    /** Finds the shared views of the layout the screen has set; the close button closes it. */
    fun setupViews() {
        layoutHeader = findViewById(R.id.layout_header)
        headerView = findViewById(R.id.header_view)
        viewStartAddress = findViewById(R.id.view_start_address)
        viewEndAddress = findViewById(R.id.view_end_address)
        ivClose = findViewById(R.id.iv_close)
        ivTooltip = findViewById(R.id.iv_tooltip)
        tvTooltip = findViewById(R.id.tv_tooltip)
        tooltipContainer = findViewById(R.id.layout_tooltip)
        footerView = findViewById(R.id.footer_view)
        groupUiNew = findViewById(R.id.group_ui_new)
        ivClose.setOnClickListener { finish() }
    }

    /** An amount of money in the given colour. */
    fun formatAmount(amount: Int, @ColorRes colorRes: Int): CharSequence {
        val text = SpannableString(DateUtil.formatAmount(amount.toLong()))
        text.setSpan(ForegroundColorSpan(ResourceUtils.getColor(colorRes)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    fun logLifecycle(message: String) {
        Log.d(javaClass.simpleName, message)
    }
}
