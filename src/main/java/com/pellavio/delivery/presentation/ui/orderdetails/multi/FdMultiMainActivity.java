/*
 * Shows a group of delivery orders as one screen: a list of steps, a fee summary and a footer with
 * an accept-or-open button and a deny button. onCreate binds the views, reads the order code, type
 * and offline flag from the intent into the presenter, and calls loadData. The presenter's use
 * case answers through onMultiInfoLoaded, which fills every section, or through showError. Footer
 * clicks change the group's state through the same presenter. updateSteps re-posts
 * countdownRunnable once a minute, which lowers each step's remaining time and calls updateSteps
 * again, until onDestroy removes it. A step helper shared across screens supplies the current step
 * and is read throughout.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.multi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fd.delivery.core.presentation.ui.order.multi.AcceptOrderCallback;
import fd.delivery.core.presentation.ui.order.multi.DialogDismissListener;
import app.delivery.core.presentation.ui.order.multi.FdMultiDetailsHelper;
import fd.delivery.core.presentation.ui.order.multi.LoadMultiInfoCallback;
import fd.delivery.core.presentation.ui.order.multi.MultiMainView;
import fd.delivery.core.presentation.ui.order.multi.MultiOrderPresenter;
import fd.delivery.core.presentation.ui.order.multi.RejectOrderCallback;
import fd.delivery.core.presentation.ui.order.fee.FeeDetailsDialog;
import fd.delivery.core.presentation.ui.order.step.StepDetailParams;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import fd.delivery.core.presentation.dialog.info.MultiWelcomeDialog;
import fd.delivery.core.presentation.dialog.action.OrderActionDialog;
import core.delivery.app.di.app.component.DaggerAppComponent;
import fd.delivery.core.usecase.order.ChangeStateMultiUC;
import fd.delivery.core.usecase.order.GetMultiInfoUC;
import app.delivery.core.usecase.UseCase;
import com.pellavio.delivery.data.order.model.OrderStep;
import fd.delivery.core.data.model.entity.BadWeatherInfo;
import fd.delivery.core.data.model.response.MultiOrderInfo;
import app.delivery.core.util.ResourceUtils;
import fd.delivery.core.util.FdOrderUtil;
import app.delivery.core.util.HandlerHolder;
import fd.delivery.core.event.Analytics;
import app.delivery.core.events.AppConstants;
import fd.delivery.core.event.data.NotificationData;
import app.delivery.partner.local.prefs.SessionStore;

import com.pellavio.delivery.FdApplication;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdMultiMainStepView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsActionBarNoTabView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsFeeItemView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsFeeView;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderGroupFooterView;
import com.pellavio.delivery.presentation.view.FdErrorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FdMultiMainActivity extends BaseActivity implements MultiMainView, SwipeRefreshLayout.OnRefreshListener, FdOrderDetailsActionBarNoTabView.ActionBarCallback, FdOrderDetailsFeeView.OnFeeHeaderClickListener, FdOrderGroupFooterView.FooterCallback {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Offline flag from the intent; only passed on to the step details screen.
     */
    public boolean isOffline;
    /**
     * Last loaded group info, or null before the first successful load; the countdown, step list
     * and fee dialog read it.
     */
    public MultiOrderInfo multiInfo;
    /**
     * Shared step helper taken from FdMultiDetailsHelper.instance in parseIntent; it may be null,
     * so every use checks it first.
     */
    public FdMultiDetailsHelper helper;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FdErrorView viewError;
    public View viewFirstLoading;
    public FdOrderDetailsActionBarNoTabView actionBar;
    public FdMultiMainStepView layoutStep;
    public FdOrderDetailsFeeView layoutFee;
    public FdOrderGroupFooterView layoutFooter;
    /**
     * Order count from the last load, used with orderType to build the action bar title.
     */
    public int totalOrder;

    // Counts the remaining time of each step down once a minute
    public final Runnable countdownRunnable = new Runnable() {
        @Override
        public final void run() {
            try {
                // The tick is skipped when the activity is not active. A step whose remaining time
                // is null is left alone. Nothing stops the count at zero, so 1 becomes 0 and then
                // -1 on later ticks. Example: a step at 5 shows 4 after this tick, and updateSteps
                // posts the next tick.
                if (FdMultiMainActivity.this.isActive()) {
                    MultiOrderInfo info = FdMultiMainActivity.this.multiInfo;
                    if (info != null) {
                        Iterable<OrderStep> steps = info.getSteps();
                        if (steps != null) {
                            for (OrderStep step : steps) {
                                if (step.getRemainTime() != null) {
                                    Integer remain = step.getRemainTime();
                                    step.setRemainTime(remain != null ? Integer.valueOf(remain.intValue() - 1) : null);
                                }
                            }
                        }
                    }
                    // updateSteps re-posts this runnable, which keeps the loop going. If anything
                    // above throws, the catch skips this call, so no new tick is posted and the
                    // countdown stops until the next load.
                    FdMultiMainActivity.this.updateSteps();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    };
    /**
     * Empty until parseIntent runs; a missing "orderCode" extra also leaves it empty.
     * onEventReceived compares incoming codes against it.
     */
    public String orderCode = "";
    public int orderType = -1;
    /**
     * What the footer's main button does: ordinal 0 opens the current step and ordinal 1 accepts
     * the group. It is set in onMultiInfoLoaded only when the state is not final.
     */
    public OrderAction action = OrderAction.GO_TO_ORDER_DETAILS;

    public static enum OrderAction {
        GO_TO_ORDER_DETAILS,
        ACCEPT;
    }

    @Override
    public void onMultiInfoLoaded(MultiOrderInfo reply) {
        Intrinsics.checkParameterIsNotNull(reply, "reply");

        // The reply is stored before any view work, because updateSteps and the fee rows below
        // read this.multiInfo instead of the reply.
        this.totalOrder = reply.getTotalOrder();
        this.multiInfo = reply;
        FdMultiDetailsHelper helper0 = this.helper;
        if(helper0 != null) {
            helper0.setSteps(reply.getSteps());
        }

        FdMultiDetailsHelper helper1 = this.helper;
        if(helper1 != null) {
            helper1.serverTime = reply.getServerTime();
        }

        FdMultiDetailsHelper helper2 = this.helper;
        if(helper2 != null) {
            // The server interval arrives in seconds and the helper keeps milliseconds, so a value
            // of 30 becomes 30000.
            helper2.refreshInterval = reply.getRefreshInterval() * 1000L;
        }

        FrameLayout errorLayout = this.viewError;
        if(errorLayout == null) {
            // Throws if onCreate has not bound this view yet; the same pattern guards every view
            // field below.
            Intrinsics.throwUninitializedPropertyAccessException("viewError");
            throw null;
        }
        errorLayout.setVisibility(View.GONE);

        View loadingView = this.viewFirstLoading;
        if(loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewFirstLoading");
            throw null;
        }
        loadingView.setVisibility(View.GONE);
        FdOrderDetailsActionBarNoTabView actionBar0 = this.actionBar;
        if(actionBar0 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionBar");
            throw null;
        }
        actionBar0.setTitle(FdOrderUtil.getMultiTitle(this.orderType, this.totalOrder));
        FdOrderDetailsActionBarNoTabView actionBar1 = this.actionBar;
        if(actionBar1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionBar");
            throw null;
        }
        actionBar1.setOrderCode(this.orderCode, false);
        FdOrderDetailsActionBarNoTabView actionBar2 = this.actionBar;
        if(actionBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionBar");
            throw null;
        }
        // The red dot is shown when at least one of the helper's steps has a notification. With no
        // helper, or with no flagged step, it stays hidden.
        FdMultiDetailsHelper helper3 = this.helper;
        boolean hasNotification = false;
        if(helper3 != null) {
            Iterator<OrderStep> iterator = helper3.orderSteps.iterator();
            while(iterator.hasNext()) {
                if(iterator.next().hasNotification()) {
                    hasNotification = true;
                    break;
                }
            }
        }

        actionBar2.setRedDotVisible(hasNotification);
        this.updateSteps();
        FdOrderDetailsFeeView feeView0 = this.layoutFee;
        if(feeView0 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutFee");
            throw null;
        }
        feeView0.updateHeader(ResourceUtils.getString(R.string.fd_label_order_group_routes_title), R.color.fd_text_title, true);
        // Builds fee rows in a fixed order: total pay, total collect, ship fee, then the bonus fee
        // only when the server sent one. Each label is gray and each value uses the color parsed
        // from the server's color string.
        ArrayList<FdOrderDetailsFeeItemView.FeeItemData> feeItems = new ArrayList<>();
        MultiOrderInfo info = this.multiInfo;
        if(info != null) {
            BadWeatherInfo totalPay = info.getTotalPay();
            feeItems.add(new FdOrderDetailsFeeItemView.FeeItemData(totalPay.getName(), Integer.valueOf(ResourceUtils.getColor(R.color.fd_text_gray)), false, totalPay.getValue(), Integer.valueOf(ResourceUtils.parseColor(totalPay.getColor())), false, null, null, false, null, 960));
            BadWeatherInfo totalCollect = info.getTotalCollect();
            feeItems.add(new FdOrderDetailsFeeItemView.FeeItemData(totalCollect.getName(), Integer.valueOf(ResourceUtils.getColor(R.color.fd_text_gray)), false, totalCollect.getValue(), Integer.valueOf(ResourceUtils.parseColor(totalCollect.getColor())), false, null, null, false, null, 960));
            BadWeatherInfo shipFee = info.getShipFee();
            feeItems.add(new FdOrderDetailsFeeItemView.FeeItemData(shipFee.getName(), Integer.valueOf(ResourceUtils.getColor(R.color.fd_text_gray)), false, shipFee.getValue(), Integer.valueOf(ResourceUtils.parseColor(shipFee.getColor())), false, null, null, false, null, 960));
            BadWeatherInfo bonusFee = info.getBonusFee();
            if(bonusFee != null) {
                feeItems.add(new FdOrderDetailsFeeItemView.FeeItemData(bonusFee.getName(), Integer.valueOf(ResourceUtils.getColor(R.color.fd_text_gray)), false, bonusFee.getValue(), Integer.valueOf(ResourceUtils.parseColor(bonusFee.getColor())), false, null, null, false, null, 960));
            }
        }

        FdOrderDetailsFeeView feeView1 = this.layoutFee;
        if(feeView1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutFee");
            throw null;
        }
        feeView1.setContent(feeItems);
        FdOrderDetailsFeeView feeView2 = this.layoutFee;
        if(feeView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutFee");
            throw null;
        }
        // Clears the fee footer, which this screen does not use.
        feeView2.updateFooter(null, null, null, null);
        OrderAction goToDetails = OrderAction.GO_TO_ORDER_DETAILS;
        MultiOrderInfo info1 = this.multiInfo;
        // Defaults to 1 when no info is stored, though multiInfo was set from the reply above, so
        // the reply's status is what counts here.
        int status = 1;
        if(info1 != null) {
            status = info1.getStatus();
        }

        // In a final state the footer is hidden and action keeps its previous value, so
        // onCurrentOrderClick still acts on it if the button is reached.
        if(FdOrderUtil.isFinalState(this.orderType, status)) {
            LinearLayout footerLayout0 = this.layoutFooter;
            if(footerLayout0 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutFooter");
                throw null;
            }
            footerLayout0.setVisibility(View.GONE);
        }
        else {
            LinearLayout footerLayout1 = this.layoutFooter;
            if(footerLayout1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutFooter");
                throw null;
            }
            boolean denyEnabled = false;
            footerLayout1.setVisibility(View.VISIBLE);
            // Statuses 1, 100 and 101 map to ACCEPT, and 200 and 210 map to GO_TO_ORDER_DETAILS.
            // All five enable deny. Any other non-final status opens details with deny disabled.
            // Example: status 210 gives a deny button and a brand-colored current-order button.
            switch(status) {
                case 1: {
                    this.action = OrderAction.ACCEPT;
                    denyEnabled = true;
                    break;
                }
                case 200: 
                case 210: {
                    this.action = goToDetails;
                    denyEnabled = true;
                    break;
                }
                case 100: 
                case 101: {
                    this.action = OrderAction.ACCEPT;
                    denyEnabled = true;
                    break;
                }
                default: {
                    this.action = goToDetails;
                }
            }

            FdOrderGroupFooterView footerView0 = this.layoutFooter;
            if(footerView0 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutFooter");
                throw null;
            }
            footerView0.setButtonDenyEnabled(denyEnabled);
            // ordinal 0 is GO_TO_ORDER_DETAILS and ordinal 1 is ACCEPT, which sets the button
            // label and its background drawable.
            switch(this.action.ordinal()) {
                case 0: {
                    FdOrderGroupFooterView footerView1 = this.layoutFooter;
                    if(footerView1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutFooter");
                        throw null;
                    }
                    String s = ResourceUtils.getString(R.string.fd_label_current_order);
                    Intrinsics.checkExpressionValueIsNotNull(s, "ResourceUtils.getString(R.str\u2026g.fd_label_current_order)");
                    footerView1.setCurrentOrderButton(s, R.drawable.fd_sel_btn_brand_corner);
                    break;
                }
                case 1: {
                    FdOrderGroupFooterView footerView2 = this.layoutFooter;
                    if(footerView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutFooter");
                        throw null;
                    }
                    String s1 = ResourceUtils.getString(R.string.fd_label_accept_order);
                    Intrinsics.checkExpressionValueIsNotNull(s1, "ResourceUtils.getString(R.string.fd_label_accept_order)");
                    footerView2.setCurrentOrderButton(s1, R.drawable.fd_sel_btn_green_corner);
                    break;
                }
            }
        }

        FdMultiDetailsHelper helper4 = this.helper;
        // The welcome dialog is considered only when there is no helper or its mode is not 0. It
        // also needs the feature flag keyed by "-3_" plus the order type, and no earlier showing
        // for this code and type.
        if(helper4 == null || helper4.mode != 0) {
            MultiOrderPresenter presenter0 = (MultiOrderPresenter)this.presenter;
            if(presenter0.sessionStore.isFeatureEnabled("-3_" + presenter0.orderType)) {
                MultiOrderPresenter presenter1 = (MultiOrderPresenter)this.presenter;
                SessionStore sessionStore1 = presenter1.sessionStore;
                String code1 = presenter1.orderCode;
                if(code1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("orderCode");
                    throw null;
                }
                if(!sessionStore1.isMultiWelcomeShown(code1, presenter1.orderType)) {
                    MultiOrderPresenter presenter2 = (MultiOrderPresenter)this.presenter;
                    SessionStore sessionStore2 = presenter2.sessionStore;
                    String code2 = presenter2.orderCode;
                    if(code2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("orderCode");
                        throw null;
                    }
                    // It is marked as shown before the dialog is built, so if building or showing
                    // throws below, the dialog is not offered again for this order.
                    sessionStore2.setMultiWelcomeShown(code2, presenter2.orderType, true);
                    Spanned title = ResourceUtils.getSpanned(R.string.fd_label_multi_dialog_welcome_title);
                    Spanned content = ResourceUtils.getSpanned(R.string.fd_label_multi_dialog_welcome_content);
                    String gotIt = ResourceUtils.getString(R.string.fd_action_got_it);
                    DialogDismissListener dismissListener = new DialogDismissListener(this);
                    try {
                        MultiWelcomeDialog welcomeDialog = new MultiWelcomeDialog(this);
                        // drawable resource id
                        welcomeDialog.iconRes = 2131165648;
                        welcomeDialog.title = title;
                        welcomeDialog.content = content;
                        welcomeDialog.positiveText = gotIt;
                        welcomeDialog.negativeText = null;
                        welcomeDialog.positiveListener = null;
                        welcomeDialog.negativeListener = null;
                        welcomeDialog.setOnDismissListener(dismissListener);
                        welcomeDialog.cancelable = true;
                        welcomeDialog.build();
                        this.showDialog(welcomeDialog);
                    }
                    catch(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onCurrentOrderClick() {
        // Ordinal 0 opens the helper's current step and does nothing if there is none. Ordinal 1
        // shows loading and asks the presenter's ChangeStateMultiUC to move the group to state 200
        // with its stored code and type.
        switch(this.action.ordinal()) {
            case 0: {
                FdMultiDetailsHelper helper0 = this.helper;
                if(helper0 != null) {
                    OrderStep currentStep = helper0.currentStep;
                    if(currentStep != null) {
                        this.openStepDetails(currentStep);
                    }
                }
                return;
            }
            case 1: {
                MultiOrderPresenter presenter0 = (MultiOrderPresenter)this.presenter;
                presenter0.view.showLoading();
                ChangeStateMultiUC changeStateUC = presenter0.changeStateMultiUC;
                if(changeStateUC != null) {
                    String code = presenter0.orderCode;
                    if(code != null) {
                        int type = presenter0.orderType;
                        Intrinsics.checkParameterIsNotNull(code, "orderCode");
                        changeStateUC.orderCode = code;
                        changeStateUC.orderType = type;
                        changeStateUC.newState = 200;
                        UseCase useCase = presenter0.changeStateMultiUC;
                        if(useCase != null) {
                            AcceptOrderCallback acceptCallback = new AcceptOrderCallback(presenter0);
                            // The subscription is kept in the presenter's disposables, and the
                            // result goes to AcceptOrderCallback instead of to this activity.
                            presenter0.disposables.add(useCase.execute(acceptCallback, true, true));
                            return;
                        }

                        // Throws if the use case was not injected into the presenter;
                        // injectDependencies is what supplies it.
                        Intrinsics.throwUninitializedPropertyAccessException("changeStateMultiUC");
                        throw null;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("orderCode");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("changeStateMultiUC");
                throw null;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void showError(String errMsg) {
        Intrinsics.checkParameterIsNotNull(errMsg, "errMsg");
        // Shows the message over the content and hides the first-load placeholder, the opposite of
        // what a successful load does.
        FdErrorView errorView = this.viewError;
        if(errorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewError");
            throw null;
        }
        errorView.setData(errMsg);
        FrameLayout errorLayout = this.viewError;
        if(errorLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewError");
            throw null;
        }
        errorLayout.setVisibility(View.VISIBLE);
        View loadingView = this.viewFirstLoading;
        if(loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewFirstLoading");
            throw null;
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public BasePresenter createPresenter() {
        return new MultiOrderPresenter(this);
    }

    @Override
    public void onReload() {
        this.loadData();
    }

    @Override
    public void onEventReceived(NotificationData data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // A notification with text goes to the base handling. A silent one triggers a reload only
        // when it is for the order code shown here, and codes for other orders are ignored.
        if(!StringsKt.isBlank(data.message)) {
            super.onEventReceived(data);
            return;
        }
        if(Intrinsics.areEqual(this.orderCode, data.orderCode)) {
            this.loadData();
        }
    }

    @Override
    public void onBackClick() {
        this.finish();
    }

    /**
     * Hands the presenter to the application component, so this.presenter must already exist.
     */
    @Override
    public void injectDependencies() {
        ((DaggerAppComponent) FdApplication.instance.repositoryComponent).inject(this.presenter);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.fd_activity_multi_main);
        // All three order events use one listener class, told apart by the first argument; the
        // events are registered before any data is loaded.
        this.registerEvent(AppConstants.ORDER_STATE_CHANGED, new unnamed.MultiEventListener<>(0, this));
        this.registerEvent(AppConstants.ORDER_REASSIGNED, new unnamed.MultiEventListener<>(1, this));
        this.registerEvent(AppConstants.ORDER_STEP_UPDATED, new unnamed.MultiEventListener<>(2, this));
        // parseIntent casts and writes to this.presenter, so the presenter must already exist at
        // this point.
        this.parseIntent(this.getIntent());
        View view0 = this.findViewById(R.id.swipe_refresh_layout);
        Intrinsics.checkExpressionValueIsNotNull(view0, "findViewById(R.id.swipe_refresh_layout)");
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)view0;
        this.swipeRefreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(this);
        View view1 = this.findViewById(R.id.view_error);
        Intrinsics.checkExpressionValueIsNotNull(view1, "findViewById(R.id.view_error)");
        this.viewError = (FdErrorView)view1;
        View view2 = this.findViewById(R.id.view_first_loading);
        Intrinsics.checkExpressionValueIsNotNull(view2, "findViewById(R.id.view_first_loading)");
        this.viewFirstLoading = view2;
        View view3 = this.findViewById(R.id.action_bar);
        Intrinsics.checkExpressionValueIsNotNull(view3, "findViewById(R.id.action_bar)");
        FdOrderDetailsActionBarNoTabView actionBarView = (FdOrderDetailsActionBarNoTabView)view3;
        this.actionBar = actionBarView;
        actionBarView.setCallback(this);
        View view4 = this.findViewById(R.id.layout_step);
        Intrinsics.checkExpressionValueIsNotNull(view4, "findViewById(R.id.layout_step)");
        this.layoutStep = (FdMultiMainStepView)view4;
        View view5 = this.findViewById(R.id.layout_fee);
        Intrinsics.checkExpressionValueIsNotNull(view5, "findViewById(R.id.layout_fee)");
        FdOrderDetailsFeeView feeView = (FdOrderDetailsFeeView)view5;
        this.layoutFee = feeView;
        feeView.setCallback(this);
        View view6 = this.findViewById(R.id.layout_footer);
        Intrinsics.checkExpressionValueIsNotNull(view6, "findViewById(R.id.layout_footer)");
        FdOrderGroupFooterView footerView = (FdOrderGroupFooterView)view6;
        this.layoutFooter = footerView;
        footerView.setCallback(this);
        // Runs after every view is bound, because the result is drawn into viewError, actionBar,
        // layoutStep, layoutFee and layoutFooter.
        this.loadData();
    }

    @Override
    public void onDestroy() {
        // Removes the pending countdown tick so the one-minute loop ends with the activity.
        HandlerHolder.removeCallbacks(this.countdownRunnable);
        super.onDestroy();
    }

    @Override
    public void onDenyClick() {
        int type = this.orderType;
        Integer selectedReason = 0;
        // On submit the presenter shows loading and sets the group to state 300 with the chosen
        // reason id and text. It runs the change with RejectOrderCallback, tracking the
        // subscription in the presenter's disposables.
        OrderActionDialog.Listener listener = new OrderActionDialog.Listener() {
            @Override
            public final void onSubmit(int reasonId, String reason) {
                MultiOrderPresenter presenter0 = (MultiOrderPresenter)FdMultiMainActivity.this.presenter;
                presenter0.view.showLoading();
                ChangeStateMultiUC changeStateUC0 = presenter0.changeStateMultiUC;
                if(changeStateUC0 != null) {
                    String code = presenter0.orderCode;
                    if(code != null) {
                        int orderType0 = presenter0.orderType;
                        Intrinsics.checkParameterIsNotNull(code, "orderCode");
                        changeStateUC0.orderCode = code;
                        changeStateUC0.orderType = orderType0;
                        changeStateUC0.newState = 300;
                        ChangeStateMultiUC changeStateUC1 = presenter0.changeStateMultiUC;
                        if(changeStateUC1 != null) {
                            changeStateUC1.reasonId = reasonId;
                            changeStateUC1.reason = reason;
                            UseCase useCase = presenter0.changeStateMultiUC;
                            if(useCase != null) {
                                RejectOrderCallback rejectCallback = new RejectOrderCallback(presenter0);
                                presenter0.disposables.add(useCase.execute(rejectCallback, true, true));
                                return;
                            }

                            Intrinsics.throwUninitializedPropertyAccessException("changeStateMultiUC");
                            throw null;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("changeStateMultiUC");
                        throw null;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("orderCode");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("changeStateMultiUC");
                throw null;
            }
        };
        // Order types 6, 7 and 8 set the dialog's multi-type flag; any other type clears it.
        boolean isMultiType = type == 6 || type == 7 || type == 8;
        OrderActionDialog dialog = new OrderActionDialog(this);
        dialog.orderType = type;
        dialog.showNote = false;
        dialog.showReasons = true;
        dialog.showPhoto = false;
        dialog.showCall = false;
        dialog.isRequired = false;
        // The reason list opens with reason 0 selected, and no reason is required to submit.
        dialog.selectedReason = selectedReason;
        dialog.reasons = null;
        dialog.note = null;
        dialog.isMultiType = isMultiType;
        dialog.listener = listener;
        dialog.show();
    }

    @Override
    public void onFeeHeaderClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        MultiOrderInfo info = this.multiInfo;
        if(info != null) {
            ArrayList<FeeDetailsDialog.Item> items = new ArrayList<>();
            // The dialog lists every fee from getFees and receives total pay and total collect as
            // two separate items. Nothing opens before the first successful load.
            for(BadWeatherInfo fee: info.getFees()) {
                String name = fee.getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "it.name");
                items.add(new FeeDetailsDialog.Item(name, fee.getValue(), ResourceUtils.parseColor(fee.getColor())));
            }

            String payName = info.getTotalPay().getName();
            Intrinsics.checkExpressionValueIsNotNull(payName, "totalPay.name");
            FeeDetailsDialog.Item payItem = new FeeDetailsDialog.Item(payName, info.getTotalPay().getValue(), ResourceUtils.parseColor(info.getTotalPay().getColor()));
            String collectName = info.getTotalCollect().getName();
            Intrinsics.checkExpressionValueIsNotNull(collectName, "totalCollect.name");
            FeeDetailsDialog.Item collectItem = new FeeDetailsDialog.Item(collectName, info.getTotalCollect().getValue(), ResourceUtils.parseColor(info.getTotalCollect().getColor()));
            new FeeDetailsDialog(this, payItem, collectItem, items).show();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent can point at another group, so its extras replace the code, type and
        // offline flag, both here and in the presenter, before reloading.
        if(intent != null) {
            this.parseIntent(intent);
            this.loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolls back to the current step each time the screen returns to the foreground.
        this.scrollToCurrentStep();
    }

    @Override
    public void onQrCodeClick() {
        this.finish();
    }

    @Override
    public void onRefresh() {
        SwipeRefreshLayout refreshLayout = this.swipeRefreshLayout;
        if(refreshLayout != null) {
            // The swipe spinner stops at once; progress is shown by the presenter's loading view
            // that loadData triggers.
            refreshLayout.setRefreshing(false);
            this.loadData();
            return;
        }

        Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
        throw null;
    }

    @Override
    public void onOrderStateChanged() {
        // Tells the order list to refresh, then closes this screen.
        Analytics.send(AppConstants.ORDER_LIST_CHANGED, null);
        this.finish();
    }

    public final void updateSteps() {
        MultiOrderInfo info = this.multiInfo;
        if(info != null) {
            // A new click listener is made each time, so clicking a step always opens that step's
            // details.
            FdMultiMainStepView.OnStepClickListener stepClickListener = new FdMultiMainStepView.OnStepClickListener() {
                @Override
                public void onStepClick(int position, OrderStep step) {
                    Intrinsics.checkParameterIsNotNull(step, "step");
                    FdMultiMainActivity.this.openStepDetails(step);
                }
            };
            FdMultiMainStepView stepView = this.layoutStep;
            if(stepView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutStep");
                throw null;
            }
            ArrayList<OrderStep> steps = info.getSteps();
            FdMultiDetailsHelper helper0 = this.helper;
            OrderStep currentStep = helper0 == null ? null : helper0.currentStep;
            Objects.requireNonNull(stepView);
            Intrinsics.checkParameterIsNotNull(steps, "steps");
            Intrinsics.checkParameterIsNotNull(stepClickListener, "callback");
            RecyclerView.Adapter adapter = stepView.getAdapter();
            // Only a StepAdapter is refreshed. With any other adapter, or with none, the list
            // keeps its old content, but the scroll and the countdown below still run.
            FdMultiMainStepView.StepAdapter stepAdapter = adapter instanceof FdMultiMainStepView.StepAdapter ? ((FdMultiMainStepView.StepAdapter)adapter) : null;
            if(stepAdapter != null) {
                Intrinsics.checkParameterIsNotNull(steps, "newSteps");
                // The adapter's list is cleared and refilled instead of replaced, and the helper's
                // current step, possibly null, becomes the selected row.
                stepAdapter.getSteps().clear();
                stepAdapter.getSteps().addAll(steps);
                stepAdapter.setSelectedStep(currentStep);
                stepAdapter.setStepClickListener(stepClickListener);
                stepAdapter.notifyDataSetChanged();
            }
        }

        this.scrollToCurrentStep();
        // Removing before posting keeps at most one tick pending, so repeated loads do not speed
        // up the countdown. 0xEA60 is 60000 milliseconds.
        HandlerHolder.removeCallbacks(this.countdownRunnable);
        HandlerHolder.postDelayed(this.countdownRunnable, 0xEA60L);
    }

    public final void parseIntent(Intent intent) {
        // Missing extras fall back to an empty code, type -1 and not offline.
        String code = intent.getStringExtra("orderCode");
        if(code == null) {
            code = "";
        }

        this.orderCode = code;
        this.orderType = intent.getIntExtra("orderType", -1);
        this.isOffline = intent.getBooleanExtra("isOffline", false);
        MultiOrderPresenter presenter0 = (MultiOrderPresenter)this.presenter;
        String currentCode = this.orderCode;
        Intrinsics.checkParameterIsNotNull(currentCode, "<set-?>");
        // The presenter keeps its own copy of code and type, which loadData and the state changes
        // read, so both must be set before loadData runs.
        presenter0.orderCode = currentCode;
        ((MultiOrderPresenter)this.presenter).orderType = this.orderType;
        this.helper = FdMultiDetailsHelper.instance;
    }

    public final void loadData() {
        MultiOrderPresenter presenter0 = (MultiOrderPresenter)this.presenter;
        presenter0.view.showLoading();
        GetMultiInfoUC getMultiInfoUC = presenter0.getMultiInfoUC;
        if(getMultiInfoUC != null) {
            // Sets the use case to fetch this code and type with no extra and a forced refresh.
            // The reply comes back through LoadMultiInfoCallback.
            String code = presenter0.orderCode;
            if(code != null) {
                int type = presenter0.orderType;
                Intrinsics.checkParameterIsNotNull(code, "orderCode");
                getMultiInfoUC.orderCode = code;
                getMultiInfoUC.orderType = type;
                getMultiInfoUC.extra = null;
                getMultiInfoUC.forceRefresh = true;
                UseCase useCase = presenter0.getMultiInfoUC;
                if(useCase != null) {
                    LoadMultiInfoCallback loadCallback = new LoadMultiInfoCallback(presenter0);
                    presenter0.disposables.add(useCase.execute(loadCallback, true, true));
                    return;
                }

                Intrinsics.throwUninitializedPropertyAccessException("getMultiInfoUC");
                throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("orderCode");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("getMultiInfoUC");
        throw null;
    }

    public final void openStepDetails(OrderStep step) {
        // The details screen gets this activity's code and type, the step's id and position, and
        // the offline flag.
        StepDetailParams params = new StepDetailParams(this.orderType);
        params.setOrderCode(this.orderCode);
        params.setStepId(step.getId());
        params.isOffline = this.isOffline;
        params.position = step.position;
        FdOrderUtil.openStepDetails(this, params);
    }

    public final void scrollToCurrentStep() {
        FdMultiDetailsHelper helper0 = this.helper;
        if(helper0 != null) {
            OrderStep currentStep = helper0.currentStep;
            if(currentStep != null) {
                // The scroll is delayed by 300 ms on the shared handler and is not cancelled.
                // StepScrollRunnable checks that the activity is still active before scrolling.
                StepScrollRunnable scrollRunnable = new StepScrollRunnable(currentStep, this);
                Handler handler = HandlerHolder.handler;
                Intrinsics.checkParameterIsNotNull(scrollRunnable, "runnable");
                HandlerHolder.handler.postDelayed(scrollRunnable, 300L);
            }
        }
    }

    public void onMenuClick() {}
}
