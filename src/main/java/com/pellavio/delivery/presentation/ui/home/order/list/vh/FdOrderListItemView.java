/*
 * Fills one order-list row, a ConstraintLayout, from an OrderWrapper and runs a repeating
 * count-down for some open orders. bindOrder is the entry point. It sets the text and visibility
 * of the row's views, choosing the sender, receiver and note sources by service type, and then
 * either hides the count-down for a completed state or hands the order to setupCountDownTimer.
 * Every view lookup goes through _$_findCachedViewById, which memoises findViewById in
 * _$_findViewCache. The callback given to setCallback is shared by the clickable notes built in
 * bindOrder and by the merchant-rating click wired in onFinishInflate, which reports the position
 * stored by the last bindOrder.
 */
package com.pellavio.delivery.presentation.ui.home.order.list.vh;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.core.common.format.DateUtil;
import app.main.core.data.model.order.CcNoteInfo;
import app.main.core.data.model.order.Contact;
import app.main.core.data.model.order.CountDownInfo;
import app.main.core.data.model.order.Merchant;
import app.main.core.data.model.order.MerchantEntry;
import app.main.core.data.model.order.Order;
import app.main.core.data.model.order.ReceiverInfo;
import app.main.core.presentation.ui.home.order.listener.OrderListCallback;
import app.main.core.presentation.ui.home.order.model.OrderWrapper;
import app.main.core.util.ConversationUtils;
import app.main.core.util.DateFormatType;
import app.delivery.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Expects its children to carry every id looked up below. A missing id makes the Kotlin null check
 * after the lookup throw, and the chained cast-and-call lines and setAddressText fail on a null
 * view as well. All state lives in four public fields, so outside code can read or replace them
 * directly without going through setCallback or cancelCountDownTimer.
 */
public final class FdOrderListItemView extends ConstraintLayout {
    /**
     * Raw map from view id to the result of findViewById, created lazily by the first lookup.
     * Nothing here ever clears it, so once a view is cached for an id, that same view is returned
     * for every later lookup of that id.
     */
    public HashMap _$_findViewCache;
    /**
     * Listener shared by the merchant-rating click and every clickable note. Notes are built with
     * the value present when bindOrder runs, so setCallback has to come before bindOrder for note
     * text to receive it. The rating click reads it only at click time. May be null, in which case
     * the rating click does nothing.
     */
    public OrderListCallback callback;
    /**
     * The one timer this row may have running, or null. setupCountDownTimer cancels the old one
     * before storing a new one, cancelCountDownTimer clears it, and the timer's own onFinish
     * restarts whatever timer this field holds at that moment.
     */
    public CountDownTimer countDownTimer;
    /**
     * Position from the last bindOrder, reported by the merchant-rating click; -1 until the first
     * bind.
     */
    public int position;

