package com.pellavio.delivery.presentation.ui.orderdetails.multi

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat

import app.driver.core.CrashLogger
import app.driver.core.common.ext.UiHelper
import app.driver.core.data.flow.model.TransitionFlow
import app.driver.core.data.order.response.LocationCheckResult
import app.driver.core.data.order.response.MultiOrderInfo
import app.driver.core.data.order.response.OrderInfo
import app.driver.core.di.component.app.DaggerAppComponent
import app.driver.core.event.AppEvent
import app.driver.core.event.AppEventBus
import app.driver.core.ui.screen.order.base.BaseOrderDetailsActivity
import app.driver.core.ui.screen.order.base.TransitionExtra
import app.driver.core.ui.screen.order.dialog.ActionListDialog
import app.driver.core.ui.screen.order.dialog.FdGroupStepDialog
import app.driver.core.ui.screen.order.dialog.ImageViewerDialog
import app.driver.core.ui.screen.order.dialog.OptionListDialog
import app.driver.core.ui.screen.order.dialog.PhoneListDialog
import app.driver.core.ui.screen.order.dialog.ReturnInfoDialog
import app.driver.core.ui.screen.order.multi.CancelTransitionListener
import app.driver.core.ui.screen.order.multi.ConfirmTransitionListener
import app.driver.core.ui.screen.order.multi.FdMultiDetailsHelper
import app.driver.core.ui.screen.order.multi.FdMultiDetailsPresenter
import app.driver.core.ui.screen.order.multi.FdMultiDetailsView
import app.driver.core.ui.screen.order.multi.GoodsInspectionListener
import app.driver.core.ui.screen.order.multi.RejectReasonListener
import app.driver.core.ui.widget.dialog.MessageDialog
import app.driver.core.ui.widget.dialog.MessageDialogData
import app.driver.core.ui.widget.sheet.ReasonBottomSheet
import app.driver.core.util.ConversationUtils
import app.driver.core.util.DateFormatType
import app.driver.core.util.ResourceUtils
import app.driver.core.util.sound.SoundPlayer

import com.pellavio.delivery.FdApplication
import com.pellavio.delivery.presentation.ui.orderdetails.multi.check.FdMultiCheckListActivity
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdMultiDetailsFeeView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsFeeItemView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsFeeView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsImageItemView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsImageView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsNoteItemView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsReturnAddressView

import java.util.Objects

import vn.foody.delivery.R

/**
 * Detail screen for one step of a MultiOrderInfo. It renders the order and routes slider, option,
 * wallet, call and check-list actions into presenter transitions. The order and multiInfo fields
 * are set only in onMultiInfoLoaded, so handlers that read them before the first load throw
 * UninitializedPropertyAccessException.
 */
