/*
 * Handles clicks on the hub screen. One class serves every row: the action number given at
 * construction picks the branch, and target is the FdHubActivity each branch casts to. Actions 0
 * to 2 close the screen or open the map or performance screen. Action 3 opens the out hub screen
 * for result 47, passing the current request's details when its status is 1 or 2. Action 4 opens
 * the schedule overview with the driver name and working hours. Actions 3 and 4 read the hub
 * status last stored by the activity.
 */
package com.pellavio.delivery.presentation.ui.home.profile.hub;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.delivery.core.data.cache.AppSettings;
import app.core.lib.network.shipper.model.HubStatusReply;
import app.delivery.core.model.shipper.detail.ShipperDetail;
import app.core.lib.presentation.ui.home.profile.hub.HubPresenter;
import app.delivery.core.common.time.DateUtil;
import app.delivery.core.util.DateFormatType;

import com.pellavio.delivery.presentation.ui.home.profile.hub.map.FdHubMapActivity;
import com.pellavio.delivery.presentation.ui.home.profile.hub.outhub.FdOutHubActivity;
import com.pellavio.delivery.presentation.ui.home.profile.hub.performance.FdHubPerformanceActivity;
import com.pellavio.delivery.presentation.ui.home.profile.hub.schedule.overview.FdHubScheduleOverviewActivity;

/**
 * Click handler for the hub screen; the action selects back, map, performance, out hub or schedule.
 */
public final class FdHubClickListener implements View.OnClickListener {
   /**
    * 0 back, 1 map, 2 performance, 3 out hub, 4 schedule; any other value throws on click.
    */
   public final int action;
   /**
    * Held as Object and cast to FdHubActivity in every branch, so a target of any other type fails
    * with a ClassCastException on click.
    */
   public final Object target;

   public FdHubClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         ((FdHubActivity)this.target).finish();
         return;
      case 1: {
         Context context = (FdHubActivity)this.target;
         context.startActivity(new Intent(context, FdHubMapActivity.class));
         return;
      }
      case 2: {
         Context context = (FdHubActivity)this.target;
         context.startActivity(new Intent(context, FdHubPerformanceActivity.class));
         return;
      }
      case 3: {
         HubStatusReply reply = ((FdHubActivity)this.target).hubStatusReply;
         HubStatusReply.OutHub outHub;
         // A click before the first status reply leaves reply null, so status stays null and a new
         // request screen opens.
         if (reply != null) {
            outHub = reply.getOutHub();
         } else {
            outHub = null;
         }

         Integer status = null;
         if (outHub != null) {
            status = outHub.getStatus();
         }

         // True unless status is 1 or 2, so null, 0 or 3 all open a blank out hub screen, while
         // status 2 takes the else branch.
         if ((status == null || status.intValue() != 1) && (status == null || status.intValue() != 2)) {
            // No pending or approved request: open a new one
            ComponentActivity activity = (FdHubActivity)this.target;
            // Request code 47 matches the check in FdHubActivity.onActivityResult, which reloads
            // the status on RESULT_OK.
            activity.startActivityForResult(new Intent(activity, FdOutHubActivity.class), 47);
         } else {
            ComponentActivity activity = (FdHubActivity)this.target;
            // outHub is non-null here because status was read from it.
            int requestId = outHub.getRequestId();
            int requestStatus = outHub.getStatus();
            // The deadline is passed as text formatted day, month, year.
            String approvalDeadline = DateUtil.format(outHub.getApprovalDeadline(), DateFormatType.DD_MM_YYYY);
            Boolean cancellable = outHub.isCancellable();
            // A missing cancellable flag counts as false.
            boolean isCancellable = cancellable != null ? cancellable.booleanValue() : false;
            Intent intent = new Intent(activity, FdOutHubActivity.class);
            intent.putExtra("KEY_REQUEST_ID", requestId);
            intent.putExtra("KEY_REQUEST_STATUS", requestStatus);
            intent.putExtra("KEY_APPROVAL_DEADLINE", approvalDeadline);
            intent.putExtra("KEY_IS_CANCELLABLE", isCancellable);
            activity.startActivityForResult(intent, 47);
         }

         return;
      }
      case 4: {
         HubStatusReply reply = ((FdHubActivity)this.target).hubStatusReply;
         // Without a reply or a schedule, the click does nothing.
         if (reply != null) {
            HubStatusReply.Schedule schedule = reply.getSchedule();
            if (schedule != null) {
               FdHubActivity activity = (FdHubActivity)this.target;
               // The driver name comes from the presenter's memCache; a missing detail or name
               // sends an empty string.
               AppSettings memCache = ((HubPresenter)activity.presenter).memCache;
               ShipperDetail shipperDetail = memCache.shipperDetail;
               String driverName;
               if (shipperDetail == null || (driverName = shipperDetail.getName()) == null) {
                  driverName = "";
               }

               HubStatusReply.Schedule.WorkingTime startWorkingTime = schedule.getWorkingTime();
               // Start and end times are each null when the schedule has no working time.
               String startTime = startWorkingTime != null ? startWorkingTime.getStartTime() : null;
               HubStatusReply.Schedule.WorkingTime endWorkingTime = schedule.getWorkingTime();
               String endTime = endWorkingTime != null ? endWorkingTime.getEndTime() : null;
               Intent intent = new Intent(activity, FdHubScheduleOverviewActivity.class);
               intent.putExtra("intent_key_driver_name", driverName);
               intent.putExtra("intent_key_start_working_time", startTime);
               intent.putExtra("intent_key_end_working_time", endTime);
               activity.startActivity(intent);
            }
         }

         return;
      }
      default:
         // throw null raises a NullPointerException, so an unknown action fails on click.
         throw null;
      }
   }
}
