/*
 * Routes clicks from the hub schedule overview screen by a fixed action id: 0 closes the screen, 1
 * opens the schedule screen, 2 opens the days-off screen, and 3 opens a web page with the schedule
 * policy. The overview activity creates one listener per button and passes itself as the target,
 * and every handled branch casts the target to that activity type.
 */
package com.pellavio.delivery.presentation.ui.home.profile.hub.schedule.overview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.config7.ServerConfig;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.presentation.ui.home.profile.hub.schedule.FdHubScheduleActivity;
import com.pellavio.delivery.presentation.ui.home.profile.hub.schedule.daysoff.FdHubScheduleDaysOffActivity;
import com.pellavio.delivery.presentation.ui.web.simple.FdSimpleWebActivity;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;

public final class ClickAction implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only the values 0 to 3 are handled.
     */
    public final int actionId;
    /**
     * The object the action works on; each branch casts it to the overview activity, so any other
     * type fails with a ClassCastException on click.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        if (i == 0) {
            ((FdHubScheduleOverviewActivity) this.target).finish();
        } else if (i == 1) {
            FdHubScheduleActivity.Companion scheduleCompanion = FdHubScheduleActivity.companion;
            FdHubScheduleOverviewActivity activity = (FdHubScheduleOverviewActivity) this.target;
            Intrinsics.checkNotNullParameter(activity, "context");
            Intent intent = new Intent(activity, FdHubScheduleActivity.class);
            // Puts KEY_DATE explicitly as null instead of leaving the extra out.
            intent.putExtra("KEY_DATE", (String) null);
            activity.startActivity(intent);
        } else if (i == 2) {
            Context context = (FdHubScheduleOverviewActivity) this.target;
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, FdHubScheduleDaysOffActivity.class));
        } else if (i == 3) {
            FdHubScheduleOverviewActivity activity = (FdHubScheduleOverviewActivity) this.target;
            // The title comes from string resources, so it follows the device language.
            String title = ResourceUtils.getString(R.string.fd_label_hub_schedule_policy);
            Intrinsics.checkNotNullExpressionValue(title, "FdUiUtil.getString(R.str…abel_hub_schedule_policy)");
            String baseUrl = ServerConfig.baseUrl;
            Intrinsics.checkNotNullExpressionValue("https://delivery.example/trung-tam-ho-tro/dieu-khoan-su-dung-chinh-sach-bao-mat/#chinh-sach-dang-ki-ngay-lam-viec-cua-hub",
                    "FdServerConfig.HUB_SCHEDULE_POLICY_URL");
            // Opens the simple web screen with the policy title and the fixed policy address.
            FdSimpleWebActivity.Launcher.start(activity, title,
                    "https://delivery.example/trung-tam-ho-tro/dieu-khoan-su-dung-chinh-sach-bao-mat/#chinh-sach-dang-ki-ngay-lam-viec-cua-hub");
        } else {
            // Ids outside 0 to 3 end here, and throw null raises a NullPointerException.
            throw null;
        }
    }

    /**
     * Neither argument is checked here, so a bad id or target only fails when the view is clicked.
     */
    public ClickAction(int i, Object obj) {
        this.actionId = i;
        this.target = obj;
    }
}
