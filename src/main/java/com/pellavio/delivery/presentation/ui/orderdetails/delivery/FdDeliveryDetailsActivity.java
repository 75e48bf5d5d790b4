/*
 * Shows one delivery order to the driver and moves it through its steps. onCreate binds the views
 * and calls loadOrder. The presenter answers through onOrderLoaded, which stores the order,
 * rebuilds each section and may then open a problem dialog, a notice or the rating screen. A
 * tapped step goes through onTransitionClicked, possibly a presenter check (onTransitionChecked),
 * a dialog or a child screen whose result lands in onActivityResult, and ends in the presenter's
 * performTransition. onTransitionSuccess and onTransitionFailed then reload, finish or restart the
 * screen, and group orders move to the next order through start.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.delivery;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.delivery.core.common.helper.DateUtil;
import app.delivery.core.data.cache.AppSettings;
import app.delivery.core.data.remote.model.ParkingFeeResponse;
import app.delivery.core.events.AppConstants;
import app.delivery.core.model.shipper.detail.ShipperDetail;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.util.DateFormatType;
import app.delivery.core.util.JsonParser;
import app.delivery.core.util.ResourceUtils;
import app.delivery.partner.local.prefs.SessionStore;
import app.delivery.shared.CrashReporter;
import app.delivery.shared.CrashReporting;
import app.driver.core.data.order.detail.OrderDetail;
import app.driver.core.data.order.detail.OrderDetail.FeeDetail;
import app.driver.core.data.order.detail.OrderDetail.MerchantContact;
import app.driver.core.data.order.detail.OrderDetail.PaymentInfo;
import app.driver.core.data.order.detail.OrderDetail.PaymentType;
import app.driver.core.data.order.detail.OrderDetail.ReceiptRequirement;
import app.driver.core.domain.renreren.GetRenreRenSchemeInfoUseCase;
import app.driver.core.event.model.ChatEvent;
import app.driver.core.presentation.screens.orderdetails.delivery.DeliveryDetailsPresenter;
import app.driver.core.presentation.screens.orderdetails.delivery.DeliveryDetailsView;
import app.driver.core.presentation.screens.orderdetails.delivery.FeeHintListener;
import app.driver.core.presentation.screens.orderdetails.delivery.RenreRenSchemeObserver;
import app.driver.core.presentation.screens.orderdetails.delivery.ReportMerchantClosedListener;
import app.driver.core.presentation.screens.orderdetails.dialog.GroupStepDialog;
import app.driver.core.presentation.screens.orderdetails.group.OrderGroup;
import app.driver.core.presentation.screens.orderdetails.tooltip.TooltipPopup;
import base.app.core.presentation.dialog.model.DialogConfig;
import base.app.core.widget.dialog.DialogHelper;
import core.delivery.app.data.remote.meta.MetaData;
import core.delivery.app.di.app.component.DaggerAppComponent;
import delivery.app.common.data.remote.model.BadWeatherInfo;
import fd.delivery.app.domain.order.model.ContactInfo;
import fd.delivery.app.domain.order.model.FeeLine;
import fd.delivery.app.domain.order.model.LatLng;
import fd.delivery.app.domain.order.model.NoteInfo;
import fd.delivery.app.domain.order.ship.ArrivalCheck;
import fd.delivery.app.domain.transition.model.TransitionInfo;
import fd.delivery.app.presentation.ui.order.base.ActionData;
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsActivity;
import fd.delivery.app.presentation.ui.order.dialog.ChoiceDialog;
import fd.delivery.app.presentation.ui.order.dialog.PhoneDialog;
import fd.delivery.app.presentation.ui.order.dialog.SenderInfoDialog;
import fd.delivery.app.presentation.ui.order.ship.ShipTransitionAction;
import fd.delivery.app.presentation.widget.sheet.ActionSheet;
import fd.delivery.app.util.FdConversationUtil;
import fd.delivery.app.util.sound.SoundPlayer;

import com.dalveren.foody.driver.event.EventBroadcast;
import com.pellavio.delivery.FdApplication;
import com.pellavio.delivery.presentation.ui.editorder.FdEditOrderActivity;
import com.pellavio.delivery.presentation.ui.editorder.FdEditOrderInstructionActivity;
import com.pellavio.delivery.presentation.ui.orderdetails.delivery.claimparkingfee.FdClaimParkingFeeActivity_;
import com.pellavio.delivery.presentation.ui.orderdetails.delivery.image.FdReportWrongPriceActivity_;
import com.pellavio.delivery.presentation.ui.orderdetails.delivery.image.FdUploadBillsActivity_;
import com.pellavio.delivery.presentation.ui.orderdetails.delivery.merchantrating.FdMerchantRatingActivity_;
import com.pellavio.delivery.presentation.ui.orderdetails.delivery.merchantrating.view.FdRatingView;
import com.pellavio.delivery.presentation.ui.orderdetails.group.chat.FdOrderGroupChatActivity;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdDeliveryDetailsEditFoodView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdDeliveryDetailsExtraFooterView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdDeliveryDetailsFoodView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdDeliveryDetailsMerchantRatingView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdDeliveryDetailsWarningView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsFeeItemView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsFeeView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsNoteItemView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsStatusView;
import com.pellavio.delivery.presentation.ui.qrcode.FdQrCodeActivity_;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import vn.foody.delivery.R;

/**
 * onCreate registers this activity as the callback of the edit-food view, the extra-footer view
 * and the status title view, and createPresenter passes it to the presenter as its view.
 */
