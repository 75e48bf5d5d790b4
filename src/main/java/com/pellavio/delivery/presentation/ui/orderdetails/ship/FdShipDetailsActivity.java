/*
 * Shows one ship order's details and drives its state changes from this screen. onCreate finds the
 * fee and image views and then calls loadOrder; the ShipDetailsPresenter answers with bindOrder,
 * which fills the header, notes, images, fee blocks and footer from the ShipOrder and keeps it in
 * order for every later handler. Taps on transitions go through onTransitionClicked and
 * onTransitionRequested, which may open confirm dialogs, an OTP screen or an arrived-photo screen
 * before calling submitTransition, and those screens report back through onActivityResult. The
 * presenter's outcome arrives in onActionResult, which reloads the order, while the one-shot flags
 * pendingReturn and pendingArrival carry a follow-up dialog or screen into the next bindOrder.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.ship;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.analytics2.Analytics;
import app.delivery.core.common.helper.DateUtil;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.util.DateFormatType;
import app.delivery.core.util.ResourceUtils;
import app.delivery.shared.CrashReporter;
import app.delivery.shared.CrashReporting;
import core.delivery.app.di.app.component.DaggerAppComponent;
import fd.delivery.app.analytics.Events;
import fd.delivery.app.domain.order.model.BadWeatherInfo;
import fd.delivery.app.domain.order.model.ContactInfo;
import fd.delivery.app.domain.order.model.FeeLine;
import fd.delivery.app.domain.order.model.GroupChatInfo;
import fd.delivery.app.domain.order.model.LocationInfo;
import fd.delivery.app.domain.order.model.NoteInfo;
import fd.delivery.app.domain.order.ship.ArrivalCheck;
import fd.delivery.app.domain.order.ship.ShipOrder;
import fd.delivery.app.domain.transition.model.TransitionInfo;
import fd.delivery.app.presentation.ui.order.base.ActionData;
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsActivity;
import fd.delivery.app.presentation.ui.order.chat.GroupChatLauncher;
import fd.delivery.app.presentation.ui.order.dialog.ChoiceDialog;
import fd.delivery.app.presentation.ui.order.dialog.ImageDialog;
import fd.delivery.app.presentation.ui.order.dialog.PhoneDialog;
import fd.delivery.app.presentation.ui.order.dialog.SenderInfoDialog;
import fd.delivery.app.presentation.ui.order.ship.ReturnCompanyListener;
import fd.delivery.app.presentation.ui.order.ship.ReturnGoodsListener;
import fd.delivery.app.presentation.ui.order.ship.ShipDetailsPresenter;
import fd.delivery.app.presentation.ui.order.ship.ShipDetailsView;
import fd.delivery.app.presentation.ui.order.ship.ShipTransitionAction;
import fd.delivery.app.presentation.widget.sheet.ActionSheet;
import fd.delivery.app.util.FdConversationUtil;
import fd.delivery.app.util.sound.SoundPlayer;

import com.pellavio.delivery.FdApplication;
import com.pellavio.delivery.presentation.ui.orderdetails.group.chat.FdOrderGroupChatActivity;
import com.pellavio.delivery.presentation.ui.orderdetails.imagearrived.FdArrivedPhotoActivity;
import com.pellavio.delivery.presentation.ui.orderdetails.otp.FdOrderDetailsOtpActivity_;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsFeeItemView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsFeeView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsImageItemView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsImageView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsNoteItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import vn.foody.delivery.R;

/**
 * Implements ShipDetailsView so the presenter can push data and dialogs back here, and
 * ImageCallback so taps in layoutImage reach onUrlImageClick.
 */
public final class FdShipDetailsActivity extends BaseOrderDetailsActivity implements ShipDetailsView, FdOrderDetailsImageView.ImageCallback {

    /**
     * Set on each bindOrder call and null until the first one; click handlers, dialog listeners
     * and both header binders read it, so they assume an order has already been bound.
     */
    public ShipOrder order;
    /**
     * Looked up in onCreate before loadOrder is called, so they are assigned before bindOrder uses
     * them.
     */
    public FdOrderDetailsImageView layoutImage;
    public FdOrderDetailsFeeView layoutOrderFee;
    public FdOrderDetailsFeeView layoutSenderFee;
    public FdOrderDetailsFeeView layoutReceiverFee;
    public FdOrderDetailsFeeView layoutReturnFee;
    public FdOrderDetailsFeeView layoutBonus;
    /**
     * One-shot flag set when a return transition (code 14) is tapped; the next bindOrder that sees
     * state 14 on a non-group order clears it and shows the return description.
     */
    public boolean pendingReturn;
    /**
     * Set when onActionResult gets result code 11; the next bindOrder in state 11 for a non-group
     * order that is awaiting action clears it and opens the arrived-photo flow.
     */
    public boolean pendingArrival;
    /**
     * Parallel with imageUrls: entry i of each comes from the same order image, the thumbnail here
     * and the full URL there, which onUrlImageClick relies on when it opens the gallery.
     */
    public final ArrayList<FdOrderDetailsImageItemView.ImageItemData.RemoteImageData> imageItems = new ArrayList<>();
    public final ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Injects the presenter's dependencies through the application's repository component, cast to
     * the generated Dagger component.
     */
    @Override
    public void injectDependencies() {
        // The presenter reaches the app's API itself; the component has nothing more to give it.
        ((DaggerAppComponent) FdApplication.instance.repositoryComponent).inject(presenter);
    }

    /**
     * ShipDetailsPresenter receives this activity as its view, and every cast of presenter further
     * down depends on this being the type created.
     */
    @Override
    public BasePresenter createPresenter() {
        return new ShipDetailsPresenter(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fd_activity_ship_details);
        handleIntent(getIntent());
        initViews();
        layoutImage = (FdOrderDetailsImageView) findViewById(R.id.layout_image);
        layoutImage.setCallback(this);
        layoutOrderFee = (FdOrderDetailsFeeView) findViewById(R.id.layout_order_fee);
        layoutSenderFee = (FdOrderDetailsFeeView) findViewById(R.id.layout_sender_fee);
        layoutReceiverFee = (FdOrderDetailsFeeView) findViewById(R.id.layout_receiver_fee);
        layoutReturnFee = (FdOrderDetailsFeeView) findViewById(R.id.layout_return_fee);
        layoutBonus = (FdOrderDetailsFeeView) findViewById(R.id.layout_bonus);
        // loadOrder comes last so that every view bindOrder touches is already found.
        loadOrder();
    }

