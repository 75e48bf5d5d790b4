/*
 * Shows one order group: it reads the group code, order type and offline flag from the intent,
 * asks the presenter's use case for the group info, and on the reply marks new routes and fills
 * the step list, fee block and footer. The activity and the presenter share a session store of
 * seen flags. These flags drive the new badges, the red dot and the one-time welcome dialog. A
 * per-group OrderGroupManager is created in readIntent and removed from its shared map when the
 * activity is destroyed or the code changes; it holds the routes for pairing and scrolling. Each
 * step render reposts a once-a-minute countdown that runs until the activity ends.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.group.overall

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.delivery.core.domain.order.model.OrderGroupItem as OrderRoute
import app.delivery.core.data.api.response.GroupOrderInfo
import fd.delivery.core.event.Analytics
import app.delivery.core.events.AppConstants
import app.delivery.core.presentation.base.BaseActivity
import fd.delivery.core.presentation.dialog.action.OrderActionDialog as DenyDialog
import fd.delivery.core.presentation.dialog.info.MultiWelcomeDialog as SingleChoiceDialog
import fd.delivery.core.presentation.ui.order.fee.FeeDetailsDialog as FeeDialog
import app.delivery.core.presentation.ui.orderdetails.group.OrderGroupManager
import app.delivery.core.presentation.ui.orderdetails.group.overall.DenyOrderGroupObserver
import app.delivery.core.presentation.ui.orderdetails.group.overall.FdOrderGroupPresenter
import app.delivery.core.presentation.ui.orderdetails.group.overall.OrderGroupInfoObserver
import app.delivery.core.presentation.ui.orderdetails.group.overall.OrderGroupView
import app.delivery.core.presentation.ui.orderdetails.group.overall.WelcomeDismissListener
import fd.delivery.core.presentation.ui.order.step.StepDetailParams as OrderDetailsArgs
import app.delivery.core.util.HandlerHolder
import fd.delivery.core.util.FdOrderUtil as OrderUtils
import app.delivery.core.util.ResourceUtils
import com.pellavio.delivery.FdApplication
import core.delivery.app.di.app.component.DaggerAppComponent
import unnamed.MultiEventListener
import com.pellavio.delivery.presentation.ui.orderdetails.latereason.FdLateReasonActivity
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsActionBarNoTabView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsFeeItemView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsFeeView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsStepView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderGroupFooterView
import com.pellavio.delivery.presentation.view.FdErrorView
import vn.foody.delivery.R

/**
 * Implements the view, refresh, action bar, fee header and footer callbacks itself, so all UI
 * events of this screen arrive in this class.
 */
