/*
 * Presents a parking-fee claim form for one order, with a pick section and a drop section.
 * onCreate reads the order code and a JSON list of suggested fees from the intent. The
 * setContentView that follows fires componentDelegate, which calls onViewChanged to bind views,
 * wire the back and submit buttons and prefill each section from the parsed list. The suggested
 * fees stored while prefilling are sent back with the entered amounts when submit builds one
 * ParkingFeeRequest per filled fee field and passes the list to the presenter's claim use case.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.delivery.claimparkingfee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.delivery.core.presentation.ui.orderdetails.delivery.claimparkingfee.BaseClaimParkingFeeActivity;
import app.delivery.core.presentation.ui.orderdetails.delivery.claimparkingfee.ClaimParkingFeeCallback;
import app.delivery.core.presentation.ui.orderdetails.delivery.claimparkingfee.ClaimParkingFeePresenter;
import app.delivery.core.presentation.ui.orderdetails.delivery.claimparkingfee.ParkingFeeListType;
import app.delivery.core.utils.format.DateUtil;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.domain.usecase.ClaimParkingFeeUseCase;
import app.delivery.core.data.remote.model.ParkingFeeRequest;
import app.delivery.core.data.remote.model.ParkingFeeResponse;
import app.delivery.core.util.JsonParser;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.presentation.view.edittext.FdMoneyEditText;

import java.util.ArrayList;
import java.util.Iterator;

import vn.foody.delivery.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdClaimParkingFeeActivity_ extends BaseClaimParkingFeeActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier that onCreate makes current while registering this activity; every setContentView
     * overload fires it, and that is what calls onViewChanged once a layout is set.
     */
    public final OnViewChangedNotifier componentDelegate = new OnViewChangedNotifier();

    /**
     * Copies each optional extra into the matching inherited field. With no Bundle or a missing
     * key the field keeps the value it already had, so a later intent without renderDataJson
     * leaves the earlier JSON in place. Called from onCreate and from setIntent.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            return;
        if (extras.containsKey("orderCode"))
            this.orderCode = extras.getString("orderCode");
        if (extras.containsKey("renderDataJson"))
            this.renderDataJson = extras.getString("renderDataJson");
    }


    @Override
    public void onCreate(Bundle bundle) {
        // Register with the view-change notifier while the superclass is created.
        OnViewChangedNotifier notifier = componentDelegate;
        // replaceNotifier hands back whichever notifier was current, so it can be restored once
        // super.onCreate returns and registrations made here stay attached to componentDelegate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so orderCode and renderDataJson are already set
        // while the base class creates itself.
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored, but setContentView fires
        // componentDelegate directly, so onViewChanged still runs with the inflated views.
        setContentView(R.layout.fd_activity_claim_parking_fee);
    }


    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields are refreshed: views already prefilled from the old renderDataJson keep
        // their text until onViewChanged runs again.
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView overload calls componentDelegate.notifyViewChanged(this) once the content is in
        // place, so whichever overload is used gets the same follow-up.
        super.setContentView(layoutResID);
        componentDelegate.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        componentDelegate.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        componentDelegate.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup that onViewChanged reaches through the HasViews interface; for an id absent from
        // the current layout it returns null.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // All view fields are bound first because the listeners, title setup and prefilling below
        // read them. The pick and drop inputs are used without null checks, so the layout must
        // contain them.
        this.pickBuildingInput = (EditText) finder.internalFindViewById(R.id.et_pick_building);
        this.pickGateInput = (EditText) finder.internalFindViewById(R.id.et_pick_gate);
        this.suggestPickFeeView = (TextView) finder.internalFindViewById(R.id.tv_suggest_pick_fee);
        this.pickFeeTitleView = (TextView) finder.internalFindViewById(R.id.tv_pick_fee_title);
        this.pickFeeInput = (FdMoneyEditText) finder.internalFindViewById(R.id.et_pick_fee);
        this.dropBuildingInput = (EditText) finder.internalFindViewById(R.id.et_drop_building);
        this.dropGateInput = (EditText) finder.internalFindViewById(R.id.et_drop_gate);
        this.suggestDropFeeView = (TextView) finder.internalFindViewById(R.id.tv_suggest_drop_fee);
        this.dropFeeTitleView = (TextView) finder.internalFindViewById(R.id.tv_drop_fee_title);
        this.dropFeeInput = (FdMoneyEditText) finder.internalFindViewById(R.id.et_drop_fee);
        this.submitButton = (Button) finder.internalFindViewById(R.id.btn_submit);
        View view = finder.internalFindViewById(R.id.iv_app_bar_back);
        // The back arrow is optional in the layout; when present it simply finishes the activity.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FdClaimParkingFeeActivity_.this.finish();
                }
            });
        }
        if (this.submitButton != null)
            this.submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View param1View) {
                    // The fee fields decide which sections are sent. An empty money text skips
                    // that section entirely, building and gate included, so submitting with both
                    // fees blank sends an empty list.
                    String str1 = FdClaimParkingFeeActivity_.this.getMoneyText(FdClaimParkingFeeActivity_.this.pickFeeInput);
                    String str2 = FdClaimParkingFeeActivity_.this.pickBuildingInput.getText().toString();
                    String str3 = FdClaimParkingFeeActivity_.this.pickGateInput.getText().toString();
                    String str4 = FdClaimParkingFeeActivity_.this.getMoneyText(FdClaimParkingFeeActivity_.this.dropFeeInput);
                    String str5 = FdClaimParkingFeeActivity_.this.dropBuildingInput.getText().toString();
                    String str6 = FdClaimParkingFeeActivity_.this.dropGateInput.getText().toString();
                    ArrayList<ParkingFeeRequest> feeList = new ArrayList<>();
                    if (!TextUtils.isEmpty(str1)) {
                        String str = str2;
                        // Blank building or gate text becomes null instead of an empty string.
                        // Example: pick fee entered, building "B2", gate empty yields
                        // ParkingFeeRequest(1, suggestedPickFee, the entered value, "B2", null).
                        if (TextUtils.isEmpty(str2))
                            str = null;
                        str2 = str3;
                        if (TextUtils.isEmpty(str3))
                            str2 = null;
                        feeList.add(new ParkingFeeRequest(1, FdClaimParkingFeeActivity_.this.suggestedPickFee, FdClaimParkingFeeActivity_.this.pickFeeInput.getValue(), str, str2));
                    }
                    if (!TextUtils.isEmpty(str4)) {
                        String str = str5;
                        if (TextUtils.isEmpty(str5))
                            str = null;
                        str5 = str6;
                        if (TextUtils.isEmpty(str6))
                            str5 = null;
                        // Drop requests carry type 2 and suggestedDropFee, which is set only when
                        // the render data held a type 2 entry.
                        feeList.add(new ParkingFeeRequest(2, FdClaimParkingFeeActivity_.this.suggestedDropFee, FdClaimParkingFeeActivity_.this.dropFeeInput.getValue(), str, str5));
                    }
                    // Hand the fees to the claim use case and track the running request.
                    ClaimParkingFeePresenter presenter = FdClaimParkingFeeActivity_.this.presenter;
                    String orderCode = FdClaimParkingFeeActivity_.this.orderCode;
                    // Loading is shown before the use case runs, once the request list is
                    // complete.
                    presenter.view.showLoading();
                    ClaimParkingFeeUseCase claimParkingFeeUC = presenter.claimParkingFeeUC;
                    // orderCode and fees are written onto the presenter's single use case instance
                    // right before execute, so each tap overwrites the values left by the previous
                    // one.
                    claimParkingFeeUC.orderCode = orderCode;
                    claimParkingFeeUC.fees = feeList;
                    UseCase useCase = presenter.claimParkingFeeUC;
                    // A new ClaimParkingFeeCallback bound to the presenter is created for each
                    // tap.
                    ClaimParkingFeeCallback callback = new ClaimParkingFeeCallback(presenter);
                    presenter.disposables.add(useCase.execute(callback, true, true));
                }
            });
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_claim_parking_fee_title);
        // The pick and drop titles both start with the same label resource.
        ResourceUtils.setText(this.pickFeeTitleView, R.string.fd_label_claim_parking_fee_new);
        ResourceUtils.setText(this.dropFeeTitleView, R.string.fd_label_claim_parking_fee_new);
        // renderDataJson is parsed into a list of ParkingFeeResponse using the type from
        // ParkingFeeListType. When the result is null nothing is prefilled and both suggested fees
        // keep their current values.
        this.parkingFees = (ArrayList<ParkingFeeResponse>) JsonParser.getInstance().fromJson(this.renderDataJson, (new ParkingFeeListType(this)).getType());
        if (this.parkingFees != null) {
            ParkingFeeResponse parkingFeeResponse1 = null;
            ParkingFeeResponse parkingFeeResponse2 = null;
            Iterator<ParkingFeeResponse> iterator = this.parkingFees.iterator();
            // Entries are sorted by type: 1 goes to the pick section and 2 to the drop section.
            // Any other type is ignored, and if a type repeats, the last entry wins.
            while (iterator.hasNext()) {
                ParkingFeeResponse parkingFeeResponse = iterator.next();
                switch (parkingFeeResponse.getType()) {
                    case 1:
                        parkingFeeResponse1 = parkingFeeResponse;
                        break;
                    case 2:
                        parkingFeeResponse2 = parkingFeeResponse;
                        break;
                }

            }

            if (parkingFeeResponse1 != null) {
                // The suggested amount is stored for the submit request and also shown formatted
                // beside the input, while building and gate prefill editable fields the user can
                // change.
                this.suggestedPickFee = parkingFeeResponse1.getFee();
                this.suggestPickFeeView.setText(DateUtil.formatAmount(parkingFeeResponse1.getFee()));
                this.pickBuildingInput.setText(parkingFeeResponse1.getBuilding());
                this.pickGateInput.setText(parkingFeeResponse1.getGate());
            }
            // Drop prefill mirrors the pick branch; a list with only a type 1 entry leaves the
            // drop section empty.
            if (parkingFeeResponse2 != null) {
                this.suggestedDropFee = parkingFeeResponse2.getFee();
                this.suggestDropFeeView.setText(DateUtil.formatAmount(parkingFeeResponse2.getFee()));
                this.dropBuildingInput.setText(parkingFeeResponse2.getBuilding());
                this.dropGateInput.setText(parkingFeeResponse2.getGate());
            }

        }
        // The activity itself watches both money inputs, so edits to either fee reach its
        // text-watcher methods. The watchers are attached after prefilling, which never touches
        // the fee inputs.
        this.pickFeeInput.addTextChangedListener(this);
        this.dropFeeInput.addTextChangedListener(this);
    }
}
