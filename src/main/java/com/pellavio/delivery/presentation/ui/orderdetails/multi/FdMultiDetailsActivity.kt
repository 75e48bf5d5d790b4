/*
 * Shows one step of a multi-order route and drives its transitions. onCreate reads the intent,
 * binds the views and calls updateData, which calls loadOrder; a loaded MultiOrderInfo then
 * arrives in onMultiInfoLoaded, which stores it with its ShipOrder and rebinds every section from
 * them. Footer taps reach onTransitionClicked or showActionChoices. These submit a transition to
 * FdMultiDetailsPresenter directly, or first pass through a confirm dialog, an ActionSheet, the
 * check list or the payment dialog, and child screens report back through onActivityResult.
 * onUpdateSuccess stores the action in doneAction and reloads, so onTransitionDone runs only after
 * the fresh data is bound, and it then opens the next step or the group's finish dialog. The
 * FdMultiDetailsHelper instance holds the route's steps, order code and pick estimate between
 * these calls.
 */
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
import android.widget.ImageView

import androidx.core.content.ContextCompat

import app.delivery.core.common.helper.DateUtil
import app.delivery.core.events.AppConstants
import app.delivery.core.presentation.base.BasePresenter
import app.delivery.core.presentation.ui.order.multi.FdMultiDetailsHelper
import app.delivery.core.util.DateFormatType
import app.delivery.core.util.ResourceUtils
import app.delivery.shared.CrashReporting
import app.driver.core.presentation.screens.orderdetails.dialog.GroupStepDialog
import app.driver.core.ui.screen.order.multi.FdMultiDetailsPresenter
import app.driver.core.ui.screen.order.multi.FdMultiDetailsView
import core.delivery.app.di.app.component.DaggerAppComponent
import fd.delivery.app.domain.order.ship.ArrivalCheck
import fd.delivery.app.domain.order.ship.ShipOrder
import fd.delivery.app.domain.transition.model.TransitionInfo
import fd.delivery.app.presentation.ui.order.base.ActionData
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsActivity
import fd.delivery.app.presentation.ui.order.dialog.ChoiceDialog
import fd.delivery.app.presentation.ui.order.dialog.ImageDialog
import fd.delivery.app.presentation.ui.order.dialog.PhoneDialog
import fd.delivery.app.presentation.ui.order.ship.ShipTransitionAction
import fd.delivery.app.presentation.widget.sheet.ActionSheet
import fd.delivery.app.util.FdConversationUtil
import fd.delivery.app.util.sound.SoundPlayer
import fd.delivery.core.data.model.response.MultiOrderInfo
import fd.delivery.core.event.Analytics
import fd.delivery.core.presentation.ui.order.step.StepDetailParams
import fd.delivery.core.util.FdOrderUtil

import com.pellavio.delivery.FdApplication
import com.pellavio.delivery.data.order.model.OrderStep
import com.pellavio.delivery.presentation.ui.orderdetails.multi.check.FdMultiCheckListActivity
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdMultiDetailsFeeView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsFeeItemView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsFeeView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsImageItemView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsImageView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsNoteItemView
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsReturnAddressView

import java.util.Date

import vn.foody.delivery.R

/**
 * Implements the presenter's view callbacks, the image list's click callbacks and the order fee
 * block's check callback (onCheckClick) on top of the shared order details screen.
 */
