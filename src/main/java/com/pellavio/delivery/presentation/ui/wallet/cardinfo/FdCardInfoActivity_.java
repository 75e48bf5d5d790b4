/*
 * Shows one saved card's name and number and lets the user unlink it. Card id, name and number
 * come from intent extras, read by loadCardArgs before the base onCreate and again whenever the
 * intent is replaced. Setting the layout fires onViewChanged, which binds the two text views and
 * wires the delete action to a confirmation dialog. When request code 5 comes back with RESULT_OK,
 * the password from the result extras and cardId are put on the presenter's unlink request, which
 * is executed and its handle kept in the presenter's disposables.
 */
package com.pellavio.delivery.presentation.ui.wallet.cardinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.delivery.core.domain.wallet.UnlinkCardRequest;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.presentation.screen.wallet.cardinfo.CardInfoBaseActivity;
import app.delivery.core.presentation.screen.wallet.cardinfo.CardInfoPresenter;
import app.delivery.core.presentation.screen.wallet.cardinfo.CardInfoView;
import app.delivery.core.presentation.screen.wallet.cardinfo.UnlinkCardCallback;
import app.delivery.core.presentation.screen.wallet.cardinfo.UnlinkConfirmListener;
import app.delivery.core.widget.dialog.DialogHelper;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdCardInfoActivity_ extends CardInfoBaseActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its view listener; each setContentView overload fires it, so
     * onViewChanged always runs against the layout just set.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int res) {
        // Unchecked cast: the caller's type parameter picks the view type, so a mismatch only
        // fails where the returned view is used.
        return (T) findViewById(res);
    }

    @Override
    public void onActivityResult(int r, int s, Intent intent) {
        // The base class sees the result first; only request code 5 with RESULT_OK (-1) goes
        // further, and any other code or a cancelled result does nothing more here.
        super.onActivityResult(r, s, intent);
        switch (r) {
            case 5:
                if (s == -1) {
                    Intent i = intent;
                    String p;
                    p = i.getStringExtra("intent_key_password");
                    CardInfoPresenter cardInfoPresenter = presenter;
                    // The presenter's view may be null, so loading is shown only when a view is
                    // attached; the request is sent either way.
                    HubScheduleOverviewView presenterView = cardInfoPresenter.view;
                    if (presenterView != null) {
                        ((CardInfoView) presenterView).showLoading();
                    }
                    // The presenter keeps one request object whose fields are overwritten on each
                    // unlink, so type, cardId and password always hold the latest attempt.
                    UnlinkCardRequest request = cardInfoPresenter.unlinkCardRequest;
                    request.type = 4;
                    request.cardId = cardId;
                    request.password = p;
                    UnlinkCardCallback callback = new UnlinkCardCallback(cardInfoPresenter);
                    cardInfoPresenter.disposables.add(request.execute(callback, true, true));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this activity's notifier current while the base class is created, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so cardId, cardName and cardNumber are already
        // set while the base class is being created.
        loadCardArgs();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Each setContentView overload calls viewInjector.notifyViewChanged(this) only after the layout is set, so
        // the views already exist.
        setContentView(R.layout.fd_activity_card_info);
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
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Reloads the fields from the new intent; the text views are filled only in onViewChanged,
        // so they keep their current text until it runs again.
        loadCardArgs();
    }

    public final void loadCardArgs() {
        Intent _i = getIntent();
        Bundle _b = _i.getExtras();
        // With no extras nothing changes, and each key is copied only when present, so a
        // replacement intent without cardName keeps the earlier name.
        if (_b != null) {
            if (_b.containsKey("cardId")) {
                cardId = _b.getString("cardId");
            }
            if (_b.containsKey("cardName")) {
                cardName = _b.getString("cardName");
            }
            if (_b.containsKey("cardNumber")) {
                cardNumber = _b.getString("cardNumber");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // These two views get no null check and are written at the end of this method, so the
        // layout must contain tv_card_name and tv_card_number.
        cardNameView = (TextView)finder.internalFindViewById(R.id.tv_card_name);
        cardNumberView = (TextView)finder.internalFindViewById(R.id.tv_card_number);
        View view1 = finder.internalFindViewById(R.id.tv_delete);
        // The delete action is optional in the layout; when present it opens a confirm dialog
        // whose positive button goes to UnlinkConfirmListener and whose negative button gets no
        // listener.
        if (view1 != null) {
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FdCardInfoActivity_ activity = FdCardInfoActivity_.this;
                    String title = activity.getString(R.string.fd_dialog_title_unlink_card);
                    String message = activity.getString(R.string.fd_label_unlink_card_warning);
                    String positive = activity.getString(R.string.fd_action_unlink_card);
                    String negative = activity.getString(R.string.fd_action_exit);
                    DialogHelper.showConfirmDialog(activity, title, message, positive,
                            new UnlinkConfirmListener(activity), negative, null, false);
                }

            });
        }
        // App bar views are looked up on the activity itself without null checks.
        TextView appBarTitle = ((TextView)findViewById(R.id.tv_app_bar_title));
        appBarTitle.setText(R.string.fd_label_wallet_card_info);

        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        
        // Shows the values read from the extras; a key that was absent leaves the field at
        // whatever it held before.
        cardNameView.setText(cardName);
        cardNumberView.setText(cardNumber);
    }

}
