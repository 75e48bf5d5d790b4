/*
 * Steps through a list of orders passed in the launching intent, one at a time, and asks for a
 * late reason for each. onCreate reads the OrderInfo array and wires the confirm button, which
 * copies the chosen reason into the presenter's feedbackLateReason use case and runs it.
 * showOrderInfo rebuilds the page for the current index, nesting sub reasons from remote config
 * under their top-level reasons. Item views report taps and note edits through the Callback
 * methods, which keep a single selection and the button's enabled state in step. onNextClicked
 * moves to the next order, or finishes with RESULT_OK after the last one.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.latereason

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.delivery.core.presentation.base.BaseActivity
import app.delivery.core.presentation.ui.orderdetails.latereason.FdLateReasonPresenter
import app.delivery.core.presentation.ui.orderdetails.latereason.FdLateReasonView
import app.delivery.core.presentation.ui.orderdetails.latereason.FeedbackSubscriber
import app.delivery.core.util.ResourceUtils
import com.pellavio.delivery.FdApplication
import core.delivery.app.di.app.component.DaggerAppComponent
import vn.foody.delivery.R

/**
 * Acts as the presenter's view and as the callback for every reason item view it inflates.
 */
class FdLateReasonActivity : BaseActivity<FdLateReasonPresenter>(), FdLateReasonView, FdLateReasonItemView.Callback {

