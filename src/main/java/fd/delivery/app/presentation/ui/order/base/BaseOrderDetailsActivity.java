package fd.delivery.app.presentation.ui.order.base;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.delivery.core.common.helper.DateUtil;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.util.ResourceUtils;
import app.driver.core.event.model.ChatEvent;
import fd.delivery.app.domain.order.model.FeeLine;
import fd.delivery.app.domain.transition.model.TransitionInfo;
import fd.delivery.app.presentation.ui.order.dialog.ChoiceDialog;
import fd.delivery.app.presentation.ui.order.dialog.SenderInfoDialog;
import kotlin.Pair;

import com.pellavio.delivery.presentation.ui.orderdetails.imagearrived.FdArrivedPhotoActivity;
import com.pellavio.delivery.presentation.ui.orderdetails.signature.FdSignature1Activity;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsActionBarNoTabView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsActionBarView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsFooterView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsHeaderView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsNoteView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsRelatedStepView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsRemainTimeView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsStatusView;
import com.pellavio.delivery.presentation.ui.wallet.transactions.FdTransactionsActivity_;

import vn.foody.delivery.R;

/**
 * The order details screens' base, on the older MVP core: the order handed in (its code, type and
 * place in a group), its status and steps as the presenter loads them, the views every details
 * layout holds (bars, header, status, note, party, footer), and the steps' shared paths: the
 * footer's slide sends the main step through the screen's onTransitionClicked, the signature and
 * parcel photos (requests 17 and 18) and the arrival photo (41) come back to the screen.
 */
