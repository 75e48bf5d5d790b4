/*
 * Handles an out-hub request, either collecting reasons for a new one or showing one already in
 * progress, depending on the status in the launching intent. With no such status, onCreate builds
 * a checklist of reasons from remote config and wires a confirm button; the presenter later calls
 * showConfirmDialog, whose action opens an OTP web page for a result. onActivityResult then loads
 * the collected reasons, the stored approvalDays and the OTP code into SubmitOutHubUseCase and
 * runs it. A status of 1 or 2 shows a processing message instead, with a cancel button when
 * allowed, and both success paths finish with RESULT_OK.
 */
package com.pellavio.delivery.presentation.ui.home.profile.hub.outhub;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import app.delivery.core.data.meta.model.ReasonItem;
import androidx.appcompat.app.AlertDialog;

import app.delivery.core.data.remote.model.OutHubReason;
import app.delivery.core.domain.hub.SubmitOutHubUseCase;
import app.delivery.core.local.store.AppSettings;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.ui.home.profile.hub.outhub.CustomReasonTextWatcher;
import app.delivery.core.presentation.ui.home.profile.hub.outhub.OutHubPresenter;
import app.delivery.core.presentation.ui.home.profile.hub.outhub.OutHubView;
import app.delivery.core.presentation.ui.home.profile.hub.outhub.ReasonCheckedListener;
import app.delivery.core.presentation.ui.home.profile.hub.outhub.SubmitOutHubObserver;
import app.delivery.core.util.ResourceUtils;
import app.delivery.core.util.span.FdSpannableStringBuilder;
import app.delivery.core.util.span.LinkSpan;

import app.config6.ServerUrls;
import com.dalveren.foody.driver.user.register.FdOtpWebActivity;
import com.pellavio.delivery.FdApplication;
import com.pellavio.delivery.presentation.ui.web.simple.FdSimpleWebActivity;

import common.app.core.presentation.widget.dialog.ActionDialog;
import common.app.core.presentation.widget.dialog.ActionDialogData;

import core.delivery.app.di.app.component.DaggerAppComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import shared.OutHubClickListener;

import vn.foody.delivery.R;

public final class FdOutHubActivity extends BaseActivity implements OutHubView {
    /**
     * Set by showConfirmDialog and read only after the OTP page returns, so it carries the day
     * count across the round trip to FdOtpWebActivity.
     */
    public int approvalDays;
    /**
     * Created lazily by findCachedView.
     */
    public HashMap<Integer, View> viewCache;
    public Integer requestId;
    /**
     * Null when the intent lacks KEY_REQUEST_STATUS, which leads to the reason form.
     */
    public Integer requestStatus;
    public String approvalDeadline;
    public boolean cancellable;
    /**
     * Keyed by reason id; the LinkedHashMap keeps insertion order, which is the order the reasons
     * are sent in onActivityResult.
     */
    public Map<Integer, String> reasonTexts = new LinkedHashMap<>();

    @Override
    public BasePresenter createPresenter() {
        return new OutHubPresenter(this);
    }