class FdOrderGroupActivity : BaseActivity<FdOrderGroupPresenter>(), OrderGroupView, SwipeRefreshLayout.OnRefreshListener,
        FdOrderDetailsActionBarNoTabView.ActionBarCallback, FdOrderDetailsFeeView.OnFeeHeaderClickListener,
        FdOrderGroupFooterView.FooterCallback {


    companion object {
        /**
         * Request code used when starting the late-reason screen for a result.
         */
        private const val REQUEST_LATE_REASON = 40

    }

    /**
     * Group code from the intent, empty when the extra is missing; it is also the key of this
     * screen's entry in OrderGroupManager.managers.
     */
    private var groupCode = ""
    private var orderType = -1
    /**
     * When true, the next group load opens the late-reason screen once and then resets this flag.
     */
    private var showLateReasons = false
    private lateinit var groupManager: OrderGroupManager
    private var isOffline = false
    /**
     * Total from the last reply; used with orderType to build the action bar title.
     */
    private var totalCount = 0
    /**
     * Set only in onGroupInfoLoaded; the countdown, steps, fees and late reasons all read it, so
     * none of them may run before the first reply.
     */
    private lateinit var orderInfo: GroupOrderInfo

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var viewError: FdErrorView
    private lateinit var viewFirstLoading: View
    private lateinit var actionBar: FdOrderDetailsActionBarNoTabView
    /**
     * Internal so that ScrollToStepRunnable can scroll this list.
     */
    internal lateinit var layoutStep: FdOrderDetailsStepView
    private lateinit var layoutFee: FdOrderDetailsFeeView
    private lateinit var layoutFooter: FdOrderGroupFooterView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fd_activity_order_group)
        // Each event is registered with its own index, 0 to 3, and this activity as the listener
        // target.
        registerEvent(AppConstants.ORDER_STATE_CHANGED, MultiEventListener(0, this))
        registerEvent(AppConstants.ORDER_STEP_UPDATED, MultiEventListener(1, this))
        registerEvent(AppConstants.RESULT_ORDER_DONE, MultiEventListener(2, this))
        registerEvent(AppConstants.RESULT_GROUP_CLOSED, MultiEventListener(3, this))
        // Must run before loadGroupInfo, because it sets the presenter's code and type and creates
        // groupManager.
        readIntent(intent)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener(this)
        viewError = findViewById(R.id.view_error)
        viewFirstLoading = findViewById(R.id.view_first_loading)
        actionBar = findViewById(R.id.action_bar)
        actionBar.setCallback(this)
        layoutStep = findViewById(R.id.layout_step)
        layoutFee = findViewById(R.id.layout_fee)
        layoutFee.callback = this
        layoutFooter = findViewById(R.id.layout_footer)
        layoutFooter.setCallback(this)

        loadGroupInfo()
    }

    private fun readIntent(intent: Intent) {
        // A missing extra gives an empty code and orderType -1, and these values are still passed
        // to the presenter.
        groupCode = intent.getStringExtra("groupCode") ?: ""
        (presenter as FdOrderGroupPresenter).groupCode = groupCode
        orderType = intent.getIntExtra("orderType", -1)
        (presenter as FdOrderGroupPresenter).orderType = orderType
        isOffline = intent.getBooleanExtra("isOffline", false)
        // scheduleScroll, showSteps and updateViews all rely on this manager.
        groupManager = OrderGroupManager.create(groupCode)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            val previousCode = groupCode
            readIntent(intent)
            // When a new intent brings a different group, the old code's manager is dropped from
            // the shared map before reloading; the same code keeps its entry.
            if (previousCode != groupCode) {
                OrderGroupManager.managers.remove(previousCode)
            }
            loadGroupInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // Scrolls back to the current route each time the screen returns.
        scheduleScroll()
    }

    fun scheduleScroll() {
        // Nothing is scheduled without a current route; the 300 ms delay lets the list lay out
        // first, and the runnable checks that the activity is still active.
        groupManager.currentRoute?.let {
            HandlerHolder.handler.postDelayed(ScrollToStepRunnable(it, this), 300L)
        }
    }

    override fun onQrCodeClick() {
        finish()
    }

    override fun onRefresh() {
        // The pull spinner is hidden at once because loadGroupInfo shows the presenter's own
        // loading state.
        swipeRefreshLayout.isRefreshing = false
        loadGroupInfo()
    }

    override fun onBackClick() {
        Analytics.send(AppConstants.RESULT_CLOSE_ALL, null)
        Analytics.send(AppConstants.RESULT_SUBMITTED, null)
        finish()
    }

    override fun showError(message: String) {
        // Replaces the first-loading placeholder with the error message.
        viewError.setData(message)
        viewError.visibility = View.VISIBLE
        viewFirstLoading.visibility = View.GONE
    }

    override fun onEmpty() {

    }

    // Counts down the remaining time of every route once a minute
    private val countdownRunnable = Runnable {
        try {
            // Once the activity is inactive the chain stops, because showSteps, which reposts this
            // runnable, is never reached.
            if (!isActive) return@Runnable
            orderInfo.routes.forEach {
                // Routes with a null remainingTime are left as they are; a route at 15 shows 14
                // after one tick.
                it.remainingTime?.let { d ->
                    it.remainingTime = d - 1
                }
            }
            showSteps()
        } catch (e: Throwable) {
            // Any failure, such as orderInfo not yet set, is printed and swallowed, which also
            // ends the chain.
            e.printStackTrace()
        }
    }

    /**
     * Addresses keyed by order code, with null codes under the empty key; entries persist across
     * reloads, and a later load overwrites the same code.
     */
    private val senderAddresses: MutableMap<String, String> = HashMap()
    private val receiverAddresses: MutableMap<String, String> = HashMap()

    override fun onGroupInfoLoaded(reply: GroupOrderInfo) {
        totalCount = reply.total
        orderInfo = reply
        reply.routes.forEach {

            // A route with status 1 or 2 is new when the store has not marked it seen; if it is
            // already seen, the flag is written again and isNew is false. No other status is ever
            // new.
            it.isNew = when (it.status) {
                1, 2 -> {
                    if (!(presenter as FdOrderGroupPresenter).sessionStore.isSeen(it.code, it.orderType)) {
                        true
                    } else {
                        (presenter as FdOrderGroupPresenter).sessionStore.setSeen(it.code, it.orderType, true)
                        false
                    }
                }
                else -> false
            }

            // Pickup routes feed senderAddresses and all other routes feed receiverAddresses; null
            // or blank addresses are skipped.
            if (it.isPickUp) {
                if (it.address.isNullOrBlank()) {
                    // bỏ qua
                } else {
                    senderAddresses[it.code ?: ""] = it.address ?: ""
                }
            } else {
                if (it.address.isNullOrBlank()) {
                    // bỏ qua
                } else {
                    receiverAddresses[it.code ?: ""] = it.address ?: ""
                }
            }
        }
        // The manager gets the fresh routes before updateViews, so its routes and pairing match
        // this reply.
        groupManager.updateRoutes(orderInfo.routes)
        groupManager.createModeAllowed = orderInfo.createModeAllowed
        // timeLimit is multiplied by 1000, so 90 becomes 90000 ms.
        groupManager.timeLimitMillis = orderInfo.timeLimit * 1000L
        viewError.visibility = View.GONE
        viewFirstLoading.visibility = View.GONE
        updateViews()
        // The welcome dialog shows only when three conditions hold: the group type is non-zero,
        // the flag keyed "-2_" plus the order type is on (type 6 gives "-2_6"), and the group code
        // is not yet marked seen under type -2.
        if (groupManager.groupType != 0 && (presenter as FdOrderGroupPresenter).sessionStore.isFeatureEnabled("-2_${(presenter as FdOrderGroupPresenter).orderType}") && !(presenter as FdOrderGroupPresenter).sessionStore.isSeen((presenter as FdOrderGroupPresenter).groupCode, -2)) {
            (presenter as FdOrderGroupPresenter).sessionStore.setSeen((presenter as FdOrderGroupPresenter).groupCode, -2, true)
            val title = ResourceUtils.getSpanned(R.string.fd_label_order_group_dialog_welcome_title)
            val content = ResourceUtils.getSpanned(R.string.fd_label_order_group_dialog_welcome_content)
            val buttonConfirm = ResourceUtils.getString(R.string.fd_action_got_it)
            val dismissDestination = WelcomeDismissListener(this)
            try {
                val dialog = SingleChoiceDialog(this)
                dialog.iconRes = R.drawable.dobox_banner_tip_02
                dialog.title = title
                dialog.content = content
                dialog.positiveText = buttonConfirm
                dialog.setOnDismissListener(dismissDestination)
                dialog.cancelable = true
                dialog.build()
                showDialog(dialog)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        if (showLateReasons) {
            showLateReasons = false
            try {
                val orderInfos = HashMap<String, FdLateReasonActivity.OrderInfo>()
                // Late routes are merged per order code. A late pickup fills the sender fields and
                // a late drop-off of the same code fills the receiver fields of the same
                // OrderInfo, with addresses taken from the maps above.
                orderInfo.routes.forEach {
                    if (it.isLate) {
                        val orderCode = it.code ?: ""
                        if (!orderInfos.containsKey(orderCode)) {
                            orderInfos[orderCode] = FdLateReasonActivity.OrderInfo(orderCode, it.orderType, "", "", "", "")
                        }
                        if (it.isPickUp) {
                            orderInfos[orderCode]?.senderName = it.name ?: ""
                            orderInfos[orderCode]?.senderAddress = senderAddresses[orderCode] ?: ""
                        } else {
                            orderInfos[orderCode]?.receiverName = it.name ?: ""
                            orderInfos[orderCode]?.receiverAddress = receiverAddresses[orderCode] ?: ""
                        }
                    }
                }
                // The screen opens only if at least one route is late.
                if (orderInfos.isNotEmpty()) {
                    val array = orderInfos.values.toTypedArray()
                    val intent = Intent(this, FdLateReasonActivity::class.java)
                    intent.putExtra("orderInfos", array)
                    startActivityForResult(intent, REQUEST_LATE_REASON)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun showSteps() {
        // A new adapter is built over orderInfo.routes on every call, including each countdown
        // tick.
        val adapter = FdOrderDetailsStepView.StepAdapter(orderInfo.routes, object : FdOrderDetailsStepView.ItemActionListener {
            override fun onItemAction(position: Int, route: OrderRoute?) {
                if (route == null) return
                // Clicking an unseen route marks it seen, clears its badge and refreshes its row.
                // It does the same for the paired route that the manager finds by code and index.
                // The detail screen opens whether or not the route was seen.
                val seen = (presenter as FdOrderGroupPresenter).sessionStore.isSeen(route.code, route.orderType)
                if (!seen) {
                    (presenter as FdOrderGroupPresenter).sessionStore.setSeen(route.code, route.orderType, true)
                    route.isNew = false
                    layoutStep.adapter?.notifyItemChanged(route.index)
                    groupManager.findPairedRoute(route.code, route.index)?.let {
                        it.isNew = false
                        layoutStep.adapter?.notifyItemChanged(it.index)
                    }
                }
                openOrderDetail(route)
            }
        })
        layoutStep.setAdapter(adapter)
        scheduleScroll()
        // Removing before posting keeps only one countdown pending; the countdown reruns this
        // method and so reposts itself every 60 s.
        HandlerHolder.removeCallbacks(countdownRunnable)
        HandlerHolder.postDelayed(countdownRunnable, 60000L)
    }

    override fun onDestroy() {
        // Stops the countdown and drops this group's manager from the shared map.
        HandlerHolder.removeCallbacks(countdownRunnable)
        OrderGroupManager.managers.remove(groupCode)
        super.onDestroy()
    }

    private fun updateViews() {
        actionBar.setTitle(OrderUtils.getMultiTitle(orderType, totalCount))
        actionBar.setOrderCode(groupCode, false)
        // The red dot shows when any route in the manager is new.
        actionBar.setRedDotVisible(groupManager.routes.any { it.isNew })
        showSteps()
        layoutFee.updateHeader(ResourceUtils.getString(R.string.fd_label_order_group_routes_title), R.color.fd_text_title, true)
        val feeItems = ArrayList<FdOrderDetailsFeeItemView.FeeItemData>()
        // Fee rows always list pay, collect and income in that order, then bonus only when it is
        // present; all rows share the gray label color and a value color parsed from the reply.
        orderInfo.totalPay.let {
            feeItems.add(FdOrderDetailsFeeItemView.FeeItemData(
                    it.name,
                    ResourceUtils.getColor(R.color.fd_text_gray),
                    false,
                    it.value,
                    ResourceUtils.parseColor(it.color),
                    false
            ))
        }
        orderInfo.totalCollect.let {
            feeItems.add(FdOrderDetailsFeeItemView.FeeItemData(
                    it.name,
                    ResourceUtils.getColor(R.color.fd_text_gray),
                    false,
                    it.value,
                    ResourceUtils.parseColor(it.color),
                    false
            ))
        }
        orderInfo.totalIncome.let {
            feeItems.add(FdOrderDetailsFeeItemView.FeeItemData(
                    it.name,
                    ResourceUtils.getColor(R.color.fd_text_gray),
                    false,
                    it.value,
                    ResourceUtils.parseColor(it.color),
                    false
            ))
        }
        orderInfo.bonus?.let {
            feeItems.add(FdOrderDetailsFeeItemView.FeeItemData(
                    it.name,
                    ResourceUtils.getColor(R.color.fd_text_gray),
                    false,
                    it.value,
                    ResourceUtils.parseColor(it.color),
                    false
            ))
        }
        layoutFee.setContent(feeItems)
        layoutFee.updateFooter(null, null, null, null)
        // Non-zero group types show the footer, with deny enabled only while no route has status
        // 3; type 0 hides it and resets every route's seen flag to false.
        if (groupManager.groupType != 0) {
            layoutFooter.visibility = View.VISIBLE
            layoutFooter.setButtonDenyEnabled(groupManager.routes.none { it.status == 3 })
        } else {
            layoutFooter.visibility = View.GONE
            orderInfo.routes.forEach {
                (presenter as FdOrderGroupPresenter).sessionStore.setSeen(it.code, it.orderType, false)
            }
        }
    }

    override fun onFeeHeaderClick(view: View) {
        // Local snapshot of orderInfo used to build the dialog.
        val orderInfo = orderInfo
        val list = ArrayList<FeeDialog.Item>()
        orderInfo.fees.forEach {
            list.add(FeeDialog.Item(it.name, it.value, ResourceUtils.parseColor(it.color)))
        }
        // totalPay becomes the shipping fee row and totalCollect the discount row; the per-fee
        // list is passed after them.
        val shippingFee = FeeDialog.Item(orderInfo.totalPay.name, orderInfo.totalPay.value, ResourceUtils.parseColor(orderInfo.totalPay.color))
        val discount = FeeDialog.Item(orderInfo.totalCollect.name, orderInfo.totalCollect.value, ResourceUtils.parseColor(orderInfo.totalCollect.color))
        FeeDialog(this, shippingFee, discount, list).show()
    }

    override fun onCurrentOrderClick() {
        // Does nothing when the manager has no current route.
        groupManager.currentRoute?.let {
            openOrderDetail(it)
        }
    }

    override fun onDenyClick() {
        val callback = object : DenyDialog.Listener {
            override fun onSubmit(denyReason: Int, detail: String) {
                val groupPresenter = presenter as FdOrderGroupPresenter
                // On submit the presenter shows loading and the deny use case gets the group code,
                // reason and detail. Its subscription is kept in the presenter's disposables, and
                // DenyOrderGroupObserver receives the result.
                groupPresenter.view.showLoading()
                groupPresenter.denyOrderGroupUC.groupCode = groupPresenter.groupCode
                groupPresenter.denyOrderGroupUC.reasonId = denyReason
                groupPresenter.denyOrderGroupUC.reasonDetail = detail
                groupPresenter.disposables.add(groupPresenter.denyOrderGroupUC.execute(DenyOrderGroupObserver(groupPresenter), true, true))
            }
        }
        // Order types 6, 7 and 8 turn on the dialog's multi-type mode.
        val isPostpone = orderType == 6 || orderType == 7 || orderType == 8
        val dialog = DenyDialog(this)
        dialog.orderType = orderType
        // Reasons and a note are offered, call and photo are hidden, and no input is required.
        dialog.showReasons = true
        dialog.showNote = true
        dialog.showCall = false
        dialog.showPhoto = false
        dialog.isRequired = false
        dialog.isMultiType = isPostpone
        dialog.listener = callback
        dialog.show()
    }

    private fun loadGroupInfo() {
        val groupPresenter = presenter as FdOrderGroupPresenter
        groupPresenter.view.showLoading()
        groupPresenter.getOrderGroupInfoUC.groupCode = groupPresenter.groupCode
        // Always forces a refresh; OrderGroupInfoObserver receives the reply, and the subscription
        // joins the presenter's disposables.
        groupPresenter.getOrderGroupInfoUC.forceRefresh = true
        groupPresenter.disposables.add(groupPresenter.getOrderGroupInfoUC.execute(OrderGroupInfoObserver(groupPresenter), true, true))
    }

    private fun openOrderDetail(route: OrderRoute) {
        // Passes the order type, code, offline flag and the route's index, as position, to the
        // detail screen.
        val nextRoute = OrderDetailsArgs(route.orderType)
        nextRoute.setOrderCode(route.code)
        nextRoute.isOffline = isOffline
        nextRoute.position = route.index
        OrderUtils.openOrderDetails(this, nextRoute)
    }

    override fun createPresenter(): FdOrderGroupPresenter {
        return FdOrderGroupPresenter(this)
    }

    /**
     * Injects into the presenter through the application's component, cast to DaggerAppComponent.
     */
    override fun injectDependencies() {
        (FdApplication.instance.repositoryComponent as DaggerAppComponent).inject(presenter)
    }
}