    /**
     * Renders a freshly loaded order. It hides the loading and error views, stores the order with
     * its number and state, asks the presenter for the detail again through loadDetail on every
     * call, then fills each section in turn; the closing steps consume the pendingReturn and
     * pendingArrival flags and refresh the summary status.
     */
    @Override
    public void bindOrder(ShipOrder order) {
        getLoadingView().setVisibility(View.GONE);
        getErrorView().setVisibility(View.GONE);

        this.order = order;
        // orderId and orderStateId are set before the base binders run, and orderStateId is what
        // later submitTransition calls pass as the current state.
        this.orderId = order.getOrderNumber();
        orderStateId = order.getOrderStateId();
        bindOrderId(getOrderIdView());
        bindOrderState(getOrderStateView());
        bindOrderTag(order.getStatus());

        ((ShipDetailsPresenter) presenter).loadDetail(getOrderRef());

        // Either address is passed as null when the sender or the location is missing.
        bindAddress(
                (order.getSender() != null) ? order.getSender().getAddress() : null,
                (order.getLocation() != null) ? order.getLocation().getAddress() : null
        );

        // Group orders show the card view titled by step; for example, stepIndex 0 on a pick-first
        // order gives "1. <ship type> · <pick label>". Single orders show the order info view
        // instead and hide the card.
        if (isGroupOrder) {
            getOrderInfoView().setVisibility(View.GONE);
            getCardView().setVisibility(View.VISIBLE);
            getCardView().setTitle(String.format("%s. %s · %s",
                    String.valueOf(stepIndex + 1),
                    ResourceUtils.getString(R.string.fd_label_order_type_ship),
                    ResourceUtils.getString((isPickFirst) ? R.string.fd_label_order_pick_pick : R.string.fd_label_order_pick_deli)
            ));
            getCardView().setOrderCode(orderCode, false);
            getHeaderView().setRenreRenVisible(false);

            // A pick-first step heads the screen with bindReceiverHeader, which shows the sender
            // and the pick time; otherwise bindSenderHeader shows the delivery location and
            // delivery time.
            if (isPickFirst) {
                bindReceiverHeader();
            } else {
                bindSenderHeader();
            }
        } else {
            // Single orders label the info view with the ship type and the short receive label,
            // show the order code and call setEnabled(true) on it.
            getOrderInfoView().setVisibility(View.VISIBLE);
            getCardView().setVisibility(View.GONE);
            getOrderInfoView().setSenderAndReceiver(
                    String.format("%s · %s",
                            ResourceUtils.getString(R.string.fd_label_order_type_ship),
                            ResourceUtils.getString(R.string.fd_label_receive_short)),
                    ResourceUtils.getString(R.string.fd_label_order_pick_deli)
            );
            getOrderInfoView().setOrderCode(orderCode, false);
            getOrderInfoView().setEnabled(true);
            getHeaderView().setRenreRenVisible(false);

            // The layout mode is 2 while FdConversationUtil reports a delivering state or the
            // state id is 8 or 101, and 1 in every other state.
            if (FdConversationUtil.isDeliveringState(orderType, orderStateId) || 8 == orderStateId || 101 == orderStateId) {
                setLayoutMode(2);
            } else {
                setLayoutMode(1);
            }
        }

        final int statusColor = ResourceUtils.getColor(
                FdConversationUtil.getStateColor(orderType, orderStateId, R.color.fd_text_dark)
        );

        // Builds "<status label> · <status text>" with only the status text tinted in the state
        // colour; an empty status text leaves just the label and separator.
        final SpannableStringBuilder statusBuilder = new SpannableStringBuilder();
        statusBuilder.append(ResourceUtils.getString(R.string.fd_label_status));
        statusBuilder.append(" · ");
        final String statusText = getStatusInfo().getStatusText();
        if (!TextUtils.isEmpty(statusText)) {
            SpannableString statusStr = new SpannableString(statusText);
            statusStr.setSpan(new ForegroundColorSpan(statusColor), 0, statusText.length(), 0);
            statusBuilder.append(statusStr);
        }

        getStatusTitleView().setTitle(statusBuilder);

        // The remaining seconds come straight from the order and no title is passed.
        getRemainTimeView().setRemainTime(null, order.getRemainSeconds());

        {
            // Collects up to two notes, the order note with its author's name and the receiver's
            // note; each is skipped when null or blank and trimmed before display, and with
            // neither the note view is hidden.
            final ArrayList<FdOrderDetailsNoteItemView.NoteItemModel> items = new ArrayList<>();
            NoteInfo info = order.getNote();
            if (info != null) {
                if (info.getNoteText() != null && !StringsKt.isBlank(info.getNoteText())) {
                    items.add(new FdOrderDetailsNoteItemView.NoteItemModel(
                            R.drawable.fd_ic_note,
                            info.getTitle(),
                            ResourceUtils.getString(R.string.fd_label_cc_name_note, info.getName()),
                            (info.getNoteText() != null) ? StringsKt.trim(info.getNoteText()).toString() : null,
                            null, 16));
                }
            }

            ContactInfo receiver = order.getReceiver();
            if (receiver != null) {
                if (receiver.getNote() != null && !StringsKt.isBlank(receiver.getNote())) {
                    items.add(new FdOrderDetailsNoteItemView.NoteItemModel(
                            R.drawable.fd_ic_customer_note,
                            receiver.getNoteTitle(),
                            ResourceUtils.getString(R.string.fd_label_customer_note),
                            (receiver.getNote() != null) ? StringsKt.trim(receiver.getNote()).toString() : null,
                            null, 16));
                }
            }

            if (items.isEmpty()) {
                getNoteView().setVisibility(View.GONE);
            } else {
                getNoteView().setData(items);
                getNoteView().setVisibility(View.VISIBLE);
            }
        }

        // For group orders the party view shows the other end of this step: pick-first shows the
        // delivery location with a green marker, otherwise the sender with the brand marker.
        // Missing names and addresses become empty strings, and the step number is orderIndex + 1,
        // so index 0 shows "1".
        if (isGroupOrder) {
            String title, name, address;
            int color;

            if (isPickFirst) {
                title = ResourceUtils.getString(R.string.fd_label_order_pick_deli);
                LocationInfo location = order.getLocation();
                name = (location != null && location.getName() != null) ? location.getName() : "";
                address = (location != null && location.getAddress() != null) ? location.getAddress() : "";
                color = R.drawable.fd_bg_oval_green;
            } else {
                title = ResourceUtils.getString(R.string.fd_label_order_pick_pick);
                ContactInfo sender = order.getSender();
                name = (sender != null && sender.getName() != null) ? sender.getName() : "";
                address = (sender != null && sender.getAddress() != null) ? sender.getAddress() : "";
                color = R.drawable.fd_bg_oval_brand;
            }

            getPartyView().setTitle(title + ": " + name);
            getPartyView().setAddress(address);
            getPartyView().setStep(String.valueOf(orderIndex + 1), color);
            getPartyView().setVisibility(View.VISIBLE);
        } else {
            getPartyView().setVisibility(View.GONE);
        }

        // Both image lists are cleared and rebuilt only when the order has images; with none the
        // image view is simply hidden.
        if (order.getImages() == null || order.getImages().isEmpty()) {
            layoutImage.setVisibility(View.GONE);
        } else {
            imageItems.clear();
            imageUrls.clear();

            if (order.getImages() != null) {
                for (ShipOrder.Image info : order.getImages()) {
                    // Only images whose from-sender flag is TRUE get the caption; null or false
                    // gives no caption.
                    String fromSender = Boolean.TRUE.equals(info.isFromSender())
                            ? ResourceUtils.getString(R.string.fd_label_order_image_from_sender) : null;
                    imageItems.add(new FdOrderDetailsImageItemView.ImageItemData.RemoteImageData(
                            (info.getThumbUrl() != null) ? info.getThumbUrl() : "",
                            fromSender,
                            false));
                    // A null full URL is stored as an empty string so imageUrls stays the same
                    // length and order as imageItems.
                    imageUrls.add((info.getFullUrl() != null) ? info.getFullUrl() : "");
                }
            }

            layoutImage.setData(imageItems);
            layoutImage.setVisibility(View.VISIBLE);
        }

        {
            // The booking-fee block is hidden when there is no fee summary or no order fee lines;
            // otherwise each line becomes a gray label with a title-coloured value, followed by an
            // empty footer.
            if (order.getFeeSummary() == null || order.getFeeSummary().getOrderFees() == null || order.getFeeSummary().getOrderFees().isEmpty()) {
                layoutOrderFee.setVisibility(View.GONE);
            } else {
                layoutOrderFee.updateHeader(
                        ResourceUtils.getString(R.string.fd_label_booking_fee_header),
                        R.color.fd_text_title, false);

                ArrayList<FdOrderDetailsFeeItemView.FeeItemData> list = new ArrayList<>();

                if (order.getFeeSummary() != null && order.getFeeSummary().getOrderFees() != null) {
                    for (FeeLine info : order.getFeeSummary().getOrderFees()) {
                        list.add(new FdOrderDetailsFeeItemView.FeeItemData(
                                info.getLabel().getText(),
                                ContextCompat.getColor(this, R.color.fd_text_gray_2),
                                false,
                                info.getValue().getText(),
                                ContextCompat.getColor(this, R.color.fd_text_title),
                                false, null, null, false, null, 960));
                    }
                }

                layoutOrderFee.setContent(list);
                layoutOrderFee.updateFooter(null, null, null, null);
                layoutOrderFee.setVisibility(View.VISIBLE);
            }
        }

        {
            // Sender and receiver bills are filled even when they have no lines, and their
            // visibility is not changed here. The extra line, when present, uses a title-coloured
            // label and its own amount colour parsed from the value.
            layoutSenderFee.updateHeader(
                    ResourceUtils.getString(R.string.fd_label_sender_bill),
                    R.color.fd_text_title, false);

            ArrayList<FdOrderDetailsFeeItemView.FeeItemData> list = new ArrayList<>();

            if (order.getFeeSummary() != null && order.getFeeSummary().getSenderFees() != null) {
                for (FeeLine info : order.getFeeSummary().getSenderFees()) {
                    list.add(new FdOrderDetailsFeeItemView.FeeItemData(
                            info.getLabel().getText(),
                            ContextCompat.getColor(this, R.color.fd_text_gray_2),
                            false,
                            info.getValue().getText(),
                            ContextCompat.getColor(this, R.color.fd_text_title),
                            false, null, null, false, null, 960));
                }
            }

            if (order.getFeeSummary() != null && order.getFeeSummary().getSenderExtra() != null) {
                FeeLine info = order.getFeeSummary().getSenderExtra();
                list.add(new FdOrderDetailsFeeItemView.FeeItemData(
                        info.getLabel().getText(),
                        ContextCompat.getColor(this, R.color.fd_text_title),
                        false,
                        info.getValue().getText(),
                        ResourceUtils.parseColor(info.getValue().getAmountColor()),
                        false, null, null, false, null, 960));
            }

            layoutSenderFee.setContent(list);
            // The footer shows the sender charge text, or null when there is no charge, in a
            // colour chosen by resolveChargeColor.
            layoutSenderFee.updateFooter(
                    (order.getSenderCharge() != null) ? order.getSenderCharge().getText() : null,
                    R.color.fd_green,
                    resolveChargeColor(order.getSenderCharge()),
                    null);
        }

        {
            // Built the same way as the sender bill, from the receiver fee lines, the receiver
            // extra line and the receiver charge.
            layoutReceiverFee.updateHeader(
                    ResourceUtils.getString(R.string.fd_label_receiver_bill),
                    R.color.fd_text_title, false);

            ArrayList<FdOrderDetailsFeeItemView.FeeItemData> list = new ArrayList<>();

            if (order.getFeeSummary() != null && order.getFeeSummary().getReceiverFees() != null) {
                for (FeeLine info : order.getFeeSummary().getReceiverFees()) {
                    list.add(new FdOrderDetailsFeeItemView.FeeItemData(
                            info.getLabel().getText(),
                            ContextCompat.getColor(this, R.color.fd_text_gray_2),
                            false,
                            info.getValue().getText(),
                            ContextCompat.getColor(this, R.color.fd_text_title),
                            false, null, null, false, null, 960));
                }
            }

            if (order.getFeeSummary() != null && order.getFeeSummary().getReceiverExtra() != null) {
                FeeLine info = order.getFeeSummary().getReceiverExtra();
                list.add(new FdOrderDetailsFeeItemView.FeeItemData(
                        info.getLabel().getText(),
                        ContextCompat.getColor(this, R.color.fd_text_title),
                        false,
                        info.getValue().getText(),
                        ResourceUtils.parseColor(info.getValue().getAmountColor()),
                        false, null, null, false, null, 960));
            }

            layoutReceiverFee.setContent(list);
            layoutReceiverFee.updateFooter(
                    (order.getReceiverCharge() != null) ? order.getReceiverCharge().getText() : null,
                    R.color.fd_green,
                    resolveChargeColor(order.getReceiverCharge()),
                    null);
        }

        // The return-goods block appears only when the order has return info, as one row of title,
        // value in the collect colour and a gray description.
        if (order.getReturnInfo() == null) {
            layoutReturnFee.setVisibility(View.GONE);
        } else {
            layoutReturnFee.updateHeader(
                    ResourceUtils.getString(R.string.fd_label_return_goods),
                    R.color.fd_text_title, false);

            ArrayList<FdOrderDetailsFeeItemView.FeeItemData> list = CollectionsKt.arrayListOf(
                    new FdOrderDetailsFeeItemView.FeeItemData(
                            (order.getReturnInfo() != null) ? order.getReturnInfo().getTitle() : null,
                            ContextCompat.getColor(this, R.color.fd_text_title),
                            false,
                            (order.getReturnInfo() != null) ? order.getReturnInfo().getValue() : null,
                            ContextCompat.getColor(this, R.color.fd_collect),
                            false,
                            (order.getReturnInfo() != null) ? order.getReturnInfo().getDescription() : null,
                            ContextCompat.getColor(this, R.color.fd_text_gray),
                            false, null, 512)
            );
            layoutReturnFee.setContent(list);
            layoutReturnFee.updateFooter(null, null, null, null);
            layoutReturnFee.setVisibility(View.VISIBLE);
        }

        {
            // The driver bonus block lists each bonus line with an empty footer; as with the
            // bills, its visibility is not changed here.
            layoutBonus.updateHeader(
                    ResourceUtils.getString(R.string.fd_label_bill_driver),
                    R.color.fd_text_title, false);

            ArrayList<FdOrderDetailsFeeItemView.FeeItemData> list = new ArrayList<>();

            if (order.getFeeSummary() != null && order.getFeeSummary().getBonusFees() != null) {
                for (FeeLine info : order.getFeeSummary().getBonusFees()) {
                    list.add(new FdOrderDetailsFeeItemView.FeeItemData(
                            info.getLabel().getText(),
                            ResourceUtils.getColor(R.color.fd_text_gray_2),
                            false,
                            info.getValue().getText(),
                            ResourceUtils.getColor(R.color.fd_text_title),
                            false, null, null, false, null, 960));
                }
            }

            layoutBonus.setContent(list);
            layoutBonus.updateFooter(null, null, null, null);
        }

        {
            // The slide control is set only when there is a primary transition, with a null status
            // detail shown as an empty string.
            TransitionInfo slideAction = getPrimaryTransition();
            if (slideAction != null) {
                getFooterView().setSlideState(getStatusInfo().getStatusDetail() != null ? getStatusInfo().getStatusDetail() : "", slideAction.message);
                // checkRequirements returns a pair whose first flag picks the signature hint and
                // second flag the parcel-image hint; both together give the combined hint, and
                // neither clears the icon and text.
                Pair<Boolean, Boolean> pair = checkRequirements(order.getPaymentInfo(), order.getPaymentType(), order.getPaymentAmount(), slideAction);
                if (pair.getFirst() && pair.getSecond()) {
                    getFooterView().setSlideIconAndText(R.drawable.fd_ic_signature,
                            ResourceUtils.getString(R.string.fd_label_signature_and_parcel_images_require));
                } else if (pair.getFirst()) {
                    getFooterView().setSlideIconAndText(R.drawable.fd_ic_signature,
                            ResourceUtils.getString(R.string.fd_label_signature_require));
                } else if (pair.getSecond()) {
                    getFooterView().setSlideIconAndText(R.drawable.fd_ic_signature,
                            ResourceUtils.getString(R.string.fd_label_parcel_images_require));
                } else {
                    getFooterView().setSlideIconAndText(null, null);
                }
            }
        }

        {
            // The option button matches showActionChoices: accept transitions give a decline
            // button, otherwise return transitions give a return button, and with neither the
            // label is cleared and the button disabled.
            if (!getAcceptTransitions().isEmpty()) {
                getFooterView().setActionOptionLabel(
                        ResourceUtils.getString(R.string.fd_action_decline),
                        R.drawable.fd_sel_delivery_details_btn_cancel);
                getFooterView().setBtnOptionEnabled(true);
            } else if (!getReturnTransitions().isEmpty()) {
                getFooterView().setActionOptionLabel(
                        ResourceUtils.getString(R.string.fd_label_return),
                        R.drawable.fd_sel_delivery_details_btn_return);
                getFooterView().setBtnOptionEnabled(true);
            } else {
                getFooterView().clearActionOptionLabel();
                getFooterView().setBtnOptionEnabled(false);
            }
        }

        // The wallet button is enabled after bindWalletState on every bind.
        bindWalletState();
        getFooterView().setBtnWalletEnabled(true);

        // The countdown only applies to scheduled orders with both a pick and a delivery time.
        if (!order.isLocked()
                && (order.getPickTime() != null && !StringsKt.isBlank(order.getPickTime()))
                && (order.getDeliveryTime() != null && !StringsKt.isBlank(order.getDeliveryTime()))) {
            // The delivery minutes are truncated to int, and null is passed when there is no time
            // info; the second argument is true when the action list is not empty.
            getFooterView().setCountDown(
                    (order.getDeliveryTimeInfo() != null) ? Integer.valueOf((int) order.getDeliveryTimeInfo().getMinutes()) : null,
                    !actionList.isEmpty());
        } else {
            getFooterView().hideCountDown();
        }

        bindPayState();

        // Shows the return description once after a return: pendingReturn is cleared before the
        // dialog so later reloads do not repeat it, and nothing is shown without return info or a
        // description.
        if (!isGroupOrder && 14 == orderStateId && pendingReturn) {
            pendingReturn = false;
            final ShipOrder.Return info = order.getReturnInfo();
            if (info != null) {
                final String message = info.getDescription();
                if (message != null) {
                    DateUtil.showAlertDialog(
                            this,
                            ResourceUtils.getString(R.string.fd_dialog_title_notification),
                            message, null);
                }
            }
        }

        // Opening the arrived-photo screen is wrapped so a failure there only prints its stack
        // trace and does not skip updateSummaryStatus.
        try {
            if (11 == orderStateId && !isGroupOrder) {
                // Needs both the order awaiting action and pendingArrival set by onActionResult;
                // the flag is cleared first so a later reload does not open the screen again.
                if (order.isAwaitingAction() && pendingArrival) {
                    pendingArrival = false;
                    final ContactInfo sender = order.getSender();
                    final String name = (sender != null && sender.getName() != null) ? sender.getName() : "";
                    final String code = arrivalCode;
                    final LocationInfo location = order.getLocation();
                    final String locationName = (location != null && location.getName() != null) ? location.getName() : "";
                    openArrivedPhoto(name, code, locationName, arrivalType);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // updateSummaryStatus runs last, after the pending flags have been handled.
        updateSummaryStatus();
    }

    /**
     * The "error_invalid_otp" error returns without reloading; every other failure reloads the
     * order to bring the screen back in line with the server.
     */
    @Override
    public void onRequestError(int code, int errorCode, String error) {
        if ("error_invalid_otp".equals(error)) {
            return;
        }

        loadOrder();
    }

    /**
     * Handles the presenter's report after a transition. Result code 9 logs the order-closed event
     * and finishes without reloading; 11 sets pendingArrival for the next bind; 4 plays the
     * in-charge sound when canAutoSubmit is true. Every case except 9 ends in loadOrder.
     */
    @Override
    public void onActionResult(int resultCode, int lastResultCode) {
        if (9 == lastResultCode) {
            Analytics.INSTANCE.trackEvent(Events.EVENT_ORDER_CLOSED, null);
            finish();
            return;
        } else if (4 != lastResultCode) {
            if (11 == lastResultCode) {
                pendingArrival = true;
            }
        } else if (((ShipDetailsPresenter) presenter).canAutoSubmit()) {
            SoundPlayer.play(R.raw.sound_incharge_order, 3);
        }

        loadOrder();
    }

    /**
     * Routes a tapped transition by code. Branches that return wait on a dialog, sheet, screen or
     * the presenter's handleTransition; branches that break reach a direct submitTransition with
     * no payload, so code 8 without requirements and other codes without a detail type of 1 or 2
     * submit at once.
     */
    @Override
    public void onTransitionClicked(TransitionInfo info) {
        switch (info.code) {
            case 8: {
                // With a signature or parcel-image requirement, code 8 marks the transition
                // pending and shows the payment dialog with the sender amount instead of
                // submitting.
                final Pair<Boolean, Boolean> pairDialog = checkRequirements(order.getPaymentInfo(), order.getPaymentType(), order.getPaymentAmount(), info);
                if (pairDialog.getFirst() || pairDialog.getSecond()) {
                    final String dialogTitle = ResourceUtils.getString(R.string.fd_label_sender_confirm);
                    final String label = FdConversationUtil.getSenderAmountLabel(orderType, order);
                    final String amount = FdConversationUtil.getSenderAmount(orderType, order);
                    markTransitionPending(info);
                    // The colour is fd_pay unless the sender weather cost is negative or NaN, in
                    // which case it becomes fd_collect.
                    int color = R.color.fd_pay;
                    if (order.getSenderWeatherInfo() != null && order.getSenderWeatherInfo().getDeliveryCost() != null && !(order.getSenderWeatherInfo().getDeliveryCost() >= 0)) {
                        color = R.color.fd_collect;
                    }
                    showPaymentDialog(pairDialog, dialogTitle, info.message, order.getPaymentTypeCode(),
                            label, amount, color);
                    return;
                }
                break;
            }
            // Codes 11, 100 and 101 are handed to the presenter's handleTransition and never
            // submitted directly from here.
            case 11:
                ((ShipDetailsPresenter) presenter).handleTransition(info);
                return;
            case 14:
                // Set before either path so the next bind in state 14 can show the return
                // description.
                pendingReturn = true;
                // When the order can collect an OTP, the OTP screen opens under request 27 and
                // onActivityResult submits with the entered OTP; otherwise a confirm dialog passes
                // the decision to ReturnGoodsListener.
                if (order.canCollectOtp()) {
                    markTransitionPending(info);
                    Intent intent = new Intent(this, FdOrderDetailsOtpActivity_.class);
                    startActivityForResult(intent, 27, null);
                } else {
                    DateUtil.showConfirmDialog(
                            this,
                            ResourceUtils.getString(R.string.fd_dialog_title_return_goods),
                            ResourceUtils.getString(R.string.fd_label_change_state, info.message),
                            ResourceUtils.getString(R.string.fd_action_confirm),
                            new ReturnGoodsListener(this, info),
                            ResourceUtils.getString(R.string.fd_action_cancel),
                            null);
                }
                return;
            case 17:
                // Returning goods to the company goes through a confirm dialog handled by
                // ReturnCompanyListener.
                DateUtil.showConfirmDialog(
                        this,
                        ResourceUtils.getString(R.string.fd_dialog_title_return_goods_to_company),
                        ResourceUtils.getString(R.string.fd_label_return_goods_to_company),
                        ResourceUtils.getString(R.string.fd_action_confirm),
                        new ReturnCompanyListener(this, info),
                        ResourceUtils.getString(R.string.fd_action_cancel),
                        null);
                return;
            case 100:
            case 101:
                ((ShipDetailsPresenter) presenter).handleTransition(info);
                return;
            default: {
                // A detail type of 2 opens an ActionSheet with every optional requirement switched
                // off and cancel allowed only for order types 6, 7 and 8; a detail type of 1 opens
                // the verify screen.
                Integer detailType = (info.detail != null) ? info.detail.type : null;
                if (detailType != null && detailType == 2) {
                    final int owner = orderType;
                    ShipTransitionAction action = new ShipTransitionAction(this, info);
                    boolean allowCancel = owner == 6 || owner == 7 || owner == 8;
                    ActionSheet sheet = new ActionSheet(this);
                    sheet.orderType = owner;
                    sheet.showCancelReason = false;
                    sheet.showNote = false;
                    sheet.requirePhoto = false;
                    sheet.requireSignature = false;
                    sheet.requireOtp = false;
                    sheet.title = null;
                    sheet.message = null;
                    sheet.selectedReason = null;
                    sheet.allowCancel = allowCancel;
                    sheet.listener = action;
                    sheet.show();
                    return;
                }
                if (detailType != null && detailType == 1) {
                    openVerifyScreen(info);
                    return;
                }
                break;
            }
        }

        ((ShipDetailsPresenter) presenter).submitTransition(orderStateId, info.code, null);
    }

    @Override
    public void refreshOrder() {
        loadOrder();
    }

    /**
     * Asked to confirm a transition after the arrival check. Codes other than 100 and 101 get a
     * confirm dialog; 100 and 101 get the failed-verification dialog only when far from the
     * address and otherwise submit straight away. A null arrivalCheck counts as not far.
     */
    @Override
    public void onTransitionRequested(
            final TransitionInfo info,
            ArrivalCheck arrivalCheck,
            Object data) {
        final int code = info.code;
        if (code != 100 && code != 101) {
            final String dialogTitle;
            final String message;
            final String positiveLabel;
            final String negativeLabel;

            // Being far from the address takes precedence with a yes/no warning; otherwise a
            // detail of type 1 supplies title and message, empty when null, and any other
            // transition gets the generic completion prompt.
            if ((arrivalCheck != null) ? arrivalCheck.isFarFromAddress() : false) {
                dialogTitle = ResourceUtils.getString(R.string.fd_dialog_title_warning);
                message = ResourceUtils.getString(R.string.fd_label_warning_far_from_address);
                positiveLabel = ResourceUtils.getString(R.string.fd_action_yes);
                negativeLabel = ResourceUtils.getString(R.string.fd_action_no);
            } else {
                if (info.detail != null && 1 == info.detail.type) {
                    dialogTitle = (info.detail.title != null) ? info.detail.title : "";
                    message = (info.detail.message != null) ? info.detail.message : "";
                } else {
                    dialogTitle = ResourceUtils.getString(R.string.fd_dialog_title_notification);
                    message = ResourceUtils.getString(R.string.fd_label_confirm_complete_booking);
                }
                positiveLabel = ResourceUtils.getString(R.string.fd_action_confirm_complete_booking);
                negativeLabel = ResourceUtils.getString(R.string.fd_label_not_yet);
            }

            final DialogInterface.OnClickListener positiveListener =
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                            // Requirements are checked again when the button is tapped: with none
                            // the transition is submitted, otherwise it is marked pending and the
                            // payment dialog opens with the receiver amount.
                            Pair<Boolean, Boolean> pair = checkRequirements(order.getPaymentInfo(), order.getPaymentType(), order.getPaymentAmount(), info);
                            if (!pair.getFirst() && !pair.getSecond()) {
                                ((ShipDetailsPresenter) presenter).submitTransition(orderStateId, info.code, null);
                            } else {
                                String confirmTitle = ResourceUtils.getString(R.string.fd_label_customer_confirm);
                                String label = FdConversationUtil.getReceiverAmountLabel(orderType, order);
                                String amount = FdConversationUtil.getReceiverAmount(orderType, order);
                                markTransitionPending(info);
                                BadWeatherInfo weatherInfo = order.getWeatherInfo();
                                Double cost = (weatherInfo != null) ? weatherInfo.getDeliveryCost() : null;
                                // The reverse of case 8 in onTransitionClicked: a negative or NaN
                                // weather cost gives fd_pay, and any other value, including null,
                                // gives fd_collect.
                                int color = (cost != null && !(cost.doubleValue() >= 0)) ? R.color.fd_pay : R.color.fd_collect;
                                showPaymentDialog(pair, confirmTitle, info.message, order.getPaymentTypeCode(),
                                        label, amount, color);
                            }
                        }
                    };

            final DialogInterface.OnClickListener negativeListener =
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                            // Declining reloads the order rather than only resetting the slide.
                            loadOrder();
                        }
                    };

            DateUtil.showConfirmDialog(this, dialogTitle, message, positiveLabel, positiveListener, negativeLabel, negativeListener);
        } else if ((arrivalCheck != null) ? arrivalCheck.isFarFromAddress() : false) {
            DateUtil.showConfirmDialog(
                    this,
                    ResourceUtils.getString(R.string.fd_dialog_title_verify_arrived_failed),
                    ResourceUtils.getString(R.string.fd_label_verify_arrived_failed),
                    ResourceUtils.getString(R.string.fd_action_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                            // After the failed check, arrival can be proved with a photo: code 100
                            // passes the sender with isPickLocation true and 101 passes the
                            // delivery location; the result returns as request 41.
                            markTransitionPending(info);
                            String name;
                            String address;
                            boolean isPickLocation = false;
                            if (info.code == 100) {
                                ContactInfo sender = order.getSender();
                                name = (sender != null && sender.getName() != null) ? sender.getName() : "";
                                address = (sender != null && sender.getAddress() != null) ? sender.getAddress() : "";
                                isPickLocation = true;
                            } else if (info.code == 101) {
                                LocationInfo location = order.getLocation();
                                name = (location != null && location.getName() != null) ? location.getName() : "";
                                address = (location != null && location.getAddress() != null) ? location.getAddress() : "";
                            } else {
                                name = "";
                                address = "";
                            }
                            Intent intent = new Intent(FdShipDetailsActivity.this, FdArrivedPhotoActivity.class);
                            intent.putExtra("isPickLocation", isPickLocation);
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("orderType", orderType);
                            // The step code is always sent empty from this screen.
                            intent.putExtra("stepCode", "");
                            intent.putExtra("orderStateId", orderStateId);
                            intent.putExtra("name", name);
                            intent.putExtra("address", address);
                            startActivityForResult(intent, 41);
                        }
                    },
                    ResourceUtils.getString(R.string.fd_action_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                            // Cancelling only resets the slide; nothing is submitted.
                            getFooterView().resetSlide();
                        }
                    });
        } else {
            ((ShipDetailsPresenter) presenter).submitTransition(orderStateId, info.code, null);
        }
    }

    @Override
    public void onProgressChanged(int percent) {

    }

    @Override
    public void onLocalImageClick(String filePath) {

    }

    /**
     * Opens the gallery at the tapped image by matching its thumbnail URL. With duplicate URLs the
     * last match wins, and with no match the index stays 0. For example, tapping the second of
     * three thumbnails gives index 1, and ImageDialog gets the thumbnail and full-URL lists in the
     * same order.
     */
    @Override
    public void onUrlImageClick(String imageUrl) {
        ImageDialog dlg = new ImageDialog(this);
        ArrayList<String> thumbUrls = new ArrayList<>();
        int currentIndex = 0;
        int index = 0;
        for (FdOrderDetailsImageItemView.ImageItemData.RemoteImageData data : imageItems) {
            thumbUrls.add(data.url);
            if (Objects.equals(data.url, imageUrl)) {
                currentIndex = index;
            }
            index++;
        }
        dlg.setData(thumbUrls, imageUrls, currentIndex);
        dlg.show();
    }

    /**
     * Offers the sender's phone and the delivery location's phone, each an empty string when
     * missing, and passes the chosen numbers to callPhones.
     */
    @Override
    public void showContactDialog() {
        final ArrayList<PhoneDialog.PhoneItem> items = CollectionsKt.arrayListOf(
                new PhoneDialog.PhoneItem(R.drawable.fd_ic_sender, ResourceUtils.getString(R.string.fd_label_sender), (order.getSender() != null && order.getSender().getPhone() != null) ? order.getSender().getPhone() : ""),
                new PhoneDialog.PhoneItem(R.drawable.fd_ic_receiver, ResourceUtils.getString(R.string.fd_label_receiver), (order.getLocation() != null && order.getLocation().getPhone() != null) ? order.getLocation().getPhone() : ""));
        new PhoneDialog(this, items, new PhoneDialog.Listener() {
            @Override
            public void onPhonesSelected(ArrayList<String> phones) {
                callPhones(phones);
            }
        }).show();
    }

    /**
     * Group orders open the group chat screen directly with the group code, order type and the
     * processing order code from GroupChatLauncher, which may be null; single orders ask the
     * presenter to load their chat group. Any exception is sent to the crash reporter when one is
     * set.
     */
    @Override
    public void openGroupChat() {
        try {
            if (isGroupOrder) {
                GroupChatLauncher launcher = GroupChatLauncher.forGroup(groupCode);
                GroupChatInfo chatInfo = launcher.chatInfo;
                String processingOrderCode = (chatInfo != null) ? chatInfo.getProcessingOrderCode() : null;
                Intent intent1 = new Intent(this, FdOrderGroupChatActivity.class);
                intent1.putExtra("KEY_GROUP_CODE", groupCode);
                intent1.putExtra("KEY_ORDER_TYPE", orderType);
                intent1.putExtra("KEY_PROCESSING_ORDER_CODE", processingOrderCode);
                this.startActivity(intent1);
            } else {
                ((ShipDetailsPresenter) presenter).loadChatGroup(getOrderRef());
            }
        } catch (Throwable t) {
            CrashReporter logger = CrashReporting.reporter;
            if (logger != null) {
                logger.logException(t, null);
            }
        }

    }

    /**
     * Confirming the error reopens the OTP screen under request 27, so a wrong OTP loops back to
     * entry; cancelling that screen makes onActivityResult reload the order.
     */
    @Override
    public void showInvalidOtpError() {
        DateUtil.showAlertDialog(
                this,
                ResourceUtils.getString(R.string.fd_dialog_title_error),
                ResourceUtils.getString(R.string.fd_error_booking_invalid_otp),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent(FdShipDetailsActivity.this, FdOrderDetailsOtpActivity_.class);
                        startActivityForResult(intent, 27, null);
                    }
                });
    }

    /**
     * The sender row goes first, editable according to isSenderEditable; addSenderEntry then
     * receives the list with the flags and expected cash before showChoiceList displays it with
     * the quantity unit.
     */
    @Override
    public void showSenderDetails(boolean showRenreren, Integer expectedCash, String quantityUnit, Boolean dueWithCustomer) {
        final ArrayList<SenderInfoDialog.SenderChoiceItem> items = new ArrayList<>();
        items.add(new SenderInfoDialog.SenderChoiceItem(
                R.drawable.fd_ic_sender,
                ResourceUtils.getString(R.string.fd_label_sender),
                null, null, 4,
                isSenderEditable));

        addSenderEntry(items, showRenreren, expectedCash, dueWithCustomer);
        showChoiceList(items, expectedCash, quantityUnit, true);
    }

    /**
     * Accept transitions take priority: the first one is declined at once with no dialog.
     * Otherwise each return transition becomes a choice with an icon by code (14 goods, 17
     * company, anything else a generic icon), and the chosen index maps back into returnActions
     * because both lists share the same order.
     */
    @Override
    public void showActionChoices() {
        final List<TransitionInfo> promoteActions = getAcceptTransitions();
        final List<TransitionInfo> returnActions = getReturnTransitions();

        if (!promoteActions.isEmpty()) {
            ((ShipDetailsPresenter) presenter).submitDecline(CollectionsKt.first(promoteActions), order.getOrderId());
        } else if (!returnActions.isEmpty()) {
            final ArrayList<ChoiceDialog.ChoiceItem> items = new ArrayList<>();

            for (TransitionInfo info : returnActions) {
                int iconId;
                switch (info.code) {
                    case 14:
                        iconId = R.drawable.fd_ic_return_goods;
                        break;
                    case 17:
                        iconId = R.drawable.fd_ic_return_company;
                        break;
                    default:
                        iconId = R.drawable.fd_ic_option_other;
                        break;
                }
                items.add(new ChoiceDialog.ChoiceItem(iconId, info.message, false, 4));
            }

            final String title = ResourceUtils.getString(R.string.fd_label_return_reason);
            final ChoiceDialog.Listener listener = new ChoiceDialog.Listener() {
                @Override
                public void onItemSelected(int which) {
                    onTransitionClicked(returnActions.get(which));
                }
            };

            new ChoiceDialog(this, title, items, listener).show();
        }
    }

    /**
     * Heads the screen with the delivery location's name and address, using 0.0 for missing
     * coordinates, then a summary "<receiver label>: <amount> · <time>". The amount is red when
     * weatherInfo's cost is negative or NaN, and green otherwise, including when it is null.
     */
    @Override
    public void bindSenderHeader() {
        getHeaderView().setName((order.getLocation() != null) ? order.getLocation().getName() : null);
        getHeaderView().setAddress(
                (order.getLocation() != null) ? order.getLocation().getAddress() : null,
                (order.getLocation() != null && order.getLocation().getLatLng() != null) ? order.getLocation().getLatLng().getLat() : 0.0,
                (order.getLocation() != null && order.getLocation().getLatLng() != null) ? order.getLocation().getLatLng().getLng() : 0.0);

        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final String label = FdConversationUtil.getReceiverAmountLabel(orderType, order);
        final CharSequence amount = FdConversationUtil.getReceiverAmount(orderType, order);

        builder.append(label);
        builder.append(": ");

        final int chargeColor = ResourceUtils.getColor(
                (order.getWeatherInfo() != null && order.getWeatherInfo().getDeliveryCost() != null && !(order.getWeatherInfo().getDeliveryCost() >= 0))
                        ? R.color.fd_delivery_details_header_red
                        : R.color.fd_delivery_details_header_green);

        // The style array is empty, so only the colour span is applied to the amount.
        final int[] amountStyle = new int[]{};
        final int amountColor = chargeColor;

        if (!TextUtils.isEmpty(amount)) {
            SpannableString amountText = new SpannableString(amount);
            for (int style : amountStyle) {
                amountText.setSpan(new StyleSpan(style), 0, amount.length(), 0);
            }
            amountText.setSpan(new ForegroundColorSpan(amountColor), 0, amount.length(), 0);
            builder.append(amountText);
        }

        final String timeText;

        // A locked order or a blank delivery time shows the ASAP text; otherwise the delivery time
        // formatted as HH:MM, such as 14:30, fills timeFormat with the short label.
        if (!order.isLocked() && (order.getDeliveryTime() != null && !StringsKt.isBlank(order.getDeliveryTime()))) {
            timeText = String.format(timeFormat,
                    ResourceUtils.getString(R.string.fd_label_deliverytime_short),
                    DateUtil.formatDate(order.getDeliveryTime(), DateFormatType.HH_MM));
        } else {
            timeText = String.format(asapFormat,
                    ResourceUtils.getString(R.string.fd_label_deli_time_asap));
        }

        builder.append(" · ");
        builder.append(timeText);

        // appendSummary receives the time text and the green header colour, after the time has
        // already been appended to the builder.
        appendSummary(timeText, ResourceUtils.getColor(R.color.fd_delivery_details_header_green), builder);
        getHeaderView().setOrderSummary(builder);
    }

    /**
     * Mirrors bindSenderHeader but for the sender: name, address, coordinates defaulting to 0.0,
     * the sender amount label and the pick time.
     */
    @Override
    public void bindReceiverHeader() {
        getHeaderView().setName((order.getSender() != null) ? order.getSender().getName() : null);
        getHeaderView().setAddress(
                (order.getSender() != null) ? order.getSender().getAddress() : null,
                (order.getSender() != null && order.getSender().getLatLng() != null) ? order.getSender().getLatLng().getLat() : 0.0,
                (order.getSender() != null && order.getSender().getLatLng() != null) ? order.getSender().getLatLng().getLng() : 0.0);

        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final String label = FdConversationUtil.getSenderAmountLabel(orderType, order);
        final CharSequence amount = FdConversationUtil.getSenderAmount(orderType, order);

        builder.append(label);
        builder.append(": ");

        // Colours here are the reverse of bindSenderHeader. A negative or NaN senderWeatherInfo cost
        // shows green, and any other value, including null, shows red.
        final int chargeColor = ResourceUtils.getColor(
                (order.getSenderWeatherInfo() != null && order.getSenderWeatherInfo().getDeliveryCost() != null && !(order.getSenderWeatherInfo().getDeliveryCost() >= 0))
                        ? R.color.fd_delivery_details_header_green
                        : R.color.fd_delivery_details_header_red);

        final int[] amountStyle = new int[]{};
        final int amountColor = chargeColor;

        if (!TextUtils.isEmpty(amount)) {
            SpannableString amountText = new SpannableString(amount);
            for (int style : amountStyle) {
                amountText.setSpan(new StyleSpan(style), 0, amount.length(), 0);
            }
            amountText.setSpan(new ForegroundColorSpan(amountColor), 0, amount.length(), 0);
            builder.append(amountText);
        }

        final String timeText;

        // Uses the pick time, or the pick ASAP text when the order is locked or the pick time is
        // blank.
        if (!order.isLocked() && (order.getPickTime() != null && !StringsKt.isBlank(order.getPickTime()))) {
            timeText = String.format(timeFormat,
                    ResourceUtils.getString(R.string.fd_label_picktime_short),
                    DateUtil.formatDate(order.getPickTime(), DateFormatType.HH_MM));
        } else {
            timeText = String.format(asapFormat,
                    ResourceUtils.getString(R.string.fd_label_pick_time_asap));
        }

        builder.append(" · ");
        builder.append(timeText);

        // Here appendSummary gets the red header colour instead of green.
        appendSummary(timeText, ResourceUtils.getColor(R.color.fd_delivery_details_header_red), builder);
        getHeaderView().setOrderSummary(builder);
    }

    /**
     * Finishes flows started from this screen. Requests 17 and 18 submit the selected transition
     * with the returned note, 27 with the returned OTP and 41 with no payload. A cancel or missing
     * data resets the slide, except for 27, which reloads the order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                case 17:
                case 18:
                    // A missing result intent is treated the same as a cancel.
                    if ((Activity.RESULT_OK == resultCode) && (data != null)) {
                        final String note = data.getStringExtra("note");
                        final ActionData payload = new ActionData();
                        payload.note = note;
                        ((ShipDetailsPresenter) presenter).submitTransition(orderStateId, getSelectedTransition().code, payload);
                    } else {
                        getFooterView().resetSlide();
                    }
                    break;
                case 27:
                    if ((Activity.RESULT_OK == resultCode) && (data != null)) {
                        final String otp = data.getStringExtra("intent_key_otp");
                        final ActionData payload = new ActionData();
                        payload.otp = otp;
                        ((ShipDetailsPresenter) presenter).submitTransition(orderStateId, getSelectedTransition().code, payload);
                    } else {
                        loadOrder();
                    }
                    break;
                case 41:
                    if (Activity.RESULT_OK == resultCode) {
                        ((ShipDetailsPresenter) presenter).submitTransition(orderStateId, getSelectedTransition().code, null);
                    } else {
                        getFooterView().resetSlide();
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable t) {
            // On any failure the order is reloaded first, then the stack trace is printed and,
            // when a reporter is set, the exception is logged.
            loadOrder();
            t.printStackTrace();
            CrashReporter logger = CrashReporting.reporter;
            if (logger != null) {
                logger.logException(t, null);
            }
        }
    }


}