public final class FdDeliveryDetailsActivity extends BaseOrderDetailsActivity
        implements DeliveryDetailsView, FdDeliveryDetailsEditFoodView.EditFoodCallback, FdDeliveryDetailsExtraFooterView.ExtraFooterCallback,
        FdOrderDetailsStatusView.StatusCallback {

    public static final int DEFAULT_VALUE = 0;
    /** The account feature (session store) that lets the driver edit an order's dishes. */
    public static final String FEATURE_EDIT_ORDER = "edit_order";

    /**
     * Null until the first onOrderLoaded. refreshFooter, the header binders, the dialogs and
     * onActivityResult dereference it, so they depend on a finished load.
     */
    public OrderDetail order;
    public FdDeliveryDetailsWarningView layoutForbidGathering;
    public FdDeliveryDetailsWarningView layoutEco;
    public FdDeliveryDetailsWarningView layoutAlcohol;
    public FdDeliveryDetailsFoodView layoutFood;
    public FdDeliveryDetailsEditFoodView layoutEditFood;
    public FdOrderDetailsFeeView layoutMerchantFee;
    public FdDeliveryDetailsWarningView layoutPayMerchantViaRenreRen;
    public FdOrderDetailsFeeView layoutCustomerFee;
    public FdOrderDetailsFeeView layoutBonus;
    public FdDeliveryDetailsMerchantRatingView layoutMerchantRating;
    public FdDeliveryDetailsExtraFooterView layoutExtraFooter;
    public FdOrderDetailsFeeView layoutParkingFee;
    /**
     * Bill note returned by the note screen (request 17) when a receipt is also required. It is
     * kept here so that the upload-bills result (request 16) can send it with the transition.
     */
    public String note;
    /**
     * One-shot flag, set from the intent extra or by a matching chat event. onOrderLoaded clears
     * it before it shows the problem dialog or the pending notice.
     */
    public boolean checkOrderProblem;
    /**
     * Message of the last matching chat event. onOrderLoaded shows it in a dialog only when the
     * order has no problem alert, then clears it.
     */
    public String pendingNotice;
    /**
     * Set when transition 7 succeeds. showRatingIfNeeded reads it after the reload and clears it,
     * so the rating screen opens once for each such success.
     */
    public boolean parkingFeePending;
    /** Set by a step of a group order that leaves the screen open: the group is loaded again. */
    public boolean needRefreshGroup;
    /** The parties' pictures for the rating (none given by the order). */
    public String merchantAvatar;
    public String customerAvatar;

    /**
     * Rebuilds the slide footer from the stored order: the primary step's label and requirement
     * icon, the decline button, the wallet and pay states and, for scheduled orders, the delivery
     * fee. onOrderLoaded calls it after the other sections are bound.
     */
    public final void refreshFooter() {
        TransitionInfo transitionDeli = getPrimaryTransition();
        if (transitionDeli != null) {
            // A null status detail becomes an empty string, so setSlideState never receives null.
            String slideColor = this.getStatusInfo().getStatusDetail();
            this.getFooterView().setSlideState(slideColor == null ? "" : slideColor, transitionDeli.message);

            OrderDetail orderCheckOrder = this.order;
            PaymentType paymentType = orderCheckOrder.getPaymentType();
            int estPrice = orderCheckOrder.getEstimatePrice();
            double paymentTotalPrice = orderCheckOrder.getPaymentTotal();
            // onTransitionClicked runs the same check on the same payment data to gate transition
            // 6, so the slide label matches what a tap will then demand.
            Pair<Boolean, Boolean> warning = checkDeliveryRequirements(paymentType, estPrice, paymentTotalPrice, transitionDeli);

            // Both flags give the combined label and one flag gives its own label. With neither
            // flag the icon and text are cleared, so a label from an earlier load does not stay.
            if (warning.getFirst() && warning.getSecond()) {
                this.getFooterView().setSlideIconAndText(R.drawable.fd_ic_signature,
                        ResourceUtils.getString(R.string.fd_label_signature_and_parcel_images_require));
            } else if (warning.getFirst()) {
                this.getFooterView().setSlideIconAndText(R.drawable.fd_ic_signature,
                        ResourceUtils.getString(R.string.fd_label_signature_require));
            } else if (warning.getSecond()) {
                this.getFooterView().setSlideIconAndText(R.drawable.fd_ic_signature,
                        ResourceUtils.getString(R.string.fd_label_parcel_images_require));
            } else {
                this.getFooterView().setSlideIconAndText(null, null);
            }

        }

        // Label and icon are set the same way in both branches. Only whether the option button can
        // be pressed depends on there being accept transitions, which showActionChoices lists.
        if (!this.getAcceptTransitions().isEmpty()) {
            String declineLabel = ResourceUtils.getString(R.string.fd_action_decline);
            this.getFooterView().setActionOptionLabel(declineLabel, R.drawable.fd_sel_delivery_details_btn_cancel);
            this.getFooterView().setBtnOptionEnabled(true);
        } else {
            String declineLabel = ResourceUtils.getString(R.string.fd_action_decline);
            this.getFooterView().setActionOptionLabel(declineLabel, R.drawable.fd_sel_delivery_details_btn_cancel);
            this.getFooterView().setBtnOptionEnabled(false);
        }

        this.bindWalletState();
        this.getFooterView().setBtnWalletEnabled(true);

        String pickTime = this.order.getPickTime();
        String deliveryTime = this.order.getDeliveryTime();
        // The fee shows only for an order that is not ASAP and has both a pick time and a delivery
        // time that are not blank. An ASAP order, or any missing time, hides it.
        if (!this.order.isAsap()
                && pickTime != null && !StringsKt.isBlank(pickTime)
                && deliveryTime != null && !StringsKt.isBlank(deliveryTime)) {
            FeeLine.Value deliveryFee = this.order.getDeliveryFee();
            // The amount is cast to int, which drops the fraction: 15000.9 shows as 15000. A
            // missing fee line passes null to showDeliveryFee.
            Integer totalDeliveryFee = deliveryFee != null ? Integer.valueOf((int) deliveryFee.getAmount()) : null;
            this.getFooterView().showDeliveryFee(totalDeliveryFee);
        } else {
            this.getFooterView().hideDeliveryFee();
        }
        this.bindPayState();
    }

    /**
     * Lists the accept transitions as choices in a dialog. A chosen code 12 goes to the
     * presenter's cancelWithProof with the order id; any other code goes through
     * onTransitionClicked.
     */
    @Override
    public void showActionChoices() {
        try {
            List<TransitionInfo> cancelTransitions = this.getAcceptTransitions();
            // With no transitions there is nothing to offer, so no dialog opens.
            if (cancelTransitions.isEmpty()) return;

            ArrayList<BadWeatherInfo> alerts = this.order.getAlerts();
            // Only the first alert sets the flags passed for codes 12 and 26. With no alerts, both
            // are passed true.
            BadWeatherInfo badWeatherInfo = alerts != null ? CollectionsKt.firstOrNull(alerts) : null;
            ArrayList<ChoiceDialog.ChoiceItem> items = new ArrayList<>();

            for (TransitionInfo transitionItem : cancelTransitions) {
                switch (transitionItem.code) {
                    case 12: {
                        String title = transitionItem.message;
                        boolean checked = (badWeatherInfo != null) ? badWeatherInfo.canCancelWithProof() : true;
                        items.add(new ChoiceDialog.ChoiceItem(R.drawable.fd_ic_cancel_reason, title, checked));
                        break;
                    }
                    case 26: {
                        String title = transitionItem.message;
                        boolean checked = (badWeatherInfo != null) ? badWeatherInfo.canCancelOutOfStock() : true;
                        items.add(new ChoiceDialog.ChoiceItem(R.drawable.fd_ic_merchant_out_of_stock, title, checked));
                        break;
                    }
                    default:
                        // Any other code gets the cancel-reason icon, false and the four-argument
                        // constructor. One item is added for each transition, in the same order.
                        items.add(new ChoiceDialog.ChoiceItem(R.drawable.fd_ic_cancel_reason, transitionItem.message, false, 4));
                        break;
                }
            }

            final String title = ResourceUtils.getString(R.string.fd_action_cancel_reason);
            ChoiceDialog.Listener listener = new ChoiceDialog.Listener() {
                @Override
                public void onItemSelected(int position) {
                    // position indexes cancelTransitions directly. This holds because exactly one
                    // item was added per transition, in order.
                    if (12 == cancelTransitions.get(position).code) {
                        DeliveryDetailsPresenter presenter = ((DeliveryDetailsPresenter) FdDeliveryDetailsActivity.this.presenter);
                        TransitionInfo transition = cancelTransitions.get(position);
                        presenter.cancelWithProof(transition, order.getOrderId());
                    } else {
                        onTransitionClicked(cancelTransitions.get(position));
                    }
                }
            };

            new ChoiceDialog(this, title, items, listener).show();
        } catch (Throwable e) {
            CrashReporter logger = CrashReporting.reporter;
            if (logger != null) {
                logger.logException(e, null);
            }
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // The flag defaults to false when the extra is missing. onOrderLoaded consumes it after
        // the first load.
        this.checkOrderProblem = intent.getBooleanExtra("checkOrderProblem", false);
    }

    /**
     * Runs on every load and reload from the presenter. It hides the loading and error views,
     * stores the order and rebinds each section in turn, so it runs again after each transition,
     * child-screen result or chat event that calls loadOrder.
     */
    @Override
    public void onOrderLoaded(OrderDetail order) {
        this.getLoadingView().setVisibility(View.GONE);
        this.getErrorView().setVisibility(View.GONE);
        this.order = order;

        // `orderId` and the status (`orderStateId`) must be assigned before the bind calls, the tab
        // selection and refreshFooter below, because all of them read the fields.
        orderId = order.getOrderId();
        orderStateId = order.getStatus();
        bindOrderId(getOrderIdView());
        bindOrderState(getOrderStateView());
        bindOrderTag(order.getServiceType());
        ((DeliveryDetailsPresenter) presenter).loadConversation(getOrderRef());

        this.bindAddress(order.getMerchantAddress(), order.getCustomerAddress());

        // A group order shows the card, with the order's position in the group, and hides the
        // plain order info. A single order does the reverse.
        if (isGroupOrder) {
            this.getOrderInfoView().setVisibility(View.GONE);
            this.getCardView().setVisibility(View.VISIBLE);

            // orderIndex is zero-based, so the first order of a group is labelled "1".
            String title = String.format("%s. %s \u00b7 %s",
                    String.valueOf(orderIndex + 1),
                    ResourceUtils.getString(R.string.fd_label_order_type_delivery),
                    ResourceUtils.getString(isPickFirst ? R.string.fd_label_order_pick_pick : R.string.fd_label_order_pick_deli)
            );

            this.getCardView().setTitle(title);
            this.getCardView().setOrderCode(orderCode, true);
            // On the card, the QR icon is set only when the merchant has confirmed. The plain info
            // view below chooses between its two icons instead.
            if (this.order.isMerchantConfirmed()) {
                this.getCardView().setIconQrCodeVisible(true);
                this.getCardView().setIconQrCode(R.drawable.fd_ic_qr_code_confirmed);
            }
            // A pick-first group order starts on the merchant header (bindReceiverHeader); any
            // other group order starts on the customer header (bindSenderHeader).
            if (isPickFirst) this.bindReceiverHeader();
            else this.bindSenderHeader();
        } else {
            this.getOrderInfoView().setVisibility(View.VISIBLE);
            this.getCardView().setVisibility(View.GONE);

            String title = String.format("%s \u00b7 %s",
                    ResourceUtils.getString(R.string.fd_label_order_type_delivery),
                    ResourceUtils.getString(R.string.fd_label_merchant)
            );
            String customer = ResourceUtils.getString(R.string.fd_label_customer);

            this.getOrderInfoView().setSenderAndReceiver(title, customer);
            this.getOrderInfoView().setOrderCode(orderCode, true);

            this.getOrderInfoView().setIconQrCode(!this.order.isMerchantConfirmed() ? R.drawable.fd_ic_qr_code : R.drawable.fd_ic_qr_code_confirmed);
            this.getOrderInfoView().setEnabled(true);

            // Delivering states and states 6 and 101 open tab 2, the customer header; all other
            // states open tab 1, the merchant header. The merchant lock in onTabSelected can
            // refuse tab 1, and the header then stays as it was.
            if (FdConversationUtil.isDeliveringState(orderType, orderStateId)) {
                this.onTabSelected(2);
            } else if (6 == orderStateId || 101 == orderStateId) {
                this.onTabSelected(2);
            } else {
                this.onTabSelected(1);
            }
        }

        ArrayList<BadWeatherInfo> alerts = order.getAlerts();
        BadWeatherInfo alertInfo = alerts != null ? CollectionsKt.firstOrNull(alerts) : null;

        if (alertInfo == null) {
            // The status text takes the colour for the order type and state, with fd_text_dark
            // passed as the default.
            int colorResId = ResourceUtils.getColor(FdConversationUtil.getStateColor(orderType, orderStateId, R.color.fd_text_dark));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(ResourceUtils.getString(R.string.fd_label_status));
            builder.append(" \u00b7 ");
            String statusString = getStatusInfo().getStatusText();
            // An empty status text leaves the title as just the label and the separator.
            if (!TextUtils.isEmpty(statusString)) {
                SpannableString colorTextStatus = new SpannableString(statusString);
                colorTextStatus.setSpan(new ForegroundColorSpan(colorResId), 0, statusString.length(), 0);
                builder.append(colorTextStatus);
            }
            this.getStatusTitleView().setTitle(builder);
            this.getStatusTitleView().setTitleTextColor(R.color.fd_text_dark);
            this.getStatusTitleView().setTitleBackgroundColor(android.R.color.white);
        } else {
            int alertCode = alertInfo.getCode();
            // Alert codes 1, 10 and 11 each have their own title; any other code uses the generic
            // order-problem title. For example, code 10 reads the merchant-confirmed string.
            String alertTitle = ResourceUtils.getString(alertCode != 1
                    ? alertCode != 10
                    ? alertCode != 11 ? R.string.fd_label_order_problem
                    : R.string.fd_label_order_problem_cancelled
                    : R.string.fd_label_order_problem_merchant_confirmed
                    : R.string.fd_label_order_problem_not_confirmed);
            this.getStatusTitleView().setTitle(new SpannableStringBuilder(alertTitle));
            this.getStatusTitleView().setTitleTextColor(android.R.color.white);
            int bgResId = android.R.color.white;
            // Background by alert code: 1 is orange, 2 to 9 are red, 10 is green and 11 is gray.
            // Any other code keeps the white default.
            switch (alertInfo.getCode()) {
                case 1: {
                    bgResId = R.drawable.fd_sel_delivery_details_status_view_orange;
                    break;
                }
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9: {
                    bgResId = R.drawable.fd_sel_delivery_details_status_view_red;
                    break;
                }
                case 10: {
                    bgResId = R.drawable.fd_sel_delivery_details_status_view_green;
                    break;
                }
                case 11: {
                    bgResId = R.drawable.fd_sel_delivery_details_status_view_gray;
                    break;
                }
                default:
                    break;
            }

            this.getStatusTitleView().setTitleBackgroundColor(bgResId);
        }

        // The remaining time is passed with a null first argument on every load.
        getRemainTimeView().setRemainTime(null, order.getRemainTime());

        if (order.isForbidGathering()) {
            layoutForbidGathering.setWarning(
                    R.drawable.fd_ic_forbid_gathering,
                    ResourceUtils.fromHtml(ResourceUtils.getString(R.string.fd_label_forbid_gathering_order_detail_content))
            );
            layoutForbidGathering.setVisibility(View.VISIBLE);
        } else {
            layoutForbidGathering.setVisibility(View.GONE);
        }

        // Up to three notes are collected, in order. They are the order note (with the receipt
        // label), the merchant note (with the prepared and pick-outside labels) and the customer
        // note (with the deliver-to-door label). Each note is added only if it has text or at
        // least one label.
        ArrayList<FdOrderDetailsNoteItemView.NoteItemModel> noteItemModelList = new ArrayList<>();

        {
            //--- Receipt Required
            NoteInfo orderNote = this.order.getNote();
            // Without a note object the order-note card is skipped, even when a receipt is
            // required, because the receipt label is only attached to this card.
            if (orderNote != null) {
                ReceiptRequirement receiptRequirement = order.getReceiptRequirement();
                boolean requireReceipt = receiptRequirement != null ? receiptRequirement.isRequired() : false;
                String orderNoteText = orderNote.getNoteText();
                if ((orderNoteText != null && !StringsKt.isBlank(orderNoteText)) || requireReceipt) {
                    final List<Pair<Integer, String>> orderNoteLabelList = new ArrayList<>();
                    if (requireReceipt) {
                        String label = ResourceUtils.getString(R.string.fd_label_receipt_required);
                        orderNoteLabelList.add(new Pair<>(R.drawable.fd_ic_receipt, label));
                    }

                    final String orderNoteTitle = orderNote.getTitle();
                    final String orderNoteContent = ResourceUtils.getString(R.string.fd_label_cc_name_note, orderNote.getName());
                    // The text is trimmed for display. The blank check above already ran on the
                    // untrimmed text.
                    String customerNote = orderNote.getNoteText() != null
                            ? StringsKt.trim((CharSequence) orderNote.getNoteText()).toString() : null;
                    noteItemModelList.add(new FdOrderDetailsNoteItemView.NoteItemModel(
                            R.drawable.fd_ic_note,
                            orderNoteTitle,
                            orderNoteContent,
                            customerNote,
                            orderNoteLabelList
                    ));
                }
            }

            //--- Order information note: Merchant
            String merchantNote = order.getMerchantNote();
            // The merchant card appears for a merchant note that is not blank, or when either flag
            // is set. A flag alone therefore gives a card whose text is null or empty.
            if ((merchantNote != null && !StringsKt.isBlank(merchantNote)) || order.isPrepared() || order.isPickOutside()) {
                final List<Pair<Integer, String>> merchantNoteLabelList = new ArrayList<>();

                //--- Is prepared
                if (order.isPrepared()) {
                    String label = ResourceUtils.getString(R.string.fd_label_is_prepared);
                    merchantNoteLabelList.add(new Pair<>(R.drawable.fd_ic_prepared, label));
                }

                //--- Pick Outside
                if (order.isPickOutside()) {
                    String label = ResourceUtils.getString(R.string.fd_label_pick_outside);
                    merchantNoteLabelList.add(new Pair<>(R.drawable.fd_ic_pick_outside, label));
                }

                final String merchantNoteTitle = ResourceUtils.getString(R.string.fd_label_merchant_note);
                String orderNoteMerchant = order.getMerchantNote() != null
                        ? StringsKt.trim((CharSequence) order.getMerchantNote()).toString() : null;
                noteItemModelList.add(new FdOrderDetailsNoteItemView.NoteItemModel(
                        R.drawable.fd_ic_merchant_note,
                        null,
                        merchantNoteTitle,
                        orderNoteMerchant,
                        merchantNoteLabelList
                ));
            }

            //--- Order information note: Customer
            ContactInfo customerInformation = order.getCustomer();
            if (customerInformation != null) {
                FeeDetail feeDetail = order.getFeeDetail();
                OrderDetail.Instruction feeDetailCustomer = feeDetail != null ? feeDetail.getInstruction() : null;
                // Deliver-to-door means instruction type 2 in the fee detail. With no fee detail
                // or no instruction, it is false.
                boolean isDeliverToDoor = feeDetailCustomer != null && 2 == feeDetailCustomer.getType();

                String customerNote = customerInformation.getNote();
                if ((customerNote != null && !StringsKt.isBlank(customerNote)) || isDeliverToDoor) {
                    List<Pair<Integer, String>> customerNoteLabelList = new ArrayList<>();

                    if (isDeliverToDoor) {
                        String label = ResourceUtils.getString(R.string.fd_label_delivery_to_door);
                        String instructionText = feeDetailCustomer != null ? feeDetailCustomer.getText() : null;
                        // The instruction text is added after a slash only when it is not blank:
                        // label L and text T give "L / T".
                        if (instructionText != null && !StringsKt.isBlank(instructionText))
                            label += " / " + (feeDetailCustomer != null ? feeDetailCustomer.getText() : null);
                        customerNoteLabelList.add(new Pair<>(R.drawable.fd_ic_door, label));
                    }

                    final String customerNoteTitle = customerInformation.getName();
                    final String customerNoteContent = ResourceUtils.getString(R.string.fd_label_customer_note);
                    String customerNoteText = customerInformation.getNote() != null
                            ? StringsKt.trim((CharSequence) customerInformation.getNote()).toString() : null;
                    noteItemModelList.add(new FdOrderDetailsNoteItemView.NoteItemModel(
                            R.drawable.fd_ic_customer_note,
                            customerNoteTitle,
                            customerNoteContent,
                            customerNoteText,
                            customerNoteLabelList
                    ));
                }
            }
        }

        // With no notes, the whole note view is hidden rather than shown empty.
        if (noteItemModelList.isEmpty()) {
            getNoteView().setVisibility(View.GONE);
        } else {
            getNoteView().setData(noteItemModelList);
            getNoteView().setVisibility(View.VISIBLE);
        }

        if (order.isNoPlastic()) {
            layoutEco.setWarning(
                    R.drawable.fd_ic_eco,
                    ResourceUtils.getString(R.string.fd_label_no_plastic)
            );
            layoutEco.setVisibility(View.VISIBLE);
        } else {
            layoutEco.setVisibility(View.GONE);
        }

        if (order.hasAlcohol()) {
            layoutAlcohol.setWarning(
                    R.drawable.fd_ic_alcohol,
                    ResourceUtils.getString(R.string.fd_label_order_contains_alcoholic_item)
            );
            layoutAlcohol.setVisibility(View.VISIBLE);
        } else {
            layoutAlcohol.setVisibility(View.GONE);
        }

        // In a group, the party strip shows the other end of this leg. When pick-first, it shows
        // the customer with a green marker; otherwise it shows the merchant with the brand marker.
        if (isGroupOrder) {
            String title, name, address;
            int orderCallFeeOrderTypeMarkerResId;
            if (isPickFirst) {
                title = ResourceUtils.getString(R.string.fd_label_order_pick_deli);
                name = order.getCustomerName();
                address = order.getCustomerAddress();
                orderCallFeeOrderTypeMarkerResId = R.drawable.fd_bg_oval_green;
            } else {
                title = ResourceUtils.getString(R.string.fd_label_order_pick_pick);
                name = order.getMerchantName();
                address = order.getMerchantAddress();
                orderCallFeeOrderTypeMarkerResId = R.drawable.fd_bg_oval_brand;
            }
            getPartyView().setTitle(title + ": " + name);
            getPartyView().setAddress(address);
            // stepIndex is zero-based, so the first step shows "1".
            getPartyView().setStep(String.valueOf(stepIndex + 1), orderCallFeeOrderTypeMarkerResId);
            getPartyView().setVisibility(View.VISIBLE);
        } else {
            getPartyView().setVisibility(View.GONE);
        }

        layoutFood.setOrder(order.getFoodOrder());

        // Enabled follows canEditOrder (the feature flag plus state 11 or 100), while visibility
        // allows states 6, 11 and 100. At state 6 the view is therefore shown but disabled.
        layoutEditFood.setEnabled(canEditOrder());
        layoutEditFood.setVisibility((orderStateId != 6 && orderStateId != 11 && orderStateId != 100) ? View.GONE : View.VISIBLE);

        layoutMerchantFee.updateHeader(ResourceUtils.getString(R.string.fd_label_bill_merchant),
                R.color.fd_text_title,
                false);

        ArrayList<FdOrderDetailsFeeItemView.FeeItemData> feeItemDataList = new ArrayList<>();

        {
            // Each merchant line becomes a plain row. A null summary or a null list adds no rows,
            // leaving only the total row below.
            OrderDetail.FeeSummary merchantFee = order.getFeeSummary();
            if (merchantFee != null) {
                Iterable<FeeLine> feeItems = merchantFee.getMerchantItems();
                if (feeItems != null) {
                    for (FeeLine feeItem : feeItems) {
                        String contentItem = feeItem.getLabel().getText();
                        Integer contentItemTextColorRes = ResourceUtils.getColor(R.color.fd_text_gray_2);
                        String contentPrice = feeItem.getValue().getText();
                        Integer contentPriceTextColorRes = ResourceUtils.getColor(R.color.fd_text_title);
                        feeItemDataList.add(new FdOrderDetailsFeeItemView.FeeItemData(contentItem, contentItemTextColorRes, false,
                                contentPrice, contentPriceTextColorRes, false, null,
                                null, false, null, 960));
                    }
                }
            }
        }

        {
            String contentItem = ResourceUtils.getString(R.string.fd_label_total_pay_merchant_money);
            Integer contentItemTextColorRes = ResourceUtils.getColor(R.color.fd_text_title);
            OrderDetail.FeeSummary merchantFee = order.getFeeSummary();
            FeeLine.Value payTotal;
            String contentPrice;
            // Any null link along summary, total and text gives an empty price instead of a
            // NullPointerException.
            if (merchantFee == null || (payTotal = merchantFee.getPayTotal()) == null || (contentPrice = payTotal.getText()) == null) {
                contentPrice = "";
            }
            Integer contentPriceTextColorRes = ResourceUtils.getColor(R.color.fd_pay);
            feeItemDataList.add(new FdOrderDetailsFeeItemView.FeeItemData(contentItem, contentItemTextColorRes, false,
                    contentPrice, contentPriceTextColorRes, true, null,
                    null, false, null, 960));
        }
        layoutMerchantFee.setContent(feeItemDataList);

        OrderDetail.FeeSummary merchantFee = order.getFeeSummary();
        // Only the amount chooses the footer. Above zero it says pay by cash; zero, negative or
        // missing says no payment to the merchant is needed.
        double totalPricePayCustomer = merchantFee != null && merchantFee.getPayTotal() != null
                ? merchantFee.getPayTotal().getAmount() : 0.0;
        String footerText = totalPricePayCustomer > 0
                ? ResourceUtils.getString(R.string.fd_label_pay_by_cash)
                : ResourceUtils.getString(R.string.fd_label_no_need_to_pay_merchant);
        layoutMerchantFee.updateFooter(footerText,
                R.color.fd_green,
                R.drawable.fd_ic_cash_green_2,
                null);

        if (order.isPayMerchantViaRenreRen()) {
            layoutPayMerchantViaRenreRen.setWarning(
                    R.drawable.fd_ic_wallet_renreren,
                    ResourceUtils.getString(R.string.fd_label_pay_merchant_via_renreren)
            );
            layoutPayMerchantViaRenreRen.setVisibility(View.VISIBLE);
        } else {
            layoutPayMerchantViaRenreRen.setVisibility(View.GONE);
        }

        layoutCustomerFee.updateHeader(ResourceUtils.getString(R.string.fd_label_bill_customer),
                R.color.fd_text_title,
                false);

        // A new list for each table keeps the merchant rows out of the customer table.
        feeItemDataList = new ArrayList<>();

        {
            OrderDetail.FeeSummary customerFee = order.getFeeSummary();
            if (customerFee != null) {
                Iterable<FeeLine> feeItems = customerFee.getCustomerItems();
                if (feeItems != null) {
                    for (FeeLine feeItem : feeItems) {
                        String contentItem = feeItem.getLabel().getText();
                        Integer contentItemTextColorRes = ResourceUtils.getColor(R.color.fd_text_gray_2);
                        String contentPrice = feeItem.getValue().getText();
                        Integer contentPriceTextColorRes = ResourceUtils.getColor(R.color.fd_text_title);
                        feeItemDataList.add(new FdOrderDetailsFeeItemView.FeeItemData(contentItem, contentItemTextColorRes, false,
                                contentPrice, contentPriceTextColorRes, false, null,
                                null, false, null, 960));
                    }
                }
            }
        }

        {
            String contentItem = ResourceUtils.getString(R.string.fd_label_collect_customer_money);
            Integer contentItemTextColorRes = ResourceUtils.getColor(R.color.fd_text_title);
            OrderDetail.FeeSummary customerFee = order.getFeeSummary();
            FeeLine.Value collectTotal;
            String contentPrice;
            if (customerFee == null || (collectTotal = customerFee.getCollectTotal()) == null || (contentPrice = collectTotal.getText()) == null) {
                contentPrice = "";
            }
            Integer contentPriceTextColorRes = ResourceUtils.getColor(R.color.fd_collect);
            feeItemDataList.add(new FdOrderDetailsFeeItemView.FeeItemData(contentItem, contentItemTextColorRes, false,
                    contentPrice, contentPriceTextColorRes, true, null,
                    null, false, null, 960));
        }

        layoutCustomerFee.setContent(feeItemDataList);

        layoutCustomerFee.updateFooter(ResourceUtils.getString(R.string.fd_label_collect_by_cash),
                R.color.fd_green,
                R.drawable.fd_ic_cash_green_2,
                null);

        layoutBonus.updateHeader(ResourceUtils.getString(R.string.fd_label_bill_driver),
                R.color.fd_text_title,
                false);

        feeItemDataList = new ArrayList<>();

        {
            OrderDetail.FeeSummary driverFee = order.getFeeSummary();
            if (driverFee != null) {
                Iterable<FeeLine> feeItems = driverFee.getDriverItems();
                if (feeItems != null) {
                    for (FeeLine feeItem : feeItems) {
                        String label = feeItem.getLabel().getText();
                        CharSequence contentItem;
                        FeeHintListener hintListener;

                        // A line with hints gets a warning icon after its label and a
                        // FeeHintListener. A line without hints gets plain text and no listener.
                        Collection hints = feeItem.getHints();
                        if (hints != null && !hints.isEmpty()) {
                            Drawable drawable = ResourceUtils.getDrawable(R.drawable.fd_ic_warning);
                            int size = ResourceUtils.dpToPx(20.0F);
                            // The bounds are size wide and run from -size/2 to size/2 vertically.
                            // For example, 20 dp at density 2 gives size 40, so top is -20 and
                            // bottom is 20.
                            drawable.setBounds(0, -size / 2, size, size / 2);

                            ImageSpan span = new ImageSpan(drawable);
                            SpannableString text = new SpannableString(label + " !");
                            // The trailing "!" is a placeholder character that the ImageSpan draws
                            // as the icon. "Fee" becomes "Fee " followed by the icon.
                            text.setSpan(span, text.length() - 1, text.length(), 0);

                            hintListener = new FeeHintListener(feeItem, this);
                            contentItem = text;
                        } else {
                            contentItem = label;
                            hintListener = null;
                        }

                        Integer contentItemTextColorRes = ResourceUtils.getColor(R.color.fd_text_gray_2);
                        String contentPrice = feeItem.getValue().getText();
                        Integer contentPriceTextColorRes = ResourceUtils.getColor(R.color.fd_text_title);
                        feeItemDataList.add(
                                new FdOrderDetailsFeeItemView.FeeItemData(contentItem, contentItemTextColorRes, false,
                                        contentPrice, contentPriceTextColorRes, false, null,
                                        null, false, hintListener, 448)
                        );
                    }
                }
            }
        }

        //--- Tip
        OrderDetail.FeeSummary tipSummary = order.getFeeSummary();
        // The tip row is a small grey italic note under the driver lines, with no price. Its text
        // depends on the order's payment method.
        if (tipSummary != null && tipSummary.hasTip()) {
            MetaData metaData = FdApplication.instance.getRemoteConfig();
            MetaData.PaymentMethodConfig tipType = metaData.getPaymentMethod(order.getPaymentMethod());
            // A payment method config of type 1 picks the _cod_ tip text. An unknown method, whose
            // config is null, picks the other text.
            boolean isCodOrder = tipType != null && 1L == tipType.getType();

            // The leading newline puts an empty line above the note inside its row.
            String contentItem = "\n" + (isCodOrder
                    ? ResourceUtils.getString(R.string.fd_label_tip_fee_cod_desc)
                    : ResourceUtils.getString(R.string.fd_label_tip_fee_desc));

            SpannableString itemText = new SpannableString(contentItem);
            itemText.setSpan(new StyleSpan(Typeface.ITALIC), 0, itemText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemText.setSpan(new RelativeSizeSpan(0.75f), 0, itemText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int tipTextColorRes = ResourceUtils.getColor(R.color.fd_gray);
            itemText.setSpan(new ForegroundColorSpan(tipTextColorRes), 0, itemText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            Integer contentItemTextColorRes = ResourceUtils.getColor(R.color.fd_text_gray_2);
            feeItemDataList.add(
                    new FdOrderDetailsFeeItemView.FeeItemData(itemText, contentItemTextColorRes, false,
                            null, null, false, null,
                            null, false, null, 960)
            );
        }
        layoutBonus.setContent(feeItemDataList);

        // The driver table has no footer, so all four arguments are null.
        layoutBonus.updateFooter(null,
                null,
                null,
                null);

        feeItemDataList = new ArrayList<>();

        {
            // Parking rows appear only once the order has a claimed parking fee. Type 1 fills the
            // merchant row and type 2 the customer row; if a type appears twice, the later entry
            // wins.
            if (order.hasClaimedParkingFee()) {
                Iterable<ParkingFeeResponse> fees = order.getParkingFees();
                ParkingFeeResponse atMerchant = null, atCustomer = null;
                if (fees != null) {
                    for (ParkingFeeResponse fee : fees) {
                        switch (fee.getType()) {
                            case 1:
                                atMerchant = fee;
                                break;
                            case 2:
                                atCustomer = fee;
                                break;
                        }
                    }
                }

                // A row needs both the fee entry and its amount. The amount string is shown as
                // given.
                if (atMerchant != null && atMerchant.getAmount() != null) {
                    FdOrderDetailsFeeItemView.FeeItemData feeItemData = new FdOrderDetailsFeeItemView.FeeItemData(
                            ResourceUtils.getString(R.string.fd_label_claim_parking_fee_at_merchant),
                            ResourceUtils.getColor(R.color.fd_text_title),
                            false,
                            atMerchant.getAmount(),
                            ResourceUtils.getColor(R.color.fd_text_gray_2),
                            false,
                            null,
                            null,
                            false,
                            null,
                            960
                    );
                    feeItemDataList.add(feeItemData);
                }

                if (atCustomer != null && atCustomer.getAmount() != null) {
                    FdOrderDetailsFeeItemView.FeeItemData feeItemData = new FdOrderDetailsFeeItemView.FeeItemData(
                            ResourceUtils.getString(R.string.fd_label_claim_parking_fee_at_customer),
                            ResourceUtils.getColor(R.color.fd_text_title),
                            false,
                            atCustomer.getAmount(),
                            ResourceUtils.getColor(R.color.fd_text_gray_2),
                            false,
                            null,
                            null,
                            false,
                            null,
                            960
                    );
                    feeItemDataList.add(feeItemData);
                }
            }

            // With no rows (nothing claimed, or no amounts) the section is hidden. Otherwise the
            // header, rows and an empty footer are set before it is shown.
            if (feeItemDataList.isEmpty()) layoutParkingFee.setVisibility(View.GONE);
            else {
                layoutParkingFee.updateHeader(
                        ResourceUtils.getString(R.string.fd_label_claim_parking_fee_added),
                        R.color.fd_text_title,
                        false
                );
                layoutParkingFee.setContent(feeItemDataList);
                layoutParkingFee.updateFooter(null, null, null, null);
                layoutParkingFee.setVisibility(View.VISIBLE);
            }
        }

        if (order.getMerchantRating() == null) {
            layoutMerchantRating.setVisibility(View.GONE);
        } else {
            int maxRating;
            try {
                MetaData metaData = FdApplication.instance.getRemoteConfig();
                // The scale is the number of merchant ratings in the remote config. Any failure
                // reading it counts as 0 and hides the view. With 5 configured entries and a
                // rating of 4, the view shows 4 of 5.
                maxRating = metaData.getMerchantRatings().size();
            } catch (Throwable e) {
                e.printStackTrace();
                maxRating = 0;
            }

            if (maxRating > 0) {
                Integer merchantRating = order.getMerchantRating();
                int score = merchantRating != null ? merchantRating.intValue() : 0;
                ((FdRatingView) layoutMerchantRating.findCachedView(R.id.viewRating)).setMaxScore(maxRating);
                ((FdRatingView) layoutMerchantRating.findCachedView(R.id.viewRating)).setScore(score);
                layoutMerchantRating.setVisibility(View.VISIBLE);
            } else {
                layoutMerchantRating.setVisibility(View.GONE);
            }
        }
        // Runs after the sections are bound, so the footer reads the order that was just stored.
        this.refreshFooter();

        // At state 7 the extra footer offers to claim the parking fee until one is claimed, and to
        // rate the merchant until a rating exists. When neither is left it is hidden, and at every
        // other state it is hidden too.
        if (7 == orderStateId) {
            layoutExtraFooter.setBtnClaimParkingFeeVisible(false);
            layoutExtraFooter.setBtnRateMerchantVisible(false);
            boolean needShow = false;
            if (!order.hasClaimedParkingFee()) {
                layoutExtraFooter.setBtnClaimParkingFeeVisible(true);
                needShow = true;
            }

            if (order.getMerchantRating() == null) {
                layoutExtraFooter.setBtnRateMerchantVisible(true);
                needShow = true;
            }
            layoutExtraFooter.setVisibility(needShow ? View.VISIBLE : View.GONE);
        } else {
            layoutExtraFooter.setVisibility(View.GONE);
        }

        // Forget the "call customer before editing" reminder once the order reaches this step
        if (FdConversationUtil.isDeliveringState(orderType, orderStateId)) {
            DeliveryDetailsPresenter detailsPresenter = (DeliveryDetailsPresenter) this.presenter;
            SessionStore userCache = detailsPresenter.userCache;
            String userId = detailsPresenter.userId;
            // The reminder flag is kept per driver id. Once it is removed, getBoolean falls back
            // to true, so the call-customer reminder in onEditFoodClicked shows again on a later
            // edit.
            String key = "ShowDraftOrderCallCustomer_" + userId;
            userCache.storage.remove(key);
        }
        // The tooltip shows at most once per stored flag; showRenreRenTooltipIfNeeded holds the
        // rules.
        this.showRenreRenTooltipIfNeeded();

        // The flag is cleared first, so a later reload does not repeat the dialog. An
        // order-problem alert takes priority; the pending chat notice is shown only when there is
        // no alert.
        if (checkOrderProblem) {
            checkOrderProblem = false;
            if (!this.showOrderProblemDialog()) {
                if (pendingNotice != null && !StringsKt.isBlank(pendingNotice)) {
                    DialogConfig config = new DialogConfig();
                    config.message = this.pendingNotice;
                    config.positiveText = ResourceUtils.getString(R.string.fd_action_view_order);
                    DialogHelper.showDialog(this, config);
                    pendingNotice = null;
                }
            }
        }

        // Last come the rating (armed by transition 7), the chat badge and the summary status.
        this.showRatingIfNeeded();
        this.refreshChatBadge();
        this.updateSummaryStatus();
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter gets this activity as its view; injectDependencies then fills in the
        // presenter's dependencies.
        return new DeliveryDetailsPresenter(this);
    }

    @Override
    public void openGroupChat() {
        // A group opens the group chat with the group code, the order type and the code of the
        // group's order in progress (null if none). A single order asks the presenter to open its
        // chat. Any exception is logged instead of thrown.
        try {
            if (isGroupOrder) {
                OrderGroup group = OrderGroup.get(groupCode);
                String groupCode = this.groupCode;
                int orderType = this.orderType;
                OrderGroup.GroupProcessingOrder processingOrder = group.processingOrder;
                String processingOrderCode = processingOrder != null ? processingOrder.getOrderCode() : null;
                Intent intent = new Intent(this, FdOrderGroupChatActivity.class);
                intent.putExtra("KEY_GROUP_CODE", groupCode);
                intent.putExtra("KEY_ORDER_TYPE", orderType);
                intent.putExtra("KEY_PROCESSING_ORDER_CODE", processingOrderCode);
                startActivity(intent);
            } else {
                ((DeliveryDetailsPresenter) presenter).openChat(getOrderRef());
            }
        } catch (Throwable e) {
            CrashReporter logger = CrashReporting.reporter;
            if (logger != null) {
                logger.logException(e, null);
            }
        }
    }

    @Override
    public void onGroupOrderStep(int actionType) {
        if (isGroupOrder) {
            // Steps 100 and 101 skip both dialogs but still broadcast the state change below. For
            // other steps, no order in progress means the group is done and a finish dialog shows
            // the group total; otherwise a step dialog leads to the next order.
            if (actionType != 100 && actionType != 101) {
                OrderGroup group = OrderGroup.get(groupCode);
                OrderGroup.GroupProcessingOrder processingOrder = group.processingOrder;
                if (processingOrder == null) {
                    DialogConfig config = new DialogConfig();
                    config.icon = R.drawable.fd_ic_group_finish;
                    config.title = ResourceUtils.getString(R.string.fd_label_order_group_dialog_finish_title);
                    FeeLine.Value totalPrice = group.totalPrice;
                    String totalPriceText;
                    if (totalPrice == null || (totalPriceText = totalPrice.getText()) == null) {
                        totalPriceText = "";
                    }
                    config.message = ResourceUtils.fromHtml(ResourceUtils.getString(R.string.fd_label_order_group_delivery_dialog_finish_content, totalPriceText));
                    config.positiveText = ResourceUtils.getString(R.string.fd_action_got_it);
                    config.positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Closing the finish dialog broadcasts that the group is closed, then
                            // closes this screen.
                            EventBroadcast.INSTANCE.broadcast(AppConstants.RESULT_GROUP_CLOSED, String.valueOf(groupCode));
                            FdDeliveryDetailsActivity.this.finish();
                        }
                    };
                    DialogHelper.showDialog(this, config);
                } else {
                    GroupStepDialog dialog = new GroupStepDialog(this);
                    ArrayList<Boolean> markList = new ArrayList<>();
                    int orderCount = group.getOrderCount();
                    // One entry per order in the group, with only the current one marked.
                    // orderIndex must be below getOrderCount(), or set() throws.
                    for (int i = 0; i < orderCount; i++) markList.add(Boolean.FALSE);
                    markList.set(orderIndex, Boolean.TRUE);
                    int tintColorRes = ResourceUtils.getColor(R.color.fd_primary_brand);
                    String title = ResourceUtils.getString(R.string.fd_label_order_group_dialog_complete_order_title, orderIndex + 1);
                    int orderEndedCount = group.completedCount;
                    // Minutes left until the group deadline, truncated toward zero: 150000 ms
                    // ahead gives 2. A deadline in the past gives a negative number.
                    int orderRemainCount = (int) ((group.deadline - System.currentTimeMillis()) / 60000L);
                    String content = ResourceUtils.getString(R.string.fd_label_order_group_dialog_complete_order_content, orderEndedCount, orderRemainCount);
                    String btnText = ResourceUtils.getString(R.string.fd_action_next);
                    // Next dismisses the dialog, opens the order in progress in a new details
                    // screen and finishes this one.
                    dialog.setData(R.drawable.fd_ic_group_step, markList, tintColorRes, title, content, btnText, (stepDialog, which) -> {
                        stepDialog.dismiss();
                        start(FdDeliveryDetailsActivity.this, processingOrder.getOrderCode(), orderType);
                        FdDeliveryDetailsActivity.this.finish();
                    }, false);
                    dialog.show();
                }
            }
            // Sent for every step of a group order, including 100 and 101.
            EventBroadcast.INSTANCE.broadcast(AppConstants.ORDER_STATE_CHANGED, String.valueOf(orderCode));
        }
    }

    /**
     * Routes by the step that succeeded. 11 restarts the screen with sounds; 12, 26, 8 and 9
     * broadcast the change and close the screen; 6 may show the no-plastic dialog; 7 arms the
     * rating. Every step that does not close or restart the screen ends in a reload, and group
     * orders are also marked for a group refresh.
     */
    @Override
    public void onTransitionSuccess(int previousActionId, int newActionId) {
        if (newActionId != 11) {
            if (newActionId == 12 || newActionId == 26) {
                EventBroadcast.INSTANCE.broadcast(AppConstants.ORDER_STATE_CHANGED, String.valueOf(orderCode));
                EventBroadcast.INSTANCE.broadcast(AppConstants.ORDER_LIST_CHANGED, String.valueOf(orderCode));
                this.finish();
                return;
            }
            switch (newActionId) {
                case 6:
                    if (order.isNoPlastic()) {
                        DialogConfig config = new DialogConfig();
                        config.icon = R.drawable.fd_ic_eco;
                        config.message = ResourceUtils.getString(R.string.fd_label_no_plastic_msg);
                        config.positiveText = ResourceUtils.getString(R.string.fd_action_got_it);
                        DialogHelper.showDialog(this, config);
                    }
                    break;

                case 7:
                    // showRatingIfNeeded reads this after the reload at the end of this method.
                    this.parkingFeePending = true;
                    break;

                case 8:
                case 9:
                    EventBroadcast.INSTANCE.broadcast(AppConstants.ORDER_STATE_CHANGED, String.valueOf(orderCode));
                    EventBroadcast.INSTANCE.broadcast(AppConstants.ORDER_LIST_CHANGED, String.valueOf(orderCode));
                    this.finish();
                    return;

                default:
                    break;
            }
        } else {
            // The in-charge sound plays only when the presenter reports a first confirm.
            if (((DeliveryDetailsPresenter) this.presenter).isFirstConfirm()) {
                SoundPlayer.play(R.raw.sound_incharge_order, 3);
            }

            MetaData remoteConfig = FdApplication.instance.getRemoteConfig();
            MetaData.PaymentMethodConfig paymentMethodConfig = remoteConfig.getPaymentMethod(order.getPaymentMethod());
            // A payment method config of type 1 adds a second sound. A missing config plays no
            // second sound.
            if (paymentMethodConfig != null && 1 == (int) paymentMethodConfig.getType()) {
                SoundPlayer.play(R.raw.sound_not_cod_payment_method, 3);
            }
            // The screen restarts itself without animation instead of reloading in place, so the
            // new instance starts from a fresh intent.
            start(this, orderCode, orderType);
            this.finish();
            overridePendingTransition(0, 0);
            return;
        }
        if (isGroupOrder) {
            needRefreshGroup = true;
        }

        this.loadOrder();
    }

    @Override
    public void onTransitionFailed(int actionId, int errorType, String errorCode) {
        // A failed step still reloads, so the footer and sections match the server again. Group
        // orders also broadcast the state change.
        this.loadOrder();

        if (isGroupOrder) EventBroadcast.INSTANCE.broadcast(AppConstants.ORDER_STATE_CHANGED, String.valueOf(orderCode));
    }

    /**
     * Decides how a tapped step proceeds. Codes 7, 100 and 101 go to the presenter's check first.
     * Other codes use the step's detail type: 2 opens an action sheet, 1 a confirm dialog, and 3 a
     * check with TRUE as extra. Code 6 first checks payment requirements and a receipt. Any case
     * not handled here ends in performTransition.
     */
    @Override
    public void onTransitionClicked(TransitionInfo transitionInfo) {
        int transitionId = transitionInfo.code;
        if (transitionId != 6) {
            if (transitionId == 7 || transitionId == 100 || transitionId == 101) {
                ((DeliveryDetailsPresenter) presenter).checkTransition(transitionInfo, null);
                return;
            }
            TransitionInfo.Detail confirm = transitionInfo.detail;
            Integer confirmType = confirm != null ? confirm.type : null;
            if (confirmType != null && confirmType.intValue() == 2) {
                int orderType = this.orderType;
                ShipTransitionAction listener = new ShipTransitionAction(this, transitionInfo);
                // Only order types 6, 7 and 8 let the action sheet be cancelled.
                boolean isCallFeature = orderType == 6 || orderType == 7 || orderType == 8;
                ActionSheet dialog = new ActionSheet(this);
                dialog.orderType = orderType;
                dialog.title = null;
                dialog.message = null;
                dialog.allowCancel = isCallFeature;
                dialog.listener = listener;
                dialog.show();
                return;
            }
            // Type 1 asks for confirmation with the step's own title and message.
            if (confirmType != null && confirmType.intValue() == 1) {
                confirmTransition(transitionInfo);
                return;
            }
            // TRUE as extra makes onTransitionChecked take its report-merchant-closed branch.
            if (confirmType != null && confirmType.intValue() == 3) {
                ((DeliveryDetailsPresenter) presenter).checkTransition(transitionInfo, Boolean.TRUE);
                return;
            }
        } else {
            PaymentType paymentType = order.getPaymentType();
            int estPrice = order.getEstimatePrice();
            double paymentTotalPrice = order.getPaymentTotal();
            Pair<Boolean, Boolean> warning = checkDeliveryRequirements(paymentType, estPrice, paymentTotalPrice, transitionInfo);
            // If a signature or photos are needed, the payment dialog takes over the step, and
            // performTransition is not called here.
            if (warning.getFirst() || warning.getSecond()) {
                String screenTitle = ResourceUtils.getString(R.string.fd_label_merchant_confirm);
                String buttonTitle = ResourceUtils.getString(R.string.fd_label_pay_merchant);
                // removeSuffix drops one trailing colon from the label, so "Pay merchant:" becomes
                // "Pay merchant". A label without a colon is left as it is.
                buttonTitle = StringsKt.removeSuffix(buttonTitle, ":");
                PaymentInfo paymentInfo = order.getPaymentInfo();
                FeeLine.Value priceInfo;
                String payMerchantPrice;
                if (paymentInfo == null || (priceInfo = paymentInfo.getPrice()) == null || (payMerchantPrice = priceInfo.getText()) == null) {
                    payMerchantPrice = "";
                }
                // Must be set before leaving the screen. onActivityResult reads
                // getSelectedTransition() when the proof, note or bill screens return.
                this.markTransitionPending(transitionInfo);
                showPaymentDialog(warning, screenTitle, transitionInfo.message, order.getPaymentMethod(),
                        buttonTitle, payMerchantPrice, R.color.fd_pay);
                return;
            }
            // With no payment needs, a required receipt sends the driver to upload bills first.
            // Their result (request 16) then sends the transition.
            ReceiptRequirement receiptRequirement = order.getReceiptRequirement();
            if (receiptRequirement != null && receiptRequirement.isRequired()) {
                this.markTransitionPending(transitionInfo);
                this.launchUploadBills(transitionInfo);
                return;
            }
        }
        ((DeliveryDetailsPresenter) presenter).performTransition(orderStateId, transitionInfo.code, null, 0);
    }

    @Override
    public void onTitleClicked() {
        try {
            // The title opens the order-problem dialog only while the order can be edited.
            // Failures are logged.
            boolean showPendingNotice = this.canEditOrder();
            if (showPendingNotice) this.showOrderProblemDialog();
        } catch (Throwable e) {
            CrashReporter logger = CrashReporting.reporter;
            if (logger != null) {
                logger.logException(e, null);
            }
        }
    }

    @Override
    public void onTabSelected(int tab) {
        // Tab 2 selects and binds the customer header. Tab 1 binds the merchant header unless the
        // remote config locks the merchant tab; in that case a toast with the status text shows
        // and the selection stays. Any other tab value does nothing.
        if (tab != 1) {
            if (tab == 2) {
                getOrderInfoView().setSelectedTab(tab);
                bindSenderHeader();
            }
        } else {
            MetaData metaData = FdApplication.instance.getRemoteConfig();
            MetaData.MerchantLockInfo merchantLock = metaData.getMerchantLock();
            if (merchantLock != null ? merchantLock.isLocked() : false) {
                ResourceUtils.showToast(ResourceUtils.getString(R.string.fd_label_lock_merchant_tab, getStatusInfo().getStatusText()), 1);
            } else {
                getOrderInfoView().setSelectedTab(tab);
                bindReceiverHeader();
            }
        }
    }

    @Override
    public void showRequireSignature(int actionId, int transitionId) {
        MetaData metaData = FdApplication.instance.getRemoteConfig();
        // The toast text comes from the signature config for this order type and transition. With
        // no config or no message, an empty string is inserted.
        MetaData.SignatureInfo signatureInfo = metaData.getSignatureInfo(orderType, transitionId);
        String message;
        if (signatureInfo == null || (message = signatureInfo.getMessage()) == null) {
            message = "";
        }
        ResourceUtils.showToast(ResourceUtils.getString(R.string.fd_label_require_signature, message), Toast.LENGTH_SHORT);
    }

    /**
     * Handles the presenter's check of a step. For 100 and 101 only distance matters: being far
     * from the address asks for confirmation. For other steps, a TRUE extra is a
     * report-merchant-closed request; anything else gets a confirm dialog about extra cash,
     * distance or delivery before performTransition.
     */
    @Override
    public void onTransitionChecked(TransitionInfo transition, ArrivalCheck checkResult, Object extra) {
        int transitionId = transition.code;
        String collectAmount = null;
        if (transitionId != 100 && transitionId != 101) {
            // extra is a Boolean only when onTransitionClicked passed TRUE for detail type 3. Null
            // or any non-Boolean counts as false.
            if (extra instanceof Boolean ? ((Boolean) extra).booleanValue() : false) {
                if (checkResult != null && checkResult.canReportMerchantClosed()) {
                    this.markTransitionPending(transition);
                    String msg = ResourceUtils.getString(R.string.fd_label_confirm_report_close_restaurant);
                    String highlightText = ResourceUtils.getString(R.string.fd_label_confirm_report_close_restaurant_text_highlight);
                    int highlightStart = StringsKt.indexOf(msg, highlightText, 0, false);
                    SpannableString text = new SpannableString(msg);
                    // The highlight covers the first case-sensitive match of the highlight string
                    // in the message. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    text.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.fd_error)), highlightStart,
                            highlightText.length() + highlightStart, 33);
                    DialogConfig config = new DialogConfig();
                    config.title = ResourceUtils.getString(R.string.fd_dialog_title_report_merchant_closed);
                    config.message = text;
                    config.positiveText = ResourceUtils.getString(R.string.fd_action_yes);
                    config.positiveListener = new ReportMerchantClosedListener(this, transition);
                    config.negativeText = ResourceUtils.getString(R.string.fd_action_no);
                    config.negativeListener = DismissClickListener.instance;
                    DialogHelper.showDialog(this, config);
                } else {
                    DateUtil.showConfirmDialog(this, ResourceUtils.getString(R.string.fd_dialog_title_notification),
                            ResourceUtils.getString(R.string.fd_label_can_not_report_merchant_close),
                            ResourceUtils.getString(R.string.fd_action_got_it), (dialog, which) -> dialog.dismiss(), null, null);
                }
            } else {
                // A collect amount that is not blank decides the dialog, with the far-from-address
                // text merged in when both apply. Far from the address alone gives a warning. With
                // neither, the step's own confirm text (detail type 1) or a generic delivered
                // prompt is used.
                boolean isFarFromAddress = checkResult != null ? checkResult.isFarFromAddress() : false;
                if (checkResult != null) {
                    collectAmount = checkResult.getCollectAmount();
                }
                String positiveText;
                String negativeText;
                String message;
                String title;
                if (collectAmount != null && !StringsKt.isBlank(collectAmount)) {
                    title = ResourceUtils.getString(R.string.fd_dialog_title_notification);
                    if (isFarFromAddress) {
                        message = ResourceUtils.getString(R.string.fd_label_combine_collect_extra_cash_and_far_from_address,
                                collectAmount);
                    } else {
                        message = ResourceUtils.getString(R.string.fd_label_remind_collect_extra_cash, collectAmount);
                    }
                    positiveText = ResourceUtils.getString(R.string.fd_action_yes);
                    negativeText = ResourceUtils.getString(R.string.fd_action_no);
                } else if (isFarFromAddress) {
                    title = ResourceUtils.getString(R.string.fd_dialog_title_warning);
                    message = ResourceUtils.getString(R.string.fd_label_warning_far_from_address);
                    positiveText = ResourceUtils.getString(R.string.fd_action_yes);
                    negativeText = ResourceUtils.getString(R.string.fd_action_no);
                } else {
                    TransitionInfo.Detail confirm = transition.detail;
                    if (confirm != null && Integer.valueOf(1).equals(confirm.type)) {
                        message = "";
                        title = confirm.title;
                        if (title == null) {
                            title = "";
                        }
                        String confirmMessage = confirm.message;
                        if (confirmMessage != null) {
                            message = confirmMessage;
                        }
                    } else {
                        title = ResourceUtils.getString(R.string.fd_dialog_title_notification);
                        message = ResourceUtils.getString(R.string.fd_label_confirm_delivered);
                    }
                    positiveText = ResourceUtils.getString(R.string.fd_action_confirm_delivered);
                    negativeText = ResourceUtils.getString(R.string.fd_label_not_yet);
                }
                // Confirm sends the transition. Decline only resets the slide, so the driver can
                // slide again.
                DateUtil.showConfirmDialog(this, title, message, positiveText, (dialog, which) -> {
                    dialog.dismiss();
                    ((DeliveryDetailsPresenter) presenter).performTransition(orderStateId, transition.code, null, 0);
                }, negativeText, (dialog, which) -> {
                    dialog.dismiss();
                    getFooterView().resetSlide();
                });
            }
        } else if (checkResult != null ? checkResult.isFarFromAddress() : false) {
            // For 100 and 101 far from the address, OK still sends the transition and Cancel
            // resets the slide. When the driver is not far, the transition is sent with no dialog.
            DateUtil.showConfirmDialog(this, ResourceUtils.getString(R.string.fd_dialog_title_verify_arrived_failed),
                    ResourceUtils.getString(R.string.fd_label_verify_arrived_failed),
                    ResourceUtils.getString(R.string.fd_action_ok), (dialog, which) -> {
                        dialog.dismiss();
                        ((DeliveryDetailsPresenter) presenter).performTransition(orderStateId, transition.code, null, 0);
                    },
                    ResourceUtils.getString(R.string.fd_action_cancel), (dialog, which) -> {
                        dialog.dismiss();
                        getFooterView().resetSlide();
                    });
        } else {
            ((DeliveryDetailsPresenter) presenter).performTransition(orderStateId, transition.code, null, 0);
        }
    }

    /**
     * Finishes flows started from this screen, keyed by request code. This class starts requests
     * 15, 16, 31 and 39 (wrong price, upload bills, rating, parking fee). Any exception reloads
     * the order and is logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                // Requests 14 and 41: OK sends the selected transition with no extra; any other
                // result resets the slide.
                case 14:
                case 41:
                    if (Activity.RESULT_OK == resultCode) {
                        ((DeliveryDetailsPresenter) presenter).performTransition(orderStateId, getSelectedTransition().code, null, 0);
                    } else {
                        this.getFooterView().resetSlide();
                    }
                    break;

                // Requests 15, 31 and 39 only reload on OK; any other result leaves the screen as
                // it was.
                case 15:
                case 31:
                case 39:
                    if (Activity.RESULT_OK == resultCode) {
                        loadOrder();
                    }
                    break;

                // After upload bills, the selected transition is sent with the note field. That
                // field holds the note set by request 17, or else its earlier value or null.
                case 16:
                    if (Activity.RESULT_OK == resultCode) {
                        DeliveryDetailsPresenter detailsPresenter = (DeliveryDetailsPresenter) this.presenter;
                        int currentStatus = orderStateId;
                        int pendingTransitionId = getSelectedTransition().code;
                        ActionData transitionExtra = new ActionData();
                        transitionExtra.note = note;
                        detailsPresenter.performTransition(currentStatus, pendingTransitionId, transitionExtra, 0);
                    } else {
                        this.getFooterView().resetSlide();
                    }
                    break;

                // A missing result or missing data resets the slide. With a required receipt, the
                // note is kept for request 16 and the bill upload opens; without one, the note
                // goes straight into the transition.
                case 17:
                    if (resultCode != Activity.RESULT_OK || data == null) {
                        this.getFooterView().resetSlide();
                    } else {
                        String newNote = data.getStringExtra("note");
                        ReceiptRequirement receiptRequirement = this.order.getReceiptRequirement();
                        // loadOrder starts before the upload screen opens, so the reload runs
                        // while that screen is open.
                        if (receiptRequirement != null && receiptRequirement.isRequired()) {
                            loadOrder();
                            this.note = newNote;
                            this.launchUploadBills(getSelectedTransition());
                        } else {
                            DeliveryDetailsPresenter detailsPresenter = (DeliveryDetailsPresenter) this.presenter;
                            int currentStatus = orderStateId;
                            int pendingTransitionId = getSelectedTransition().code;
                            ActionData transitionExtra = new ActionData();
                            transitionExtra.note = newNote;
                            detailsPresenter.performTransition(currentStatus, pendingTransitionId, transitionExtra, 0);
                        }
                    }
                    break;

                // Works like request 17 without the receipt branch: the returned note is sent with
                // the selected transition.
                case 18:
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        String newNote = data.getStringExtra("note");
                        DeliveryDetailsPresenter detailsPresenter = (DeliveryDetailsPresenter) this.presenter;
                        int currentStatus = orderStateId;
                        int pendingTransitionId = getSelectedTransition().code;
                        ActionData transitionExtra = new ActionData();
                        transitionExtra.note = newNote;
                        detailsPresenter.performTransition(currentStatus, pendingTransitionId, transitionExtra, 0);
                    } else {
                        this.getFooterView().resetSlide();
                    }
                    break;

                // On OK the order reloads and the rating screen (request 31) opens.
                case 40:
                    if (Activity.RESULT_OK == resultCode) {
                        loadOrder();
                        launchReceiptRequest();
                    }
                    break;

                default:
                    break;
            }
        } catch (Throwable e) {
            // The reload brings the screen back to the server state after a result that failed.
            loadOrder();
            e.printStackTrace();
            CrashReporter logger = CrashReporting.reporter;
            if (logger != null) {
                logger.logException(e, null);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Order matters here. The intent is read and the base views are set up before the fields
        // are bound, and every field and callback is in place before loadOrder, because
        // onOrderLoaded writes into each of them.
        setContentView(R.layout.fd_activity_delivery_details);
        Intent intent = getIntent();
        handleIntent(intent);
        initViews();
        layoutForbidGathering = (FdDeliveryDetailsWarningView) findViewById(R.id.layout_forbid_gathering);
        layoutEco = (FdDeliveryDetailsWarningView) findViewById(R.id.layout_eco);
        layoutAlcohol = (FdDeliveryDetailsWarningView) findViewById(R.id.layout_alcohol);
        layoutFood = (FdDeliveryDetailsFoodView) findViewById(R.id.layout_food);
        layoutEditFood = (FdDeliveryDetailsEditFoodView) findViewById(R.id.layout_edit_food);
        layoutEditFood.setCallback(this);
        layoutMerchantFee = (FdOrderDetailsFeeView) findViewById(R.id.layout_merchant_fee);
        layoutPayMerchantViaRenreRen = (FdDeliveryDetailsWarningView) findViewById(R.id.layout_pay_merchant_via_renreren);
        layoutCustomerFee = (FdOrderDetailsFeeView) findViewById(R.id.layout_customer_fee);
        layoutBonus = (FdOrderDetailsFeeView) findViewById(R.id.layout_bonus);
        layoutMerchantRating = (FdDeliveryDetailsMerchantRatingView) findViewById(R.id.layout_merchant_rating);
        layoutExtraFooter = (FdDeliveryDetailsExtraFooterView) findViewById(R.id.layout_extra_footer);
        layoutExtraFooter.setCallback(this);
        layoutParkingFee = (FdOrderDetailsFeeView) findViewById(R.id.layout_parking_fee);
        getStatusTitleView().setCallback(this);
        // Chat events are routed to onChatEvent for as long as this registration lasts.
        registerEvent(ChatEvent.KEY, data -> onChatEvent((ChatEvent) data));
        loadOrder();
    }

    /**
     * The presenter reaches the app's API itself; the component gives it the driver's store, and
     * the driver's id keys the driver's own settings in it.
     */
    @Override
    public void injectDependencies() {
        // Runs on the presenter that createPresenter made. Without a stored shipper the id is
        // empty, so the per-driver keys then end with an empty id.
        DeliveryDetailsPresenter detailsPresenter = (DeliveryDetailsPresenter) this.presenter;
        ((DaggerAppComponent) FdApplication.instance.repositoryComponent).inject(detailsPresenter);
        ShipperDetail shipper = AppSettings.shared.shipperDetail;
        detailsPresenter.userId = shipper != null ? String.valueOf(shipper.getUid()) : "";
    }

    @Override
    public void showParties(boolean isGroup, Integer orderLifeCycle, String orderInfo, Boolean hasCustomer) {
        // The customer is listed first and passed true only when hasCustomer is TRUE; null counts
        // as false. addSenderEntry adds the sender entries.
        ArrayList<SenderInfoDialog.SenderChoiceItem> listParties = new ArrayList<>();
        String customer = ResourceUtils.getString(R.string.fd_label_customer);
        listParties.add(new SenderInfoDialog.SenderChoiceItem(R.drawable.fd_ic_customer, customer, null, null, 4,
                Boolean.TRUE.equals(hasCustomer)));

        this.addSenderEntry(listParties, isGroup, orderLifeCycle, hasCustomer);

        showChoiceList(listParties, orderLifeCycle, orderInfo, true);
    }

    @Override
    public void onQrCodeClicked() {
        // Only an order the merchant has not confirmed, and that has payment info, opens the QR
        // screen. It passes the price text and the merchant name, each empty when missing.
        if (!order.isMerchantConfirmed()) {
            PaymentInfo paymentInfo = order.getPaymentInfo();
            if (paymentInfo != null) {
                String orderCode = this.orderCode;

                String estAmount = "";
                FeeLine.Value priceInfo = paymentInfo.getPrice();
                if (priceInfo != null && priceInfo.getText() != null) estAmount = priceInfo.getText();

                String memoNote = "";
                MerchantContact merchantContact = paymentInfo.getMerchant();
                if (merchantContact != null) {
                    if (merchantContact.getName() != null) memoNote = merchantContact.getName();
                }

                Intent intent = new Intent(this, FdQrCodeActivity_.class);
                intent.putExtra("type", 1);
                intent.putExtra("orderCode", orderCode);
                intent.putExtra("totalPayMoney", estAmount);
                intent.putExtra("resName", memoNote);

                // A negative request code starts the screen without expecting a result, so
                // onActivityResult is not called for it.
                startActivityForResult(intent, -1, null);
                this.overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void showWalletDialog() {
        try {
            // Two fixed choices. Position 0 is the RenreRen wallet, passed the order's RenreRen
            // flag; position 1 is the main wallet, passed true. Failures are logged.
            ChoiceDialog.ChoiceItem[] choices = new ChoiceDialog.ChoiceItem[2];
            choices[0] = new ChoiceDialog.ChoiceItem(R.drawable.fd_ic_wallet_renreren, ResourceUtils.getString(R.string.fd_label_wallet_dialog_renreren), order.isRenreRenEnabled());
            choices[1] = new ChoiceDialog.ChoiceItem(R.drawable.fd_ic_wallet_main, ResourceUtils.getString(R.string.fd_label_wallet_dialog_main_wallet), true);
            final ArrayList<ChoiceDialog.ChoiceItem> items = CollectionsKt.arrayListOf(choices);

            final String title = ResourceUtils.getString(R.string.fd_action_wallet);

            ChoiceDialog.Listener listener = new ChoiceDialog.Listener() {
                @Override
                public void onItemSelected(int position) {
                    if (position != 0) {
                        if (position == 1) {
                            FdDeliveryDetailsActivity.this.openWalletChannel();
                        }
                    } else {
                        FdDeliveryDetailsActivity activity = FdDeliveryDetailsActivity.this;
                        // With the package installed, the presenter shows loading and runs the
                        // scheme-info use case for this driver, and its observer handles the
                        // result. The subscription joins the presenter's disposables.
                        if (isAppInstalled("com.beeasy.toppay")) {
                            DeliveryDetailsPresenter presenter = ((DeliveryDetailsPresenter) FdDeliveryDetailsActivity.this.presenter);
                            presenter.view.showLoading();
                            GetRenreRenSchemeInfoUseCase useCase = presenter.getRenreRenSchemeInfoUC;
                            useCase.userId = presenter.userId;
                            RenreRenSchemeObserver observer = new RenreRenSchemeObserver(presenter);
                            presenter.disposables.add(useCase.execute(observer, true, true));
                        } else {
                            // The driver may install the wallet from the store.
                            DateUtil.showConfirmDialog(activity,
                                    ResourceUtils.getString(R.string.fd_label_renreren_not_installed_title),
                                    ResourceUtils.getString(R.string.fd_label_renreren_not_installed),
                                    ResourceUtils.getString(R.string.fd_action_install),
                                    new ToppayInstallClickListener(activity),
                                    ResourceUtils.getString(R.string.fd_action_got_it),
                                    (dialog, which) -> dialog.dismiss()
                            );
                        }
                    }
                }
            };

            new ChoiceDialog(this, title, items, listener).show();
        } catch (Throwable e) {
            CrashReporter logger = CrashReporting.reporter;
            if (logger != null) {
                logger.logException(e, null);
            }
        }
    }

    @Override
    public void onReloadRequested() {
        this.loadOrder();
    }

    /**
     * Any exception, for example no app handling the link's scheme, reports through
     * onOpenRenreRenFailed instead of crashing.
     */
    @Override
    public void openRenreRenDeepLink(String deepLink) {
        try {
            Intent defaultPayment = new Intent(Intent.ACTION_VIEW);
            defaultPayment.setData(Uri.parse(deepLink));
            startActivity(defaultPayment);
        } catch (Exception ex) {
            ex.printStackTrace();
            this.onOpenRenreRenFailed();
        }
    }

    @Override
    public void onRenreRenClicked() {
        showRenreRenTooltip(false);
    }

    public final void showRenreRenTooltip(boolean createShadow) {
        // Shows one tooltip under the header. With createShadow, a second tooltip opens over the
        // footer.
        View view = LayoutInflater.from(this).inflate(R.layout.fd_view_order_details_renreren_tooltip_pop_up, null);
        TooltipPopup popUp = new TooltipPopup(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Spanned spannedText = ResourceUtils.fromHtml(ResourceUtils.getString(R.string.fd_label_renreren_qr_code_tooltip_2));
        popUp.messageView.setText(spannedText);
        popUp.showAsDropDown(getHeaderView(), 0, 0);

        if (createShadow) {
            Spanned footerText = ResourceUtils.fromHtml(ResourceUtils.getString(R.string.fd_label_renreren_qr_code_tooltip));
            View footerView = LayoutInflater.from(this).inflate(R.layout.fd_view_order_details_renreren_tooltip_pop_up, null);
            TooltipPopup footerPopUp = new TooltipPopup(footerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footerPopUp.messageView.setText(footerText);

            // Moves the footer tooltip up by twice the action height minus 20 px. With a height of
            // 56 px the offset is -92, so the tooltip starts 92 px above the footer's bottom edge.
            int popUpYOffset = -(ResourceUtils.getDimensionPixelSize(R.dimen.fd_delivery_details_footer_action_height_size) * 2) + 20;
            footerPopUp.showAsDropDown(getFooterView(), 0, popUpYOffset);
        }
    }

    @Override
    public void showContactDialog() {
        try {
            // One entry a phone: the merchant's under its name, the customer's under the user's,
            // each with what the number is.
            ArrayList<PhoneDialog.PhoneItem> contactItems = new ArrayList<>();
            String merchantTitle = ResourceUtils.getString(R.string.fd_label_merchant);
            PaymentInfo paymentInfo = order.getPaymentInfo();
            if (paymentInfo != null) {
                MerchantContact merchantContact = paymentInfo.getMerchant();
                if (merchantContact != null) {
                    Iterable<String> merchantPhones = merchantContact.getPhones();
                    if (merchantPhones != null) {
                        for (String merchantPhone : merchantPhones) {
                            contactItems.add(new PhoneDialog.PhoneItem(R.drawable.fd_ic_merchant, merchantTitle, merchantPhone));
                        }
                    }
                }
            }
            String userTitle = ResourceUtils.getString(R.string.fd_label_user);
            ContactInfo customer = order.getCustomer();
            if (customer != null) {
                String phone = customer.getPhone();
                // Blank numbers are left out, and the two customer rows differ only by their
                // suffix labels. The dialog still opens when no number is found.
                if (phone != null && !StringsKt.isBlank(phone)) {
                    contactItems.add(new PhoneDialog.PhoneItem(R.drawable.fd_ic_customer,
                            userTitle + " \u00b7 " + ResourceUtils.getString(R.string.fd_label_delivery_phone_number), customer.getPhone()));
                }
                String mainPhone = customer.getMainPhone();
                if (mainPhone != null && !StringsKt.isBlank(mainPhone)) {
                    contactItems.add(new PhoneDialog.PhoneItem(R.drawable.fd_ic_customer,
                            userTitle + " \u00b7 " + ResourceUtils.getString(R.string.fd_label_other_phone_number), customer.getMainPhone()));
                }
            }

            PhoneDialog.Listener listener = new PhoneDialog.Listener() {
                @Override
                public void onPhonesSelected(ArrayList<String> phones) {
                    // The dialog hands back every selected number, and callPhones dials them.
                    FdDeliveryDetailsActivity.this.callPhones(phones);
                }
            };
            new PhoneDialog(this, contactItems, listener).show();
        } catch (Throwable e) {
            CrashReporter logger = CrashReporting.reporter;
            if (logger != null) {
                logger.logException(e, null);
            }
        }
    }

    @Override
    public void onRateMerchant() {
        launchReceiptRequest();
    }

    /**
     * Opens the merchant rating screen through showRatingDialog with the stored avatars. Failures
     * are logged.
     */
    public final void launchReceiptRequest() {
        try {
            showRatingDialog(order.getMerchantName(), merchantAvatar, order.getCustomerName(), customerAvatar);
        } catch (Throwable e) {
            CrashReporter logger = CrashReporting.reporter;
            if (logger != null) {
                logger.logException(e, null);
            }
        }
    }

    /**
     * Shows the order's alerts in one dialog and returns whether any alert exists. The
     * descriptions are joined and rendered as HTML, and the first alert's code picks the icon and
     * buttons. Code 1 returns true without a dialog, so onOrderLoaded skips the pending notice in
     * that case as well.
     */
    public final boolean showOrderProblemDialog() {
        ArrayList<BadWeatherInfo> alerts = order.getAlerts();
        String declineButtonTitle = null;
        if (alerts != null) {
            BadWeatherInfo alertInfo = CollectionsKt.firstOrNull(alerts);
            if (alertInfo != null) {
                StringBuilder builder = new StringBuilder();
                for (BadWeatherInfo alertItem : alerts) {
                    // A separator goes only between descriptions: descriptions A and B give
                    // "A<br>B".
                    if (!StringsKt.isBlank(builder)) builder.append("<br>");
                    builder.append(alertItem.getDescription());
                }
                String content = builder.toString();

                if (1 != alertInfo.getCode()) {
                    String callMerchantTitle = ResourceUtils.getString(R.string.fd_action_order_problem_call_restaurant);
                    DialogInterface.OnClickListener callMerchantListener = (dialog, which) -> {
                        dialog.dismiss();
                        showContactDialog();
                    };

                    String callCustomerTitle = ResourceUtils.getString(R.string.fd_action_order_problem_call_customer);
                    DialogInterface.OnClickListener callCustomerListener = (dialog, which) -> {
                        dialog.dismiss();
                        showContactDialog();
                    };

                    String chatCcTitle = ResourceUtils.getString(R.string.fd_action_order_problem_chat_cc);
                    DialogInterface.OnClickListener chatCcListener = (dialog, which) -> {
                        dialog.dismiss();
                        openGroupChat();
                    };

                    String declineTitle = ResourceUtils.getString(R.string.fd_action_decline);
                    DialogInterface.OnClickListener declineListener = (dialog, which) -> {
                        dialog.dismiss();
                        showActionChoices();
                    };

                    String positiveButtonTitle;
                    DialogInterface.OnClickListener positiveClickListener;
                    // Buttons by the first alert's code: 2 and 5 call the merchant; 3 and 4 call
                    // the customer and add a decline button; 6, 7 and 9 call the customer; 10 and
                    // 11 only offer OK; any other code opens the chat. Both call buttons open the
                    // same contact dialog, with every number.
                    switch (alertInfo.getCode()) {
                        case 2:
                        case 5:
                            positiveButtonTitle = callMerchantTitle;
                            positiveClickListener = callMerchantListener;
                            declineListener = null;
                            break;
                        case 3:
                        case 4:
                            positiveButtonTitle = callCustomerTitle;
                            positiveClickListener = callCustomerListener;
                            declineButtonTitle = declineTitle;
                            break;
                        case 6:
                        case 7:
                        case 9:
                            positiveButtonTitle = callCustomerTitle;
                            positiveClickListener = callCustomerListener;
                            declineListener = null;
                            break;
                        case 10:
                        case 11:
                            positiveButtonTitle = ResourceUtils.getString(R.string.fd_action_ok);
                            positiveClickListener = null;
                            declineListener = null;
                            break;
                        default:
                            positiveButtonTitle = chatCcTitle;
                            positiveClickListener = chatCcListener;
                            declineListener = null;
                            break;
                    }

                    DialogConfig config = new DialogConfig();
                    int headerIcon;
                    // Icon by code; 6 and 9 share one icon, and any code not listed uses a
                    // transparent colour resource.
                    switch (alertInfo.getCode()) {
                        case 2:
                            headerIcon = R.drawable.fd_ic_order_problem_2;
                            break;
                        case 3:
                            headerIcon = R.drawable.fd_ic_order_problem_3;
                            break;
                        case 4:
                            headerIcon = R.drawable.fd_ic_order_problem_4;
                            break;
                        case 5:
                            headerIcon = R.drawable.fd_ic_order_problem_5;
                            break;
                        case 6:
                        case 9:
                            headerIcon = R.drawable.fd_ic_order_problem_6;
                            break;
                        case 7:
                            headerIcon = R.drawable.fd_ic_order_problem_7;
                            break;
                        case 8:
                            headerIcon = R.drawable.fd_ic_order_problem_8;
                            break;
                        case 10:
                            headerIcon = R.drawable.fd_ic_order_problem_10;
                            break;
                        case 11:
                            headerIcon = R.drawable.fd_ic_order_problem_11;
                            break;
                        default:
                            headerIcon = android.R.color.transparent;
                            break;
                    }
                    config.icon = headerIcon;
                    config.message = ResourceUtils.fromHtml(content);
                    config.positiveText = positiveButtonTitle;
                    config.positiveListener = positiveClickListener;
                    // The negative button defaults to close, with no listener. Only codes 3 and 4
                    // set both a decline title and a listener; these replace the default and open
                    // showActionChoices.
                    config.negativeText = ResourceUtils.getString(R.string.fd_action_close);
                    if (declineButtonTitle != null && !StringsKt.isBlank(declineButtonTitle) && declineListener != null) {
                        config.negativeListener = declineListener;
                        config.negativeText = declineButtonTitle;
                    }
                    // When the screen is no longer active no dialog is shown, but the method still
                    // returns true.
                    if (isActive()) {
                        DialogHelper.showDialog(this, config);
                    }
                }
                return true;
            }
        }
        // Returns false when there are no alerts, which lets the caller show the pending notice.
        return false;
    }

    /**
     * Offers two editing choices. Reporting a wrong price needs edit permission, an editable draft
     * and no merchant confirmation. The edit path checks permission first; if the draft cannot be
     * changed or the merchant has confirmed, it shows the merchant-confirmed warning instead.
     */
    @Override
    public void onEditFoodClicked() {
        try {
            final boolean canEdit = canEditOrder();
            final boolean canUpdate = order.isDraftEditable();
            // canEdit true, an editable draft and no merchant confirmation give true; a confirmed
            // merchant gives false. The first item is passed canReport and the second its
            // negation.
            final boolean canReport = canEdit && canUpdate ? !order.isMerchantConfirmed() : false;

            ArrayList<ChoiceDialog.ChoiceItem> items = new ArrayList<>();

            // The enabled entry stands out; item 1 is the first entry, item 2 the second.
            ChoiceDialog.ChoiceItem reportWrongPrice = new ChoiceDialog.ChoiceItem(
                    R.drawable.fd_ic_report_wrong_price,
                    ResourceUtils.getString(R.string.fd_label_report_wrong_price),
                    canReport);
            items.add(reportWrongPrice);

            ChoiceDialog.ChoiceItem outOfStock = new ChoiceDialog.ChoiceItem(
                    R.drawable.fd_ic_out_of_stock,
                    ResourceUtils.getString(R.string.fd_label_out_of_stock),
                    !canReport);
            items.add(outOfStock);

            new ChoiceDialog(this, ResourceUtils.getString(R.string.fd_label_order_editing_title), items,
                    new ChoiceDialog.Listener() {
                @Override
                public final void onItemSelected(int position) {
                    // position is zero-based, so adding 1 maps the first item to case 1.
                    switch (position + 1) {
                        case 1:
                            if (canReport) {
                                FdDeliveryDetailsActivity activity = FdDeliveryDetailsActivity.this;
                                Intent intent = new Intent(activity, FdReportWrongPriceActivity_.class);
                                intent.putExtra("orderType", 0);
                                intent.putExtra("orderCode", activity.orderCode);
                                activity.startActivityForResult(intent, 15, null);
                                activity.overridePendingTransition(0, 0);
                            }
                            break;

                        case 2:
                            if (canEdit) {
                                if (!order.isMerchantConfirmed() && canUpdate) {
                                    String customerPhone = "";
                                    ContactInfo customer = order.getCustomer();
                                    if (customer != null && customer.getPhone() != null) {
                                        customerPhone = customer.getPhone();
                                    }
                                    final String customerPhoneCall = customerPhone;
                                    DeliveryDetailsPresenter presenter = (DeliveryDetailsPresenter) FdDeliveryDetailsActivity.this.presenter;
                                    // While the stored flag is true, a reminder asks the driver to
                                    // call the customer. Choosing to call opens the editor, dials
                                    // the customer and stores false, so later edits skip the
                                    // reminder; skipping only closes it. onOrderLoaded removes the
                                    // flag once the order reaches a delivering state.
                                    if (presenter.userCache.getBoolean("ShowDraftOrderCallCustomer_" + presenter.userId, true)) {
                                        DialogConfig config = new DialogConfig();
                                        config.icon = R.drawable.fd_ic_call;
                                        config.message = ResourceUtils.getString(R.string.fd_label_call_customer_remind);
                                        config.positiveText = ResourceUtils.getString(R.string.fd_action_call_customer);
                                        config.positiveListener = new DialogInterface.OnClickListener() {
                                            @Override
                                            public final void onClick(DialogInterface actionDialog, int which) {
                                                actionDialog.dismiss();

                                                FdDeliveryDetailsActivity activity = FdDeliveryDetailsActivity.this;
                                                FdEditOrderActivity.start(activity, activity.orderCode, customerPhoneCall, activity.order.getDraftInfo());
                                                FdDeliveryDetailsActivity.this.onCallPhone(customerPhoneCall);

                                                DeliveryDetailsPresenter detailsPresenter = (DeliveryDetailsPresenter) FdDeliveryDetailsActivity.this.presenter;
                                                String key = "ShowDraftOrderCallCustomer_" + detailsPresenter.userId;
                                                detailsPresenter.userCache.storage.putBoolean(key, false);
                                            }
                                        };
                                        config.negativeText = ResourceUtils.getString(R.string.fd_action_skip);
                                        DialogHelper.showDialog(FdDeliveryDetailsActivity.this, config);
                                    } else {
                                        FdDeliveryDetailsActivity activity = FdDeliveryDetailsActivity.this;
                                        FdEditOrderActivity.start(activity, activity.orderCode, customerPhoneCall, activity.order.getDraftInfo());
                                    }

                                    SessionStore userCache = ((DeliveryDetailsPresenter) FdDeliveryDetailsActivity.this.presenter).userCache;
                                    // The instruction screen opens on each edit while the counter
                                    // is at most 10. The counter starts at 1 and rises by one each
                                    // time, so the screen opens 10 times, the last time when the
                                    // counter reads 10, and the counter then stays at 11.
                                    if (userCache.getInt("ImpressionOfDraftOrderInstruction", 1) <= 10) {
                                        userCache.storage.putInt("ImpressionOfDraftOrderInstruction",
                                                userCache.getInt("ImpressionOfDraftOrderInstruction", 1) + 1);
                                        Context context = FdDeliveryDetailsActivity.this;
                                        context.startActivity(new Intent(context, FdEditOrderInstructionActivity.class));
                                    }
                                } else {
                                    DialogConfig config = new DialogConfig();
                                    config.icon = R.drawable.fd_ic_warning;
                                    config.message = ResourceUtils.getString(R.string.fd_label_order_merchant_confirmed_warning);
                                    config.positiveText = ResourceUtils.getString(R.string.fd_action_got_it);
                                    DialogHelper.showDialog(FdDeliveryDetailsActivity.this, config);
                                }
                            }
                            break;

                        default:
                            break;
                    }
                }
            }).show();
        } catch (Throwable e) {
            CrashReporter logger = CrashReporting.reporter;
            if (logger != null) {
                logger.logException(e, null);
            }
        }
    }

    @Override
    public void onClaimParkingFee() {
        try {
            String orderCode = this.orderCode;
            // The parking fee list is sent to the claim screen as JSON; Gson writes a null list as
            // "null". The result returns as request 39.
            Gson mapper = JsonParser.getInstance();
            String renderDataJson = mapper.toJson(order.getParkingFees());
            Intent intent = new Intent(this, FdClaimParkingFeeActivity_.class);
            intent.putExtra("orderCode", orderCode);
            intent.putExtra("renderDataJson", renderDataJson);
            startActivityForResult(intent, 39, null);
        } catch (Throwable e) {
            CrashReporter logger = CrashReporting.reporter;
            if (logger != null) {
                logger.logException(e, null);
            }
        }
    }

    @Override
    public void onChatEvent(ChatEvent event) {
        // A chat event for this order whose type is not "system_take_order_back" stores its
        // message, arms the problem check and reloads, and the notice or alert dialog then appears
        // in onOrderLoaded. Every other event goes to the base class.
        if (Objects.equals(orderCode, event.orderCode) && !Objects.equals("system_take_order_back", event.type)) {
            pendingNotice = event.message;
            checkOrderProblem = true;
            this.loadOrder();
            SoundPlayer.play(R.raw.sound_chat, 5);
        } else {
            super.onChatEvent(event);
        }
    }

    /**
     * Shows the customer in the header: the name, the address with the fee detail's location (0, 0
     * when missing), and a summary of the amount to collect and the delivery time.
     */
    @Override
    public void bindSenderHeader() {
        getHeaderView().setRenreRenVisible(false);

        getHeaderView().setName(order.getCustomerName());
        getHeaderView().setAddress(order.getCustomerAddress(),
                order.getFeeDetail() != null && order.getFeeDetail().getLocation() != null ? order.getFeeDetail().getLocation().getLat() : 0.0,
                order.getFeeDetail() != null && order.getFeeDetail().getLocation() != null ? order.getFeeDetail().getLocation().getLng() : 0.0
        );

        SpannableStringBuilder summaryBuilder = new SpannableStringBuilder();
        String text = ResourceUtils.getString(R.string.fd_label_order_pick_collect);

        //--- Payment information
        FeeLine.Value collectPrice = this.order.getCollectPrice();
        String estimateCollectMoney;
        if (collectPrice == null || (estimateCollectMoney = collectPrice.getText()) == null) {
            estimateCollectMoney = "";
        }
        summaryBuilder.append(text);
        summaryBuilder.append(": ");

        int color = ResourceUtils.getColor(R.color.fd_delivery_details_header_green);
        if (!TextUtils.isEmpty(estimateCollectMoney)) {
            SpannableString priceTextColored = new SpannableString(estimateCollectMoney);
            priceTextColored.setSpan(new ForegroundColorSpan(color), 0, estimateCollectMoney.length(), 0);
            summaryBuilder.append(priceTextColored);
        }

        String pickTime;
        String deliveryTime = order.getDeliveryTime();
        // A scheduled delivery time is shown as HH:mm through timeFormat. An ASAP order or a blank
        // time uses the ASAP label through asapFormat.
        if (!order.isAsap() && deliveryTime != null && !StringsKt.isBlank(deliveryTime)) {
            pickTime = String.format(this.timeFormat, ResourceUtils.getString(R.string.fd_label_deliverytime_short), DateUtil.formatDate(
                    order.getDeliveryTime(), DateFormatType.HH_MM));
        } else {
            pickTime = String.format(this.asapFormat, ResourceUtils.getString(R.string.fd_label_deli_time_asap));
        }
        summaryBuilder.append(" \u00b7 ");
        summaryBuilder.append(pickTime);

        color = ResourceUtils.getColor(R.color.fd_delivery_details_header_green);
        appendSummary(pickTime, color, summaryBuilder);

        getHeaderView().setOrderSummary(summaryBuilder);
    }

    /**
     * Shows the merchant in the header. It sets the RenreRen mark from the order, the address with
     * the merchant location (0, 0 when missing), the amount to pay in red and the pick time, plus
     * a merchant-tool label for merchant-tool orders.
     */
    @Override
    public void bindReceiverHeader() {
        getHeaderView().setRenreRenVisible(order.isRenreRenEnabled());

        getHeaderView().setName(order.getMerchantName());
        LatLng merchantLocation = order.getMerchantLocation();
        getHeaderView().setAddress(order.getMerchantAddress(),
                merchantLocation != null ? merchantLocation.getLat() : 0.0,
                order.getMerchantLocation() != null ? order.getMerchantLocation().getLng() : 0.0
        );

        SpannableStringBuilder summaryBuilder = new SpannableStringBuilder();
        String text = ResourceUtils.getString(R.string.fd_label_order_pick_pay);
        PaymentInfo paymentInfo = order.getPaymentInfo();
        FeeLine.Value priceInfo;
        CharSequence collectMoney;
        // Missing payment info, price or text gives an empty amount, which is then not appended.
        if (paymentInfo == null || (priceInfo = paymentInfo.getPrice()) == null || (collectMoney = priceInfo.getText()) == null) {
            collectMoney = "";
        }

        summaryBuilder.append(text);
        summaryBuilder.append(": ");

        int color = ResourceUtils.getColor(R.color.fd_delivery_details_header_red);

        int[] spanType = {};
        if (!TextUtils.isEmpty(collectMoney)) {
            SpannableString priceTextColored = new SpannableString(collectMoney);
            for (int type : spanType) {
                priceTextColored.setSpan(new StyleSpan(type), 0, collectMoney.length(), 0);
            }
            priceTextColored.setSpan(new ForegroundColorSpan(color), 0, collectMoney.length(), 0);
            summaryBuilder.append(priceTextColored);
        }

        String pickTime;
        String orderPickTime = order.getPickTime();
        if (!order.isAsap() && orderPickTime != null && !StringsKt.isBlank(orderPickTime)) {
            pickTime = String.format(this.timeFormat, ResourceUtils.getString(R.string.fd_label_picktime_short), DateUtil.formatDate(
                    order.getPickTime(), DateFormatType.HH_MM));
        } else {
            pickTime = String.format(this.asapFormat, ResourceUtils.getString(R.string.fd_label_pick_time_asap));
        }
        summaryBuilder.append(" \u00b7 ");
        summaryBuilder.append(pickTime);

        color = ResourceUtils.getColor(R.color.fd_delivery_details_header_red);
        appendSummary(pickTime, color, summaryBuilder);

        if (order.isMerchantTool()) {
            summaryBuilder.append(" \u00b7 ");
            summaryBuilder.append(ResourceUtils.getString(R.string.fd_label_merchant_tool));
        }

        getHeaderView().setOrderSummary(summaryBuilder);
    }

    /**
     * Opens the rating screen once after transition 7, for a single order at state 7. Both
     * branches end in the same rating screen with the stored avatars.
     */
    public final void showRatingIfNeeded() {
        try {
            if (7 != orderStateId || isGroupOrder || !parkingFeePending) {
                return;
            }
            // The flag is cleared before the screen opens, so a later reload does not open it
            // again. Any exception is only printed.
            parkingFeePending = false;
            if (!order.isRateBoth()) launchReceiptRequest();
            else {
                String merchantName = order.getMerchantName();
                String merchantAvatar = this.merchantAvatar;
                String customerName = order.getCustomerName();
                String customerAvatar = this.customerAvatar;
                showRatingDialog(merchantName, merchantAvatar, customerName, customerAvatar);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only pick-first orders qualify, and the order type decides which states allow the tooltip.
     * Type 0 allows states 5, 10, 21, 22 and 23; types 4, 5 and 6 allow 1, 2, 3 and 13; types 7
     * and 8 allow 1, 100, 101 and 102; any other type allows none.
     */
    public final void showRenreRenTooltipIfNeeded() {
        if (this.isPickFirst) {
            int orderType = this.orderType;
            int currentStatus = this.orderStateId;
            boolean canShowTooltip;
            if (orderType == 0) {
                canShowTooltip = currentStatus == 5 || currentStatus == 10
                        || currentStatus == 21 || currentStatus == 22 || currentStatus == 23;
            } else if (4 != orderType && 5 != orderType) {
                if (6 == orderType) {
                    canShowTooltip = currentStatus == 1 || currentStatus == 2 || currentStatus == 3 || currentStatus == 13;
                } else if (7 == orderType || 8 == orderType) {
                    canShowTooltip = currentStatus == 1
                            || currentStatus == 100 || currentStatus == 101 || currentStatus == 102;
                } else {
                    canShowTooltip = false;
                }
            } else {
                canShowTooltip = currentStatus == 1 || currentStatus == 2 || currentStatus == 3 || currentStatus == 13;
            }
            if (canShowTooltip) {
                // The stored flag defaults to true and is set to false before the tooltips show,
                // so they appear once per store. The flag is used up only when the order has
                // RenreRen enabled.
                if (order.isRenreRenEnabled() && ((DeliveryDetailsPresenter) presenter).userCache.getBoolean("WillShowRenreRenQrCodeTooltip", true)) {
                    SessionStore userCache = ((DeliveryDetailsPresenter) presenter).userCache;
                    userCache.storage.putBoolean("WillShowRenreRenQrCodeTooltip", false);
                    showRenreRenTooltip(true);
                }
            }
        }
    }

    /**
     * Opens upload bills for the step, passing the step's message as the title and whether the
     * merchant provides the receipt (false when there is no requirement). The result returns as
     * request 16.
     */
    public final void launchUploadBills(TransitionInfo transitionInfo) {
        ReceiptRequirement receiptRequirement = order.getReceiptRequirement();
        boolean isMerchantProvideReceipt = receiptRequirement != null ? receiptRequirement.isMerchantProvided() : false;

        String orderCode = this.orderCode;

        String title = transitionInfo.message;
        Intent intent = new Intent(this, FdUploadBillsActivity_.class);
        intent.putExtra("orderType", 0);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("title", title);
        intent.putExtra("isMerchantProvideReceipt", isMerchantProvideReceipt);
        startActivityForResult(intent, 16, null);
        overridePendingTransition(0, 0);
    }

    /** Opens the details of a delivery order (the next one of a group, or this one afresh). */
    public static void start(Context context, String orderCode, int orderType) {
        Intent intent = new Intent(context, FdDeliveryDetailsActivity.class);
        intent.putExtra(KEY_ORDER_CODE, orderCode);
        intent.putExtra(KEY_ORDER_TYPE, orderType);
        context.startActivity(intent);
    }

    /** The driver's account may edit orders, and the order is at a state (11, 100) that allows it. */
    public final boolean canEditOrder() {
        SessionStore userCache = ((DeliveryDetailsPresenter) this.presenter).userCache;
        // Returns false while the presenter has no user cache.
        return userCache != null && userCache.isFeatureEnabled(FEATURE_EDIT_ORDER) && (orderStateId == 11 || orderStateId == 100);
    }

    /**
     * The receipts the step needs (signature first, parcel photos second), from the order's
     * payment: the estimate is not part of the rule, the total collected is.
     */
    public final Pair<Boolean, Boolean> checkDeliveryRequirements(PaymentType paymentType, int estPrice, double paymentTotal,
                                                                  TransitionInfo info) {
        // A null payment type passes null for both the receipt rule and the type.
        return checkRequirements(paymentType != null ? paymentType.receipt : null, paymentType != null ? paymentType.type : null,
                paymentTotal, info);
    }

    /** A step with a confirmation (type 1): its title and message; confirmed, it is sent (ConfirmClickListener). */
    public final void confirmTransition(TransitionInfo transitionInfo) {
        // Called only for detail type 1, so detail is not null on that path. Cancel resets the
        // slide without sending anything.
        TransitionInfo.Detail confirm = transitionInfo.detail;
        DateUtil.showConfirmDialog(this, confirm.title, confirm.message, ResourceUtils.getString(R.string.fd_action_confirm),
                new ConfirmClickListener(1, this, transitionInfo), ResourceUtils.getString(R.string.fd_action_cancel),
                (dialog, which) -> getFooterView().resetSlide());
    }

    /** The step waiting on a dialog, sent now. */
    public final void performPendingTransition() {
        ((DeliveryDetailsPresenter) presenter).performTransition(orderStateId, getSelectedTransition().code, null, 0);
    }

    /** Rating both parties: the merchant's rating opens with its name and picture (the customer has no rating screen). */
    public final void showRatingDialog(String merchantName, String merchantAvatar, String customerName, String customerAvatar) {
        // Request 31 reloads the order when the rating screen returns OK.
        Intent intent = new Intent(this, FdMerchantRatingActivity_.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("merchantName", merchantName);
        intent.putExtra("avatarURL", merchantAvatar);
        startActivityForResult(intent, 31);
    }

    @Override
    public void onOpenRenreRenFailed() {
        ResourceUtils.showToast(ResourceUtils.getString(R.string.fd_label_renreren_open_failed), Toast.LENGTH_SHORT);
    }

    /**
     * Looks up the package: finding it returns true, and NameNotFoundException returns false.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
