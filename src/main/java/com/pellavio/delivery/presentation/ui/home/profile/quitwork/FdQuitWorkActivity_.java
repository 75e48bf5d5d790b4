/*
 * Builds the quit-work screen from the signed-in shipper's details and drives the two requests the
 * screen can send. After the layout is set, onViewChanged looks up views and wires the confirm
 * button. It then picks one of three states from the quit-work status: a notice only, a
 * cancel-request prompt, or a form with the profile and a list of quit reasons. The confirm button
 * checks reasonFormShown. With the form shown it stores the chosen reason and note and opens OTP
 * verification; otherwise it asks the presenter to cancel the pending request. onActivityResult
 * sends the quit request only after that verification returns successfully.
 */
package com.pellavio.delivery.presentation.ui.home.profile.quitwork;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import core.app.main.data.config.model.CityInfo;
import core.app.main.data.config.model.QuitReason;
import core.app.main.data.shipper.model.WorkingGroupInfo;
import core.app.main.presentation.ui.home.profile.quitwork.QuitBackListener;
import core.app.main.presentation.ui.home.profile.quitwork.QuitWorkActivity;
import core.app.main.presentation.ui.home.profile.quitwork.QuitWorkPresenter;
import core.app.main.presentation.ui.home.profile.quitwork.QuitWorkRequestCallback;
import core.app.main.presentation.ui.home.profile.quitwork.QuitWorkSubmitCallback;
import core.app.main.presentation.ui.home.profile.quitwork.QuitWorkView;
import core.app.main.usecase.profile.QuitWorkRequest;
import app.delivery.core.common.helper.DateUtil;
import app.delivery.core.model.shipper.detail.ShipperDetail;
import app.delivery.core.model.shipper.item.ContractItem;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.util.DateFormatType;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.FdApplication;
import com.dalveren.foody.driver.user.register.FdOtpWebActivity;
import com.pellavio.delivery.presentation.view.imageview.FdRoundedImageView;

