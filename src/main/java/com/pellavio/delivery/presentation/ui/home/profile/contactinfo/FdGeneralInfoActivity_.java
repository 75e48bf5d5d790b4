/*
 * Shows the partner's profile summary from the shipper detail cached in the presenter's
 * AppSettings: name, partner id, avatar, seniority and contract type. Rows lead to the contact
 * info, services, contract list and policy screens. The view-changed flow is the same as in the
 * contact screen: onCreate sets the layout, setContentView fires viewInjector, and onViewChanged
 * binds views and fills them. If no shipper detail is cached, the fields fall back to an empty
 * name and seniority, uid -1 and the part-time label.
 */
package com.pellavio.delivery.presentation.ui.home.profile.contactinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatImageView;

import app.delivery.core.data.cache.AppSettings;
import app.delivery.core.events.AppConstants;
import app.delivery.core.model.shipper.detail.ShipperDetail;
import app.delivery.core.model.shipper.item.ContractItem;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.presentation.ui.home.profile.contactinfo.ContactInfoClickListener;
import app.delivery.core.presentation.ui.home.profile.contactinfo.ProfileInfoBaseActivity;
import app.delivery.core.util.ResourceUtils;
import app.delivery.core.util.UserIdTask;

import com.dalveren.foody.driver.contract.FdContractListActivity;
import com.pellavio.delivery.presentation.ui.home.profile.myservice.FdMyServiceActivity_;
import com.pellavio.delivery.presentation.ui.home.profile.policy.FdPolicyListActivity_;
import com.pellavio.delivery.presentation.ui.home.profile.view.FdProfileRowView;
import com.pellavio.delivery.presentation.view.imageview.FdRoundedImageView;

import java.util.ArrayList;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

public final class FdGeneralInfoActivity_ extends ProfileInfoBaseActivity implements HasViews, OnViewChangedListener {