class FdMultiDetailsActivity : BaseOrderDetailsActivity(), FdMultiDetailsView, FdOrderDetailsImageView.ImageCallback,
    FdMultiDetailsFeeView.Callback {

    companion object {
        /**
         * Image index the viewer opens at when the clicked URL matches no entry in imageItems.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Read from FdMultiDetailsHelper.instance when the activity is built. onMultiInfoLoaded writes
     * the steps, order code and pick estimate into it, and onTransitionDone reads them back
     * through FdMultiDetailsHelper.instance.
     */
    val helper = FdMultiDetailsHelper.instance
    /**
     * imageItems and imagePaths are filled in step, one entry each per order image. Index i in one
     * list matches index i in the other, and onUrlImageClick passes both to the viewer on that basis.
     */
    val imageItems = ArrayList<FdOrderDetailsImageItemView.ImageItemData.RemoteImageData>()
    val imagePaths = ArrayList<String>()
    /**
     * Set on every onMultiInfoLoaded. onCheckListClick and the 120 branch of onTransitionClicked
     * throw UninitializedPropertyAccessException if reached before the first load, while
     * showContactDialog catches that and only logs it.
     */
    lateinit var multiInfo: MultiOrderInfo
    /**
     * Replaced on each load from reply.getOrder(). The header binders, confirmSender,
     * onMultiInfoLoaded's sections and both ArrivedClickListener actions read this field.
     */
    lateinit var order: ShipOrder
    /**
     * Set only when a step's id matches arrivalCode. If no step matches, it keeps the value from
     * the previous load, or false on the first load.
     */
    var isPickLocation = false
    /**
     * onMultiInfoLoaded sets this to 0 just before the party view reads it, so the step number
     * shown there is "1".
     */
    var currentStepIndex = 0
    /** The step sent last, told to the driver once the step is loaded again (null: none). */
    var doneAction: Int? = null

    /**
     * These views are bound by findViewById in onCreate before its updateData call, so they are
     * set by the time onMultiInfoLoaded writes to them.
     */
    lateinit var layoutImage: FdOrderDetailsImageView
    lateinit var layoutOrderFee: FdMultiDetailsFeeView
    lateinit var layoutSenderFee: FdOrderDetailsFeeView
    lateinit var layoutReceiverFee: FdOrderDetailsFeeView
    lateinit var layoutReturnFee: FdOrderDetailsFeeView
    lateinit var layoutBonus: FdOrderDetailsFeeView
    lateinit var layoutReturnHub: FdOrderDetailsReturnAddressView
    lateinit var ivHelpCentre: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fd_activity_multi_details)
        // handleIntent runs before initViews and before any layout is bound, so the step code is
        // already set on both the activity and the presenter before data is loaded.
        handleIntent(intent)
        initViews()

        layoutImage = findViewById(R.id.layout_image)
        // Registers this activity with the image list and the order fee block, so their clicks
        // come back to onUrlImageClick, onLocalImageClick and onCheckClick below.
        layoutImage.callback = this
        layoutOrderFee = findViewById(R.id.layout_order_fee)
        layoutOrderFee.callback = this
        layoutSenderFee = findViewById(R.id.layout_sender_fee)
        layoutReceiverFee = findViewById(R.id.layout_receiver_fee)
        layoutReturnFee = findViewById(R.id.layout_return_fee)
        layoutBonus = findViewById(R.id.layout_bonus)
        layoutReturnHub = findViewById(R.id.layout_return_hub)
        ivHelpCentre = findViewById(R.id.ivHelpCentre)

        // The first load starts only after every lateinit view above is bound, because
        // onMultiInfoLoaded writes to all of them.
        updateData()
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // arrivalCode is whatever super.handleIntent set, and a null becomes an empty string, so
        // the presenter's stepCode is never null. With an empty code onMultiInfoLoaded matches no
        // step, and onTransitionDone parses it to 0L.
        val stepCodeExtra = arrivalCode ?: ""
        arrivalCode = stepCodeExtra
        (presenter as FdMultiDetailsPresenter).stepCode = stepCodeExtra
        (presenter as FdMultiDetailsPresenter).orderType = orderType
    }

    /** Loads the step again. */
    fun updateData() {
        // Used as the reload by onCreate, ButtonClickListener type 1, onActivityResult,
        // onUpdateSuccess and onUpdateFailed.
        loadOrder()
    }

    /**
     * Rebinds every section from the reply in a fixed order: helper state, card title, header,
     * status, notes, party, images, fee blocks, footer, return hub and final-state visibility,
     * then the pending doneAction. The later sections rely on isPickLocation and order being set
     * at the top.
     */
    override fun onMultiInfoLoaded(reply: MultiOrderInfo) {
        // Both the loading and error views are hidden before binding, so a reply replaces
        // whichever of them was showing.
        getLoadingView().visibility = View.GONE
        getErrorView().visibility = View.GONE

        multiInfo = reply
        // A reply without an order throws NullPointerException here. At that point multiInfo is
        // already replaced but order still holds the previous value. The step's status and steps
        // came before it (bindActions).
        order = reply.getOrder()!!
        // orderId and orderStateId come from the new order, and every later submitTransition call
        // passes this orderStateId.
        orderId = order.getOrderId()
        orderStateId = order.getOrderStateId()

        // update current info
        helper.setSteps(multiInfo.getSteps())
        helper.currentOrderCode = orderCode
        // The reply's estimate is multiplied by 1000 before it is stored, e.g. 1,700,000,000
        // becomes 1,700,000,000,000. onTransitionDone later subtracts System.currentTimeMillis()
        // from it.
        helper.estimatePickTime = multiInfo.getEstimatePickTime() * 1000L
        // Compares each step id as text with arrivalCode, and the first match wins, e.g. step id
        // 42 matches "42" but not "042".
        for (step in multiInfo.getSteps()) {
            if (arrivalCode == step.id.toString()) {
                isPickLocation = step.isPick
                break
            }
        }
        // currentStepIndex is reset to 0. This does not depend on the step matched above.
        currentStepIndex = 0

        getOrderInfoView().visibility = View.GONE
        getCardView().visibility = View.VISIBLE

        // The title reads index, type label and pick or delivery label, e.g. stepIndex 2 on a pick
        // step gives "3. <type> · <pick>". stepIndex here is separate from currentStepIndex.
        val tabText = String.format(
            "%s. %s · %s",
            (stepIndex + 1).toString(),
            ResourceUtils.getString(R.string.fd_label_order_type_ship),
            ResourceUtils.getString(if (isPickLocation) R.string.fd_label_order_pick_pick else R.string.fd_label_order_pick_deli)
        )
        getCardView().setTitle(tabText)
        getCardView().setOrderCode(orderCode, false)

        // not show renreren
        getHeaderView().setRenreRenVisible(false)

        // pick or delivery
        if (isPickLocation) {
            // bindReceiverHeader reads the sender's name, address and pick time, so a pick step's
            // header shows the sender. bindSenderHeader shows the receiver on delivery steps.
            bindReceiverHeader()
        }
        else {
            bindSenderHeader()
        }

        // update order status
        val nameStatusColor = ResourceUtils.getColor(FdConversationUtil.getStateColor(orderType, orderStateId, R.color.fd_text_dark))
        // The status line reads "<status label> · <name>", and only the name takes the state
        // colour. An empty name leaves just the label and the separator.
        val statusBuilder = SpannableStringBuilder()
        statusBuilder.append(ResourceUtils.getString(R.string.fd_label_status))
        statusBuilder.append(" · ")

        val statusName = getStatusInfo().getStatusText()
        if (!TextUtils.isEmpty(statusName)) {
            val statusNameSpannable = SpannableString(statusName)
            statusNameSpannable.setSpan(ForegroundColorSpan(nameStatusColor), 0, statusName.length, 0)
            statusBuilder.append(statusNameSpannable)
        }
        getStatusTitleView().setTitle(statusBuilder)

        getRemainTimeView().setRemainTime(isPickLocation, order.getRemainSeconds())

        // notes
        val liNoteModels = ArrayList<FdOrderDetailsNoteItemView.NoteItemModel>()
        // The order note (cc) and the receiver's note each add a trimmed row only when they are
        // not blank. With neither row the note view is hidden.
        val cc = order.getNote()?.getNoteText()
        if (!cc.isNullOrBlank()) {
            liNoteModels.add(
                FdOrderDetailsNoteItemView.NoteItemModel(
                    R.drawable.fd_ic_note, null, ResourceUtils.getString(R.string.fd_label_cc), cc.trim()
                )
            )
        }
        val note = order.getReceiver()?.getNote()
        if (!note.isNullOrBlank()) {
            liNoteModels.add(
                FdOrderDetailsNoteItemView.NoteItemModel(
                    R.drawable.fd_ic_customer_note, null, ResourceUtils.getString(R.string.fd_label_customer_note), note.trim()
                )
            )
        }

        if (liNoteModels.isEmpty()) getNoteView().visibility = View.GONE
        else {
            getNoteView().setData(liNoteModels)
            getNoteView().visibility = View.VISIBLE
        }

        // On a pick step the party view is hidden. On a delivery step it shows the sender as the
        // origin, with a brand oval and step number currentStepIndex + 1.
        if (isPickLocation) {
            getPartyView().visibility = View.GONE
        }
        else {
            val fromLocation = ResourceUtils.getString(R.string.fd_label_order_pick_pick)
            val name = order.getSender()?.getName() ?: ""
            getPartyView().setTitle("$fromLocation: $name")
            getPartyView().setAddress(order.getSender()?.getAddress() ?: "")
            getPartyView().setStep(
                (currentStepIndex + 1).toString(),
                R.drawable.fd_bg_oval_brand
            )
            getPartyView().visibility = View.VISIBLE
        }

        // images
        if (order.getImages().isNullOrEmpty()) layoutImage.visibility = View.GONE
        else {
            // Both lists are cleared and refilled together only when the order has images. With no
            // images the view is hidden, but the lists keep the previous load's entries.
            imageItems.clear()
            imagePaths.clear()
            order.getImages()?.forEach { image ->
                val imageNote = if (image.isFromSender() == true) ResourceUtils.getString(R.string.fd_label_order_image_from_sender) else null
                imageItems.add(
                    FdOrderDetailsImageItemView.ImageItemData.RemoteImageData(image.getThumbUrl() ?: "", imageNote, false)
                )
                // A missing full URL is stored as an empty string rather than skipped, which keeps
                // imagePaths the same length and order as imageItems.
                imagePaths.add(image.getFullUrl() ?: "")
            }
            layoutImage.setData(imageItems)
            layoutImage.visibility = View.VISIBLE
        }

        // Each order fee becomes one row, with its label in gray and its value in the title
        // colour. A missing fee summary or fee list leaves the block empty.
        val orderFeesItems = ArrayList<FdOrderDetailsFeeItemView.FeeItemData>()
        order.getFeeSummary()?.getOrderFees()?.forEach {
            orderFeesItems.add(
                FdOrderDetailsFeeItemView.FeeItemData(
                    it.getLabel().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_gray_2),
                    false,
                    it.getValue().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_title),
                    false
                )
            )
        }
        layoutOrderFee.setContent(orderFeesItems)

        // The check status shows only on pick steps. It is verified in green when checks are
        // unlocked and inspection is not required; it is pending in brand colour when checks are
        // locked or inspection is required.
        if (isPickLocation) {
            layoutOrderFee.setCheckVisible(true)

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
            layoutOrderFee.setCheckVisible(false)
        }

        // The sender bill has one row per sender fee, then the sender extra if present with its
        // amount coloured from the colour string it carries. Its footer is the sender charge text,
        // coloured by resolveChargeColor.
        layoutSenderFee.updateHeader(ResourceUtils.getString(R.string.fd_label_sender_bill), R.color.fd_text_title, false)
        val senderFeesItems = ArrayList<FdOrderDetailsFeeItemView.FeeItemData>()
        order.getFeeSummary()?.getSenderFees()?.forEach {
            senderFeesItems.add(
                FdOrderDetailsFeeItemView.FeeItemData(
                    it.getLabel().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_gray_2),
                    false,
                    it.getValue().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_title),
                    false
                )
            )
        }
        order.getFeeSummary()?.getSenderExtra()?.also {
            senderFeesItems.add(
                FdOrderDetailsFeeItemView.FeeItemData(
                    it.getLabel().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_title),
                    false,
                    it.getValue().getText(),
                    ResourceUtils.parseColor(it.getValue().getAmountColor()),
                    false
                )
            )
        }
        layoutSenderFee.setContent(senderFeesItems)
        layoutSenderFee.updateFooter(
            order.getSenderCharge()?.getText(),
            R.color.fd_green,
            resolveChargeColor(order.getSenderCharge()),
            null
        )

        // The receiver bill follows the sender bill's layout, using the receiver fees, receiver
        // extra and receiver charge.
        layoutReceiverFee.updateHeader(ResourceUtils.getString(R.string.fd_label_receiver_bill), R.color.fd_text_title, false)
        val receiverFeesItems = ArrayList<FdOrderDetailsFeeItemView.FeeItemData>()
        order.getFeeSummary()?.getReceiverFees()?.forEach {
            receiverFeesItems.add(
                FdOrderDetailsFeeItemView.FeeItemData(
                    it.getLabel().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_gray_2),
                    false,
                    it.getValue().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_title),
                    false
                )
            )
        }

        order.getFeeSummary()?.getReceiverExtra()?.also {
            receiverFeesItems.add(
                FdOrderDetailsFeeItemView.FeeItemData(
                    it.getLabel().getText(),
                    ContextCompat.getColor(this, R.color.fd_text_title),
                    false,
                    it.getValue().getText(),
                    ResourceUtils.parseColor(it.getValue().getAmountColor()),
                    false
                )
            )
        }
        layoutReceiverFee.setContent(receiverFeesItems)
        layoutReceiverFee.updateFooter(
            order.getReceiverCharge()?.getText(),
            R.color.fd_green,
            resolveChargeColor(order.getReceiverCharge()),
            null
        )

        // Bonus rows take their colours from ResourceUtils rather than ContextCompat, and the
        // bonus block gets an empty footer.
        layoutBonus.updateHeader(ResourceUtils.getString(R.string.fd_label_bill_driver), R.color.fd_text_title, false)
        val bonusFeesItems = ArrayList<FdOrderDetailsFeeItemView.FeeItemData>()
        order.getFeeSummary()?.getBonusFees()?.forEach {
            bonusFeesItems.add(
                FdOrderDetailsFeeItemView.FeeItemData(
                    it.getLabel().getText(),
                    ResourceUtils.getColor(R.color.fd_text_gray_2),
                    false,
                    it.getValue().getText(),
                    ResourceUtils.getColor(R.color.fd_text_title),
                    false
                )
            )
        }
        layoutBonus.setContent(bonusFeesItems)
        layoutBonus.updateFooter(null, null, null, null)

        // The return block is shown only when the order has a return fee. Its single row also
        // carries the return's description.
        if (order.getReturnInfo() == null) layoutReturnFee.visibility = View.GONE
        else {
            layoutReturnFee.updateHeader(ResourceUtils.getString(R.string.fd_label_return_goods), R.color.fd_text_title, false)
            val returnFeesItems = arrayListOf(
                FdOrderDetailsFeeItemView.FeeItemData(
                    order.getReturnInfo()?.getTitle(),
                    ContextCompat.getColor(this, R.color.fd_text_title),
                    false,
                    order.getReturnInfo()?.getValue(),
                    ContextCompat.getColor(this, R.color.fd_collect),
                    false,
                    order.getReturnInfo()?.getDescription(),
                    ContextCompat.getColor(this, R.color.fd_text_gray),
                    false,
                    null,
                    512
                )
            )
            layoutReturnFee.setContent(returnFeesItems)
            layoutReturnFee.updateFooter(null, null, null, null)

            layoutReturnFee.visibility = View.VISIBLE
        }

        // bottom
        if (actionList.isEmpty()) {
            // With no actions at all, the option button is labelled decline but disabled, the
            // wallet button is disabled, and the slider shows the status text instead of an
            // action.
            getFooterView().setActionOptionLabel(
                ResourceUtils.getString(R.string.fd_action_decline),
                R.drawable.fd_sel_delivery_details_btn_cancel
            )
            getFooterView().setBtnOptionEnabled(false)
            getFooterView().setBtnWalletEnabled(false)
            getFooterView().setSliderDisabledWithStateName(getStatusInfo().getStatusText())
        }
        else {
            // The primary transition's message labels the slider, and the status detail falls back
            // to an empty string. A disabled primary transition leaves the slider disabled with
            // the status name.
            val currentTransition = getPrimaryTransition()
            currentTransition?.let {
                getFooterView().setSlideState(getStatusInfo().getStatusDetail() ?: "", it.message)

                val transitionSet = getTransitionRequirements(it)
                // The signature and parcel image flags pick one of three hints, or none, e.g.
                // requireSignature true with requireParcelImages false gives the signature-only
                // text.
                if (transitionSet.first && transitionSet.second) getFooterView().setSlideIconAndText(
                    R.drawable.fd_ic_signature,
                    ResourceUtils.getString(R.string.fd_label_signature_and_parcel_images_require)
                )
                else if (transitionSet.first) getFooterView().setSlideIconAndText(
                    R.drawable.fd_ic_signature,
                    ResourceUtils.getString(R.string.fd_label_signature_require)
                )
                else if (transitionSet.second) getFooterView().setSlideIconAndText(
                    R.drawable.fd_ic_signature,
                    ResourceUtils.getString(R.string.fd_label_parcel_images_require)
                )
                else getFooterView().setSlideIconAndText(null, null)

                if (!it.enabled) getFooterView().setSliderDisabledWithStateName(getStatusInfo().getStatusText())
            }

            // The option button follows a fixed priority: accept transitions shown as decline,
            // then return, then cancel-return, then a disabled decline. The first two use the
            // first transition's enabled flag, while cancel-return is enabled if any of its
            // transitions is. showActionChoices uses the same priority.
            val cancels = getAcceptTransitions()
            val returns = getReturnTransitions()
            val cancelReturns = getCancelReturnTransitions()
            if (cancels.isNotEmpty()) {
                getFooterView().setActionOptionLabel(ResourceUtils.getString(R.string.fd_action_decline), R.drawable.fd_sel_delivery_details_btn_cancel)
                getFooterView().setBtnOptionEnabled(cancels.first().enabled)
            }
            else if (returns.isNotEmpty()) {
                getFooterView().setActionOptionLabel(ResourceUtils.getString(R.string.fd_label_return), R.drawable.fd_sel_delivery_details_btn_return)
                getFooterView().setBtnOptionEnabled(returns.first().enabled)
            }
            else if (cancelReturns.isNotEmpty()) {
                getFooterView().setActionOptionLabel(ResourceUtils.getString(R.string.fd_label_cancel_return), R.drawable.fd_sel_delivery_details_btn_cancel)
                getFooterView().setBtnOptionEnabled(cancelReturns.any { it.enabled })
            }
            else {
                getFooterView().setActionOptionLabel(ResourceUtils.getString(R.string.fd_action_decline), R.drawable.fd_sel_delivery_details_btn_cancel)
                getFooterView().setBtnOptionEnabled(false)
            }

            getFooterView().setBtnWalletEnabled(true)
            // The countdown is shown only for scheduled orders that have both a pick and a
            // delivery time. The second argument is always true in this branch because the steps
            // are non-empty here.
            if (order.isLocked() || order.getPickTime().isNullOrBlank() || order.getDeliveryTime().isNullOrBlank()) getFooterView().hideCountDown()
            else getFooterView().setCountDown(order.getDeliveryTimeInfo()?.getMinutes()?.toInt(), !actionList.isEmpty())
        }

        // Converts seconds to milliseconds before formatting, e.g. 1,700,000,000 becomes
        // 1,700,000,000,000. The result is null when there is no return time.
        val formattedTime: String? = order.getReturnTime()?.let {
            DateUtil.formatDate(Date(it * 1000L), DateFormatType.YYYY_MM_DD_HH_MM_SS)
        }
        // Only states 206 and 224 show the return hub block, each with its own icon, label and
        // colour, plus the formatted return time (null when absent) and the return address. Every
        // other state hides it.
        when (orderStateId) {
            206 -> {
                layoutReturnHub.setReturnInfo(
                    R.drawable.fd_ic_return_goods,
                    R.string.fd_label_shopee_detail_returning_to_hub,
                    R.color.fd_primary_brand,
                    formattedTime,
                    order.getReturnAddress()
                )
                layoutReturnHub.visibility = View.VISIBLE
            }
            224 -> {
                layoutReturnHub.setReturnInfo(
                    R.drawable.fd_ic_checked,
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

        // A completed group hides the address, remaining time and footer. The help centre shows only if the presenter enables it.
        if (FdOrderUtil.isFinalState(orderType, multiInfo.getStatus())) {
            // The final-state test uses the group's status from multiInfo, not this order's
            // orderStateId.
            getHeaderView().setAddressVisible(false)
            getRemainTimeView().visibility = View.GONE
            getFooterView().visibility = View.GONE
            ivHelpCentre.visibility = if ((presenter as FdMultiDetailsPresenter).isHelpCentreEnabled()) View.VISIBLE else View.GONE
        }
        else {
            getHeaderView().setAddressVisible(true)
            // states in which the remaining time is no longer shown
            val isOrderEnded = FdMultiDetailsHelper.isEnded(isPickLocation, orderStateId)
            if (isOrderEnded) getRemainTimeView().visibility = View.GONE
            else getRemainTimeView().visibility = if (getRemainTimeView().getCanDisplayed()) View.VISIBLE else View.GONE
            // Non-final loads show the footer again, so a hide from an earlier final-state load
            // does not persist.
            getFooterView().visibility = View.VISIBLE
            ivHelpCentre.visibility = View.GONE
        }
        // Runs last, once the route is fresh: the step sent before this load is told.
        doneAction?.let {
            // doneAction is cleared before onTransitionDone runs, so a later reload does not
            // report the same action twice. A load that follows no successful update finds it null
            // and skips this step.
            doneAction = null
            onTransitionDone(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            when (requestCode) {
                // Requests 17 and 18 submit the selected transition with the returned "note" extra
                // wrapped in an ActionData. A cancelled result or a missing Intent resets the
                // slider instead.
                17, 18 -> {
                    if (Activity.RESULT_OK == resultCode && data != null) {
                        val note = data.getStringExtra("note")
                        (presenter as FdMultiDetailsPresenter).submitTransition(
                            orderStateId,
                            getSelectedTransition().code,
                            ActionData().apply { this.note = note })
                    }
                    else getFooterView().resetSlide()
                }

                // arrival photo
                41 -> {
                    // Only RESULT_OK submits, and unlike 17 and 18 a null Intent is accepted. Any
                    // other result code resets the slider.
                    if (Activity.RESULT_OK == resultCode) {
                        (presenter as FdMultiDetailsPresenter).submitTransition(orderStateId, getSelectedTransition().code, null)
                    }
                    else {
                        getFooterView().resetSlide()
                    }
                }

                // check list
                48 -> {
                    // Request 48 is the one onCheckListClick starts. Any result, OK or not,
                    // triggers a reload so the check status is current.
                    updateData()
                }
            }
        } catch (throwable: Throwable) {
            // A throw from any branch lands here: the order is reloaded, and the error is printed
            // and reported if a reporter is set.
            updateData()
            throwable.printStackTrace()
            CrashReporting.reporter?.logException(throwable, null)
        }
    }

    override fun onCheckClick() {
        onCheckListClick()
    }

    fun onCheckListClick() {
        // The check list opens only while checks are unlocked, so a tap on a locked check does
        // nothing. Its result comes back as request 48.
        if (!multiInfo.isCheckLocked()) {
            val intent = Intent(this, FdMultiCheckListActivity::class.java)
            intent.putExtra("orderCode", orderCode)
            intent.putExtra("orderType", orderType)
            startActivityForResult(intent, 48)
        }
    }

    /**
     * The cast throws ClassCastException if repositoryComponent is any other type.
     */
    override fun injectDependencies() {
        // The presenter reaches the app's API itself; the component has nothing more to give it.
        (FdApplication.instance.repositoryComponent as DaggerAppComponent).inject(presenter)
    }

    override fun onUrlImageClick(url: String) {
        val dialog = ImageDialog(this)
        // The loop keeps overwriting selectedIndex, so the last thumbnail equal to url wins, e.g.
        // [a, b, a] with url a gives 2. With no match the index stays at DEFAULT_INDEX.
        var selectedIndex = DEFAULT_INDEX
        val urlPaths = ArrayList<String>().apply {
            imageItems.forEachIndexed { index, item ->
                add(item.url)

                if (item.url == url) selectedIndex = index
            }
        }
        dialog.apply {
            // urlPaths holds the thumbnail URLs and imagePaths the full URLs, index for index, as
            // filled in onMultiInfoLoaded.
            setData(urlPaths, imagePaths, selectedIndex)
            show()
        }
    }

    override fun onLocalImageClick(filePath: String) { }

    override fun onUpdateSuccess(action: Int, state: Int) {
        // State 110 posts the refresh event and finishes, returning before updateData. Every
        // other state, including 100 after its optional sound, reloads; the step is told once the
        // reload is in (onTransitionDone).
        when (state) {
            100 -> {
                if ((presenter as FdMultiDetailsPresenter).shouldPlaySound()) {
                    SoundPlayer.play(R.raw.sound_incharge_order, 3)
                }
            }
            110 -> {
                // This branch returns before doneAction is set, so no step dialog follows for
                // state 110.
                Analytics.send(AppConstants.ORDER_LIST_CHANGED, null)
                finish()
                return
            }
        }
        doneAction = action
        updateData()
    }

    override fun createPresenter(): BasePresenter<*> {
        return FdMultiDetailsPresenter(this)
    }

    /**
     * The action, state and errorCode are not read here. The order is reloaded, the list-changed
     * event is posted, and doneAction is left as it was.
     */
    override fun onUpdateFailed(action: Int, state: Int, errorCode: String) {
        updateData()
        Analytics.send(AppConstants.ORDER_LIST_CHANGED, null)
    }

    override fun showActionChoices() {
        val cFlows = getAcceptTransitions()
        val nFlows = getReturnTransitions()
        val tFlows = getCancelReturnTransitions()
        // The first accept transition goes to requestCancel with the order id. Otherwise the first
        // return transition is handled like a footer tap, and otherwise the cancel-return
        // transitions are offered in a ChoiceDialog. With none of these, nothing happens.
        if (cFlows.isNotEmpty()) (presenter as FdMultiDetailsPresenter).requestCancel(cFlows.first(), order.getOrderId())
        else if (nFlows.isNotEmpty()) onTransitionClicked(nFlows.first())
        else if (tFlows.isNotEmpty()) {
            // Codes 206 and 207 each get their own icon and any other code gets the receiver icon.
            // The picked index maps back into tFlows, which keeps the same order.
            val data = ArrayList<ChoiceDialog.ChoiceItem>().apply {
                tFlows.forEach {
                    add(
                        ChoiceDialog.ChoiceItem(
                            when (it.code) {
                                206 -> R.drawable.fd_ic_return_goods
                                207 -> R.drawable.fd_ic_return_company
                                else -> R.drawable.fd_ic_receiver
                            },
                            it.message,
                            false
                        )
                    )
                }
            }
            ChoiceDialog(
                this,
                ResourceUtils.getString(R.string.fd_label_cancel_return),
                data
            ) { index -> onTransitionClicked(tFlows[index]) }.show()
        }
    }

    /** The multi-order has no chat of its own: the route's screen holds the steps' chats. */
    override fun openGroupChat() {
    }

    override fun onTransitionClicked(transition: TransitionInfo) {
        val transitionSet = getTransitionRequirements(transition)

        when (transition.code) {
            // If inspection is required, the inspection dialog comes first; its button opens the
            // check list. Otherwise a signature or image requirement routes through the sender
            // confirmation, and with neither the state is updated directly.
            120 -> {
                if (multiInfo.isInspectionRequired()) {
                    // Confirming this dialog opens the check list instead of submitting 120, so
                    // the transition is not sent from this branch.
                    DateUtil.showConfirmDialog(
                        this,
                        ResourceUtils.getString(R.string.fd_label_goods_inspection),
                        ResourceUtils.fromHtml(ResourceUtils.getString(R.string.fd_label_multi_dialog_goods_inspection_content)).toString(),
                        ResourceUtils.getString(R.string.fd_label_goods_inspection),
                        { dialog, _ ->
                            dialog.dismiss()
                            onCheckListClick()
                        },
                        null,
                        null
                    )
                }
                else if (transitionSet.first || transitionSet.second) {
                    confirmSender(transitionSet, transition)
                }
                else (presenter as FdMultiDetailsPresenter).submitTransition(orderStateId, transition.code, null)
            }
            // These codes go to the presenter's completeTransition without the signature and image
            // checks used by 120 and 223. onLocationVerified handles 101 and 204 by code.
            101, 204, 220 -> (presenter as FdMultiDetailsPresenter).completeTransition(transition)
            223 -> {
                // noticeSet holds the same pair as transitionSet. With a type 1 notice, confirming
                // does what the no-notice path does, and No resets the slider through
                // ButtonClickListener type 0.
                val noticeSet = getTransitionRequirements(transition)
                val notice = transition.detail
                if (notice != null && 1 == notice.type) {
                    DateUtil.showConfirmDialog(
                        this,
                        notice.title,
                        notice.message,
                        ResourceUtils.getString(R.string.fd_action_confirm),
                        { dialog, _ ->
                            dialog.dismiss()
                            if (!noticeSet.first && !noticeSet.second) {
                                (presenter as FdMultiDetailsPresenter).submitTransition(orderStateId, transition.code, null)
                            } else {
                                confirmSender(noticeSet, transition)
                            }
                        },
                        ResourceUtils.getString(R.string.fd_action_no),
                        ButtonClickListener(0, this)
                    )
                } else if (!noticeSet.first && !noticeSet.second) {
                    (presenter as FdMultiDetailsPresenter).submitTransition(orderStateId, transition.code, null)
                } else {
                    confirmSender(noticeSet, transition)
                }
            }
            else -> {
                // For any other code, a type 2 notice opens an ActionSheet with cancel reason,
                // note, photo and signature all off, allowing cancel only for order types 6, 7 and
                // 8. A type 1 notice goes to openVerifyScreen, and anything else, including no
                // notice, submits directly.
                val noticeType = transition.detail?.type
                if (noticeType != null && noticeType == 2) {
                    val packageType = orderType
                    val isExpressType = packageType == 6 || packageType == 7 || packageType == 8
                    val sheet = ActionSheet(this)
                    sheet.orderType = packageType
                    sheet.showCancelReason = false
                    sheet.showNote = false
                    sheet.requirePhoto = false
                    sheet.requireSignature = false
                    sheet.allowCancel = isExpressType
                    sheet.listener = ShipTransitionAction(this, transition)
                    sheet.show()
                } else if (noticeType != null && noticeType == 1) {
                    openVerifyScreen(transition)
                } else {
                    (presenter as FdMultiDetailsPresenter).submitTransition(orderStateId, transition.code, null)
                }
            }
        }
    }

    /**
     * markTransitionPending runs before the confirm screen is shown. A negative sender amount uses
     * fd_collect; zero, positive or null uses fd_pay, e.g. -20000 gives fd_collect and 0 gives
     * fd_pay.
     */
    fun confirmSender(transitionSet: Pair<Boolean, Boolean>, transition: TransitionInfo) {
        val screenTitle = ResourceUtils.getString(R.string.fd_label_sender_confirm)
        val label = FdConversationUtil.getSenderAmountLabel(orderType, order)
        val amount = FdConversationUtil.getSenderAmount(orderType, order)

        markTransitionPending(transition)

        // The sender side reads getSenderWeatherInfo, while ArrivedClickListener's receiver path
        // reads getWeatherInfo.
        val money = order.getSenderWeatherInfo()?.getDeliveryCost()
        val colorRes = if (money != null && !(money >= 0)) R.color.fd_collect else R.color.fd_pay

        showPaymentDialog(
            transitionSet,
            screenTitle,
            transition.message,
            order.getPaymentTypeCode(),
            label,
            amount,
            colorRes
        )
    }

    /**
     * first is requireSignature and second is requireParcelImages, e.g. Pair(true, false) means a
     * signature only.
     */
    fun getTransitionRequirements(transition: TransitionInfo): Pair<Boolean, Boolean> {
        return Pair(transition.requireSignature, transition.requireParcelImages)
    }

    override fun bindSenderHeader() {
        // Shows the receiver's name, address and coordinates, with 0.0 for a missing latitude or
        // longitude, followed by a summary of the receiver amount and the delivery time.
        getHeaderView().setName(order.getReceiver()?.getName() ?: "")
        val lat = order.getReceiver()?.getLatLng()?.getLat() ?: 0.0
        val lng = order.getReceiver()?.getLatLng()?.getLng() ?: 0.0
        getHeaderView().setAddress(order.getReceiver()?.getAddress() ?: "", lat, lng)

        val summaryBuilder = SpannableStringBuilder()
        val label = FdConversationUtil.getReceiverAmountLabel(orderType, order)
        val amount: CharSequence = FdConversationUtil.getReceiverAmount(orderType, order)
        summaryBuilder.append(label)
        summaryBuilder.append(": ")
        val money = order.getWeatherInfo()?.getDeliveryCost()
        // A negative delivery cost colours the amount red, and zero, positive or null colours it
        // green.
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

        // A locked order or a blank delivery time gives the ASAP text through asapFormat.
        // Otherwise the delivery time, formatted as HH:MM, goes after the short label through
        // timeFormat.
        val timeText = if (!order.isLocked() && !order.getDeliveryTime().isNullOrBlank()) {
            String.format(
                timeFormat,
                ResourceUtils.getString(R.string.fd_label_deliverytime_short),
                DateUtil.formatDate(order.getDeliveryTime(), DateFormatType.HH_MM)
            )
        } else {
            String.format(asapFormat, ResourceUtils.getString(R.string.fd_label_deli_time_asap))
        }
        summaryBuilder.append(" · ")
        summaryBuilder.append(timeText)
        appendSummary(timeText, ResourceUtils.getColor(R.color.fd_delivery_details_header_green), summaryBuilder)
        getHeaderView().setOrderSummary(summaryBuilder)
    }

    override fun bindReceiverHeader() {
        // Counterpart of bindSenderHeader for pick steps: it shows the sender, the sender amount
        // and the pick time. Its colours run the other way, so a negative sender cost is green and
        // zero, positive or null is red.
        getHeaderView().setName(order.getSender()?.getName() ?: "")
        val lat = order.getSender()?.getLatLng()?.getLat() ?: 0.0
        val lng = order.getSender()?.getLatLng()?.getLng() ?: 0.0
        getHeaderView().setAddress(order.getSender()?.getAddress() ?: "", lat, lng)

        val summaryBuilder = SpannableStringBuilder()
        val label = FdConversationUtil.getSenderAmountLabel(orderType, order)
        val amount: CharSequence = FdConversationUtil.getSenderAmount(orderType, order)
        summaryBuilder.append(label)
        summaryBuilder.append(": ")
        val money = order.getSenderWeatherInfo()?.getDeliveryCost()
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

        val timeText = if (!order.isLocked() && !order.getPickTime().isNullOrBlank()) {
            String.format(
                timeFormat,
                ResourceUtils.getString(R.string.fd_label_picktime_short),
                DateUtil.formatDate(order.getPickTime(), DateFormatType.HH_MM)
            )
        } else {
            String.format(asapFormat, ResourceUtils.getString(R.string.fd_label_pick_time_asap))
        }
        summaryBuilder.append(" · ")
        summaryBuilder.append(timeText)
        appendSummary(timeText, ResourceUtils.getColor(R.color.fd_delivery_details_header_red), summaryBuilder)
        getHeaderView().setOrderSummary(summaryBuilder)
    }

    fun onTransitionDone(action: Int) {
        // Actions 101, 204 and 207 show no dialog. Every action, those included, still posts
        // ORDER_LIST_CHANGED at the end.
        if (action != 101 && action != 204 && action != 207) {
            val groupHelper = FdMultiDetailsHelper.instance
            // arrivalCode is parsed as the current step id, with null or non-numeric text becoming
            // 0, e.g. "abc" gives 0L.
            val nextStep = groupHelper.getNextStep(arrivalCode?.toLongOrNull() ?: 0L)
            // With no next step, the finish dialog's button posts the group's close and closes
            // the screen.
            if (nextStep == null) {
                DateUtil.showConfirmDialog(
                    this,
                    ResourceUtils.getString(R.string.fd_label_order_group_dialog_finish_title),
                    ResourceUtils.fromHtml(
                        ResourceUtils.getString(
                            R.string.fd_label_order_group_dialog_finish_content,
                            groupHelper.currentOrderCode ?: ""
                        )
                    ).toString(),
                    ResourceUtils.getString(R.string.fd_action_got_it),
                    { dialog, _ ->
                        dialog.dismiss()
                        Analytics.send(AppConstants.RESULT_GROUP_CLOSED, null)
                        finish()
                    },
                    null,
                    null
                )
            } else {
                val dialog = GroupStepDialog(this)
                val listActiveStates = ArrayList<Boolean>()
                // One flag per step, with only stepIndex set. stepIndex must be below the steps'
                // count or the assignment throws IndexOutOfBoundsException.
                for (i in 0 until groupHelper.orderSteps.size) {
                    listActiveStates.add(false)
                }
                listActiveStates[stepIndex] = true
                // The minutes left are the stored pick estimate minus now, truncated toward zero
                // by the Long division, e.g. 150,000 ms ahead gives 2 and 30,000 ms past gives 0.
                val content = ResourceUtils.getString(
                    R.string.fd_label_order_group_dialog_complete_order_content,
                    groupHelper.completedCount,
                    ((groupHelper.estimatePickTime - System.currentTimeMillis()) / 60000L).toInt()
                )
                val title: String
                val color: Int
                // Action 205 switches to the cobalt returning title, and any other action uses the
                // brand-coloured completed title. Both number the step as stepIndex + 1.
                if (action != 205) {
                    title = ResourceUtils.getString(R.string.fd_label_order_group_dialog_complete_order_title, stepIndex + 1)
                    color = ResourceUtils.getColor(R.color.fd_primary_brand)
                } else {
                    color = ResourceUtils.getColor(R.color.fd_cobalt)
                    title = ResourceUtils.getString(R.string.fd_label_order_group_dialog_returning_order_title, stepIndex + 1)
                }
                dialog.setData(
                    R.drawable.fd_ic_group_step,
                    listActiveStates,
                    color,
                    title,
                    content,
                    ResourceUtils.getString(R.string.fd_action_next),
                    { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        // Next opens the next step's details, and openStep then finishes this
                        // screen.
                        openStep(nextStep)
                    },
                    false
                )
                dialog.show()
            }
        }
        Analytics.send(AppConstants.ORDER_LIST_CHANGED, null)
    }

    /** Opens the details of another step of this multi-order in place of this one. */
    fun openStep(step: OrderStep) {
        // The new screen receives this order type and code plus the step's id and position, and
        // this activity finishes right after starting it.
        val params = StepDetailParams(orderType)
        params.setOrderCode(orderCode)
        params.setStepId(step.id)
        params.position = step.position
        FdOrderUtil.openStepDetails(this, params)
        finish()
    }

    override fun showContactDialog() {
        try {
            val phones = ArrayList<PhoneDialog.PhoneItem>()

            // One phone row per step, with a brand oval for pick steps and a green oval otherwise.
            // Failures are logged, not thrown.
            multiInfo.getSteps().forEach {
                val icon = if (it.isPick) R.drawable.fd_bg_oval_brand else R.drawable.fd_bg_oval_green
                // Rows are numbered from 1 by step position, e.g. position 0 named "A" gives "1.
                // A", and a null name leaves "1. ". Rows follow the order of getSteps.
                phones.add(PhoneDialog.PhoneItem(icon, "${it.position + 1}. ${it.name ?: ""}", it.phone))
            }

            // The chosen row goes to callPhones.
            PhoneDialog(this, phones) { selected -> callPhones(selected) }.show()
        } catch (throwable: Throwable) {
            CrashReporting.reporter?.logException(throwable, null)
        }
    }

    override fun onLocationVerified(transition: TransitionInfo, noteModel: ArrivalCheck?, locationPermission: Any?) {
        when (transition.code) {
            // For 101 and 204, a far-from-address result asks before going on: OK runs
            // ArrivedClickListener type 0 and Cancel resets the slider. A near result or a null
            // check submits at once.
            101, 204 -> {
                if (noteModel?.isFarFromAddress() ?: false)
                    DateUtil.showConfirmDialog(
                        this,
                        ResourceUtils.getString(R.string.fd_dialog_title_verify_arrived_failed),
                        ResourceUtils.getString(R.string.fd_label_verify_arrived_failed),
                        ResourceUtils.getString(R.string.fd_action_ok),
                        ArrivedClickListener(0, this, transition),
                        ResourceUtils.getString(R.string.fd_action_cancel),
                        ButtonClickListener(0, this)
                    )
                else {
                    (presenter as FdMultiDetailsPresenter).submitTransition(orderStateId, transition.code, null)
                }
            }
            else -> {
                // Other codes always ask. Far from address gives the yes/no warning; otherwise a
                // type 1 notice supplies the title and message (empty when null), or the default
                // booking confirmation text is used. The positive button runs ArrivedClickListener
                // type 1 and the negative reloads the order.
                val title: String
                val content: String
                val okButton: String
                val notOkButton: String
                if (noteModel?.isFarFromAddress() ?: false) {
                    title = ResourceUtils.getString(R.string.fd_dialog_title_warning)
                    content = ResourceUtils.getString(R.string.fd_label_warning_far_from_address)
                    okButton = ResourceUtils.getString(R.string.fd_action_yes)
                    notOkButton = ResourceUtils.getString(R.string.fd_action_no)
                } else {
                    val notice = transition.detail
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

                DateUtil.showConfirmDialog(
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