import java.util.ArrayList;
import java.util.Iterator;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdQuitWorkActivity_ extends QuitWorkActivity implements HasViews, OnViewChangedListener {
    /**
     * Notified by every setContentView overload. onCreate registers this activity on it so
     * onViewChanged runs once views exist.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.scrollView = (ScrollView) viewFinder.internalFindViewById(R.id.scroll_view);
        this.tvCancelQuitWorkRequest = (TextView) viewFinder.internalFindViewById(R.id.tv_cancel_quit_work_request);
        this.ivAvatar = (FdRoundedImageView) viewFinder.internalFindViewById(R.id.iv_avatar);
        this.tvUserName = (TextView) viewFinder.internalFindViewById(R.id.tv_user_name);
        this.tvCityValue = (TextView) viewFinder.internalFindViewById(R.id.tv_city_value);
        this.tvUserIdValue = (TextView) viewFinder.internalFindViewById(R.id.tv_user_id_value);
        this.tvWorkingGroupValue = (TextView) viewFinder.internalFindViewById(R.id.tv_working_group_value);
        this.tvShiftValue = (TextView) viewFinder.internalFindViewById(R.id.tv_shift_value);
        this.tvServiceValue = (TextView) viewFinder.internalFindViewById(R.id.tv_service_value);
        this.layoutReason = (LinearLayout) viewFinder.internalFindViewById(R.id.layout_reason);
        this.btnConfirm = (Button) viewFinder.internalFindViewById(R.id.btn_confirm);
        View view = this.btnConfirm;
        // The listener is attached only when the layout contains the button. The state code below
        // uses btnConfirm without this check.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdQuitWorkActivity_ activity = FdQuitWorkActivity_.this;
                    ResourceUtils.hideKeyboard(activity);
                    // reasonFormShown becomes true only at the end of the form branch. In the
                    // cancel-prompt state the same button therefore cancels the pending request
                    // instead.
                    if (activity.reasonFormShown) {
                        // submitting a quit request needs OTP confirmation first
                        activity.selectedReasonId = ((QuitReason) activity.selectedReasonButton.getTag()).getId();
                        EditText editText = activity.etReasonInput;
                        // A blank or whitespace-only note becomes null. For example, "  " trims to
                        // "" and reasonNote is set to null.
                        String input = editText != null ? editText.getText().toString().trim() : null;
                        activity.reasonNote = !TextUtils.isEmpty(input) ? input : null;
                        // Request code 38 is the one onActivityResult checks before submitting.
                        FdOtpWebActivity.startForResult(activity, activity.phone, 38);
                    } else {
                        QuitWorkPresenter quitWorkPresenter = activity.presenter;
                        HubScheduleOverviewView hubScheduleOverviewView = quitWorkPresenter.view;
                        // The presenter's view can be null, so loading is shown only when one is
                        // attached.
                        if (hubScheduleOverviewView != null) {
                            ((QuitWorkView) hubScheduleOverviewView).showLoading();
                        }
                        // The subscription is kept in the presenter's disposables, and
                        // QuitWorkRequestCallback handles the outcome.
                        quitWorkPresenter.disposables.add(quitWorkPresenter.cancelQuitWorkRequest.execute(new QuitWorkRequestCallback(quitWorkPresenter), true, true));
                    }
                }
            });
        }
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_quit_work);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new QuitBackListener(this));
        ShipperDetail shipperDetail = this.presenter.userManager.shipperDetail;
        // Without shipper details there is nothing to show, so the screen closes. The return is
        // needed because every branch below dereferences shipperDetail.
        if (shipperDetail == null) {
            finish();
            return;
        }
        Integer status = shipperDetail.getQuitWorkStatus();
        // Statuses 0 and 1 share this branch. A null status falls through to the form at the end.
        if (status != null && (status.intValue() == 0 || 1 == status.intValue())) {
            if (shipperDetail.isFired()) {
                // A fired shipper only sees a notice with the fired date formatted as DD_MM_YYYY,
                // and no button.
                this.tvCancelQuitWorkRequest.setText(ResourceUtils.formatString(R.string.fd_label_quit_work_fired_shipper, DateUtil.formatDate(shipperDetail.getFiredDate(), DateFormatType.DD_MM_YYYY)));
                this.tvCancelQuitWorkRequest.setVisibility(View.VISIBLE);
                // INVISIBLE, so the hidden views still take their layout space.
                this.scrollView.setVisibility(View.INVISIBLE);
                this.btnConfirm.setVisibility(View.INVISIBLE);
            } else {
                String text = ResourceUtils.getString(R.string.fd_label_quit_work_cancel_request);
                String highlight = ResourceUtils.getString(R.string.fd_label_quit_work_cancel_request_highlight);
                // The highlight's position in the full text becomes the start of the bold span.
                int indexOf = text.indexOf(highlight);
                SpannableString spannableString = new SpannableString(text);
                // For example, with text "Tap here to cancel" and highlight "here", the bold span
                // covers characters 4 to 8.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexOf, highlight.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.tvCancelQuitWorkRequest.setText(spannableString);
                this.tvCancelQuitWorkRequest.setVisibility(View.VISIBLE);
                this.scrollView.setVisibility(View.INVISIBLE);
                // The button is relabelled and enabled for cancelling, and reasonFormShown stays
                // false so a click takes the cancel path.
                this.btnConfirm.setText(R.string.fd_action_cancel_quit_work_request);
                this.btnConfirm.setEnabled(true);
                this.btnConfirm.setVisibility(View.VISIBLE);
            }
        } else if (status != null && 2 == status.intValue()) {
            // An approved request shows text filled from remote config, with the form and button
            // hidden.
            String approvedText = ResourceUtils.formatString(R.string.fd_label_quit_work_approved, FdApplication.instance.getRemoteConfig().getQuitWorkApprovedInfo());
            this.tvCancelQuitWorkRequest.setText(approvedText);
            this.tvCancelQuitWorkRequest.setVisibility(View.VISIBLE);
            this.scrollView.setVisibility(View.INVISIBLE);
            this.btnConfirm.setVisibility(View.INVISIBLE);
        } else {
            // Any other status, null included, shows the form.
            this.tvCancelQuitWorkRequest.setVisibility(View.INVISIBLE);
            this.scrollView.setVisibility(View.VISIBLE);
            this.btnConfirm.setText(R.string.fd_action_confirm);
            // Confirm starts disabled in the form, and nothing in this method enables it.
            this.btnConfirm.setEnabled(false);
            this.btnConfirm.setVisibility(View.VISIBLE);
            ArrayList contractItems = shipperDetail.getAvatars();
            String name = shipperDetail.getName();
            long cityId = shipperDetail.getCityId();
            long userId = shipperDetail.getUid();
            int workingGroup = shipperDetail.getContractType();
            WorkingGroupInfo shift = shipperDetail.getShift();
            int serviceType = shipperDetail.getServiceType();
            // Kept for the OTP step started from the confirm button.
            this.phone = shipperDetail.getPhone();
            // Only the first avatar's URL is used. A null or empty list gives null, which skips
            // the image load.
            String imageUrl = (contractItems == null || contractItems.isEmpty()) ? null : ((ContractItem) contractItems.get(0)).getUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                RequestCreator requestCreator = Picasso.with(this).load(imageUrl);
                // The placeholder shows while the image loads. The null callback means no
                // completion handling.
                requestCreator.placeholder(R.drawable.ic_default_photo);
                requestCreator.into(this.ivAvatar, null);
            }
            this.tvUserName.setText(name);
            CityInfo cityInfo = FdApplication.instance.getRemoteConfig().findCity(cityId);
            // An unknown city id leaves the city text as it was in the layout.
            if (cityInfo != null) {
                this.tvCityValue.setText(cityInfo.getName());
            }
            this.tvUserIdValue.setText(String.valueOf(userId));
            // Working groups map as follows: 1 is full time, 3 is tester, and anything else is
            // part time. For example, 2 shows the part-time label.
            int groupLabel = R.string.fd_label_part_time;
            if (workingGroup != 1) {
                if (workingGroup == 3) {
                    groupLabel = R.string.fd_label_tester;
                }
            } else {
                groupLabel = R.string.fd_label_full_time;
            }
            this.tvWorkingGroupValue.setText(groupLabel);
            if (shift == null) {
                // An empty string clears any layout text when the shipper has no shift.
                this.tvShiftValue.setText("");
            } else {
                this.tvShiftValue.setText(shift.getName());
            }
            int serviceLabel;
            // Service types 1, 2, 3, 4 and 6 each have a label. Any other value, such as 5, falls
            // back to the delivery label.
            switch (serviceType) {
                case 1:
                    serviceLabel = R.string.fd_label_shipper_service_delivery;
                    break;
                case 2:
                    serviceLabel = R.string.fd_label_shipper_service_express;
                    break;
                case 3:
                    serviceLabel = R.string.fd_label_shipper_service_quick_delivery;
                    break;
                case 4:
                    serviceLabel = R.string.fd_label_shipper_service_quick_express;
                    break;
                case 6:
                    serviceLabel = R.string.fd_label_shipper_service_ship;
                    break;
                default:
                    serviceLabel = R.string.fd_label_shipper_service_delivery;
                    break;
            }
            this.tvServiceValue.setText(serviceLabel);
            ArrayList reasons = FdApplication.instance.getRemoteConfig().getQuitReasons();
            if (reasons != null) {
                // Remote-config reasons are appended to quitReasons. A null list leaves it
                // unchanged.
                this.quitReasons.addAll(reasons);
            }
            Iterator it = this.quitReasons.iterator();
            while (it.hasNext()) {
                QuitReason quitReason = (QuitReason) it.next();
                // Inflating with the parent but without attaching gives the row layoutReason's
                // layout params. The row is attached once, by addView below.
                View inflate = LayoutInflater.from(this).inflate(R.layout.fd_view_quit_work_reason_item, this.layoutReason, false);
                AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) inflate.findViewById(R.id.rbtn_name);
                appCompatRadioButton.setText(quitReason.getName());
                appCompatRadioButton.setOnClickListener(this.reasonClickListener);
                // The confirm button reads the selected reason back from this tag.
                appCompatRadioButton.setTag(quitReason);
                EditText editText = (EditText) inflate.findViewById(R.id.et_input);
                // Only reasons that require input get the text watcher and become etReasonInput.
                // If several require input, the last one's field is kept.
                if (quitReason.isInputRequired()) {
                    this.etReasonInput = editText;
                    this.etReasonInput.addTextChangedListener(this.reasonTextWatcher);
                }
                this.layoutReason.addView(inflate);
            }
            // Set last, once the form is fully built, so the confirm button takes the submit path.
            this.reasonFormShown = true;
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Lookups search this activity's own view tree.
        return findViewById(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed OTP step sends nothing.
        if (requestCode == 38 && resultCode == Activity.RESULT_OK) {
            QuitWorkPresenter quitWorkPresenter = this.presenter;
            Integer num = this.selectedReasonId;
            String str = this.reasonNote;
            HubScheduleOverviewView hubScheduleOverviewView = quitWorkPresenter.view;
            if (hubScheduleOverviewView != null) {
                ((QuitWorkView) hubScheduleOverviewView).showLoading();
            }
            // The reason id and note are written onto the presenter's shared request object before
            // it executes, so the submission carries them. A null note is sent as null.
            QuitWorkRequest quitWorkRequest = quitWorkPresenter.quitWorkRequest;
            quitWorkRequest.reasonId = num;
            quitWorkRequest.reasonNote = str;
            // QuitWorkSubmitCallback handles the outcome, and the subscription is kept in the
            // presenter's disposables.
            quitWorkPresenter.disposables.add(quitWorkPresenter.quitWorkRequest.execute(new QuitWorkSubmitCallback(quitWorkPresenter), true, true));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // route view-change notifications to this activity while it is being created
        OnViewChangedNotifier viewInjector = this.injector;
        OnViewChangedNotifier viewInjector2 = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewInjector2);
        // This goes through the overridden setContentView below, which triggers onViewChanged.
        setContentView(R.layout.fd_activity_quit_work);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }
}