class FdMultiDetailsActivity : BaseOrderDetailsActivity(), FdMultiDetailsView, FdOrderDetailsImageView.Callback,
    FdMultiDetailsFeeView.Callback {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * This is the shared FdMultiDetailsHelper.instance. Every load overwrites its steps, order
     * code and pick time, and onTransitionDone reads them back, so the most recent load wins.
     */
    val helper = FdMultiDetailsHelper.instance
    /**
     * imageItems and imagePaths are filled in step, one entry each per order image. Index i in one
     * list matches index i in the other, and onImageClick passes both to the viewer on that basis.
     */
    val imageItems = ArrayList<FdOrderDetailsImageItemView.ImageData.RemoteImageData>()
    val imagePaths = ArrayList<String>()
    lateinit var multiInfo: MultiOrderInfo
    lateinit var order: OrderInfo

    lateinit var layoutImage: FdOrderDetailsImageView
    lateinit var layoutOrderFee: FdMultiDetailsFeeView
    lateinit var layoutSenderFee: FdOrderDetailsFeeView
    lateinit var layoutReceiverFee: FdOrderDetailsFeeView
    lateinit var layoutReturnFee: FdOrderDetailsFeeView
    lateinit var layoutBonus: FdOrderDetailsFeeView
    lateinit var layoutReturnHub: FdOrderDetailsReturnAddressView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fd_activity_multi_details)
        // handleIntent runs before initView and before any layout is bound, so stepCode is already
        // set on both the activity and the presenter before data is loaded.
        handleIntent(intent)
        initView()

        layoutImage = findViewById(R.id.layout_image)
        layoutImage.setCallback(this)
        layoutOrderFee = findViewById(R.id.layout_order_fee)
        layoutOrderFee.setCallback(this)
        layoutSenderFee = findViewById(R.id.layout_sender_fee)
        layoutReceiverFee = findViewById(R.id.layout_receiver_fee)
        layoutReturnFee = findViewById(R.id.layout_return_fee)
        layoutBonus = findViewById(R.id.layout_bonus)
        layoutReturnHub = findViewById(R.id.layout_return_hub)

        // Called last, after every lateinit layout above is bound, because onMultiInfoLoaded
        // writes to all of them.
        updateData()
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // A missing extra becomes an empty string. It is stored on both the activity and the
        // presenter so the two stay in agreement.
        val stepCodeExtra = intent.getStringExtra("stepCode") ?: ""
        stepCode = stepCodeExtra
        (presenter as FdMultiDetailsPresenter).stepCode = stepCodeExtra
    }

    override fun onMultiInfoLoaded(reply: MultiOrderInfo) {
        getOrderAlertedRejectedView().visibility = View.GONE
        getMarkSpecialView().visibility = View.GONE

        multiInfo = reply
        // A reply without an order throws NullPointerException here. At that point multiInfo is
        // already replaced but order still holds the previous value.
        order = reply.getOrder()!!
        // Flows and status are set before the two update calls below, because getOrderTransitions
        // reads order and the current state.
        orderTransitionFlows = reply.getTransitionFlows()
        status = order.getStateId()

        updateStateTransitions(getStateTransitions())
        updateOrderTransitions(getOrderTransitions())

        // update current info
        helper.setArrays(multiInfo.getSteps())
        helper.currentOrderCode = multiInfo.getSummary()
        // Converts seconds to milliseconds, e.g. 1,700,000,000 becomes 1,700,000,000,000.
        // onTransitionDone later turns the remainder into minutes.
        helper.estimatePickTime = multiInfo.getEstimatePickTime() * 1000L
        // The first step whose code equals stepCode decides pick or delivery. If no step matches,
        // as with an empty stepCode, isPickLocation keeps its previous value.
        for (step in multiInfo.getSteps()) {
            if (stepCode == step.getStepCode()) {
                isPickLocation = step.isPick()
                break
            }
        }
        // currentStepIndex is reset to 0, and currentStep is built from the first step in the
        // list, or an empty code when there are no steps. This does not depend on the step matched
        // above.
        currentStepIndex = 0
        currentStep = BaseOrderDetailsActivity.StepData(
            multiInfo.getSteps().firstOrNull()?.getStepCode() ?: "",
            currentStepIndex
        )
        (presenter as FdMultiDetailsPresenter).updateStep(getStepParams())

        getSummaryView().visibility = View.GONE
        getStepTitleView().visibility = View.VISIBLE

        // The title uses stepIndex, e.g. stepIndex 1 on a pick step gives "2. <ship label> · <pick
        // label>".
        val tabText = String.format(
            "%s. %s · %s",
            (stepIndex + 1).toString(),
            ResourceUtils.getString(R.string.fd_label_order_type_ship),
            ResourceUtils.getString(if (isPickLocation) R.string.fd_label_order_pick_pick else R.string.fd_label_order_pick_deli)
        )
        getStepTitleView().setTitle(tabText)
        getStepTitleView().setOrderCode(orderCode, false)

        // not show renreren
        getHeaderView().setRenreRenVisible(false)

        // pick or delivery
        if (isPickLocation) {
            setPickLocation()
        }
        else {
            setDeliveryLocation()
        }

        // update order status
        val nameStatusColor = ResourceUtils.getColor(ConversationUtils.getStateColor(orderType, status, R.color.fd_text_dark))
        val statusBuilder = SpannableStringBuilder()
        statusBuilder.append(ResourceUtils.getString(R.string.fd_label_status))
        statusBuilder.append(" · ")

        // The coloured state name is appended only when non-empty; otherwise the title ends with "
        // · ".
        val statusName = getCurrentState().getName()
        if (!TextUtils.isEmpty(statusName)) {
            val statusNameSpannable = SpannableString(statusName)
            statusNameSpannable.setSpan(ForegroundColorSpan(nameStatusColor), 0, statusName.length, 0)
            statusBuilder.append(statusNameSpannable)
        }
        getStatusView().setTitle(statusBuilder)

        getRemainTimeView().setRemainTime(isPickLocation, order.getRemainTime())

        // notes
        val liNoteModels = ArrayList<FdOrderDetailsNoteItemView.NoteItemModel>()
        val orderNotes = order.getNotes()
        val cc = orderNotes.getCcNote()
        if (!cc.isNullOrBlank()) {
            liNoteModels.add(
                FdOrderDetailsNoteItemView.NoteItemModel(
                    2131165772, null, ResourceUtils.getString(R.string.fd_label_cc), cc.trim()
                )
            )
        }
        val note = orderNotes.getCustomerNote()
        if (!note.isNullOrBlank()) {
            liNoteModels.add(
                FdOrderDetailsNoteItemView.NoteItemModel(
                    2131165653, null, ResourceUtils.getString(R.string.fd_label_customer_note), note.trim()
                )
            )
        }

        if (liNoteModels.isEmpty()) getNoteView().visibility = View.GONE
        else {
            getNoteView().setData(liNoteModels)
            getNoteView().visibility = View.VISIBLE
        }

        // On a delivery step the sender is shown as the related step, numbered currentStepIndex +
        // 1, e.g. index 0 shows "1".
        if (isPickLocation) {
            getRelatedStepView().visibility = View.GONE
        }
        else {
            val fromLocation = ResourceUtils.getString(R.string.fd_label_order_pick_pick)
            val name = order.getSender()?.getName() ?: ""
            getRelatedStepView().setTitle("$fromLocation: $name")
            getRelatedStepView().setAddress(order.getSender()?.getAddress() ?: "")
            getRelatedStepView().setStepIndex(
                (currentStepIndex + 1).toString(),
                R.drawable.fd_bg_oval_brand
            )
            getRelatedStepView().visibility = View.VISIBLE
        }

        // images
        if (order.getImages().isNullOrEmpty()) layoutImage.visibility = View.GONE
        else {
            // Both lists are cleared before refilling so repeated loads don't accumulate entries.
            // Missing url or path becomes "" so the lists stay aligned, and a null isFromSender
            // counts as false.
            imageItems.clear()
            imagePaths.clear()
            order.getImages()?.forEach { image ->
                val imageNote = if (image.isFromSender() == true) ResourceUtils.getString(R.string.fd_label_order_image_from_sender) else null
                imageItems.add(
                    FdOrderDetailsImageItemView.ImageData.RemoteImageData(image.getUrl() ?: "", imageNote, false)
                )
                imagePaths.add(image.getPath() ?: "")
            }
            layoutImage.setData(imageItems)
            layoutImage.visibility = View.VISIBLE
        }

        val orderFeesItems = ArrayList<FdOrderDetailsFeeItemView.FeeItemData>()
        order.getFees()?.getOrderFees()?.forEach {
            orderFeesItems.add(
                FdOrderDetailsFeeItemView.FeeItemData(
                    it.getTitle().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_gray_2),
                    false,
                    it.getAmount().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_title),
                    false
                )
            )
        }
        layoutOrderFee.setContent(orderFeesItems)

        // The check status appears only on pick steps. It reads "verified" in green only when the
        // check is unlocked and inspection is not required; a locked check or required inspection
        // shows "pending" in brand colour.
        if (isPickLocation) {
            layoutOrderFee.setCheckStatusVisible(true)

            val checkStatusText: Int
            val checkStatusColor: Int
            if (!multiInfo.isCheckLocked()) {
                if (!multiInfo.isInspectionRequired()) {
                    checkStatusText = R.string.fd_label_multi_state_drop_verified
                    checkStatusColor = R.color.fd_secondary_green
                } else {
                    checkStatusText = R.string.fd_label_multi_state_drop_pending
                    checkStatusColor = R.color.fd_primary_brand
                }
            } else {
                checkStatusText = R.string.fd_label_multi_state_drop_pending
                checkStatusColor = R.color.fd_primary_brand
            }
            layoutOrderFee.setCheckStatus(ResourceUtils.getString(checkStatusText), checkStatusColor)
        }
        else {
            layoutOrderFee.setCheckStatusVisible(false)
        }

        layoutSenderFee.setHeader(ResourceUtils.getString(R.string.fd_label_sender_bill), R.color.fd_text_title, false)
        val senderFeesItems = ArrayList<FdOrderDetailsFeeItemView.FeeItemData>()
        order.getFees()?.getSenderFees()?.forEach {
            senderFeesItems.add(
                FdOrderDetailsFeeItemView.FeeItemData(
                    it.getTitle().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_gray_2),
                    false,
                    it.getAmount().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_title),
                    false
                )
            )
        }
        // The sender total row follows the itemised sender fees and is coloured by the amount's
        // payment type.
        order.getFees()?.getSenderTotal()?.also {
            senderFeesItems.add(
                FdOrderDetailsFeeItemView.FeeItemData(
                    it.getTitle().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_title),
                    false,
                    it.getAmount().getText(),
                    ResourceUtils.getPaymentColor(it.getAmount().getType()),
                    false
                )
            )
        }
        layoutSenderFee.setContent(senderFeesItems)
        layoutSenderFee.setPayment(
            order.getSenderPayment()?.getLabel(),
            R.color.fd_green,
            getFormatCurrency(order.getSenderPayment()),
            null
        )

        layoutReceiverFee.setHeader(ResourceUtils.getString(R.string.fd_label_receiver_bill), R.color.fd_text_title, false)
        val receiverFeesItems = ArrayList<FdOrderDetailsFeeItemView.FeeItemData>()
        order.getFees()?.getReceiverFees()?.forEach {
            receiverFeesItems.add(
                FdOrderDetailsFeeItemView.FeeItemData(
                    it.getTitle().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_gray_2),
                    false,
                    it.getAmount().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_title),
                    false
                )
            )
        }

        // Same layout as the sender block: itemised receiver fees, then the total coloured by
        // payment type.
        order.getFees()?.getReceiverTotal()?.also {
            receiverFeesItems.add(
                FdOrderDetailsFeeItemView.FeeItemData(
                    it.getTitle().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_title),
                    false,
                    it.getAmount().getText(),
                    ResourceUtils.getPaymentColor(it.getAmount().getType()),
                    false
                )
            )
        }
        layoutReceiverFee.setContent(receiverFeesItems)
        layoutReceiverFee.setPayment(
            order.getReceiverPayment()?.getLabel(),
            R.color.fd_green,
            getFormatCurrency(order.getReceiverPayment()),
            null
        )

        layoutBonus.setHeader(ResourceUtils.getString(R.string.fd_label_bill_driver), R.color.fd_text_title, false)
        val bonusFeesItems = ArrayList<FdOrderDetailsFeeItemView.FeeItemData>()
        order.getFees()?.getDriverFees()?.forEach {
            bonusFeesItems.add(
                FdOrderDetailsFeeItemView.FeeItemData(
                    it.getTitle().getText(),
                    ResourceUtils.getColor(R.color.fd_text_gray_2),
                    false,
                    it.getAmount().getText(),
                    ResourceUtils.getColor(R.color.fd_text_title),
                    false
                )
            )
        }
        layoutBonus.setContent(bonusFeesItems)
        layoutBonus.setPayment(null, null, null, null)

        // The return block is shown only when the order has a return fee. Its single row also
        // carries the fee's note.
        if (order.getReturnFee() == null) layoutReturnFee.visibility = View.GONE
        else {
            layoutReturnFee.setHeader(ResourceUtils.getString(R.string.fd_label_return_goods), R.color.fd_text_title, false)
            val returnFeesItems = arrayListOf(
                FdOrderDetailsFeeItemView.FeeItemData(
                    order.getReturnFee()?.getTitle(),
                    ContextCompat.getColor(this, R.color.fd_text_title),
                    false,
                    order.getReturnFee()?.getValue(),
                    ContextCompat.getColor(this, R.color.fd_collect),
                    false,
                    order.getReturnFee()?.getNote(),
                    ContextCompat.getColor(this, R.color.fd_text_gray),
                    false
                )
            )
            layoutReturnFee.setContent(returnFeesItems)
            layoutReturnFee.setPayment(null, null, null, null)

            layoutReturnFee.visibility = View.VISIBLE
        }

        // bottom
        if (transitionFlows.isEmpty()) {
            // With no flows the footer is read-only: decline is shown but disabled, the wallet is
            // disabled, and the slider shows the state name.
            getFooterView().setOptionButton(
                ResourceUtils.getString(R.string.fd_action_decline),
                R.drawable.fd_sel_delivery_details_btn_cancel
            )
            getFooterView().setBtnOptionEnabled(false)
            getFooterView().setBtnWalletEnabled(false)
            getFooterView().setSliderDisabledWithStateName(getCurrentState().getName())
        }
        else {
            val currentTransition = getCurrentTransition()
            currentTransition?.let {
                getFooterView().setSliderText(getCurrentState().getSliderText() ?: "", it.name)

                // The hint is chosen from the (signature, images) pair: both, signature only,
                // images only, or cleared when neither is needed.
                val transitionSet = getTransitionRequirements(it)
                if (transitionSet.first && transitionSet.second) getFooterView().setHint(
                    2131165904,
                    ResourceUtils.getString(R.string.fd_label_signature_and_parcel_images_require)
                )
                else if (transitionSet.first) getFooterView().setHint(
                    2131165904,
                    ResourceUtils.getString(R.string.fd_label_signature_require)
                )
                else if (transitionSet.second) getFooterView().setHint(
                    2131165904,
                    ResourceUtils.getString(R.string.fd_label_parcel_images_require)
                )
                else getFooterView().setHint(null, null)

                if (!it.isEnabled) getFooterView().disableSlider()
            }

            // Button precedence is cancel, then return, then cancel-return, the same order
            // onOptionClick acts on, so the label matches the action taken. For cancel and return
            // only the first flow's enabled flag counts; for cancel-return any enabled flow
            // enables the button.
            val cancels = getCancelTransitions()
            val returns = getReturnTransitions()
            val cancelReturns = getCancelReturnTransitions()
            if (cancels.isNotEmpty()) {
                getFooterView().setOptionButton(ResourceUtils.getString(R.string.fd_action_decline), R.drawable.fd_sel_delivery_details_btn_cancel)
                getFooterView().setBtnOptionEnabled(cancels.first().isEnabled)
            }
            else if (returns.isNotEmpty()) {
                getFooterView().setOptionButton(ResourceUtils.getString(R.string.fd_label_return), R.drawable.fd_sel_delivery_details_btn_return)
                getFooterView().setBtnOptionEnabled(returns.first().isEnabled)
            }
            else if (cancelReturns.isNotEmpty()) {
                getFooterView().setOptionButton(ResourceUtils.getString(R.string.fd_label_cancel_return), R.drawable.fd_sel_delivery_details_btn_cancel)
                getFooterView().setBtnOptionEnabled(cancelReturns.any { it.isEnabled })
            }
            else {
                getFooterView().setOptionButton(ResourceUtils.getString(R.string.fd_action_decline), R.drawable.fd_sel_delivery_details_btn_cancel)
                getFooterView().setBtnOptionEnabled(false)
            }

            updateOrderNote()
            getFooterView().setBtnWalletEnabled(true)
            // Bad weather is shown only for scheduled orders that have both a pick and a delivery
            // time. The second argument is always true in this branch because transitionFlows is
            // non-empty here.
            if (order.isAsap() || order.getPickTime().isNullOrBlank() || order.getDeliveryTime().isNullOrBlank()) getFooterView().hideBadWeather()
            else getFooterView().showBadWeather(order.getBadWeather()?.getValue()?.toInt(), !transitionFlows.isEmpty())
        }

        // Converts seconds to milliseconds before formatting, e.g. 1,700,000,000 becomes
        // 1,700,000,000,000. The result is null when there is no return info or time.
        val formattedTime: String? = order.getReturnInfo()?.getTime()?.let {
            UiHelper.formatTimestamp(it.toLong() * 1000L, DateFormatType.YYYY_MM_DD_HH_MM_SS)
        }
        // The return-hub panel appears only for status 206 and 224, each with its own text and
        // colour. Every other status hides it.
        when (status) {
            206 -> {
                layoutReturnHub.setData(
                    2131165884,
                    R.string.fd_label_shopee_detail_returning_to_hub,
                    R.color.fd_primary_brand,
                    formattedTime,
                    order.getReturnAddress()
                )
                layoutReturnHub.visibility = View.VISIBLE
            }
            224 -> {
                layoutReturnHub.setData(
                    2131165882,
                    R.string.fd_label_shopee_detail_returned_to_hub,
                    R.color.fd_success,
                    formattedTime,
                    order.getReturnAddress()
                )
                layoutReturnHub.visibility = View.VISIBLE
            }
            else -> {
                layoutReturnHub.visibility = View.GONE
            }
        }

        // A completed group stops location tracking and hides the address, remaining time and
        // footer. The help centre shows only if the presenter enables it.
        if (ConversationUtils.isCompleted(orderType, multiInfo.getGroupState())) {
            val multiPresenter = presenter as FdMultiDetailsPresenter
            multiPresenter.locationTracker.stopTracking(multiPresenter.isPickLocation, multiPresenter.currentStepIndex)
            getHeaderView().setAddressVisible(false)
            getRemainTimeView().visibility = View.GONE
            getFooterView().visibility = View.GONE
            ivHelpCentre.visibility = if ((presenter as FdMultiDetailsPresenter).isHelpCentreEnabled()) View.VISIBLE else View.GONE
        }
        else {
            val multiPresenter = presenter as FdMultiDetailsPresenter
            // Tracking is started again on every load while the group is not completed.
            multiPresenter.locationTracker.startTracking(multiPresenter.isPickLocation, multiPresenter.currentStepIndex, true)
            getHeaderView().setAddressVisible(true)
            // states in which the remaining time is no longer shown
            val isOrderEnded =
                if (isPickLocation) when (status) {
                    110, 120, 121, 122 -> true
                    else -> false
                }
                else when (status) {
                    206, 210, 220, 221, 222, 223, 224, 225 -> true
                    else -> false
                }
            // Otherwise the remaining time shows only when the view reports it can be displayed.
            if (isOrderEnded) getRemainTimeView().visibility = View.GONE
            else getRemainTimeView().visibility = if (getRemainTimeView().getCanDisplayed()) View.VISIBLE else View.GONE
            getFooterView().visibility = View.VISIBLE
            ivHelpCentre.visibility = View.GONE
        }
        // Runs last, after the header address and tracking have been updated for this load.
        refreshMapComponents()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            when (requestCode) {
                // For 17 and 18 the returned note goes with the slider transition's action. A
                // cancelled result or missing data resets the slider instead of leaving it swiped.
                17, 18 -> {
                    if (Activity.RESULT_OK == resultCode && data != null) {
                        val note = data.getStringExtra("note")
                        (presenter as FdMultiDetailsPresenter).updateState(
                            status,
                            getSliderTransition().action,
                            TransitionExtra().apply { this.note = note })
                    }
                    else getFooterView().resetSlider()
                }

                // arrival photo
                41 -> {
                    // Result of the arrival photo screen opened by ArrivedClickListener. Success
                    // updates the state with no extra data, anything else resets the slider.
                    if (Activity.RESULT_OK == resultCode) {
                        (presenter as FdMultiDetailsPresenter).updateState(status, getSliderTransition().action, null)
                    }
                    else {
                        getFooterView().resetSlider()
                    }
                }

                // check list
                48 -> {
                    // Reloads after the check list regardless of resultCode, since the check state
                    // may have changed.
                    updateData()
                }
            }
        } catch (throwable: Throwable) {
            // Any failure while handling a result reloads the screen and logs the throwable rather
            // than crashing.
            updateData()
            throwable.printStackTrace()
            CrashLogger.instance?.log(throwable, null)
        }
    }

    override fun onRetry() {
        // Reload errors are logged and not rethrown, so a retry never takes the screen down.
        try {
            (presenter as FdMultiDetailsPresenter).loadOrder(getStepParams())
        } catch (e: Throwable) {
            CrashLogger.instance?.log(e, null)
        }
    }

    override fun onCheckListClick() {
        // When the check is locked, tapping does nothing. The result returns under request code 48
        // and triggers a reload.
        if (!multiInfo.isCheckLocked()) {
            val intent = Intent(this, FdMultiCheckListActivity::class.java)
            intent.putExtra("orderCode", orderCode)
            intent.putExtra("orderType", orderType)
            startActivityForResult(intent, 48)
        }
    }

    override fun injectDependencies() {
        // Dependencies are assigned straight onto the presenter. requireNonNull fails fast with a
        // message if the tracker or session manager comes back null; the other values are assigned
        // as returned.
        val appComponent = FdApplication.get().appComponent as DaggerAppComponent
        (presenter as FdMultiDetailsPresenter).run {
            locationTracker = Objects.requireNonNull(
                appComponent.coreComponent.locationTracker(),
                "Cannot return null from a non-@Nullable component method"
            )
            sessionManager = Objects.requireNonNull(
                appComponent.coreComponent.sessionManager(),
                "Cannot return null from a non-@Nullable component method"
            )
            orderRepository = appComponent.orderRepository()
            transitionRepository = appComponent.transitionRepository()
            driverRepository = appComponent.driverRepository()
            imageRepository = appComponent.imageRepository()
            noteRepository = appComponent.noteRepository()
            configRepository = appComponent.configRepository()
            walletRepository = appComponent.walletRepository()
            callRepository = appComponent.callRepository()
            eventTracker = appComponent.eventTracker()
        }
    }

    override fun onImageClick(imageUrl: String) {
        val dialog = ImageViewerDialog(this)
        // Stays DEFAULT_INDEX when no item matches. With duplicate urls the last matching index
        // wins, because the loop keeps overwriting.
        var selectedIndex = DEFAULT_INDEX
        val urlPaths = ArrayList<String>().apply {
            imageItems.forEachIndexed { index, item ->
                add(item.url)

                if (item.url == imageUrl) selectedIndex = index
            }
        }
        dialog.apply {
            setImages(urlPaths, imagePaths, selectedIndex)
            show()
        }
    }

    override fun onFileSelected(filePath: String) { }

    /**
     * Mutates order.transitions in place and returns the same list. Name and notice are copied
     * from the current-state transition with the same action; with several matches the last one
     * wins. A null notice leaves the existing notice untouched.
     */
    override fun getOrderTransitions(): ArrayList<TransitionFlow> {
        val transitions = order.transitions
        for (transition in transitions) {
            for (stateTransition in getCurrentState().transitions) {
                if (transition.action == stateTransition.action) {
                    transition.name = stateTransition.name
                    val notice = stateTransition.notice
                    if (notice != null) {
                        transition.notice = TransitionFlow.Notice(notice.code, notice.type, notice.title, notice.message, notice.reasonId)
                    }
                }
            }
        }
        return transitions
    }

    override fun onUpdateSuccess(action: Int, state: Int) {
        // State 110 posts refresh events and finishes, returning before isStateChanged and
        // updateData. Every other state, including 100 after its optional sound, marks the state
        // changed and reloads.
        when (state) {
            100 -> {
                if ((presenter as FdMultiDetailsPresenter).shouldPlaySound()) {
                    SoundPlayer.play(R.raw.sound_incharge_order, 3)
                }
            }
            110 -> {
                AppEventBus.post(AppEvent.REFRESH_ORDER_LIST, null)
                AppEventBus.post(AppEvent.REFRESH_DRIVER_STATE, null)
                finish()
                return
            }
        }
        isStateChanged = true
        updateData()
    }

    override fun onRefresh() {
        updateData()
    }

    override fun createPresenter(): FdMultiDetailsPresenter {
        return FdMultiDetailsPresenter(this)
    }

    override fun onUpdateFailed(action: Int, state: Int, errorCode: String) {
        // Reloads and refreshes the order list so both show the current state after a rejected
        // update.
        updateData()
        AppEventBus.post(AppEvent.REFRESH_ORDER_LIST, null)
    }

    override fun onOptionClick() {
        val cFlows = getCancelTransitions()
        val nFlows = getReturnTransitions()
        val tFlows = getCancelReturnTransitions()
        // Uses the same precedence as the footer button. Cancel goes through the presenter with
        // the order id, and return is handled as a transition.
        if (cFlows.isNotEmpty()) (presenter as FdMultiDetailsPresenter).requestCancel(cFlows.first(), order.getOrderId())
        else if (nFlows.isNotEmpty()) handleTransition(nFlows.first())
        else if (tFlows.isNotEmpty()) {
            // Items are added in tFlows order, so the selected index maps directly back to
            // tFlows[index].
            val data = ArrayList<OptionListDialog.Item>().apply {
                tFlows.forEach {
                    add(
                        OptionListDialog.Item(
                            when (it.action) {
                                206 -> 2131165883
                                207 -> 2131165604
                                else -> 2131165602
                            },
                            it.name
                        )
                    )
                }
            }
            OptionListDialog(
                this,
                ResourceUtils.getString(R.string.fd_label_cancel_return),
                data,
                object : OptionListDialog.OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        handleTransition(tFlows[index])
                    }
                }
            ).apply {
                showHelp = true
                onHelpClickListener = View.OnClickListener {
                    ReturnInfoDialog(this@FdMultiDetailsActivity, order.getReturnAddress(), orderType).show()
                }
                show()
            }
        }
    }

    override fun onWalletClick() {
        val callback = object : OptionListDialog.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                // Only index 1, the main wallet, does anything. The order of the items below is
                // significant.
                if (index == 1) openMainWallet()
            }
        }

        val data = ArrayList<OptionListDialog.Item>().apply {
            add(
                OptionListDialog.Item(
                    2131165902,
                    ResourceUtils.getString(R.string.fd_label_wallet_dialog_renreren),
                    false
                )
            )
            add(
                OptionListDialog.Item(
                    2131165926,
                    ResourceUtils.getString(R.string.fd_label_wallet_dialog_main_wallet),
                    true
                )
            )
        }

        OptionListDialog(
            this,
            ResourceUtils.getString(R.string.fd_action_wallet),
            data,
            callback
        ).show()
    }

    override fun showActions(enabled: Boolean, disableBtn: Int?, groupStepCode: String?, disablePickGroup: Boolean?) {
        val actions = ArrayList<ActionListDialog.ActionItem>()
        // The sender entry is added first. processOrderList and updateOrderList then work on this
        // same list.
        actions.add(ActionListDialog.ActionItem(
            2131165894,
            ResourceUtils.getString(R.string.fd_label_sender),
            null,
            null,
            4,
            this.sender
        ))

        processOrderList(
            actions,
            enabled,
            disableBtn,
            disablePickGroup
        )
        updateOrderList(
            actions,
            disableBtn,
            groupStepCode,
            true)
    }

    override fun handleTransition(transition: TransitionFlow) {
        val transitionSet = getTransitionRequirements(transition)

        when (transition.action) {
            // If inspection is required, the inspection dialog comes first. Otherwise a signature
            // or image requirement routes through the sender confirmation, and with neither the
            // state is updated directly.
            120 -> {
                if (multiInfo.isInspectionRequired()) {
                    val dialogData = MessageDialogData()
                    dialogData.title = ResourceUtils.getString(R.string.fd_label_goods_inspection)
                    dialogData.content = ResourceUtils.getHtmlString(R.string.fd_label_multi_dialog_goods_inspection_content)
                    dialogData.buttonText = ResourceUtils.getString(R.string.fd_label_goods_inspection)
                    dialogData.listener = GoodsInspectionListener(this)
                    UiHelper.showMessageDialog(this, dialogData)
                }
                else if (transitionSet.first || transitionSet.second) {
                    confirmSender(transitionSet, transition, false)
                }
                else (presenter as FdMultiDetailsPresenter).updateState(status, transition.action, null)
            }
            101, 204, 220 -> (presenter as FdMultiDetailsPresenter).completeTransition(transition)
            // Notice type 1 asks for confirmation first. Without it, the state is updated directly
            // when nothing is required, else the sender confirmation opens as a return flow.
            223 -> {
                val noticeSet = getTransitionRequirements(transition)
                val notice = transition.notice
                if (notice != null && 1 == notice.type) {
                    UiHelper.showCancelableDialog(
                        this,
                        notice.title,
                        notice.message,
                        ResourceUtils.getString(R.string.fd_action_confirm),
                        ConfirmTransitionListener(this, noticeSet, transition),
                        ResourceUtils.getString(R.string.fd_action_no),
                        CancelTransitionListener(this),
                        false
                    )
                } else if (!noticeSet.first && !noticeSet.second) {
                    (presenter as FdMultiDetailsPresenter).updateState(status, transition.action, null)
                } else {
                    confirmSender(noticeSet, transition, true)
                }
            }
            else -> {
                val noticeType = transition.notice?.type
                // Notice type 2 opens the reason sheet with note, image and "other" all disabled.
                // Type 1 shows the notice. Anything else updates the state directly.
                if (noticeType != null && noticeType == 2) {
                    val packageType = orderType
                    val reasonId = transition.notice?.reasonId
                    val packageId = order.getSender()?.getContactId()
                    val packageContent = order.getReturnAddress()
                    val listener = RejectReasonListener(this, transition)
                    // Order types 6, 7 and 8 are flagged as express for the sheet.
                    val isExpressType = packageType == 6 || packageType == 7 || packageType == 8
                    val sheet = ReasonBottomSheet(this)
                    sheet.packageType = packageType
                    sheet.allowNote = false
                    sheet.allowImage = false
                    sheet.allowOther = false
                    sheet.requireNote = false
                    sheet.requireImage = false
                    sheet.reasonId = reasonId
                    sheet.packageId = packageId
                    sheet.packageContent = packageContent
                    sheet.isExpressType = isExpressType
                    sheet.listener = listener
                    sheet.show()
                } else if (noticeType != null && noticeType == 1) {
                    showTransitionNotice(transition)
                } else {
                    (presenter as FdMultiDetailsPresenter).updateState(status, transition.action, null)
                }
            }
        }
    }

    /**
     * prepareTransition runs before the confirm screen is shown. A negative sender amount uses
     * fd_collect; zero, positive or null uses fd_pay, e.g. -20000 gives fd_collect and 0 gives
     * fd_pay.
     */
    fun confirmSender(transitionSet: Pair<Boolean, Boolean>, transition: TransitionFlow, isReturnFlow: Boolean) {
        val screenTitle = ResourceUtils.getString(R.string.fd_label_sender_confirm)
        val label = ConversationUtils.getSenderPaymentLabel(order.getSenderMoney())
        val amount = ConversationUtils.getSenderPaymentAmount(order.getSenderMoney())

        prepareTransition(transition)

        val money = order.getSenderMoney()?.getAmount()
        val colorRes = if (money != null && !(money >= 0)) R.color.fd_collect else R.color.fd_pay

        showSenderConfirmScreen(
            transitionSet,
            screenTitle,
            transition.name,
            order.getRawAmount(),
            label,
            amount,
            colorRes,
            isReturnFlow
        )
    }

    /**
     * first is requireSignature and second is requireImages. Every caller reads the pair in that
     * order.
     */
    fun getTransitionRequirements(transition: TransitionFlow): Pair<Boolean, Boolean> {
        return Pair(transition.requireSignature, transition.requireImages)
    }

    /**
     * Missing coordinates fall back to 0.0. A negative receiver amount is shown red, anything else
     * green. styles is empty, so no StyleSpan is applied. A scheduled order with a delivery time
     * shows label plus HH:mm, otherwise the ASAP text, and that time text is highlighted green.
     */
    override fun setDeliveryLocation() {
        getHeaderView().setName(order.getReceiver()?.getName() ?: "")
        val lat = order.getReceiver()?.getLocation()?.getLat() ?: 0.0
        val lng = order.getReceiver()?.getLocation()?.getLng() ?: 0.0
        getHeaderView().setAddress(order.getReceiver()?.getAddress() ?: "", lat, lng)

        val summaryBuilder = SpannableStringBuilder()
        val label = ConversationUtils.getReceiverPaymentLabel(order.getReceiverMoney())
        val amount: CharSequence = ConversationUtils.getReceiverPaymentAmount(order.getReceiverMoney())
        summaryBuilder.append(label)
        summaryBuilder.append(": ")
        val money = order.getReceiverMoney()?.getAmount()
        val amountColor = ResourceUtils.getColor(
            if (money != null && !(money >= 0)) R.color.fd_delivery_details_header_red
            else R.color.fd_delivery_details_header_green
        )
        val styles = IntArray(0)
        if (!TextUtils.isEmpty(amount)) {
            val amountSpannable = SpannableString(amount)
            for (style in styles) {
                amountSpannable.setSpan(StyleSpan(style), 0, amount.length, 0)
            }
            amountSpannable.setSpan(ForegroundColorSpan(amountColor), 0, amount.length, 0)
            summaryBuilder.append(amountSpannable)
        }

        val timeText = if (!order.isAsap() && !order.getDeliveryTime().isNullOrBlank()) {
            String.format(
                labeledTimeFormat,
                ResourceUtils.getString(R.string.fd_label_deliverytime_short),
                UiHelper.formatDateString(order.getDeliveryTime(), DateFormatType.HH_MM)
            )
        } else {
            String.format(singleTimeFormat, ResourceUtils.getString(R.string.fd_label_deli_time_asap))
        }
        summaryBuilder.append(" · ")
        summaryBuilder.append(timeText)
        highlightText(timeText, ResourceUtils.getColor(R.color.fd_delivery_details_header_green), summaryBuilder)
        getHeaderView().setOrderSummary(summaryBuilder)
    }

    /**
     * Mirrors setDeliveryLocation for the sender, with the colours reversed: a negative sender
     * amount is green, anything else red, and the time text is highlighted red.
     */
    override fun setPickLocation() {
        getHeaderView().setName(order.getSender()?.getName() ?: "")
        val lat = order.getSender()?.getLocation()?.getLat() ?: 0.0
        val lng = order.getSender()?.getLocation()?.getLng() ?: 0.0
        getHeaderView().setAddress(order.getSender()?.getAddress() ?: "", lat, lng)

        val summaryBuilder = SpannableStringBuilder()
        val label = ConversationUtils.getSenderPaymentLabel(order.getSenderMoney())
        val amount: CharSequence = ConversationUtils.getSenderPaymentAmount(order.getSenderMoney())
        summaryBuilder.append(label)
        summaryBuilder.append(": ")
        val money = order.getSenderMoney()?.getAmount()
        val amountColor = ResourceUtils.getColor(
            if (money != null && !(money >= 0)) R.color.fd_delivery_details_header_green
            else R.color.fd_delivery_details_header_red
        )
        val styles = IntArray(0)
        if (!TextUtils.isEmpty(amount)) {
            val amountSpannable = SpannableString(amount)
            for (style in styles) {
                amountSpannable.setSpan(StyleSpan(style), 0, amount.length, 0)
            }
            amountSpannable.setSpan(ForegroundColorSpan(amountColor), 0, amount.length, 0)
            summaryBuilder.append(amountSpannable)
        }

        val timeText = if (!order.isAsap() && !order.getPickTime().isNullOrBlank()) {
            String.format(
                labeledTimeFormat,
                ResourceUtils.getString(R.string.fd_label_picktime_short),
                UiHelper.formatDateString(order.getPickTime(), DateFormatType.HH_MM)
            )
        } else {
            String.format(singleTimeFormat, ResourceUtils.getString(R.string.fd_label_pick_time_asap))
        }
        summaryBuilder.append(" · ")
        summaryBuilder.append(timeText)
        highlightText(timeText, ResourceUtils.getColor(R.color.fd_delivery_details_header_red), summaryBuilder)
        getHeaderView().setOrderSummary(summaryBuilder)
    }

    override fun onTransitionDone(action: Int) {
        // Actions 101, 204 and 207 skip both dialogs. The order-list refresh below is posted for
        // every action.
        if (action != 101 && action != 204 && action != 207) {
            val groupHelper = FdMultiDetailsHelper.instance
            val nextStep = groupHelper.nextStep
            // With no next step, the finish dialog's button posts GROUP_ORDER_FINISHED and closes
            // the screen.
            if (nextStep == null) {
                val dialogData = MessageDialogData()
                dialogData.icon = 2131165686
                dialogData.title = ResourceUtils.getString(R.string.fd_label_order_group_dialog_finish_title)
                dialogData.content = ResourceUtils.fromHtml(
                    ResourceUtils.getString(
                        R.string.fd_label_order_group_dialog_finish_content,
                        groupHelper.currentOrderCode?.getText() ?: ""
                    )
                )
                dialogData.buttonText = ResourceUtils.getString(R.string.fd_action_got_it)
                dialogData.listener = object : MessageDialog.OnButtonClickListener {
                    override fun onClick(dialog: DialogInterface) {
                        dialog.dismiss()
                        AppEventBus.post(AppEvent.GROUP_ORDER_FINISHED, null)
                        finish()
                    }
                }
                UiHelper.showMessageDialog(this, dialogData)
            } else {
                val dialog = FdGroupStepDialog(this)
                val listActiveStates = ArrayList<Boolean>()
                // One flag per step, with only stepIndex set. stepIndex must be below steps.size
                // or the assignment throws IndexOutOfBoundsException.
                for (i in 0 until groupHelper.steps.size) {
                    listActiveStates.add(false)
                }
                listActiveStates[stepIndex] = true
                // Minutes until the estimated pick time, truncated toward zero, e.g. 1,500,000 ms
                // / 60000 = 25. A time already past gives a negative number.
                val content = ResourceUtils.getString(
                    R.string.fd_label_order_group_dialog_complete_order_content,
                    groupHelper.completedCount,
                    ((groupHelper.estimatePickTime - System.currentTimeMillis()) / 60000L).toInt()
                )
                val title: String
                val color: Int
                // Action 205 uses the "returning" title and cobalt colour; every other action uses
                // the "complete" title.
                if (action != 205) {
                    title = ResourceUtils.getString(R.string.fd_label_order_group_dialog_complete_order_title, stepIndex + 1)
                    color = ResourceUtils.getColor(R.color.fd_primary_brand)
                } else {
                    color = ResourceUtils.getColor(R.color.fd_cobalt)
                    title = ResourceUtils.getString(R.string.fd_label_order_group_dialog_returning_order_title, stepIndex + 1)
                }
                dialog.setData(
                    2131165659,
                    listActiveStates,
                    color,
                    title,
                    content,
                    ResourceUtils.getString(R.string.fd_action_next),
                    object : MessageDialog.OnButtonClickListener {
                        override fun onClick(dialog: DialogInterface) {
                            dialog.dismiss()
                            // nextStep is captured when the dialog is built and used when the
                            // button is pressed.
                            openStep(orderCode, nextStep.index, nextStep.getStepCode())
                        }
                    },
                    false
                )
                dialog.show()
            }
        }
        AppEventBus.post(AppEvent.REFRESH_ORDER_LIST, null)
    }

    override fun onCallClick() {
        try {
            val phones = ArrayList<PhoneListDialog.PhoneItem>()

            // One phone row per step, numbered index + 1, with a brand oval for pick steps and a
            // green oval otherwise. Failures are logged, not thrown.
            multiInfo.getSteps().forEach {
                val icon = if (it.isPick()) R.drawable.fd_bg_oval_brand else R.drawable.fd_bg_oval_green
                phones.add(PhoneListDialog.PhoneItem(icon, it.index + 1, it.getName(), it.getPhone(), it.getAddress()))
            }

            PhoneListDialog(this, phones, object : PhoneListDialog.OnPhonesSelectedListener {
                override fun onPhonesSelected(phones: ArrayList<String>) {
                    callPhones(phones)
                }
            }).show()
        } catch (throwable: Throwable) {
            CrashLogger.instance?.log(throwable, null)
        }
    }

    override fun onLocationVerified(transition: TransitionFlow, noteModel: LocationCheckResult?, locationPermission: Any?) {
        when (transition.action) {
            // A null noteModel counts as not far. When far, OK opens the arrival photo (type 0)
            // and Cancel resets the slider.
            101, 204 -> {
                if (noteModel?.isFarFromAddress() ?: false)
                    UiHelper.showDialog(
                        this,
                        ResourceUtils.getString(R.string.fd_dialog_title_verify_arrived_failed),
                        ResourceUtils.getString(R.string.fd_label_verify_arrived_failed),
                        ResourceUtils.getString(R.string.fd_action_ok),
                        ArrivedClickListener(0, this, transition),
                        ResourceUtils.getString(R.string.fd_action_cancel),
                        ButtonClickListener(0, this)
                    )
                else {
                    (presenter as FdMultiDetailsPresenter).updateState(status, transition.action, null)
                }
            }
            else -> {
                val title: String
                val content: String
                val okButton: String
                val notOkButton: String
                // When far, a warning is shown. Otherwise a type-1 notice supplies the text, or
                // the default completion prompt is used. OK runs confirmArrived (type 1), and the
                // other button reloads the order.
                if (noteModel?.isFarFromAddress() ?: false) {
                    title = ResourceUtils.getString(R.string.fd_dialog_title_warning)
                    content = ResourceUtils.getString(R.string.fd_label_warning_far_from_address)
                    okButton = ResourceUtils.getString(R.string.fd_action_yes)
                    notOkButton = ResourceUtils.getString(R.string.fd_action_no)
                } else {
                    val notice = transition.notice
                    if (notice != null && 1 == notice.type) {
                        title = notice.title ?: ""
                        content = notice.message ?: ""
                    } else {
                        title = ResourceUtils.getString(R.string.fd_dialog_title_notification)
                        content = ResourceUtils.getString(R.string.fd_label_confirm_complete_booking)
                    }
                    okButton = ResourceUtils.getString(R.string.fd_action_confirm_complete_booking)
                    notOkButton = ResourceUtils.getString(R.string.fd_label_not_yet)
                }

                UiHelper.showDialog(
                    this,
                    title,
                    content,
                    okButton,
                    ArrivedClickListener(1, this, transition),
                    notOkButton,
                    ButtonClickListener(1, this)
                )
            }
        }
    }
}
