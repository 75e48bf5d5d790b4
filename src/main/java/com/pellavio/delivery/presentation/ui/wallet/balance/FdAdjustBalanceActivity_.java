/*
 * Screen for entering an amount against a chosen payment source, with labels and path set by the
 * actionType extra. onCreate copies the extras into fields, then setContentView runs
 * onViewChanged, which binds the views, parses the payment source and deposit info JSON, labels
 * the screen and restores the last chosen source from app settings. The continue button checks
 * that the chosen source is usable, detouring to phone registration or card linking when it is
 * not, and otherwise submits, shows a reminder, continues a deposit or opens page 7.
 * onActivityResult finishes those paths: it sends the balance request with the returned password,
 * reloads after detours, and handles the RenreRen payment outcome.
 */
package com.pellavio.delivery.presentation.ui.wallet.balance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.renreren.RenreRenLauncher;
import payment.PaymentResult;
import app.delivery.core.utils.format.DateUtil;
import app.client.delivery.common.prefs.AppSettings;
import app.client.delivery.data.payment.source.PaymentSourceList;
import app.client.delivery.data.wallet.deposit.DepositInfoModel;
import app.client.delivery.data.wallet.withdraw.BadWeatherInfo;
import app.client.delivery.domain.wallet.AdjustBalanceRequestModel;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.client.delivery.presentation.ui.wallet.balance.AdjustBalanceBackListener;
import app.client.delivery.presentation.ui.wallet.balance.AdjustBalanceBaseActivity;
import app.client.delivery.presentation.ui.wallet.balance.AdjustBalanceCallback;
import app.client.delivery.presentation.ui.wallet.balance.AdjustBalancePresenter;
import app.client.delivery.presentation.ui.wallet.balance.AdjustBalanceView;
import app.client.delivery.presentation.ui.wallet.balance.PaymentSourceDialog;
import app.client.delivery.presentation.ui.wallet.balance.RemindCancelListener;
import app.client.delivery.presentation.ui.wallet.balance.RemindNextListener;
import app.client.delivery.presentation.ui.wallet.deposit.DepositInfoNavigator;
import app.client.delivery.presentation.ui.wallet.password.confirm.ActivityNavigator;
import app.client.delivery.presentation.widget.dialog.ConfirmDialog;
import app.delivery.core.util.JsonParser;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.presentation.ui.wallet.airpay.FdRegisterPhoneApActivity_;
import com.pellavio.delivery.presentation.ui.wallet.linkcard.FdLinkCardActivity_;
import com.pellavio.delivery.presentation.view.edittext.FdMoneyEditText;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdAdjustBalanceActivity_ extends AdjustBalanceBaseActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered in onCreate; every setContentView overload notifies it, which
     * is what runs onViewChanged.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this screen's notifier current while the base class creates itself
        OnViewChangedNotifier notifier = this.viewInjector;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // Registration must happen while this screen's notifier is current, before the previous
        // one is put back.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate so that actionType and the three JSON strings are set before
        // onViewChanged parses them.
        loadArguments();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding, JSON parsing, labelling and the source restore all happen within this call
        // through onViewChanged.
        setContentView(R.layout.fd_activity_adjust_balance);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads the extras so the fields follow the intent set here.
        loadArguments();
    }

    public final void loadArguments() {
        Bundle arguments = getIntent().getExtras();
        // With no extras every field keeps its prior value; each key is copied only when present,
        // so a missing key leaves its field unchanged.
        if (null == arguments) {
            return;
        }
        if (arguments.containsKey("actionType")) {
            actionType = arguments.getInt("actionType");
        }
        if (arguments.containsKey("paymentSourcesReplyJson")) {
            paymentSourcesJson = arguments.getString("paymentSourcesReplyJson");
        }
        if (arguments.containsKey("depositInfoReplyJson")) {
            depositInfoJson = arguments.getString("depositInfoReplyJson");
        }
        if (arguments.containsKey("maxWithdrawJson")) {
            maxWithdrawJson = arguments.getString("maxWithdrawJson");
        }
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        scrollView = (ScrollView) viewFinder.internalFindViewById(R.id.sv_content);
        depositInfoLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.layout_deposit_info);
        depositLine1View = (TextView) viewFinder.internalFindViewById(R.id.tv_deposit_info_line1);
        depositLine2View = (TextView) viewFinder.internalFindViewById(R.id.tv_deposit_info_line2);
        depositBonusLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.layout_deposit_bonus);
        depositBonusContent = (LinearLayout) viewFinder.internalFindViewById(R.id.layout_deposit_bonus_content);
        amountOptionsLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.layout_amount_options);
        amountInput = (FdMoneyEditText) viewFinder.internalFindViewById(R.id.et_input_amount);
        hintView = (TextView) viewFinder.internalFindViewById(R.id.tv_hint);
        errorView = (TextView) viewFinder.internalFindViewById(R.id.tv_error);
        continueButton = (Button) viewFinder.internalFindViewById(R.id.btn_continue);
        sourceLabelView = (TextView) viewFinder.internalFindViewById(R.id.tv_source_label);
        sourceIconView = (ImageView) viewFinder.internalFindViewById(R.id.iv_source);
        sourceNameView = (TextView) viewFinder.internalFindViewById(R.id.tv_source_name);
        sourceNumberView = (TextView) viewFinder.internalFindViewById(R.id.tv_source_number);
        // These two views are needed only for click wiring, so they stay in locals.
        View buttonView = viewFinder.internalFindViewById(R.id.iv_app_bar_right);
        View layoutView = viewFinder.internalFindViewById(R.id.layout_source);

        // Opens deposit information; the same view is looked up again further down to set its icon
        // and make it visible.
        if (buttonView != null) {
            buttonView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DepositInfoNavigator.openInfo(FdAdjustBalanceActivity_.this);
                }
            });
        }
        if (layoutView != null) {
            layoutView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An earlier dialog is detached before it is replaced: clearing its listener
                    // stops it from reporting a choice, and it is dismissed only if still showing.
                    if (sourceDialog != null) {
                        sourceDialog.listener = null;
                        if (sourceDialog.isShowing()) {
                            sourceDialog.dismiss();
                        }
                        sourceDialog = null;
                    }
                    sourceDialog = new PaymentSourceDialog(FdAdjustBalanceActivity_.this);
                    // Only actionType 2 titles the dialog with the withdraw source string; every
                    // other value gets the top-up source string.
                    sourceDialog.title = ResourceUtils.getString(((actionType == (2)) ? (R.string.fd_label_wallet_withdraw_source) : (R.string.fd_label_wallet_top_up_source)));
                    sourceDialog.actionType = actionType;
                    // Relies on selectedSource, which the source restore at the end of
                    // onViewChanged sets.
                    sourceDialog.selectedSourceId = selectedSource.getId();
                    // The source list is read from paymentSourceFactory at click time, not when
                    // the listener was attached.
                    sourceDialog.sourceList = (paymentSourceFactory.getAll());
                    sourceDialog.listener = sourceDialogListener;
                    FdAdjustBalanceActivity_.this.showDialog(sourceDialog);
                }
            });
        }
        if (continueButton != null) {
            continueButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResourceUtils.hideKeyboard(FdAdjustBalanceActivity_.this.amountInput);
                    boolean canContinue = true;
                    // An unavailable source stops with a toast. Source id 5 needs a registered
                    // phone unless actionType is 1 or 4, so with actionType 2 and no registered
                    // phone the register screen opens under request 10. Any other source id needs
                    // a linked card, else the link card screen opens under request 30. Either
                    // detour ends this click, and onActivityResult reloads on RESULT_OK.
                    if (FdAdjustBalanceActivity_.this.selectedSource.isAvailable()) {
                        if ((5 == (FdAdjustBalanceActivity_.this.selectedSource.getId()))) {
                            if (((((1) != (FdAdjustBalanceActivity_.this.actionType)) && (4) != (FdAdjustBalanceActivity_.this.actionType)) && (!FdAdjustBalanceActivity_.this.selectedSource.isPhoneRegistered()))) {
                                FdAdjustBalanceActivity_.this.startActivityForResult(new Intent(FdAdjustBalanceActivity_.this, FdRegisterPhoneApActivity_.class), 10, null);
                                canContinue = false;
                            }
                        } else {
                            if ((!FdAdjustBalanceActivity_.this.selectedSource.isCardLinked())) {
                                FdAdjustBalanceActivity_.this.startActivityForResult(new Intent(FdAdjustBalanceActivity_.this, FdLinkCardActivity_.class), 30, null);
                                canContinue = false;
                            }
                        }
                    } else {
                        ResourceUtils.showToast(R.string.fd_label_error_payment_source_disable);
                        canContinue = false;
                    }
                    if ((!(canContinue))) {
                        return;
                    }
                    // Scrolls to the top only after the source has passed the checks above.
                    scrollView.smoothScrollTo(0, 0);
                    if ((1) == (actionType)) {
                        // actionType 1 submits at once with the source id and name, the base
                        // class's amount, and 1.
                        presenter.submitAmount(selectedSource.getId(), selectedSource.getName(), amount, (1));
                    } else if (4 == actionType) {
                        // The reminder shows while this setting is true, and also when it was
                        // never stored, since the default is true; once it is false the deposit
                        // continues straight away.
                        if (presenter.appSettings.getBoolean("CanShowTopUpDepositRemind", true)) {
                            String title = ResourceUtils.getString(R.string.fd_label_notice);
                            Spanned message = ResourceUtils.fromHtml(ResourceUtils.getString(R.string.fd_label_remind_top_up_deposit));
                            String positiveText = ResourceUtils.getString(R.string.fd_action_next);
                            RemindNextListener positiveListener = new RemindNextListener(FdAdjustBalanceActivity_.this);
                            String negativeText = ResourceUtils.getString(R.string.fd_action_no);
                            RemindCancelListener negativeListener = new RemindCancelListener(FdAdjustBalanceActivity_.this);
                            // Any Throwable while building or showing the dialog is printed, and
                            // the click then ends with neither a dialog nor continueDeposit.
                            try {
                                ConfirmDialog confirmDialog = new ConfirmDialog(FdAdjustBalanceActivity_.this);
                                confirmDialog.type = 0;
                                confirmDialog.title = title;
                                confirmDialog.message = message;
                                confirmDialog.positiveText = positiveText;
                                confirmDialog.positiveListener = positiveListener;
                                confirmDialog.negativeText = negativeText;
                                confirmDialog.negativeListener = negativeListener;
                                confirmDialog.setOnDismissListener(null);
                                confirmDialog.cancelable = false;
                                confirmDialog.prepare();
                                FdAdjustBalanceActivity_.this.showDialog(confirmDialog);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        } else {
                            FdAdjustBalanceActivity_.this.continueDeposit();
                        }
                    } else {
                        // Any other actionType opens page 7 with no transition animation; a
                        // RESULT_OK under request code 7 brings back the password that
                        // onActivityResult puts into the balance request.
                        ActivityNavigator.openPage(FdAdjustBalanceActivity_.this, 7);
                        FdAdjustBalanceActivity_.this.overridePendingTransition(0, 0);
                    }
                }
            });
        }
        // Both are parsed before the source restore below, which reads paymentSourceFactory; the
        // click listeners above read it only when tapped.
        paymentSourceFactory = JsonParser.getInstance().fromJson(paymentSourcesJson, PaymentSourceList.class);
        depositInfoFactory = JsonParser.getInstance().fromJson(depositInfoJson, DepositInfoModel.class);
        // The same title is used for the app bar and the continue button.
        String mainTitle = getScreenTitle();
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(mainTitle);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new AdjustBalanceBackListener(this));

        ImageView rightButton = (ImageView) findViewById(R.id.iv_app_bar_right);
        rightButton.setImageResource(R.drawable.fd_ic_deposit_info);
        rightButton.setVisibility(android.view.View.VISIBLE);
        continueButton.setText(mainTitle);

        // actionType 1 and 4 share the top-up source label, 2 takes the withdraw label and may add
        // a warning, and any other value leaves the label as the layout has it.
        if ((1) == (actionType)) {
            sourceLabelView.setText(R.string.fd_label_wallet_top_up_source);
        } else if (4 == actionType) {
            sourceLabelView.setText(R.string.fd_label_wallet_top_up_source);
        } else if (2 == actionType) {
            sourceLabelView.setText(R.string.fd_label_wallet_withdraw_source);
            BadWeatherInfo maxWithdraw = JsonParser.getInstance().fromJson(maxWithdrawJson, BadWeatherInfo.class);
            // The max withdraw warning appears in errorView only when maxWithdrawJson parses to a
            // non-null object.
            if (null != maxWithdraw) {
                errorView.setText(ResourceUtils.getString(R.string.fd_label_warning_max_withdraw, maxWithdraw.getMaxWithdrawText()));
                errorView.setVisibility(android.view.View.VISIBLE);
            }
        }
        amountInput.setOnEditorActionListener(editorActionListener);
        amountInput.addTextChangedListener(textWatcher);
        // The hint is the amount formatter's output for 0.
        amountInput.setHint(DateUtil.formatAmount(0L));

        // Restores the source saved on the last visit, with -1 when none is stored; the id of
        // whatever getById returns is written back, so afterwards the saved id matches
        // selectedSource.
        int lastSourceId = presenter.appSettings.getInt("UserSelectedPaymentSourceId", -1);
        PaymentSourceList.Item defaultSource = paymentSourceFactory.getById(lastSourceId);
        selectedSource = defaultSource;
        int selectedSourceId = defaultSource.getId();
        AppSettings appSettings = presenter.appSettings;
        appSettings.preferences.putInt("UserSelectedPaymentSourceId", selectedSourceId);
        // updateView runs last, once selectedSource and both factories are set.
        updateView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 7: {
                if (RESULT_OK == resultCode) {
                    // The password comes from the intent_key_password extra; the source's id, name
                    // and number and the amount are read from the current fields when the result
                    // arrives.
                    String password = data.getStringExtra("intent_key_password");
                    AdjustBalancePresenter adjustBalancePresenter = presenter;
                    int sourceId = selectedSource.getId();
                    String sourceName = selectedSource.getName();
                    String sourceNumber = selectedSource.getNumber();
                    double requestAmount = amount;
                    HubScheduleOverviewView view = adjustBalancePresenter.view;
                    // Loading is shown only if the presenter still holds a view; the request is
                    // sent either way.
                    if (view != null) {
                        ((AdjustBalanceView) view).showLoading();
                    }
                    AdjustBalanceRequestModel adjustBalanceRequest = adjustBalancePresenter.adjustBalanceRequest;
                    adjustBalanceRequest.sourceId = sourceId;
                    adjustBalanceRequest.sourceName = sourceName;
                    adjustBalanceRequest.sourceNumber = sourceNumber;
                    adjustBalanceRequest.amount = requestAmount;
                    adjustBalanceRequest.password = password;
                    AdjustBalanceCallback callback = new AdjustBalanceCallback(adjustBalancePresenter);
                    // The handle is kept in the presenter's disposables; AdjustBalanceCallback is
                    // built around the same presenter.
                    adjustBalancePresenter.disposables.add(adjustBalanceRequest.execute(callback, true, true));
                }
                break;
            }
            case 10: {
                if (RESULT_OK == resultCode) {
                    // Request codes 10, 11 and 30 all act the same way: on RESULT_OK the presenter
                    // reloads for the current actionType, and any other result changes nothing.
                    presenter.reloadAfterAction(actionType);
                }
                break;
            }
            case 11: {
                if (RESULT_OK == resultCode) {
                    presenter.reloadAfterAction(actionType);
                }
                break;
            }
            case 30: {
                if (RESULT_OK == resultCode) {
                    presenter.reloadAfterAction(actionType);
                }
                break;
            }
            case 12: {
                // The RenreRen payment's outcome, as the app's RenreRen launcher reads it: anything
                // other than a matching, successful result with a status is status 5.
                PaymentResult resultPayment = RenreRenLauncher.parsePaymentResult(requestCode, resultCode, data);
                // Loading is cleared whatever the outcome; only status 0 counts as success, and
                // any other status shows the result's error message as a short toast.
                setLoading(false, 0L);
                if (resultPayment.getStatus() == 0) {
                    ResourceUtils.showToast(R.string.fd_label_payment_request_complete);
                    onPaymentSuccess();
                } else {
                    ResourceUtils.showToast(resultPayment.getErrMessage(), (Toast.LENGTH_SHORT));
                }
                break;
            }
            case 9: {
                if (RESULT_OK == resultCode) {
                    // RESULT_OK moves on with openNextStep(1); any other result, a cancel
                    // included, closes this screen.
                    openNextStep((1));
                } else {
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the base call means the layout exists by the time onViewChanged looks up
        // views.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Serves the notifier's lookups; callers cast the result, so a view of the wrong type
        // fails at the cast in onViewChanged.
        return findViewById(id);
    }

}