    /**
     * Only this two-argument constructor exists. Both arguments are null-checked through Kotlin
     * Intrinsics after the superclass constructor has run, so a null AttributeSet throws from
     * here.
     */
    public FdOrderListItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        // -1 marks a row that has not been bound yet, so a rating click before the first bindOrder
        // reports -1.
        this.position = -1;
    }

    /**
     * INVISIBLE keeps a view's space, GONE does not. Service types 4 to 8 read sender and receiver contacts. Every other type reads the
     * first merchant and the customer.
     */
    public final void bindOrder(OrderWrapper wrapper, int listItemType, int position) {
        // The wrapper itself is checked, but its order is used without a check, so a wrapper whose
        // order is null throws at the first getter call below.
        Intrinsics.checkNotNullParameter(wrapper, "wrapper");
        // Stored before anything else so the rating listener from onFinishInflate reports the row
        // this call is binding.
        this.position = position;
        Order order = wrapper.order;
        View view = _$_findCachedViewById(R.id.viewSpace);
        Intrinsics.checkNotNullExpressionValue(view, "viewSpace");
        // The spacer collapses only for the first row of list type 3. For example, listItemType 3
        // with position 0 gives GONE, listItemType 3 with position 2 gives VISIBLE, and
        // listItemType 1 with position 0 gives VISIBLE.
        view.setVisibility(3 == listItemType && position == 0 ? View.GONE : View.VISIBLE);
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvOrderCode);
        Intrinsics.checkNotNullExpressionValue(textView, "tvOrderCode");
        textView.setText(order.getOrderCode());
        ImageView imageView = (AppCompatImageView) _$_findCachedViewById(R.id.ivDraftOrder);
        Intrinsics.checkNotNullExpressionValue(imageView, "ivDraftOrder");
        // Each optional view is set both ways on every bind, so a row bound again keeps nothing
        // from the order it showed before. Any new optional view needs both branches for the same
        // reason.
        imageView.setVisibility(order.isDraft() ? View.VISIBLE : View.GONE);
        // Ship fee, extra fee, tip and surcharge are passed in that order, after a leading false.
        // The result is converted to a String straight away, so only its characters reach tvFee.
        String payText = DateUtil.buildFeeText(false, order.getShipFee(), order.getExtraFee(), order.getTipFee(), order.getSurcharge()).toString();
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.tvFee);
        Intrinsics.checkNotNullExpressionValue(textView2, "tvFee");
        textView2.setText(payText);
        // Points show only when the wrapper asks for them and the order has a positive count. A
        // draft shows the calculating label in place of the number. Otherwise a count of 12 is
        // formatted through fd_label_order_point_value_2 with the integer 12.
        if (wrapper.showPoint && order.getPoint() > 0) {
            TextView textView3 = (TextView) _$_findCachedViewById(R.id.tvPoint);
            Intrinsics.checkNotNullExpressionValue(textView3, "tvPoint");
            textView3.setText(order.isDraft() ? ResourceUtils.getString(R.string.fd_label_calculating_point) : ResourceUtils.getFormattedString(R.string.fd_label_order_point_value_2, Integer.valueOf(order.getPoint())));
            TextView textView4 = (TextView) _$_findCachedViewById(R.id.tvPoint);
            Intrinsics.checkNotNullExpressionValue(textView4, "tvPoint");
            textView4.setVisibility(View.VISIBLE);
        } else {
            TextView textView5 = (TextView) _$_findCachedViewById(R.id.tvPoint);
            Intrinsics.checkNotNullExpressionValue(textView5, "tvPoint");
            // Hidden with INVISIBLE, unlike the draft and eco icons. A false showPoint, a count of
            // 0 and a negative count therefore all leave the same empty slot.
            textView5.setVisibility(View.INVISIBLE);
        }
        ImageView imageView2 = (ImageView) _$_findCachedViewById(R.id.ivEco);
        Intrinsics.checkNotNullExpressionValue(imageView2, "ivEco");
        // Eco, like the draft icon, uses GONE, so its absence frees its space in the layout.
        imageView2.setVisibility(order.isEco() ? View.VISIBLE : View.GONE);
        // i, i2 and i3 start as the plain ship look: image, background and label. Each case
        // overrides only what differs. i is the value later given to ivOrderType.setImageResource,
        // i2 to the layoutOrderType background and i3 to tvOrderType.
        int i = 2131165807;
        int i2 = R.drawable.fd_bg_order_ship;
        int i3 = R.string.fd_label_order_type_ship;
        // Worked cases: type 4, 5 or 8 keeps all three start values. Type 6 that is express
        // changes only the label, keeping the ship image and background. Type 6 that is not
        // express, and type 7, replace all three. Type 0 and any unlisted value fall to the
        // delivery look.
        switch (order.getServiceType()) {
            case 4:
            case 5:
            case 8:
                i3 = R.string.fd_label_order_type_ship;
                break;
            case 6:
                if (!order.isExpress()) {
                    i3 = R.string.fd_label_order_type_shopee;
                    i2 = R.drawable.fd_bg_order_shopee;
                    i = 2131165809;
                    break;
                } else {
                    i3 = R.string.fd_label_order_type_express;
                    break;
                }
            case 7:
                i3 = R.string.fd_label_order_type_ship_1day;
                i2 = R.drawable.fd_bg_order_ship_1day;
                i = 2131165808;
                break;
            // Any service type not listed above, including 0, gets the brand corner background,
            // the delivery label and its own image.
            default:
                i = 2131165805;
                i2 = R.drawable.fd_bg_rect_brand_corner;
                i3 = R.string.fd_label_order_type_delivery;
                break;
        }
        ((LinearLayout) _$_findCachedViewById(R.id.layoutOrderType)).setBackgroundResource(i2);
        ((ImageView) _$_findCachedViewById(R.id.ivOrderType)).setImageResource(i);
        ((TextView) _$_findCachedViewById(R.id.tvOrderType)).setText(i3);
        Order orderBE = order;
        Intrinsics.checkNotNullExpressionValue(orderBE, "order");
        // Both branches write the same set of views: sender and receiver labels, colons, names and
        // addresses, then pay, collect, pick time and delivery time. A row bound again with
        // another service type therefore leaves nothing stale. Only the data sources and the
        // handling of a "-" sign differ.
        switch (orderBE.getServiceType()) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                ((TextView) _$_findCachedViewById(R.id.tvLabelSender)).setText(R.string.fd_label_order_pick_pick);
                TextView textView8 = (TextView) _$_findCachedViewById(R.id.tvLabelColonSender);
                Intrinsics.checkNotNullExpressionValue(textView8, "tvLabelColonSender");
                textView8.setVisibility(View.VISIBLE);
                TextView textView9 = (TextView) _$_findCachedViewById(R.id.tvSenderName);
                Intrinsics.checkNotNullExpressionValue(textView9, "tvSenderName");
                // A null sender and a null name both end as an empty string, so the name view is
                // cleared rather than left showing the previous order's sender.
                Contact sender = order.getSender();
                String str;
                if (sender == null || (str = sender.getName()) == null) {
                    str = "";
                }
                textView9.setText(str);
                Contact sender2 = order.getSender();
                String str2;
                if (sender2 == null || (str2 = sender2.getAddress()) == null) {
                    str2 = "";
                }
                // A blank address also hides the address view with GONE, inside setAddressText.
                setAddressText(true, str2);
                ((TextView) _$_findCachedViewById(R.id.tvLabelReceiver)).setText(R.string.fd_label_order_pick_deli);
                TextView textView11 = (TextView) _$_findCachedViewById(R.id.tvLabelColonReceiver);
                Intrinsics.checkNotNullExpressionValue(textView11, "tvLabelColonReceiver");
                textView11.setVisibility(View.VISIBLE);
                TextView textView12 = (TextView) _$_findCachedViewById(R.id.tvReceiverName);
                Intrinsics.checkNotNullExpressionValue(textView12, "tvReceiverName");
                // Name and address both come from ReceiverInfo here. The default branch instead
                // takes the name from the customer contact and only the address from the receiver.
                ReceiverInfo receiver = order.getReceiver();
                String str3;
                if (receiver == null || (str3 = receiver.getName()) == null) {
                    str3 = "";
                }
                textView12.setText(str3);
                ReceiverInfo receiver2 = order.getReceiver();
                String str4;
                if (receiver2 == null || (str4 = receiver2.getAddress()) == null) {
                    str4 = "";
                }
                setAddressText(false, str4);
                // Pay and collect each control a label, a colon and a value view together. A null
                // or blank amount hides all three with GONE, so the row closes up.
                String payAmount = order.getPayAmount();
                if (payAmount == null || StringsKt.isBlank(payAmount)) {
                    TextView textView18 = (TextView) _$_findCachedViewById(R.id.tvLabelPay);
                    Intrinsics.checkNotNullExpressionValue(textView18, "tvLabelPay");
                    textView18.setVisibility(View.GONE);
                    TextView textView19 = (TextView) _$_findCachedViewById(R.id.tvLabelColonPay);
                    Intrinsics.checkNotNullExpressionValue(textView19, "tvLabelColonPay");
                    textView19.setVisibility(View.GONE);
                    TextView textView20 = (TextView) _$_findCachedViewById(R.id.tvPayValue);
                    Intrinsics.checkNotNullExpressionValue(textView20, "tvPayValue");
                    textView20.setVisibility(View.GONE);
                } else {
                    // A leading "-" turns a payment into a collection
                    int i6 = StringsKt.startsWith(payAmount, "-", false) ? R.string.fd_label_order_pick_collect : R.string.fd_label_order_pick_pay;
                    ((TextView) _$_findCachedViewById(R.id.tvLabelPay)).setText(i6);
                    TextView textView13 = (TextView) _$_findCachedViewById(R.id.tvPayValue);
                    Intrinsics.checkNotNullExpressionValue(textView13, "tvPayValue");
                    // Every "-" is removed for display, since the sign is already carried by the
                    // label and colour. For example, "-25.000" shows as "25.000" under the collect
                    // label in fd_collect colour, while "25.000" shows unchanged under pay in
                    // fd_pay.
                    textView13.setText(StringsKt.replace(payAmount, "-", "", false));
                    int i7 = StringsKt.startsWith(payAmount, "-", false) ? R.color.fd_collect : R.color.fd_pay;
                    ((TextView) _$_findCachedViewById(R.id.tvPayValue)).setTextColor(ResourceUtils.getColor(i7));
                    TextView textView15 = (TextView) _$_findCachedViewById(R.id.tvLabelPay);
                    Intrinsics.checkNotNullExpressionValue(textView15, "tvLabelPay");
                    textView15.setVisibility(View.VISIBLE);
                    TextView textView16 = (TextView) _$_findCachedViewById(R.id.tvLabelColonPay);
                    Intrinsics.checkNotNullExpressionValue(textView16, "tvLabelColonPay");
                    textView16.setVisibility(View.VISIBLE);
                    TextView textView17 = (TextView) _$_findCachedViewById(R.id.tvPayValue);
                    Intrinsics.checkNotNullExpressionValue(textView17, "tvPayValue");
                    textView17.setVisibility(View.VISIBLE);
                }
                // Mirror of the pay block with the sign's meaning swapped. "-10.000" shows as
                // "10.000" labelled pay in fd_pay colour, and "10.000" stays under collect in
                // fd_collect.
                String collectAmount = order.getCollectAmount();
                if (collectAmount == null || StringsKt.isBlank(collectAmount)) {
                    TextView textView21 = (TextView) _$_findCachedViewById(R.id.tvLabelCollect);
                    Intrinsics.checkNotNullExpressionValue(textView21, "tvLabelCollect");
                    textView21.setVisibility(View.GONE);
                    TextView textView22 = (TextView) _$_findCachedViewById(R.id.tvLabelColonCollect);
                    Intrinsics.checkNotNullExpressionValue(textView22, "tvLabelColonCollect");
                    textView22.setVisibility(View.GONE);
                    TextView textView23 = (TextView) _$_findCachedViewById(R.id.tvCollectValue);
                    Intrinsics.checkNotNullExpressionValue(textView23, "tvCollectValue");
                    textView23.setVisibility(View.GONE);
                } else {
                    // A leading "-" turns a collection into a payment
                    ((TextView) _$_findCachedViewById(R.id.tvLabelCollect)).setText(StringsKt.startsWith(collectAmount, "-", false) ? R.string.fd_label_order_pick_pay : R.string.fd_label_order_pick_collect);
                    TextView textView24 = (TextView) _$_findCachedViewById(R.id.tvCollectValue);
                    Intrinsics.checkNotNullExpressionValue(textView24, "tvCollectValue");
                    textView24.setText(StringsKt.replace(collectAmount, "-", "", false));
                    int i8 = StringsKt.startsWith(collectAmount, "-", false) ? R.color.fd_pay : R.color.fd_collect;
                    ((TextView) _$_findCachedViewById(R.id.tvCollectValue)).setTextColor(ResourceUtils.getColor(i8));
                    TextView textView26 = (TextView) _$_findCachedViewById(R.id.tvLabelCollect);
                    Intrinsics.checkNotNullExpressionValue(textView26, "tvLabelCollect");
                    textView26.setVisibility(View.VISIBLE);
                    TextView textView27 = (TextView) _$_findCachedViewById(R.id.tvLabelColonCollect);
                    Intrinsics.checkNotNullExpressionValue(textView27, "tvLabelColonCollect");
                    textView27.setVisibility(View.VISIBLE);
                    TextView textView28 = (TextView) _$_findCachedViewById(R.id.tvCollectValue);
                    Intrinsics.checkNotNullExpressionValue(textView28, "tvCollectValue");
                    textView28.setVisibility(View.VISIBLE);
                }
                // An ASAP order shows the ASAP pick text whatever pick time it carries.
                if (order.isAsap()) {
                    ((TextView) _$_findCachedViewById(R.id.tvPickTime)).setText(R.string.fd_label_pick_time_asap);
                    TextView textView30 = (TextView) _$_findCachedViewById(R.id.tvPickTime);
                    Intrinsics.checkNotNullExpressionValue(textView30, "tvPickTime");
                    textView30.setVisibility(View.VISIBLE);
                } else {
                    String pickTime = order.getPickTime();
                    // A missing or blank pick time falls back to the same ASAP text, so a non-ASAP
                    // order without a time reads exactly like an ASAP one.
                    if (pickTime == null || StringsKt.isBlank(pickTime)) {
                        ((TextView) _$_findCachedViewById(R.id.tvPickTime)).setText(R.string.fd_label_pick_time_asap);
                        TextView textView32 = (TextView) _$_findCachedViewById(R.id.tvPickTime);
                        Intrinsics.checkNotNullExpressionValue(textView32, "tvPickTime");
                        textView32.setVisibility(View.VISIBLE);
                    } else {
                        // When DateUtil.formatDate gives a blank result for a non-blank pick time,
                        // the view is hidden with INVISIBLE instead of showing a bare label with
                        // no time after it.
                        String p2 = DateUtil.formatDate(order.getPickTime(), DateFormatType.HH_MM);
                        if (StringsKt.isBlank(p2)) {
                            TextView textView33 = (TextView) _$_findCachedViewById(R.id.tvPickTime);
                            Intrinsics.checkNotNullExpressionValue(textView33, "tvPickTime");
                            textView33.setVisibility(View.INVISIBLE);
                        } else {
                            TextView textView34 = (TextView) _$_findCachedViewById(R.id.tvPickTime);
                            Intrinsics.checkNotNullExpressionValue(textView34, "tvPickTime");
                            // Joins the short pick-time label and the HH_MM result as "label:
                            // time", with a colon and one space between them.
                            String format = String.format("%s: %s", Arrays.copyOf(new Object[]{ResourceUtils.getString(R.string.fd_label_picktime_short), p2}, 2));
                            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                            textView34.setText(format);
                            TextView textView35 = (TextView) _$_findCachedViewById(R.id.tvPickTime);
                            Intrinsics.checkNotNullExpressionValue(textView35, "tvPickTime");
                            textView35.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Delivery time goes through the same three outcomes as pick time. Each leaf ends
                // with a break, which keeps this case from falling into default. A new path added
                // here needs its own break, or the row would be rebound from merchant and customer
                // data.
                if (order.isAsap()) {
                    ((TextView) _$_findCachedViewById(R.id.tvDeliTime)).setText(R.string.fd_label_deli_time_asap);
                    TextView textView37 = (TextView) _$_findCachedViewById(R.id.tvDeliTime);
                    Intrinsics.checkNotNullExpressionValue(textView37, "tvDeliTime");
                    textView37.setVisibility(View.VISIBLE);
                    break;
                } else {
                    String deliveryTime = order.getDeliveryTime();
                    if (deliveryTime == null || StringsKt.isBlank(deliveryTime)) {
                        ((TextView) _$_findCachedViewById(R.id.tvDeliTime)).setText(R.string.fd_label_deli_time_asap);
                        TextView textView39 = (TextView) _$_findCachedViewById(R.id.tvDeliTime);
                        Intrinsics.checkNotNullExpressionValue(textView39, "tvDeliTime");
                        textView39.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        String p3 = DateUtil.formatDate(order.getDeliveryTime(), DateFormatType.HH_MM);
                        if (StringsKt.isBlank(p3)) {
                            TextView textView40 = (TextView) _$_findCachedViewById(R.id.tvDeliTime);
                            Intrinsics.checkNotNullExpressionValue(textView40, "tvDeliTime");
                            textView40.setVisibility(View.INVISIBLE);
                            break;
                        } else {
                            TextView textView41 = (TextView) _$_findCachedViewById(R.id.tvDeliTime);
                            Intrinsics.checkNotNullExpressionValue(textView41, "tvDeliTime");
                            String format2 = String.format("%s: %s", Arrays.copyOf(new Object[]{ResourceUtils.getString(R.string.fd_label_deliverytime_short), p3}, 2));
                            Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(format, *args)");
                            textView41.setText(format2);
                            TextView textView42 = (TextView) _$_findCachedViewById(R.id.tvDeliTime);
                            Intrinsics.checkNotNullExpressionValue(textView42, "tvDeliTime");
                            textView42.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
            // Reached for type 0 and every type outside 4 to 8. The pick side here shows the first
            // merchant entry only, and any further entries in getMerchants() do not appear on the
            // row.
            default: {
                ((TextView) _$_findCachedViewById(R.id.tvLabelSender)).setText(R.string.fd_label_order_pick_pick);
                TextView textView44 = (TextView) _$_findCachedViewById(R.id.tvLabelColonSender);
                Intrinsics.checkNotNullExpressionValue(textView44, "tvLabelColonSender");
                textView44.setVisibility(View.VISIBLE);
                ArrayList<MerchantEntry> merchants = order.getMerchants();
                // A null or empty merchant list leaves merchant null, which empties the sender
                // name and hides the sender address through setAddressText.
                Merchant merchant = (merchants == null || merchants.isEmpty()) ? null : merchants.get(0).getMerchant();
                TextView textView45 = (TextView) _$_findCachedViewById(R.id.tvSenderName);
                Intrinsics.checkNotNullExpressionValue(textView45, "tvSenderName");
                String merchantName = merchant != null ? merchant.getName() : null;
                textView45.setText(merchantName != null ? merchantName : "");
                String merchantAddress = merchant != null ? merchant.getAddress() : null;
                setAddressText(true, merchantAddress != null ? merchantAddress : "");
                ((TextView) _$_findCachedViewById(R.id.tvLabelReceiver)).setText(R.string.fd_label_order_pick_deli);
                TextView textView47 = (TextView) _$_findCachedViewById(R.id.tvLabelColonReceiver);
                Intrinsics.checkNotNullExpressionValue(textView47, "tvLabelColonReceiver");
                textView47.setVisibility(View.VISIBLE);
                TextView textView48 = (TextView) _$_findCachedViewById(R.id.tvReceiverName);
                Intrinsics.checkNotNullExpressionValue(textView48, "tvReceiverName");
                // Customer name and receiver address are read separately. Either object being null
                // yields an empty string for its own view only.
                Contact customer = order.getCustomer();
                String customerName;
                if (customer == null || (customerName = customer.getName()) == null) {
                    customerName = "";
                }
                textView48.setText(customerName);
                ReceiverInfo receiver = order.getReceiver();
                String receiverAddress;
                if (receiver == null || (receiverAddress = receiver.getAddress()) == null) {
                    receiverAddress = "";
                }
                setAddressText(false, receiverAddress);
                // Here the amount is shown exactly as given, under the pay label in fd_pay colour.
                // No "-" handling applies, so "-25.000" keeps its minus sign on screen.
                String payAmount = order.getPayAmount();
                if (payAmount == null || StringsKt.isBlank(payAmount)) {
                    TextView textView49 = (TextView) _$_findCachedViewById(R.id.tvLabelPay);
                    Intrinsics.checkNotNullExpressionValue(textView49, "tvLabelPay");
                    textView49.setVisibility(View.GONE);
                    TextView textView50 = (TextView) _$_findCachedViewById(R.id.tvLabelColonPay);
                    Intrinsics.checkNotNullExpressionValue(textView50, "tvLabelColonPay");
                    textView50.setVisibility(View.GONE);
                    TextView textView51 = (TextView) _$_findCachedViewById(R.id.tvPayValue);
                    Intrinsics.checkNotNullExpressionValue(textView51, "tvPayValue");
                    textView51.setVisibility(View.GONE);
                } else {
                    ((TextView) _$_findCachedViewById(R.id.tvLabelPay)).setText(R.string.fd_label_order_pick_pay);
                    TextView textView52 = (TextView) _$_findCachedViewById(R.id.tvPayValue);
                    Intrinsics.checkNotNullExpressionValue(textView52, "tvPayValue");
                    textView52.setText(payAmount);
                    ((TextView) _$_findCachedViewById(R.id.tvPayValue)).setTextColor(ResourceUtils.getColor(R.color.fd_pay));
                    TextView textView53 = (TextView) _$_findCachedViewById(R.id.tvLabelPay);
                    Intrinsics.checkNotNullExpressionValue(textView53, "tvLabelPay");
                    textView53.setVisibility(View.VISIBLE);
                    TextView textView54 = (TextView) _$_findCachedViewById(R.id.tvLabelColonPay);
                    Intrinsics.checkNotNullExpressionValue(textView54, "tvLabelColonPay");
                    textView54.setVisibility(View.VISIBLE);
                    TextView textView55 = (TextView) _$_findCachedViewById(R.id.tvPayValue);
                    Intrinsics.checkNotNullExpressionValue(textView55, "tvPayValue");
                    textView55.setVisibility(View.VISIBLE);
                }
                // Collect is handled likewise: shown as given, under the collect label in
                // fd_collect colour, or hidden with its label and colon when blank.
                String collectAmount = order.getCollectAmount();
                if (collectAmount == null || StringsKt.isBlank(collectAmount)) {
                    TextView textView56 = (TextView) _$_findCachedViewById(R.id.tvLabelCollect);
                    Intrinsics.checkNotNullExpressionValue(textView56, "tvLabelCollect");
                    textView56.setVisibility(View.GONE);
                    TextView textView57 = (TextView) _$_findCachedViewById(R.id.tvLabelColonCollect);
                    Intrinsics.checkNotNullExpressionValue(textView57, "tvLabelColonCollect");
                    textView57.setVisibility(View.GONE);
                    TextView textView58 = (TextView) _$_findCachedViewById(R.id.tvCollectValue);
                    Intrinsics.checkNotNullExpressionValue(textView58, "tvCollectValue");
                    textView58.setVisibility(View.GONE);
                } else {
                    ((TextView) _$_findCachedViewById(R.id.tvLabelCollect)).setText(R.string.fd_label_order_pick_collect);
                    TextView textView59 = (TextView) _$_findCachedViewById(R.id.tvCollectValue);
                    Intrinsics.checkNotNullExpressionValue(textView59, "tvCollectValue");
                    textView59.setText(collectAmount);
                    ((TextView) _$_findCachedViewById(R.id.tvCollectValue)).setTextColor(ResourceUtils.getColor(R.color.fd_collect));
                    TextView textView60 = (TextView) _$_findCachedViewById(R.id.tvLabelCollect);
                    Intrinsics.checkNotNullExpressionValue(textView60, "tvLabelCollect");
                    textView60.setVisibility(View.VISIBLE);
                    TextView textView61 = (TextView) _$_findCachedViewById(R.id.tvLabelColonCollect);
                    Intrinsics.checkNotNullExpressionValue(textView61, "tvLabelColonCollect");
                    textView61.setVisibility(View.VISIBLE);
                    TextView textView62 = (TextView) _$_findCachedViewById(R.id.tvCollectValue);
                    Intrinsics.checkNotNullExpressionValue(textView62, "tvCollectValue");
                    textView62.setVisibility(View.VISIBLE);
                }
                // Time handling matches the type 4 to 8 branch. ASAP or a blank time gives the
                // ASAP text, a blank formatted time hides with INVISIBLE, and anything else reads
                // "label: time".
                if (order.isAsap()) {
                    ((TextView) _$_findCachedViewById(R.id.tvPickTime)).setText(R.string.fd_label_pick_time_asap);
                    TextView textView64 = (TextView) _$_findCachedViewById(R.id.tvPickTime);
                    Intrinsics.checkNotNullExpressionValue(textView64, "tvPickTime");
                    textView64.setVisibility(View.VISIBLE);
                } else {
                    String pickTime = order.getPickTime();
                    if (pickTime == null || StringsKt.isBlank(pickTime)) {
                        ((TextView) _$_findCachedViewById(R.id.tvPickTime)).setText(R.string.fd_label_pick_time_asap);
                        TextView textView66 = (TextView) _$_findCachedViewById(R.id.tvPickTime);
                        Intrinsics.checkNotNullExpressionValue(textView66, "tvPickTime");
                        textView66.setVisibility(View.VISIBLE);
                    } else {
                        String p4 = DateUtil.formatDate(order.getPickTime(), DateFormatType.HH_MM);
                        if (StringsKt.isBlank(p4)) {
                            TextView textView67 = (TextView) _$_findCachedViewById(R.id.tvPickTime);
                            Intrinsics.checkNotNullExpressionValue(textView67, "tvPickTime");
                            textView67.setVisibility(View.INVISIBLE);
                        } else {
                            TextView textView68 = (TextView) _$_findCachedViewById(R.id.tvPickTime);
                            Intrinsics.checkNotNullExpressionValue(textView68, "tvPickTime");
                            String format3 = String.format("%s: %s", Arrays.copyOf(new Object[]{ResourceUtils.getString(R.string.fd_label_picktime_short), p4}, 2));
                            Intrinsics.checkNotNullExpressionValue(format3, "java.lang.String.format(format, *args)");
                            textView68.setText(format3);
                            TextView textView69 = (TextView) _$_findCachedViewById(R.id.tvPickTime);
                            Intrinsics.checkNotNullExpressionValue(textView69, "tvPickTime");
                            textView69.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (order.isAsap()) {
                    ((TextView) _$_findCachedViewById(R.id.tvDeliTime)).setText(R.string.fd_label_deli_time_asap);
                    TextView textView71 = (TextView) _$_findCachedViewById(R.id.tvDeliTime);
                    Intrinsics.checkNotNullExpressionValue(textView71, "tvDeliTime");
                    textView71.setVisibility(View.VISIBLE);
                    break;
                } else {
                    String deliveryTime = order.getDeliveryTime();
                    if (deliveryTime == null || StringsKt.isBlank(deliveryTime)) {
                        ((TextView) _$_findCachedViewById(R.id.tvDeliTime)).setText(R.string.fd_label_deli_time_asap);
                        TextView textView73 = (TextView) _$_findCachedViewById(R.id.tvDeliTime);
                        Intrinsics.checkNotNullExpressionValue(textView73, "tvDeliTime");
                        textView73.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        String p5 = DateUtil.formatDate(order.getDeliveryTime(), DateFormatType.HH_MM);
                        if (StringsKt.isBlank(p5)) {
                            TextView textView74 = (TextView) _$_findCachedViewById(R.id.tvDeliTime);
                            Intrinsics.checkNotNullExpressionValue(textView74, "tvDeliTime");
                            textView74.setVisibility(View.INVISIBLE);
                            break;
                        } else {
                            TextView textView75 = (TextView) _$_findCachedViewById(R.id.tvDeliTime);
                            Intrinsics.checkNotNullExpressionValue(textView75, "tvDeliTime");
                            String format4 = String.format("%s: %s", Arrays.copyOf(new Object[]{ResourceUtils.getString(R.string.fd_label_deliverytime_short), p5}, 2));
                            Intrinsics.checkNotNullExpressionValue(format4, "java.lang.String.format(format, *args)");
                            textView75.setText(format4);
                            TextView textView76 = (TextView) _$_findCachedViewById(R.id.tvDeliTime);
                            Intrinsics.checkNotNullExpressionValue(textView76, "tvDeliTime");
                            textView76.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
        }
        // A missing distance hides with INVISIBLE, so the space stays reserved. A present one is
        // shown exactly as supplied, with no unit or rounding added here.
        String distance = order.getDistance();
        if (distance == null || StringsKt.isBlank(distance)) {
            TextView textView77 = (TextView) _$_findCachedViewById(R.id.tvDistance);
            Intrinsics.checkNotNullExpressionValue(textView77, "tvDistance");
            textView77.setVisibility(View.INVISIBLE);
        } else {
            TextView textView78 = (TextView) _$_findCachedViewById(R.id.tvDistance);
            Intrinsics.checkNotNullExpressionValue(textView78, "tvDistance");
            textView78.setText(distance);
            TextView textView79 = (TextView) _$_findCachedViewById(R.id.tvDistance);
            Intrinsics.checkNotNullExpressionValue(textView79, "tvDistance");
            textView79.setVisibility(View.VISIBLE);
        }
        // Hidden before the check, so a row rebound from an order with a cc note to one without
        // loses the old note.
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.layoutCcNote);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "layoutCcNote");
        constraintLayout.setVisibility(View.GONE);
        CcNoteInfo ccNote = order.getCcNote();
        if (ccNote != null) {
            String a4 = ccNote.getNote();
            // A null note, an empty note and one made only of whitespace all leave the row hidden.
            if (!(a4 == null || StringsKt.isBlank(a4))) {
                ((TextView) _$_findCachedViewById(R.id.tvLabelCcNote)).setText(R.string.fd_label_booking_detail_cc_note);
                TextView textView80 = (TextView) _$_findCachedViewById(R.id.tvCcNote);
                Intrinsics.checkNotNullExpressionValue(textView80, "tvCcNote");
                // The note is trimmed first and then turned into clickable text together with
                // this.callback as it stands at this moment.
                textView80.setText(DateUtil.buildClickableText(StringsKt.trim(a4).toString(), this.callback));
                ConstraintLayout constraintLayout2 = (ConstraintLayout) _$_findCachedViewById(R.id.layoutCcNote);
                Intrinsics.checkNotNullExpressionValue(constraintLayout2, "layoutCcNote");
                constraintLayout2.setVisibility(View.VISIBLE);
            }
        }
        // A second switch on service type, this time over the two note rows. Each branch hides a
        // row first and shows it again only for a non-blank note, for the same reason as the cc
        // note. Type 7 falls to default and reads merchant and customer notes, even though its
        // names and addresses came from the sender and receiver contacts above.
        switch (order.getServiceType()) {
            case 4:
            case 5:
            case 8: {
                // Only the customer note is shown, in the sender slot
                ConstraintLayout constraintLayout7 = (ConstraintLayout) _$_findCachedViewById(R.id.layoutSenderNote);
                Intrinsics.checkNotNullExpressionValue(constraintLayout7, "layoutSenderNote");
                constraintLayout7.setVisibility(View.GONE);
                Contact customer = order.getCustomer();
                if (customer != null) {
                    String e4 = customer.getNote();
                    if (!(e4 == null || StringsKt.isBlank(e4))) {
                        ((TextView) _$_findCachedViewById(R.id.tvLabelSenderNote)).setText(R.string.fd_label_booking_detail_customer_note);
                        TextView textView83 = (TextView) _$_findCachedViewById(R.id.tvSenderNote);
                        Intrinsics.checkNotNullExpressionValue(textView83, "tvSenderNote");
                        textView83.setText(DateUtil.buildClickableText(StringsKt.trim(e4).toString(), this.callback));
                        ConstraintLayout constraintLayout8 = (ConstraintLayout) _$_findCachedViewById(R.id.layoutSenderNote);
                        Intrinsics.checkNotNullExpressionValue(constraintLayout8, "layoutSenderNote");
                        constraintLayout8.setVisibility(View.VISIBLE);
                    }
                }
                // For these types the receiver row always stays hidden, so at most one of the two
                // rows appears besides the cc note.
                ConstraintLayout constraintLayout9 = (ConstraintLayout) _$_findCachedViewById(R.id.layoutReceiverNote);
                Intrinsics.checkNotNullExpressionValue(constraintLayout9, "layoutReceiverNote");
                constraintLayout9.setVisibility(View.GONE);
                break;
            }
            // Type 6, express or not, uses the sender's and receiver's own notes, each with its
            // own label.
            case 6: {
                ConstraintLayout constraintLayout10 = (ConstraintLayout) _$_findCachedViewById(R.id.layoutSenderNote);
                Intrinsics.checkNotNullExpressionValue(constraintLayout10, "layoutSenderNote");
                constraintLayout10.setVisibility(View.GONE);
                Contact sender = order.getSender();
                if (sender != null) {
                    String d4 = sender.getNote();
                    if (!(d4 == null || StringsKt.isBlank(d4))) {
                        ((TextView) _$_findCachedViewById(R.id.tvLabelSenderNote)).setText(R.string.fd_label_shopee_detail_sender_note);
                        TextView textView85 = (TextView) _$_findCachedViewById(R.id.tvSenderNote);
                        Intrinsics.checkNotNullExpressionValue(textView85, "tvSenderNote");
                        textView85.setText(DateUtil.buildClickableText(StringsKt.trim(d4).toString(), this.callback));
                        ConstraintLayout constraintLayout12 = (ConstraintLayout) _$_findCachedViewById(R.id.layoutSenderNote);
                        Intrinsics.checkNotNullExpressionValue(constraintLayout12, "layoutSenderNote");
                        constraintLayout12.setVisibility(View.VISIBLE);
                    }
                }
                ConstraintLayout constraintLayout5 = (ConstraintLayout) _$_findCachedViewById(R.id.layoutReceiverNote);
                Intrinsics.checkNotNullExpressionValue(constraintLayout5, "layoutReceiverNote");
                constraintLayout5.setVisibility(View.GONE);
                ReceiverInfo receiver = order.getReceiver();
                if (receiver != null) {
                    String d3 = receiver.getNote();
                    if (!(d3 == null || StringsKt.isBlank(d3))) {
                        ((TextView) _$_findCachedViewById(R.id.tvLabelReceiverNote)).setText(R.string.fd_label_shopee_detail_receiver_note);
                        TextView textView84 = (TextView) _$_findCachedViewById(R.id.tvReceiverNote);
                        Intrinsics.checkNotNullExpressionValue(textView84, "tvReceiverNote");
                        textView84.setText(DateUtil.buildClickableText(StringsKt.trim(d3).toString(), this.callback));
                        ConstraintLayout constraintLayout11 = (ConstraintLayout) _$_findCachedViewById(R.id.layoutReceiverNote);
                        Intrinsics.checkNotNullExpressionValue(constraintLayout11, "layoutReceiverNote");
                        constraintLayout11.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // Types 0, 7 and all unlisted ones show the merchant note in the sender row and the
            // customer note in the receiver row.
            default: {
                ConstraintLayout constraintLayout13 = (ConstraintLayout) _$_findCachedViewById(R.id.layoutSenderNote);
                Intrinsics.checkNotNullExpressionValue(constraintLayout13, "layoutSenderNote");
                constraintLayout13.setVisibility(View.GONE);
                // getMerchantNote() is read from the order itself, so there is one note row
                // however many merchant entries the order has.
                String merchantNote = order.getMerchantNote();
                if (!(merchantNote == null || StringsKt.isBlank(merchantNote))) {
                    ((TextView) _$_findCachedViewById(R.id.tvLabelSenderNote)).setText(R.string.fd_label_booking_detail_merchant_note);
                    TextView textView86 = (TextView) _$_findCachedViewById(R.id.tvSenderNote);
                    Intrinsics.checkNotNullExpressionValue(textView86, "tvSenderNote");
                    textView86.setText(DateUtil.buildClickableText(StringsKt.trim(merchantNote).toString(), this.callback));
                    ConstraintLayout constraintLayout14 = (ConstraintLayout) _$_findCachedViewById(R.id.layoutSenderNote);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout14, "layoutSenderNote");
                    constraintLayout14.setVisibility(View.VISIBLE);
                }
                ConstraintLayout constraintLayout15 = (ConstraintLayout) _$_findCachedViewById(R.id.layoutReceiverNote);
                Intrinsics.checkNotNullExpressionValue(constraintLayout15, "layoutReceiverNote");
                constraintLayout15.setVisibility(View.GONE);
                Contact customer = order.getCustomer();
                if (customer != null) {
                    String e5 = customer.getNote();
                    if (!(e5 == null || StringsKt.isBlank(e5))) {
                        ((TextView) _$_findCachedViewById(R.id.tvLabelReceiverNote)).setText(R.string.fd_label_booking_detail_customer_note);
                        TextView textView87 = (TextView) _$_findCachedViewById(R.id.tvReceiverNote);
                        Intrinsics.checkNotNullExpressionValue(textView87, "tvReceiverNote");
                        textView87.setText(DateUtil.buildClickableText(StringsKt.trim(e5).toString(), this.callback));
                        ConstraintLayout constraintLayout16 = (ConstraintLayout) _$_findCachedViewById(R.id.layoutReceiverNote);
                        Intrinsics.checkNotNullExpressionValue(constraintLayout16, "layoutReceiverNote");
                        constraintLayout16.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
        // The note container is shown only if at least one note row is visible
        LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R.id.layoutNote);
        Intrinsics.checkNotNullExpressionValue(linearLayout2, "layoutNote");
        // Scans the children of layoutNote and stops at the first visible one. With no children,
        // or with every child INVISIBLE or GONE, the container becomes GONE. The scan must run
        // after every note row above has been decided, or it would see visibilities left by the
        // previous bind.
        int childCount = linearLayout2.getChildCount();
        int i9 = 0;
        boolean hasVisibleNote;
        while (true) {
            if (i9 >= childCount) {
                hasVisibleNote = false;
                break;
            }
            View childAt = ((LinearLayout) _$_findCachedViewById(R.id.layoutNote)).getChildAt(i9);
            Intrinsics.checkNotNullExpressionValue(childAt, "layoutNote.getChildAt(i)");
            // 0 is View.VISIBLE, so an INVISIBLE child does not count as a note.
            if (childAt.getVisibility() == 0) {
                hasVisibleNote = true;
                break;
            }
            i9++;
        }
        LinearLayout linearLayout4 = (LinearLayout) _$_findCachedViewById(R.id.layoutNote);
        Intrinsics.checkNotNullExpressionValue(linearLayout4, "layoutNote");
        linearLayout4.setVisibility(hasVisibleNote ? View.VISIBLE : View.GONE);
        TextView textView88 = (TextView) _$_findCachedViewById(R.id.tvState);
        Intrinsics.checkNotNullExpressionValue(textView88, "tvState");
        // The state text comes ready-made from the wrapper; only its colour is chosen here.
        textView88.setText(wrapper.stateText);
        // ConversationUtils.getStateColor receives the service type, status and fd_text_title, and
        // its result is used as a colour resource id for ResourceUtils.getColor.
        int s2 = ConversationUtils.getStateColor(order.getServiceType(), order.getStatus(), R.color.fd_text_title);
        ((TextView) _$_findCachedViewById(R.id.tvState)).setTextColor(ResourceUtils.getColor(s2));
        TextView textView89 = (TextView) _$_findCachedViewById(R.id.tvStateTime);
        Intrinsics.checkNotNullExpressionValue(textView89, "tvStateTime");
        // Builds "<at-time label> <time>" with one space between them, where the time is
        // getStateTime() formatted as HH_MM_DD_MM_YYYY.
        String format5 = String.format("%s %s", Arrays.copyOf(new Object[]{ResourceUtils.getString(R.string.fd_label_at_time), DateUtil.formatDate(order.getStateTime(), DateFormatType.HH_MM_DD_MM_YYYY)}, 2));
        Intrinsics.checkNotNullExpressionValue(format5, "java.lang.String.format(format, *args)");
        textView89.setText(format5);
        Order wrappedOrder = wrapper.order;
        // The rating link shows only for service type 0 at status 7 with no merchant rating yet.
        // wrapper.order is the same object as order. For example, type 0, status 7 and a null
        // rating give VISIBLE, and the same order once rated gives GONE.
        boolean showMerchantRating = order.getServiceType() == 0 && 7 == order.getStatus()
                && (wrappedOrder != null ? wrappedOrder.getMerchantRating() : null) == null;
        TextView textView90 = (TextView) _$_findCachedViewById(R.id.tvMerchantRating);
        Intrinsics.checkNotNullExpressionValue(textView90, "tvMerchantRating");
        textView90.setVisibility(showMerchantRating ? View.VISIBLE : View.GONE);
        int serviceType = order.getServiceType();
        // Computed for every order but used only in the completed branch below. Type 6 with status
        // 20, or type 7 with status 204, gives VISIBLE. Every other pair gives GONE, for example
        // type 7 with status 20 or type 6 with status 204.
        int visibleState = (serviceType != 6 ? serviceType == 7 && 204 == order.getStatus() : 20 == order.getStatus()) ? View.VISIBLE : View.GONE;
        // A completed state hides the count-down, stops its timer, sets the warning icon from
        // visibleState and returns, so the count-down code below never runs for it.
        if (ConversationUtils.isCompletedState(order.getServiceType(), order.getStatus())) {
            TextView textView91 = (TextView) _$_findCachedViewById(R.id.tvCountDownTimer);
            Intrinsics.checkNotNullExpressionValue(textView91, "tvCountDownTimer");
            textView91.setVisibility(View.GONE);
            // Cancelling here stops a timer started for a previous order bound to this row from
            // writing into tvCountDownTimer.
            cancelCountDownTimer();
            ImageView imageView3 = (ImageView) _$_findCachedViewById(R.id.ivWarning);
            Intrinsics.checkNotNullExpressionValue(imageView3, "ivWarning");
            imageView3.setVisibility(visibleState);
            return;
        }
        String pickTime = order.getPickTime();
        String deliveryTime = order.getDeliveryTime();
        // The count down runs only for scheduled orders of type 0 with both times set
        if (order.getServiceType() == 0 && !order.isAsap()
                && !(pickTime == null || StringsKt.isBlank(pickTime))
                && !(deliveryTime == null || StringsKt.isBlank(deliveryTime))) {
            // setupCountDownTimer can still hide the count-down when the order carries no
            // CountDownInfo.
            setupCountDownTimer(order);
        } else {
            TextView textView93 = (TextView) _$_findCachedViewById(R.id.tvCountDownTimer);
            Intrinsics.checkNotNullExpressionValue(textView93, "tvCountDownTimer");
            textView93.setVisibility(View.GONE);
            // Any other open order clears a leftover timer, whether it is ASAP, of another service
            // type, or missing one of the two times.
            cancelCountDownTimer();
        }
        ImageView imageView5 = (ImageView) _$_findCachedViewById(R.id.ivWarning);
        Intrinsics.checkNotNullExpressionValue(imageView5, "ivWarning");
        // An order that is not in a completed state never shows the warning icon, whatever
        // visibleState came to.
        imageView5.setVisibility(View.GONE);
    }

    /**
     * Read at click time by the merchant-rating listener set up in onFinishInflate.
     */
    public final OrderListCallback getCallback() {
        return this.callback;
    }

    /**
     * Sets the sender or receiver address view and hides it with GONE when blank, so an empty
     * address takes no space. text must be non-null, because isBlank is called on it. Every caller
     * above turns null into an empty string first.
     */
    public final void setAddressText(boolean isSenderAddress, String text) {
        // 0 is View.VISIBLE and 8 is View.GONE.
        int i = 0;
        if (isSenderAddress) {
            TextView textView = (TextView) _$_findCachedViewById(R.id.tvAddressSender);
            textView.setText(text);
            if (StringsKt.isBlank(text)) {
                i = 8;
            }
            textView.setVisibility(i);
            return;
        }
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.tvAddressReceiver);
        textView2.setText(text);
        if (StringsKt.isBlank(text)) {
            i = 8;
        }
        textView2.setVisibility(i);
    }

    /**
     * Replaces any running timer with one that shows the order's remaining minutes and lowers that
     * figure by one on each tick after the first. The Android timer is set for two minutes with
     * one-minute ticks and restarts itself from onFinish, so it keeps ticking until cancelled.
     * With no CountDownInfo, the count-down view is hidden instead.
     */
    private final void setupCountDownTimer(Order order) {
        // Must come first. Without it, a second bind would leave two timers decrementing and
        // writing into the same TextView.
        cancelCountDownTimer();
        CountDownInfo info = order.getCountDown();
        if (info != null) {
            // remainingMinutes.element starts at the order's remaining minutes cast to int. Each later
            // tick lowers it by one. Nothing here stops it at zero.
            final Ref.IntRef remainingMinutes = new Ref.IntRef();
            // Example: a remaining count of 45 is shown at once by the call after start(). The
            // timer's first tick is skipped, the next one shows 44, then 43, and so on.
            remainingMinutes.element = (int) info.getRemainingMinutes();
            // Ref.IntRef gives the anonymous timer a mutable counter, which a captured plain local
            // could not be.
            this.countDownTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(2), TimeUnit.MINUTES.toMillis(1)) {
                // The first tick fires at once; the current value is already shown by then
                public boolean firstTick = true;

                @Override
                public void onFinish() {
                    // Reads the field rather than using this timer directly. Once
                    // cancelCountDownTimer has set the field to null, nothing restarts. A restart
                    // re-runs this same object, whose firstTick is already false, so the immediate
                    // tick after the restart lowers the count.
                    CountDownTimer timer = FdOrderListItemView.this.countDownTimer;
                    if (timer != null) {
                        timer.start();
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // firstTick belongs to the timer object, so a tick is skipped only on the
                    // first start and not on the restarts made by onFinish.
                    if (!firstTick) {
                        ConversationUtils.setCountDownText(--remainingMinutes.element, (TextView) FdOrderListItemView.this._$_findCachedViewById(R.id.tvCountDownTimer));
                    }
                    firstTick = false;
                }
            }.start();
            // Shows the starting figure right away and then makes the view visible. Skipping the
            // first tick keeps this value from being lowered the moment the timer starts.
            ConversationUtils.setCountDownText(remainingMinutes.element, (TextView) _$_findCachedViewById(R.id.tvCountDownTimer));
            TextView textView = (TextView) _$_findCachedViewById(R.id.tvCountDownTimer);
            Intrinsics.checkNotNullExpressionValue(textView, "tvCountDownTimer");
            textView.setVisibility(View.VISIBLE);
            return;
        }
        // No CountDownInfo: the view is hidden, and countDownTimer is already null from the cancel
        // at the top.
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.tvCountDownTimer);
        Intrinsics.checkNotNullExpressionValue(textView2, "tvCountDownTimer");
        textView2.setVisibility(View.GONE);
    }

    /**
     * Stops the current timer, if any, and drops it. With no timer, it only sets the field to null
     * again. Clearing the field also stops any later restart from onFinish.
     */
    public final void cancelCountDownTimer() {
        CountDownTimer countDownTimer2 = this.countDownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        this.countDownTimer = null;
    }

    /**
     * Looks a view up once and keeps it in _$_findViewCache, keyed by id. A null result is stored
     * too, but since get then returns null, the next call searches the hierarchy again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * The rating listener is registered once after inflation. It reads callback and position only
     * when clicked, so later setCallback and bindOrder calls take effect without registering it
     * again.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((TextView) _$_findCachedViewById(R.id.tvMerchantRating)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OrderListCallback listener = FdOrderListItemView.this.getCallback();
                // With no callback set, the click is ignored.
                if (listener != null) {
                    listener.onMerchantRatingClick(FdOrderListItemView.this.position);
                }
            }
        });
    }

    /**
     * Note text already on screen was built with whatever callback was set at its bindOrder. A new
     * callback reaches notes only from the next bindOrder, but it reaches the rating click at
     * once.
     */
    public final void setCallback(OrderListCallback callback) {
        this.callback = callback;
    }
}
