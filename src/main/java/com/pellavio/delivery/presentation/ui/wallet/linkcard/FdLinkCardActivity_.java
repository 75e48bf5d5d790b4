/*
 * Collects card name, identity number and card number, checks them, and asks the presenter to link
 * the card. onCreate sets the layout, which fires onViewChanged to find the inputs, set up the app
 * bar, attach text watchers and set click handlers. The right app-bar icon opens the instruction
 * screen. The link button checks the identity and then the card number, shows a toast for the
 * first failure, and otherwise fills the presenter's shared link request with the number stripped
 * of spaces and sends it. The identity, cardNumber and cardName fields read on click belong to the
 * base class.
 */
package com.pellavio.delivery.presentation.ui.wallet.linkcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.delivery.core.domain.wallet.LinkCardRequest;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.presentation.screen.wallet.linkcard.LinkCardBaseActivity;
import app.delivery.core.presentation.screen.wallet.linkcard.LinkCardCallback;
import app.delivery.core.presentation.screen.wallet.linkcard.LinkCardPresenter;
import app.delivery.core.presentation.screen.wallet.linkcard.LinkCardView;
import app.delivery.core.util.ResourceUtils;
import app.delivery.core.util.format.CardNumberFormatWatcher;

import java.util.regex.Pattern;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdLinkCardActivity_ extends LinkCardBaseActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its view listener; every setContentView overload fires it after the
     * layout is in place.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int res) {
        return (T) findViewById(res);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this activity's notifier current while the base class is created, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The base class is created while viewInjector is the current notifier; the previous one
        // is restored before setContentView fires onViewChanged.
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fd_activity_link_card);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        super.setContentView(view, p);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        cardNameInput = (EditText)finder.internalFindViewById(R.id.et_card_name);
        identityInput = (EditText)finder.internalFindViewById(R.id.et_identity);
        cardNumberInput = (EditText)finder.internalFindViewById(R.id.et_card_number);
        linkButton = (Button)finder.internalFindViewById(R.id.btn_link_card);
        View instruction____ = finder.internalFindViewById(R.id.iv_app_bar_right);
        // The instruction icon is optional in the layout; the click handler is only set when it
        // exists.
        if (instruction____ != null) {
            instruction____.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent i = new Intent(FdLinkCardActivity_.this, FdLinkCardInstructionActivity_.class);
                    // A negative request code starts the instruction screen without asking for a
                    // result, so onActivityResult is not called for it.
                    startActivityForResult(i, -1, null);
                }

            });
        }
        if (linkButton != null) {
            linkButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FdLinkCardActivity_ activity = FdLinkCardActivity_.this;
                    // The keyboard is hidden on every tap, whether or not the checks pass.
                    ResourceUtils.hideKeyboard(activity.cardNameInput);
                    // matches() needs the whole identity to be five or more digits: "12345"
                    // passes, "1234" and "12345a" fail.
                    boolean matches = Pattern.compile("^[0-9]{5,}").matcher(activity.identity).matches();
                    boolean valid = false;
                    if (!matches) {
                        ResourceUtils.showToast(R.string.fd_error_not_valid_identity_card);
                    } else if (!Pattern.compile("^([0-9]{4} ){3}[0-9]{4}$").matcher(activity.cardNumber).matches()) {
                        ResourceUtils.showToast(R.string.fd_error_not_valid_credit_card);
                    } else {
                        valid = true;
                    }
                    if (valid) {
                        // Spaces are removed and the result is written back to the field too, so
                        // "1234 5678 9012 3456" becomes "1234567890123456" in both the request and
                        // activity.cardNumber.
                        String number = activity.cardNumber = activity.cardNumber.replace(" ", "");
                        LinkCardPresenter linkCardPresenter = activity.presenter;
                        String identity = activity.identity;
                        String name = activity.cardName;
                        HubScheduleOverviewView presenterView = linkCardPresenter.view;
                        if (presenterView != null) {
                            ((LinkCardView) presenterView).showLoading();
                        }
                        // The presenter's single request object is reused; each send overwrites
                        // type, number, identity and name.
                        LinkCardRequest request = linkCardPresenter.linkCardRequest;
                        request.type = 4;
                        request.cardNumber = number;
                        request.identity = identity;
                        request.cardName = name;
                        LinkCardCallback callback = new LinkCardCallback(linkCardPresenter);
                        linkCardPresenter.disposables.add(request.execute(callback, true, true));
                    }
                }

            });
        }
        TextView appBarTitle = ((TextView)findViewById(R.id.tv_app_bar_title));
        appBarTitle.setText(R.string.fd_label_title_link_sacombank_card);

        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));

        // The same iv_app_bar_right view whose click handler was set above gets the instruction
        // icon here and is made visible.
        ImageView ivRight = (ImageView)findViewById(R.id.iv_app_bar_right);
        ivRight.setImageResource(R.drawable.fd_ic_link_card_instruction);
        ivRight.setVisibility(View.VISIBLE);


        // The base class's textWatcher is shared by all three inputs; the card number input also
        // gets a CardNumberFormatWatcher, added after the shared one.
        cardNameInput.addTextChangedListener(textWatcher);
        identityInput.addTextChangedListener(textWatcher);
        cardNumberInput.addTextChangedListener(textWatcher);
        cardNumberInput.addTextChangedListener(new CardNumberFormatWatcher(cardNumberInput));

    }

}