    /** The presenter makes its own caches and use cases; the component has nothing more to give it. */
    @Override
    public void injectDependencies() {
        ((DaggerAppComponent) FdApplication.instance.repositoryComponent).inject(this.presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestId = getIntent().getIntExtra("KEY_REQUEST_ID", 0);
        // hasExtra is checked first because getIntExtra cannot signal absence, and its default 0
        // would look the same as a 0 that was actually sent.
        requestStatus = getIntent().hasExtra("KEY_REQUEST_STATUS")
                ? Integer.valueOf(getIntent().getIntExtra("KEY_REQUEST_STATUS", 0)) : null;
        approvalDeadline = getIntent().getStringExtra("KEY_APPROVAL_DEADLINE");
        cancellable = getIntent().getBooleanExtra("KEY_IS_CANCELLABLE", false);
        setContentView(R.layout.fd_activity_out_hub);
        ((AppCompatImageView) findCachedView(R.id.iv_app_bar_back)).setOnClickListener(new OutHubClickListener(0, this));
        findCachedView(R.id.layoutReason).setVisibility(View.GONE);
        findCachedView(R.id.layoutProcessing).setVisibility(View.GONE);
        Integer status = requestStatus;
        // Reduces to showing the reason form unless the status is exactly 1 or 2; a null status
        // counts as neither.
        if ((status == null || status.intValue() != 1) && (status == null || status.intValue() != 2)) {
            ((TextView) findCachedView(R.id.tv_app_bar_title)).setText(R.string.fd_label_hub_out_hub_reason);
            findCachedView(R.id.layoutReason).setVisibility(View.VISIBLE);
            FdApplication instance = FdApplication.instance;
            // Each reason item returned from remote config becomes one inflated row in layoutList.
            ArrayList<ReasonItem> reasons = instance.getRemoteConfig().getReasonItems(3, null);
            for (ReasonItem reason : reasons) {
                LinearLayout layoutList = (LinearLayout) findCachedView(R.id.layoutList);
                View layout = getLayoutInflater()
                        .inflate(R.layout.fd_view_out_hub_reason_item, (LinearLayout) findCachedView(R.id.layoutList), false);
                int reasonId = reason.getId();
                CheckBox cbReason = (AppCompatCheckBox) layout.findViewById(R.id.cbReason);
                cbReason.setText(reason.getName());
                ((AppCompatCheckBox) layout.findViewById(R.id.cbReason))
                        .setOnCheckedChangeListener(new ReasonCheckedListener(layout, reasonId, this, reason));
                // Only customizable reasons show the free-text field.
                if (reason.getCustomizable()) {
                    EditText etCustomText = (EditText) layout.findViewById(R.id.etCustomText);
                    etCustomText.addTextChangedListener(new CustomReasonTextWatcher(layout, reasonId, this, reason));
                    etCustomText.setVisibility(View.VISIBLE);
                }
                layoutList.addView(layout);
            }
            ((Button) findCachedView(R.id.btnConfirm)).setOnClickListener(new OutHubClickListener(2, this));
        } else {
            ((TextView) findCachedView(R.id.tv_app_bar_title)).setText(R.string.fd_label_hub_out_hub);
            findCachedView(R.id.layoutProcessing).setVisibility(View.VISIBLE);
            // Both branches put approvalDeadline into the string and wrap it with buildPolicyText;
            // only the cancellable branch shows btnCancel, wired with listener id 1.
            if (cancellable) {
                TextView tvProcessing = (TextView) findCachedView(R.id.tvProcessing);
                String string = ResourceUtils.getString(R.string.fd_label_hub_out_hub_processing_cancellable, approvalDeadline);
                tvProcessing.setText(buildPolicyText(string));
                ((Button) findCachedView(R.id.btnCancel)).setOnClickListener(new OutHubClickListener(1, this));
                findCachedView(R.id.btnCancel).setVisibility(View.VISIBLE);
            } else {
                TextView tvProcessing2 = (TextView) findCachedView(R.id.tvProcessing);
                String string2 = ResourceUtils.getString(R.string.fd_label_hub_out_hub_processing, approvalDeadline);
                tvProcessing2.setText(buildPolicyText(string2));
            }
            TextView tvProcessing3 = (TextView) findCachedView(R.id.tvProcessing);
            // Without LinkMovementMethod, the LinkSpan in the policy text would not receive taps.
            tvProcessing3.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 38 must match the request code passed to FdOtpWebActivity in showConfirmDialog. A
        // cancelled OTP submits nothing.
        if (requestCode == 38 && resultCode == Activity.RESULT_OK) {
            String stringExtra;
            // A missing result intent or auth-code extra becomes an empty code, not null.
            if (data == null || (stringExtra = data.getStringExtra("extra_auth_code")) == null) {
                stringExtra = "";
            }
            ArrayList<OutHubReason.Item> reasons = new ArrayList<>();
            for (Map.Entry<Integer, String> entry : reasonTexts.entrySet()) {
                int intValue = entry.getKey().intValue();
                // An empty reason text is sent as null.
                String text = ((CharSequence) entry.getValue()).length() == 0 ? null : entry.getValue();
                reasons.add(new OutHubReason.Item(intValue, text));
            }
            OutHubPresenter presenter = (OutHubPresenter) this.presenter;
            int days = approvalDays;
            presenter.view.showLoading();
            // The use case is configured by assigning its fields, so these assignments must happen
            // before execute.
            SubmitOutHubUseCase submitOutHubUC = presenter.submitOutHubUC;
            submitOutHubUC.otpAuthCode = stringExtra;
            submitOutHubUC.approvalDays = days;
            submitOutHubUC.reasons = reasons;
            UseCase useCase = presenter.submitOutHubUC;
            SubmitOutHubObserver observer = new SubmitOutHubObserver(presenter);
            presenter.disposables.add(useCase.execute(observer, true, true));
        }
    }

    @Override
    public void showConfirmDialog(int approvalDays) {
        // Stored so that onActivityResult can send the same day count once the OTP page returns.
        this.approvalDays = approvalDays;
        ActionDialogData confirmDialogData = new ActionDialogData();
        confirmDialogData.title = ResourceUtils.getString(R.string.fd_label_hub_out_hub_confirmation);
        confirmDialogData.negativeText = ResourceUtils.getString(R.string.fd_action_cancel);
        confirmDialogData.positiveText = ResourceUtils.getString(R.string.fd_label_hub_out_hub);
        confirmDialogData.listener = new ActionDialog.ActionListener() {
            @Override
            public final void onAction(DialogInterface dialog) {
                dialog.dismiss();
                FdOutHubActivity activity = FdOutHubActivity.this;
                AppSettings memCache = ((OutHubPresenter) activity.presenter).memCache;
                String accessToken = memCache.account.getAccessToken();
                // Appends an otp path segment to authUrl and adds the access token as a query
                // parameter, or an empty value when the account has no token.
                String url = Uri.parse(ServerUrls.authUrl).buildUpon().appendPath("otp")
                        .appendQueryParameter("access_token", accessToken == null ? "" : accessToken).toString();
                Intent intent = new Intent(activity, FdOtpWebActivity.class);
                intent.putExtra("url", url);
                // Request code 38 is the one onActivityResult checks for.
                activity.startActivityForResult(intent, 38);
            }
        };
        String string = ResourceUtils.getString(R.string.fd_label_hub_out_hub_confirmation_message, approvalDays);
        confirmDialogData.message = buildPolicyText(string);
        // The movement method is set on the dialog's message view after show, so the policy link
        // inside the message can be tapped.
        AlertDialog dialog = ActionDialog.show(this, confirmDialogData);
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onSubmitSucceeded() {
        // Submit and cancel both report RESULT_OK, so the caller cannot tell them apart by the
        // result code alone.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCancelSucceeded() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Returns the given text, a blank line, then the policy label as a centred, underlined,
     * tappable link; if the label is empty, only the text and two newlines remain. Example: a
     * 7-character text and the label "Policy" give link spans over offsets 9 to 15 of the result,
     * since append copies the SpannableString's spans shifted by 9.
     */
    public final SpannableStringBuilder buildPolicyText(CharSequence text) {
        FdSpannableStringBuilder spanBuilder = new FdSpannableStringBuilder();
        spanBuilder.builder.append(text);
        spanBuilder.builder.append("\n\n");
        String policy = ResourceUtils.getString(R.string.fd_label_hub_out_hub_policy);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FdOutHubActivity activity = FdOutHubActivity.this;
                String title = ResourceUtils.getString(R.string.fd_label_hub_out_hub_policy);
                FdSimpleWebActivity.launch(activity, title,
                        "https://courier.example/trung-tam-ho-tro/dieu-khoan-su-dung-chinh-sach-bao-mat/#chinh-sach-roi-hub");
            }
        };
        // Every span in this array is applied over the whole label, so the centre alignment covers
        // the label's paragraph.
        Object[] extraSpans = {new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)};
        if (!TextUtils.isEmpty(policy)) {
            UnderlineSpan underlineSpan = new UnderlineSpan();
            LinkSpan linkSpan = new LinkSpan(spanBuilder, onClickListener);
            SpannableString policyText = new SpannableString(policy);
            policyText.setSpan(underlineSpan, 0, policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            policyText.setSpan(linkSpan, 0, policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            for (int i = 0; i < extraSpans.length; i++) {
                policyText.setSpan(extraSpans[i], 0, policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            spanBuilder.builder.append(policyText);
        }
        return spanBuilder.builder;
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A view that is not found is cached as null, and because get also returns null for it,
        // the next call looks it up again.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