public abstract class BaseOrderDetailsActivity extends BaseActivity<BasePresenter>
        implements FdOrderDetailsFooterView.FooterCallback, FdOrderDetailsActionBarView.ActionBarCallback,
        FdOrderDetailsActionBarNoTabView.ActionBarCallback, FdOrderDetailsHeaderView.HeaderCallback,
        FdOrderDetailsNoteView.NoteCallback {

    public static final String KEY_ORDER_CODE = "KEY_ORDER_CODE";
    public static final String KEY_ORDER_TYPE = "KEY_ORDER_TYPE";
    public static final String KEY_GROUP_CODE = "KEY_GROUP_CODE";
    public static final String KEY_STEP_INDEX = "KEY_STEP_INDEX";
    public static final String KEY_ORDER_INDEX = "KEY_ORDER_INDEX";
    public static final String KEY_PICK_FIRST = "KEY_PICK_FIRST";
    public static final String KEY_STEP_CODE = "KEY_STEP_CODE";
    public static final String KEY_ARRIVAL_TYPE = "KEY_ARRIVAL_TYPE";
    public static final String KEY_SENDER_EDITABLE = "KEY_SENDER_EDITABLE";

    /** The arrival type of a pick place (any other is the delivery place). */
    public static final int ARRIVAL_PICK = 1;

    public String orderId;
    public String orderCode;
    public int orderType;
    public int orderStateId;
    /** An order of a group: it shows its step card and party instead of the order bar. */
    public boolean isGroupOrder;
    public String groupCode;
    public int stepIndex;
    public int orderIndex;
    public boolean isPickFirst;
    public String arrivalCode;
    public int arrivalType;
    public boolean isSenderEditable;
    /** Format of a time in the header's summary: its label, then the time. */
    public String timeFormat = "%s %s";
    public String asapFormat = "%s";
    public StatusInfo statusInfo = new StatusInfo();
    /** The order's steps from its state, as the presenter loaded them. */
    public List<TransitionInfo> actionList = new ArrayList<>();
    /** The step waiting on a dialog or another screen, sent when it comes back. */
    public TransitionInfo selectedTransition;
    /** A chat message came for the order since its chat was last opened (the chat button's dot). */
    public boolean hasNewChat;

    public abstract void onTransitionClicked(TransitionInfo info);

    public abstract void showContactDialog();

    public abstract void openGroupChat();

    public abstract void showActionChoices();

    /** The header of the delivery place (layout mode 2). */
    public abstract void bindSenderHeader();

    /** The header of the pick place (layout mode 1). */
    public abstract void bindReceiverHeader();

    public void handleIntent(Intent intent) {
        orderCode = intent.getStringExtra(KEY_ORDER_CODE);
        orderType = intent.getIntExtra(KEY_ORDER_TYPE, 0);
        groupCode = intent.getStringExtra(KEY_GROUP_CODE);
        isGroupOrder = !TextUtils.isEmpty(groupCode);
        stepIndex = intent.getIntExtra(KEY_STEP_INDEX, 0);
        orderIndex = intent.getIntExtra(KEY_ORDER_INDEX, 0);
        isPickFirst = intent.getBooleanExtra(KEY_PICK_FIRST, true);
        arrivalCode = intent.getStringExtra(KEY_STEP_CODE);
        arrivalType = intent.getIntExtra(KEY_ARRIVAL_TYPE, 0);
        isSenderEditable = intent.getBooleanExtra(KEY_SENDER_EDITABLE, false);
    }

    public void initViews() {
        getFooterView().setCallback(this);
        getOrderInfoView().setCallback(this);
        getCardView().setCallback(this);
        getHeaderView().setCallback(this);
        getNoteView().setCallback(this);
        getErrorView().setOnClickListener(v -> loadOrder());
    }

    public void loadOrder() {
        getLoadingView().setVisibility(View.VISIBLE);
        ((BaseOrderDetailsPresenter<?>) presenter).loadOrder(orderCode);
    }

    /** The order's status and its steps, loaded with it (before it is bound). */
    public void bindActions(StatusInfo status, List<TransitionInfo> actions) {
        statusInfo = status != null ? status : new StatusInfo();
        actionList = actions != null ? actions : new ArrayList<>();
    }

    /** The order could not be loaded: the error view, which loads again on a tap. */
    public void showLoadError(String message) {
        getLoadingView().setVisibility(View.GONE);
        getErrorView().setVisibility(View.VISIBLE);
        ((TextView) getErrorView()).setText(TextUtils.isEmpty(message) ? getString(R.string.fd_error) : message);
    }

    public View getLoadingView() {
        return findViewById(R.id.layoutLoading);
    }

    public View getErrorView() {
        return findViewById(R.id.tvLoadError);
    }

    public TextView getOrderIdView() {
        return findViewById(R.id.tvOrderId);
    }

    public TextView getOrderStateView() {
        return findViewById(R.id.tvOrderState);
    }

    public FdOrderDetailsActionBarView getOrderInfoView() {
        return findViewById(R.id.actionBar);
    }

    public FdOrderDetailsActionBarNoTabView getCardView() {
        return findViewById(R.id.groupActionBar);
    }

    public FdOrderDetailsHeaderView getHeaderView() {
        return findViewById(R.id.header);
    }

    public FdOrderDetailsStatusView getStatusTitleView() {
        return findViewById(R.id.statusView);
    }

    public FdOrderDetailsRemainTimeView getRemainTimeView() {
        return findViewById(R.id.remainTimeView);
    }

    public FdOrderDetailsNoteView getNoteView() {
        return findViewById(R.id.noteView);
    }

    public FdOrderDetailsRelatedStepView getPartyView() {
        return findViewById(R.id.partyView);
    }

    public FdOrderDetailsFooterView getFooterView() {
        return findViewById(R.id.footer);
    }

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }

    public String getOrderRef() {
        return orderCode;
    }

    public void bindOrderId(TextView view) {
        view.setText(orderId);
    }

    public void bindOrderState(TextView view) {
        view.setText(statusInfo.getStatusText());
    }

    /** The order's tag beside its state; none hides it. */
    public void bindOrderTag(String tag) {
        TextView view = findViewById(R.id.tvOrderTag);
        view.setText(tag);
        view.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
    }

    /** The pick and delivery addresses, one under the other. */
    public void bindAddress(String pickAddress, String deliveryAddress) {
        ((TextView) findViewById(R.id.tvPickAddress)).setText(pickAddress);
        ((TextView) findViewById(R.id.tvDeliveryAddress)).setText(deliveryAddress);
    }

    /** Mode 1 shows the pick place (the bar's first tab), mode 2 the delivery place (the second). */
    public void setLayoutMode(int mode) {
        getOrderInfoView().setSelectedTab(mode);
        if (mode == 2) {
            bindSenderHeader();
        } else {
            bindReceiverHeader();
        }
    }

    /** The icon of a party's charge in its bill's footer; no charge has none. */
    public Integer resolveChargeColor(FeeLine.Value charge) {
        return charge == null || TextUtils.isEmpty(charge.getText()) ? null : R.drawable.fd_ic_cash_green_2;
    }

    /** The step on the slide: the first main step, or none. */
    public TransitionInfo getPrimaryTransition() {
        List<TransitionInfo> main = transitionsOf(TransitionInfo.KIND_MAIN);
        return main.isEmpty() ? null : main.get(0);
    }

    /** The steps that end the driver's acceptance (the decline button). */
    public List<TransitionInfo> getAcceptTransitions() {
        return transitionsOf(TransitionInfo.KIND_ACCEPT);
    }

    public List<TransitionInfo> getReturnTransitions() {
        return transitionsOf(TransitionInfo.KIND_RETURN);
    }

    /** The steps that give up a return (the choices of the return button when there is no return). */
    public List<TransitionInfo> getCancelReturnTransitions() {
        return transitionsOf(TransitionInfo.KIND_CANCEL_RETURN);
    }

    private List<TransitionInfo> transitionsOf(String kind) {
        List<TransitionInfo> list = new ArrayList<>();
        for (TransitionInfo info : actionList) {
            if (kind.equals(info.kind)) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Whether the step needs the receiver's signature (first) and parcel photos (second): when the
     * step asks for them, or when it collects cash whose receipt is that.
     */
    public Pair<Boolean, Boolean> checkRequirements(String paymentInfo, String paymentType, Double paymentAmount,
                                                    TransitionInfo info) {
        boolean collectsCash = "cash".equals(paymentType) && paymentAmount != null && paymentAmount > 0;
        boolean signature = info.requireSignature || (collectsCash && "signature".equals(paymentInfo));
        boolean images = info.requireParcelImages || (collectsCash && "images".equals(paymentInfo));
        return new Pair<>(signature, images);
    }

    /** The wallet is offered while the order has steps left. */
    public void bindWalletState() {
        getFooterView().setBtnWalletEnabled(!actionList.isEmpty());
    }

    /** Without a step to slide, the slider is off and shows the order's state. */
    public void bindPayState() {
        if (getPrimaryTransition() == null) {
            getFooterView().setSliderDisabledWithStateName(statusInfo.getStatusText());
        }
    }

    /** The remaining time shows only while it can count. */
    public void updateSummaryStatus() {
        FdOrderDetailsRemainTimeView remainTime = getRemainTimeView();
        remainTime.setVisibility(remainTime.getCanDisplayed() ? View.VISIBLE : View.GONE);
    }

    public void markTransitionPending(TransitionInfo info) {
        selectedTransition = info;
    }

    public TransitionInfo getSelectedTransition() {
        if (selectedTransition == null) {
            throw new IllegalStateException("no step waits");
        }
        return selectedTransition;
    }

    /** Colours the last place of text in builder. */
    public void appendSummary(String text, int color, SpannableStringBuilder builder) {
        int start = builder.toString().lastIndexOf(text);
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), start, start + text.length(), 0);
        }
    }

    /** Opens the arrival photo of the order's place; it comes back under request 41. */
    public void openArrivedPhoto(String name, String stepCode, String address, int type) {
        Intent intent = new Intent(this, FdArrivedPhotoActivity.class);
        intent.putExtra("isPickLocation", type == ARRIVAL_PICK);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("orderType", orderType);
        intent.putExtra("stepCode", stepCode != null ? stepCode : "");
        intent.putExtra("orderStateId", orderStateId);
        intent.putExtra("name", name);
        intent.putExtra("address", address);
        startActivityForResult(intent, 41);
    }

    /**
     * The party's confirmation of the step's money with the receipt it needs: the signature
     * (request 17, with photos when both are needed) or the parcel photos (request 18).
     */
    public void showPaymentDialog(Pair<Boolean, Boolean> requirements, String title, String stepName,
                                  int paymentType, String moneyLabel, String money, int moneyColor) {
        boolean signature = requirements.getFirst();
        Intent intent = new Intent(this, FdSignature1Activity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("orderType", orderType);
        intent.putExtra("stepCode", arrivalCode != null ? arrivalCode : "");
        intent.putExtra("isSignatureRequired", signature);
        intent.putExtra("isParcelImagesRequired", requirements.getSecond());
        intent.putExtra("title", title);
        intent.putExtra("targetStateName", stepName);
        intent.putExtra("paymentType", paymentType);
        intent.putExtra("moneyLabel", moneyLabel);
        intent.putExtra("money", money);
        intent.putExtra("moneyColor", moneyColor);
        intent.putExtra("isGroup", isGroupOrder);
        startActivityForResult(intent, signature ? 17 : 18);
    }

    /** A step with its own confirmation: its title and message, sent on confirm. */
    public void openVerifyScreen(TransitionInfo info) {
        markTransitionPending(info);
        DateUtil.showConfirmDialog(this, info.detail.title, info.detail.message,
                getString(R.string.fd_action_confirm),
                (dialog, which) -> ((BaseOrderDetailsPresenter<?>) presenter).submitTransition(orderStateId, info.code, null),
                getString(R.string.fd_action_cancel),
                (dialog, which) -> getFooterView().resetSlide());
    }

    /** The wallets: RenreRen's and the main one. */
    public void showWalletDialog() {
        ArrayList<ChoiceDialog.ChoiceItem> items = new ArrayList<>();
        items.add(new ChoiceDialog.ChoiceItem(R.drawable.fd_ic_wallet_renreren, getString(R.string.fd_label_wallet_dialog_renreren), false));
        items.add(new ChoiceDialog.ChoiceItem(R.drawable.fd_ic_wallet_main, getString(R.string.fd_label_wallet_dialog_main_wallet), true));
        // Only the second item, the main wallet, does anything. Choosing the first item just
        // closes the dialog, so reordering the list changes behaviour.
        new ChoiceDialog(this, getString(R.string.fd_action_wallet), items, which -> {
            if (which == 1) {
                openWalletChannel();
            }
        }).show();
    }

    /** A chat message about an order (broadcast under ChatEvent.KEY): the chat button shows its dot. */
    public void onChatEvent(ChatEvent event) {
        hasNewChat = true;
        refreshChatBadge();
    }

    public void refreshChatBadge() {
        getFooterView().setBtnChatRedDotVisible(hasNewChat);
    }

    /** The main wallet. */
    public void openWalletChannel() {
        startActivity(new Intent(this, FdTransactionsActivity_.class));
    }

    /** Dials the first phone number picked. */
    public void callPhones(ArrayList<String> phones) {
        for (String phone : phones) {
            if (!TextUtils.isEmpty(phone)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                return;
            }
        }
    }

    /** The sender's entries after its name: the wallet, the cash to hand over, the money owed. */
    public void addSenderEntry(List<SenderInfoDialog.SenderChoiceItem> items, boolean showRenreren,
                               Integer expectedCash, Boolean dueWithCustomer) {
        if (showRenreren) {
            items.add(new SenderInfoDialog.SenderChoiceItem(R.drawable.fd_ic_wallet_renreren,
                    getString(R.string.fd_label_wallet_dialog_renreren), null, null, 0, false));
        }
        if (expectedCash != null) {
            items.add(new SenderInfoDialog.SenderChoiceItem(R.drawable.fd_ic_cash_green_2,
                    getString(R.string.fd_label_expected_cash), String.valueOf(expectedCash), null, 0, false));
        }
        if (Boolean.TRUE.equals(dueWithCustomer)) {
            items.add(new SenderInfoDialog.SenderChoiceItem(R.drawable.fd_ic_receiver,
                    getString(R.string.fd_label_due_with_customer), null, null, 0, false));
        }
    }

    /** The sender's entries in a list; the cash, when given, with its unit in the title. */
    public void showChoiceList(List<SenderInfoDialog.SenderChoiceItem> items, Integer expectedCash,
                               String quantityUnit, boolean cancelable) {
        String title = getString(R.string.fd_label_sender);
        if (expectedCash != null) {
            title = title + " · " + expectedCash + (quantityUnit != null ? " " + quantityUnit : "");
        }
        showDialog(new SenderInfoDialog(this, title, items, cancelable).create());
    }

    // Footer

    @Override
    public void onCallClick() {
        showContactDialog();
    }

    @Override
    public void onChatClick() {
        hasNewChat = false;
        refreshChatBadge();
        openGroupChat();
    }

    @Override
    public void onOptionClick() {
        showActionChoices();
    }

    @Override
    public void onChangeStatusClick() {
        showActionChoices();
    }

    @Override
    public void onWalletClick() {
        showWalletDialog();
    }

    @Override
    public void onSlideStart() {
    }

    @Override
    public void onSlideProgress() {
    }

    @Override
    public void onSlideStop() {
    }

    /** The slide went through: the main step. */
    @Override
    public void onUnlocked() {
        TransitionInfo primary = getPrimaryTransition();
        if (primary != null) {
            onTransitionClicked(primary);
        }
    }

    // Bars and header

    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onQrCodeClicked() {
    }

    @Override
    public void onQrCodeClick() {
    }

    @Override
    public void onTabSelected(int tab) {
        setLayoutMode(tab);
    }

    /** Opens the place in the phone's maps. */
    @Override
    public void onAddressClicked(double lat, double lng) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onRenreRenClicked() {
    }

    @Override
    public void onCallPhone(String phoneNumber) {
        callPhones(new ArrayList<>(Collections.singletonList(phoneNumber)));
    }

    /** The order's status: its text and the slide's colour (#RRGGBB). */
    public static class StatusInfo {

        @com.google.gson.annotations.SerializedName("text")
        public String statusText;
        @com.google.gson.annotations.SerializedName("color")
        public String statusDetail;

        public String getStatusText() {
            return statusText;
        }

        public String getStatusDetail() {
            return statusDetail;
        }
    }
}