    /**
     * Data shown on each page; parcelled so a list of them can travel in the intent's "orderInfos"
     * array.
     */
    class OrderInfo(
        val orderCode: String,
        val orderId: Int,
        var senderName: String,
        var senderAddress: String,
        var receiverName: String,
        var receiverAddress: String
    ) : Parcelable {
        class OrderInfoCreator : Parcelable.Creator<OrderInfo> {

            /**
             * Reads the fields in the same order writeToParcel writes them; a null string fails at
             * the !! assertion.
             */
            override fun createFromParcel(parcel: Parcel) = OrderInfo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<OrderInfo>(size)
        }

        companion object {
            @JvmField
            val CREATOR = OrderInfoCreator()
        }

        override fun describeContents() = 0

        /**
         * The write order (a string, an int, then four strings) must match the read order in
         * createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(orderCode)
            parcel.writeInt(orderId)
            parcel.writeString(senderName)
            parcel.writeString(senderAddress)
            parcel.writeString(receiverName)
            parcel.writeString(receiverAddress)
        }
    }

    /**
     * Filled once in onCreate; currentOrderIdx indexes into it and is only increased while below
     * size - 1.
     */
    private val orderInfos = ArrayList<OrderInfo>()

    private var currentOrderIdx = 0

    /**
     * The one checked item on the current page; it is null after showOrderInfo, so confirm starts
     * out disabled.
     */
    private var selectedReasonView: FdLateReasonItemView? = null

    /**
     * Created on first use by findViewCached and keyed by view resource id.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Maps a top-level reason id to its item view; it is cleared and rebuilt on each
     * showOrderInfo.
     */
    private val reasonViews = LinkedHashMap<Int, FdLateReasonItemView>()

    override fun createPresenter() = FdLateReasonPresenter(this)

    override fun injectDependencies() {
        // The presenter makes its own use case; the component has nothing more to give it.
        (FdApplication.instance.repositoryComponent as DaggerAppComponent).inject(presenter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or empty array closes the screen before the layout is set, and the return
        // skips the rest of onCreate.
        intent.getParcelableArrayExtra("orderInfos").also {
            if (it.isNullOrEmpty()) {
                finish()
                return
            }
            it!!.forEach { o ->
                if (o is OrderInfo) {
                    orderInfos.add(o)
                }
            }
        }
        setContentView(R.layout.fd_activity_late_reason)
        (findViewCached(R.id.tvDesc) as TextView).text = ResourceUtils.getText(R.string.fd_label_late_reason_desc)
        (findViewCached(R.id.btnConfirm) as Button).setOnClickListener {
            selectedReasonView?.also { v ->
                if (v.isValid()) {
                    val lateReasonPresenter = presenter as FdLateReasonPresenter
                    val data = orderInfos[currentOrderIdx]
                    val reasonId = v.getReasonId()
                    val reasonNote = v.getReasonNote()
                    // Loading shows before the request starts; onBackClicked hides it again.
                    lateReasonPresenter.view.showLoading()
                    // The use case takes its inputs as fields, so they are set before execute is
                    // called.
                    lateReasonPresenter.feedbackLateReason.also { feedback ->
                        feedback.orderCode = data.orderCode
                        feedback.orderId = data.orderId
                        feedback.reasonId = reasonId
                        feedback.reasonNote = reasonNote
                    }
                    // The subscription goes into the presenter's disposables, and
                    // FeedbackSubscriber gets the presenter to report back to.
                    lateReasonPresenter.disposables.add(
                        lateReasonPresenter.feedbackLateReason.execute(
                            FeedbackSubscriber(lateReasonPresenter),
                            true,
                            true
                        )
                    )
                }
            }
        }
        // Starts on the first order, at index 0.
        showOrderInfo(orderInfos[currentOrderIdx])
    }

    /**
     * Unchecks the previous item before checking the new one, so at most one is checked; clicking
     * the same item again unchecks it and then checks it again.
     */
    override fun onReasonClicked(view: FdLateReasonItemView) {
        selectedReasonView?.also {
            it.setChecked(false)
            it.updateViewState()
        }
        view.setChecked(true)
        view.updateViewState()
        selectedReasonView = view
        updateConfirmButton()
    }

    override fun onNoteChanged(view: FdLateReasonItemView) {
        updateConfirmButton()
    }

    override fun onReasonUnselected() {
        updateConfirmButton()
    }

    /**
     * With 3 orders, indexes 0 and 1 move on to the next order; at index 2 the screen returns
     * RESULT_OK.
     */
    override fun onNextClicked() {
        if (currentOrderIdx < (orderInfos.size - 1)) {
            currentOrderIdx++
            showOrderInfo(orderInfos[currentOrderIdx])
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Hides the loading state that the confirm click shows.
     */
    override fun onBackClicked() {
        hideLoading()
    }

    /**
     * With an empty body, the system back key does nothing on this screen.
     */
    override fun onBackPressed() {
        // do not back
    }

    /**
     * The button is disabled first and enabled again only for a valid selection; with no selection
     * it stays off.
     */
    private fun updateConfirmButton() {
        (findViewCached(R.id.btnConfirm) as Button).apply {
            isEnabled = false
            selectedReasonView?.also {
                (findViewCached(R.id.btnConfirm) as Button).isEnabled = it.isValid()
            }
        }
    }

    private fun showOrderInfo(data: OrderInfo) {
        // Drops the item from the previous order, whose views are removed below.
        selectedReasonView = null
        updateConfirmButton()
        (findViewCached(R.id.scrollView) as ScrollView).scrollTo(0, 0)

        // OrderInfo does not override equals, so indexOf matches by reference; the second of three
        // orders shows 2 of 3.
        val index = orderInfos.indexOf(data) + 1
        val total = orderInfos.size

        (findViewCached(R.id.tvProgress) as TextView).text =
            ResourceUtils.formatString(R.string.fd_label_late_reason_progress, index, total)
        (findViewCached(R.id.tvOrderCode) as TextView).text =
            ResourceUtils.formatString(R.string.fd_label_late_reason_order_code, data.orderCode)
        (findViewCached(R.id.tvSenderName) as TextView).text =
            "${ResourceUtils.getString(R.string.fd_label_order_pick_pick)}: ${data.senderName}"
        (findViewCached(R.id.tvSenderAddress) as TextView).text = data.senderAddress
        (findViewCached(R.id.tvReceiverName) as TextView).text =
            "${ResourceUtils.getString(R.string.fd_label_order_pick_deli)}: ${data.receiverName}"
        (findViewCached(R.id.tvReceiverAddress) as TextView).text = data.receiverAddress

        // reasons
        reasonViews.clear()

        // top-level reasons (no parent) sort first so they exist before their sub reasons
        val reasons = FdApplication.instance.getRemoteConfig().getReasons(1, data.orderId).also {
            // Ties on the parent are broken by name: (null,B), (null,A), (5,C) sort to (null,A),
            // (null,B), (5,C).
            it.sortWith(compareBy({ i -> i.getParentId() }, { i -> i.getName() }))
        }

        reasons.forEach {
            // Only top-level reasons get an item view; each sub reason is attached to its parent's
            // view.
            if (it.getParentId() == null) {
                // Passing the container with attach set to false gives the view LinearLayout
                // params, which the margin cast below relies on; addView attaches it later.
                val v = LayoutInflater.from(this)
                    .inflate(
                        R.layout.fd_view_late_reason_item,
                        findViewCached(R.id.layoutReasons) as LinearLayout,
                        false
                    ) as FdLateReasonItemView
                v.callback = this
                v.reason = it
                reasonViews[it.getId()] = v
            } else {
                // A sub reason whose parent has no item view is dropped by the safe call.
                reasonViews[it.getParentId()!!]?.subReasons?.add(it)
            }
        }

        (findViewCached(R.id.layoutReasons) as LinearLayout).removeAllViews()
        // Values iterate in insertion order, which follows the sorted order of reasons.
        for (v in reasonViews.values) {
            (findViewCached(R.id.layoutReasons) as LinearLayout).also {
                // Every item after the first gets a top margin, so there is no gap above the first
                // one.
                if (it.childCount > 0) {
                    (v.layoutParams as LinearLayout.LayoutParams).setMargins(
                        0,
                        resources.getDimensionPixelSize(R.dimen.fd_margin_common),
                        0,
                        0
                    )
                }
            }
            (v.findCachedView(R.id.tvContent) as TextView).text = v.reason?.getName() ?: ""
            (v.findCachedView(R.id.layoutSubReasons) as LinearLayout).removeAllViews()

            for (s in v.subReasons) {
                // Each sub reason becomes a text view 32dp high and at least 96dp wide, built in
                // code.
                val subView = TextView(v.context).apply {
                    layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ResourceUtils.dpToPx(32.0f)
                        )
                    minWidth = ResourceUtils.dpToPx(96.0f)
                    setBackgroundResource(R.drawable.fd_bg_rect_corner_border_gray)
                    gravity = Gravity.CENTER
                    text = s.getName()
                    setTextColor(ResourceUtils.getColor(R.color.fd_text_title))
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ResourceUtils.getThemeDimensionPixelSize(
                            v.context,
                            R.attr.FdThemeConfig_textSize_normal,
                            R.dimen.fd_text_size_dp_normal
                        ).toFloat()
                    )
                    // Taps on a sub reason go to the parent item's shared clickListener.
                    setOnClickListener(v.clickListener)
                }
                (v.findCachedView(R.id.layoutSubReasons) as LinearLayout).apply {
                    // Every sub reason after the first gets a left margin to space it from the one
                    // before.
                    if (childCount > 0) {
                        (subView.layoutParams as LinearLayout.LayoutParams).setMargins(
                            ResourceUtils.getDimensionPixelSize(v.context, R.dimen.fd_margin_common),
                            0,
                            0,
                            0
                        )
                    }
                }
                (v.findCachedView(R.id.layoutSubReasons) as LinearLayout).addView(subView)
            }

            (findViewCached(R.id.layoutReasons) as LinearLayout).addView(v)
        }

        (findViewCached(R.id.btnConfirm) as Button).setText(
            if (index < total) R.string.fd_action_next
            else R.string.fd_action_confirm
        )
    }

    /**
     * Returns the view stored for an id; when the stored value is null, it calls findViewById and
     * stores the result. Entries are never removed, so each id keeps the view first found for it
     * across pages.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        viewCache!![id].also {
            if (it == null) {
                viewCache!![id] = findViewById(id)
            }
        }
        return viewCache!![id]
    }
}