    /**
     * This notifier is current only during super.onCreate, and it later drives onViewChanged.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // These fields are assigned without null checks and used further down, so the layout must
        // provide each of these ids.
        this.userNameText = (TextView) viewFinder.internalFindViewById(R.id.tv_user_name);
        this.userDescText = (TextView) viewFinder.internalFindViewById(R.id.tv_user_desc);
        this.seniorityText = (TextView) viewFinder.internalFindViewById(R.id.tv_seniority);
        this.contractTypeText = (TextView) viewFinder.internalFindViewById(R.id.tv_contract_type);
        this.avatarImage = (FdRoundedImageView) viewFinder.internalFindViewById(R.id.iv_avatar);
        this.qrCodeImage = (AppCompatImageView) viewFinder.internalFindViewById(R.id.iv_qr_code);
        this.contractListRow = (FdProfileRowView) viewFinder.internalFindViewById(R.id.view_row_contract_list);
        View contactInfoRow = viewFinder.internalFindViewById(R.id.view_row_contact_info);
        View myServicesRow = viewFinder.internalFindViewById(R.id.view_row_my_services);
        View policyRow = viewFinder.internalFindViewById(R.id.view_row_policy);
        if (contactInfoRow != null) {
            contactInfoRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ComponentActivity activity = FdGeneralInfoActivity_.this;
                    Intent intent = new Intent(activity, FdContactInfoActivity_.class);
                    // A negative request code such as -1 means no result is delivered back to
                    // onActivityResult.
                    activity.startActivityForResult(intent, -1, null);
                }
            });
        }
        if (myServicesRow != null) {
            myServicesRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ComponentActivity activity = FdGeneralInfoActivity_.this;
                    Intent intent = new Intent(activity, FdMyServiceActivity_.class);
                    activity.startActivityForResult(intent, -1, null);
                }
            });
        }
        ViewGroup viewGroup = this.contractListRow;
        if (viewGroup != null) {
            viewGroup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Context context = FdGeneralInfoActivity_.this;
                    // The contract list is started with plain startActivity, so this screen gets
                    // no result from it.
                    context.startActivity(new Intent(context, FdContractListActivity.class));
                }
            });
        }
        if (policyRow != null) {
            policyRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ComponentActivity activity = FdGeneralInfoActivity_.this;
                    Intent intent = new Intent(activity, FdPolicyListActivity_.class);
                    activity.startActivityForResult(intent, -1, null);
                }
            });
        }
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_personal_information);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        AppSettings memCache = this.presenter.memCache;
        ShipperDetail shipperDetail = memCache.shipperDetail;
        // uid stays -1 when no shipper detail is cached, and the -1 then reaches both the partner
        // id text and the uid query.
        long uid = -1L;
        if (shipperDetail != null) {
            uid = shipperDetail.getUid();
        }
        String seniority = "";
        String name = shipperDetail != null ? shipperDetail.getName() : "";
        ArrayList<ContractItem> avatars = shipperDetail != null ? shipperDetail.getAvatars() : null;
        if (shipperDetail != null) {
            // Whole days are the working seconds divided by 86400, with the fraction cut off:
            // 40,000,000 seconds gives 462 days.
            long days = (long) (shipperDetail.getWorkingSeconds() / 86400.0);
            // Any stretch under one day counts as one day, so a new partner shows "1" and the day
            // label rather than an empty seniority.
            if (days == 0L) {
                days = 1L;
            }
            // Years and months are fixed at 365 and 30 days. For 462 days that gives 1 year, 97
            // days left, then 3 months and 7 days.
            long years = days / 365L;
            long daysAfterYears = days - 365L * years;
            long months = daysAfterYears / 30L;
            long remainingDays = daysAfterYears - 30L * months;
            StringBuilder sb = new StringBuilder();
            // Only parts greater than zero are written, joined by single spaces: 400 days gives "1
            // year 1 month 5 day" with the localized labels, and 365 days gives only the year
            // part.
            if (years > 0L) {
                sb.append(years);
                sb.append(" ");
                sb.append(ResourceUtils.getString(R.string.fd_label_year));
            }
            if (months > 0L) {
                if (sb.length() != 0) {
                    sb.append(" ");
                }
                sb.append(months);
                sb.append(" ");
                sb.append(ResourceUtils.getString(R.string.fd_label_month));
            }
            if (remainingDays > 0L) {
                if (sb.length() != 0) {
                    sb.append(" ");
                }
                sb.append(remainingDays);
                sb.append(" ");
                sb.append(ResourceUtils.getString(R.string.fd_label_day));
            }
            seniority = sb.toString();
        }
        // The -1 fallback falls into the part-time branch below.
        int contractType = shipperDetail != null ? shipperDetail.getContractType() : -1;
        String uidQuery = "uid=" + uid;
        // The task gets this activity and a query such as "uid=-1" when no detail is cached.
        new UserIdTask(uidQuery, this).execute();
        this.userNameText.setText(name);
        this.userDescText.setText(getString(R.string.fd_label_partner_id, Long.valueOf(uid)));
        String avatarUrl = null;
        // Only the first avatar is used. With no avatars or an empty URL, nothing is loaded and
        // the image view keeps whatever it already shows.
        if (avatars != null && !avatars.isEmpty()) {
            avatarUrl = avatars.get(0).getUrl();
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            // Picasso shows the placeholder until the download finishes, then draws into
            // avatarImage with no callback.
            RequestCreator request = Picasso.with(this).load(avatarUrl);
            request.placeholder(R.drawable.fd_ic_avatar_placeholder);
            request.into(this.avatarImage, null);
        }
        this.seniorityText.setText(seniority);
        // Type 1 maps to full time, 3 to tester, and every other value, including -1, maps to part
        // time.
        this.contractTypeText.setText(contractType != 1 ? contractType != 3 ? R.string.fd_label_part_time : R.string.fd_label_tester : R.string.fd_label_full_time);
        setupViews();
        // Profile-update events go to a ContactInfoClickListener built with this activity.
        subscribeEvent(AppConstants.PROFILE_UPDATED, new ContactInfoClickListener(this));
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Makes this activity's notifier current while the base class is created, then restores the previous one.
        OnViewChangedNotifier currentInjector = this.viewInjector;
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(currentInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // registerOnViewChangedListener above attached this activity to viewInjector, which is
        // still current while the base class is created.
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout after the notifier is restored triggers onViewChanged through the
        // override below.
        setContentView(R.layout.fd_activity_general_info);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Binding runs after the hierarchy exists, so each layout change binds the views again and
        // refills them.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }
}
