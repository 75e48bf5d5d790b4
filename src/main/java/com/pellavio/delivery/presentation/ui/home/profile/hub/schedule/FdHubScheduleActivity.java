/*
 * Shows one week of a hub work schedule, lets the user change each day's status and sends the
 * chosen days back. onCreate wires seven day views, the arrows and the confirm button, works out
 * the range of weeks that can be shown, then calls showWeek. showWeek binds dates to the day views
 * and asks the presenter's slot schedule use case for that week. Replies that come back through
 * onScheduleLoaded and onScheduleSubmitted go to bindSchedule, which fills the day views and the
 * summary rows. Day views report edits through canChangeStatus and onStatusChanged, and
 * confirmLeave guards week changes and leaving the page while edits are unsaved; weekdayViews and
 * weekStartDate are the state nearly every method shares.
 */
package com.pellavio.delivery.presentation.ui.home.profile.hub.schedule;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.module.common.cache.UserCache;
import app.core.module.data.remote.reply.SlotScheduleReply;
import app.core.module.domain.usecase.GetSlotScheduleUseCase;
import app.core.module.presentation.ui.home.profile.hub.schedule.HubSchedulePresenter;
import app.core.module.presentation.ui.home.profile.hub.schedule.HubScheduleView;
import app.core.module.presentation.ui.home.profile.hub.schedule.LeavePageClickListener;
import app.core.module.presentation.ui.home.profile.hub.schedule.SlotScheduleObserver;
import app.core.module.presentation.widget.dialog.CheckboxDialog;
import app.core.module.util.config.ServerConfig;
import app.delivery.core.common.time.DateUtil;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.ui.home.profile.hub.schedule.view.ScheduleDayRowView;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.util.DateFormatType;
import app.delivery.core.util.ResourceUtils;
import common.app.core.presentation.widget.dialog.ActionDialog;
import core.delivery.app.di.app.component.DaggerAppComponent;

import com.pellavio.delivery.FdApplication;
import com.pellavio.delivery.presentation.ui.home.profile.hub.schedule.view.FdHubScheduleDayView;
import com.pellavio.delivery.presentation.ui.web.simple.FdSimpleWebActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import vn.foody.delivery.R;

/**
 * Serves as the presenter's HubScheduleView and as the status listener of every day view, so both
 * server replies and the user's taps end up in this class.
 */
public final class FdHubScheduleActivity extends BaseActivity implements HubScheduleView, FdHubScheduleDayView.StatusChangeListener {
   public static final FdHubScheduleActivity.Companion companion = new FdHubScheduleActivity.Companion(null);
   /**
    * Taken from the last bound reply. Until a reply arrives it stays 0, so the work-day check in
    * onStatusChanged passes for any count.
    */
   public int maxWorkDays;
   /**
    * Holds Monday to Sunday in the order set in onCreate. showWeek and bindSchedule walk it
    * alongside a calendar, so index i stands for weekStartDate plus i days.
    */
   public List<FdHubScheduleDayView> weekdayViews;
   /**
    * Set only by showWeek. Submit, shiftWeek and onStatusChanged all read it.
    */
   public Date weekStartDate;
   /**
    * Together with maxWeekStartDate this is only used to enable or disable the arrows. The value
    * is fixed once in onCreate, relative to the current week.
    */
   public Date minWeekStartDate;
   public Date maxWeekStartDate;
   /**
    * Created lazily by getViewById and maps a view id to the view found for it.
    */
   public HashMap viewCache;

   @SuppressLint({"SetTextI18n"})
   public final void showWeek(Date weekStart) {
      this.weekStartDate = weekStart;
      ImageView leftView = (ImageView) this.getViewById(R.id.ivLeft);
      // compareTo greater than zero means strictly after the bound, so on the earliest allowed
      // week the left arrow turns off and taps can't move past it.
      leftView.setEnabled(weekStart.compareTo(this.minWeekStartDate) > 0);
      ImageView rightView = (ImageView) this.getViewById(R.id.ivRight);
      rightView.setEnabled(weekStart.compareTo(this.maxWeekStartDate) < 0);
      String startText = DateUtil.format(weekStart.getTime(), DateFormatType.DD_MM);
      // The week ends at the end of the sixth day after its first day
      Date endDate = DateUtil.getStartOfWeek(weekStart);
      Calendar endCalendar = Calendar.getInstance();
      endCalendar.setTime(endDate);
      // Adding days this way rolls over month and year ends.
      endCalendar.add(Calendar.DATE, 6);
      // Example: for a week whose first day is the 28th of a 31-day month, the end is the 3rd of
      // the next month at the end of that day, shown as day and month.
      endDate = DateUtil.getEndOfDay(endCalendar.getTime());
      String endText = DateUtil.format(endDate.getTime(), DateFormatType.DD_MM);
      TextView weekView = (TextView) this.getViewById(R.id.tvWeek);
      StringBuilder builder = new StringBuilder();
      builder.append(startText);
      builder.append(" - ");
      builder.append(endText);
      weekView.setText(builder.toString());
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(weekStart);
      // The calendar starts one day early because the loop adds a day before each read. The first
      // view gets weekStart and the seventh gets weekStart plus 6.
      calendar.add(Calendar.DATE, -1);

      for (FdHubScheduleDayView dayView : this.weekdayViews) {
         calendar.add(Calendar.DATE, 1);
         Date date = calendar.getTime();
         // Each view is bound to its date with status 2 while this week's reply is pending.
         // bindSchedule later overwrites date and status for the days the reply contains.
         FdHubScheduleDayView.bind$default(dayView, date, 2, null, 4);
      }

      // The request is built straight on the presenter's fields: loading is shown, the use case
      // gets the week as year-month-day text, and the subscription is kept in the presenter's
      // disposables.
      HubSchedulePresenter presenter = (HubSchedulePresenter) this.presenter;
      String weekStartText = DateUtil.format(weekStart.getTime(), DateFormatType.YYYY_MM_DD);
      presenter.view.showLoading();
      GetSlotScheduleUseCase getSlotScheduleUC = presenter.getSlotScheduleUC;
      // The use case object is shared across requests, so its week field is reassigned before
      // every execute.
      getSlotScheduleUC.weekStartDate = weekStartText;
      UseCase useCase = presenter.getSlotScheduleUC;
      SlotScheduleObserver observer = new SlotScheduleObserver(presenter);
      presenter.disposables.add(useCase.execute(observer, true, true));
   }

   /**
    * Applies a reply to the screen. It must run after showWeek, because the dates of the days are
    * rebuilt from weekStartDate, and it decides what the tooltip, confirm button and empty view
    * show.
    */
   public final void bindSchedule(SlotScheduleReply reply) {
      this.maxWorkDays = reply.getMaxWorkDays();
      List<SlotScheduleReply.Day> days = reply.getDays();
      // Days are keyed by their date string so each view can look up its own year-month-day text.
      // If a date repeats, the last day in the reply wins.
      LinkedHashMap dayByDate = new LinkedHashMap();
      // The confirm button is shown only if some day can still be changed
      boolean editable = false;

      for (SlotScheduleReply.Day day : days) {
         dayByDate.put(day.getDate(), day);
         // editable becomes true on the first day whose pending status is not null. The !editable
         // test only skips the check for later days.
         if (!editable && day.getPendingStatus() != null) {
            editable = true;
         }
      }

      Calendar calendar = Calendar.getInstance();
      calendar.setTime(this.weekStartDate);
      calendar.add(Calendar.DATE, -1);
      ArrayList<ScheduleDayRowView.UiModel> items = new ArrayList<>();

      for (FdHubScheduleDayView dayView : this.weekdayViews) {
         calendar.add(Calendar.DATE, 1);
         Date date = calendar.getTime();
         // A view whose date is missing from the reply keeps what showWeek bound to it.
         SlotScheduleReply.Day day = (SlotScheduleReply.Day) dayByDate.get(DateUtil.format(date.getTime(), DateFormatType.YYYY_MM_DD));
         if (day != null) {
            int status = day.getStatus();
            Integer pendingStatus = day.getPendingStatus();
            dayView.date = date;
            // initialStatus and status start out equal, so a freshly bound week counts as
            // unchanged in confirmLeave and onStatusChanged until the user edits a day.
            dayView.initialStatus = status;
            dayView.status = status;
            dayView.pendingStatus = pendingStatus;
            dayView.refreshView();
            SlotScheduleReply.WorkingTime workingTime = day.getWorkingTime();
            String workingTimeText;
            // Working time text needs a start and an end, both non-empty. Otherwise the row shows
            // a dash.
            if (workingTime != null && workingTime.getStartTime().length() > 0 && workingTime.getEndTime().length() > 0) {
               workingTimeText = ResourceUtils.getFormattedString(R.string.fd_label_hub_schedule_working_time, workingTime.getStartTime(), workingTime.getEndTime());
            } else {
               workingTimeText = "-";
            }

            String workedTimeText;
            Integer workedPercent;
            if (day.getWorkedTime() != null && day.getTotalTime() != null) {
               // The worked share as a whole percent, cut toward zero by the int cast. Example:
               // 5400 of 7200 gives 0.75 * 100 = 75, and 100 of 300 gives 33. A total of 0 makes
               // the float Infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0.
               workedPercent = (int) ((float) day.getWorkedTime() / (float) day.getTotalTime() * (float) 100);
               workedTimeText = ResourceUtils.getFormattedString(R.string.fd_label_hub_schedule_worked_time, DateUtil.formatDuration(day.getWorkedTime()), DateUtil.formatDuration(day.getTotalTime()));
            } else {
               workedPercent = null;
               workedTimeText = null;
            }

            int dayStatus = day.getStatus();
            // Only days with status 3, 4, 5 or 6 become rows. Days with other statuses still
            // update their view but add nothing to the list.
            if (dayStatus == 3 || dayStatus == 4 || dayStatus == 5 || dayStatus == 6) {
               items.add(new ScheduleDayRowView.UiModel(date, day.getStatus(), workingTimeText, workedPercent, workedTimeText));
            }
         }
      }

      ((LinearLayout) this.getViewById(R.id.layoutSchedule)).removeAllViews();
      // The list is cleared on every bind, so an empty result leaves it empty. The transition only
      // starts when there are rows to add.
      if (!items.isEmpty()) {
         TransitionManager.beginDelayedTransition((LinearLayout) this.getViewById(R.id.layoutSchedule));

         for (ScheduleDayRowView.UiModel item : items) {
            ScheduleDayRowView itemView = new ScheduleDayRowView(this, null, 2);
            itemView.setData(item);
            ((LinearLayout) this.getViewById(R.id.layoutSchedule)).addView(itemView);
            // Each row, the last one included, is followed by a half-dp divider whose width -1 is
            // MATCH_PARENT.
            View divider = new View(this);
            divider.setBackgroundColor(ResourceUtils.getColor(R.color.fd_divider_default));
            ((LinearLayout) this.getViewById(R.id.layoutSchedule)).addView(divider, -1, ResourceUtils.dpToPx(0.5F));
         }
      }

      TextView tooltipView = (TextView) this.getViewById(R.id.tvTooltip);
      tooltipView.setText(ResourceUtils.getFormattedString(R.string.fd_label_hub_schedule_tooltip, reply.getMaxWorkDays()));
      tooltipView = (TextView) this.getViewById(R.id.tvTooltip);
      // The tooltip shows only when the list has no rows.
      tooltipView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
      View confirmView = (Button) this.getViewById(R.id.btnConfirm);
      confirmView.setVisibility(editable ? View.VISIBLE : View.GONE);
      confirmView = (Button) this.getViewById(R.id.btnConfirm);
      // Every bind leaves the button disabled. Only onStatusChanged can enable it again.
      confirmView.setEnabled(false);
      View emptyView = (LinearLayout) this.getViewById(R.id.view_empty);
      // This test looks at the reply's day list, not at the rows. A reply with days but none of
      // status 3 to 6 shows the tooltip without the empty view.
      emptyView.setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
   }

   /**
    * Returns the date strings of the days with status 3, 4 or 5, in Monday to Sunday order. Status
    * 6 counts as a row and a work day elsewhere, but it is left out of what gets sent.
    */
   public static final List collectSelectedDates(FdHubScheduleActivity activity) {
      ArrayList dates = new ArrayList();

      for (FdHubScheduleDayView dayView : activity.weekdayViews) {
         int status = dayView.getStatus();
         if (status == 3 || status == 4 || status == 5) {
            dates.add(dayView.getDateString());
         }
      }

      return dates;
   }

   /**
    * Static accessor the click listeners use to read the week being shown.
    */
   public static final Date getWeekStartDate(FdHubScheduleActivity activity) {
      return activity.weekStartDate;
   }

   /**
    * Callers pass -7 or 7, so the result stays on a week start. No bound is checked here; the
    * limits hold only because the arrows are disabled.
    */
   public static final void shiftWeek(FdHubScheduleActivity activity, int days) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(activity.weekStartDate);
      calendar.add(Calendar.DATE, days);
      Date date = calendar.getTime();
      activity.showWeek(date);
   }

   /**
    * Runs action at once when no day's status differs from its initialStatus. Otherwise a dialog
    * wraps the action in a LeavePageClickListener on its leave button and gives cancel no
    * listener.
    */
   public static final void confirmLeave(FdHubScheduleActivity activity, Function0<Unit> action) {
      List<FdHubScheduleDayView> dayViews = activity.weekdayViews;
      boolean changed = false;

      for (FdHubScheduleDayView dayView : dayViews) {
         // The first difference is enough to ask, so the loop stops there.
         if (dayView.status != dayView.initialStatus) {
            changed = true;
            break;
         }
      }

      if (changed) {
         DateUtil.showConfirmDialog(activity, ResourceUtils.getString(R.string.fd_label_note), ResourceUtils.getString(R.string.fd_label_hub_schedule_dialog_remind_save_changes), ResourceUtils.getString(R.string.fd_label_action_leave_page), new LeavePageClickListener(action), ResourceUtils.getString(R.string.fd_action_cancel), null);
      } else {
         action.invoke();
      }
   }

   @Override
   public void onScheduleLoaded(SlotScheduleReply reply) {
      this.bindSchedule(reply);
   }

   @Override
   public void showSubmitError(String message) {
      // The dialog's OK reloads the same week through showWeek. That rebinds every day view, so
      // the edits that failed to send are replaced by the loaded state.
      DateUtil.showMessageDialog(this, ResourceUtils.getString(R.string.fd_label_hub_schedule_dialog_submit_failed), message, ResourceUtils.getString(R.string.fd_action_ok), new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            FdHubScheduleActivity activity = FdHubScheduleActivity.this;
            activity.showWeek(FdHubScheduleActivity.getWeekStartDate(activity));
         }
      });
   }

   @Override
   public void onScheduleSubmitted(SlotScheduleReply reply) {
      // Binding first resets the initial statuses to the saved ones, so confirmLeave finds no
      // changes afterwards.
      this.bindSchedule(reply);
      DateUtil.showMessageDialog(this, ResourceUtils.getString(R.string.fd_label_hub_schedule_dialog_submit_successfully), ResourceUtils.getString(R.string.fd_label_hub_schedule_dialog_submit_successfully_content), ResourceUtils.getString(R.string.fd_action_ok), null);
   }

   @Override
   public boolean canChangeStatus(final FdHubScheduleDayView view, int oldStatus, int newStatus) {
      if (oldStatus == 3 && newStatus == 6) {
         UserCache userCache = ((HubSchedulePresenter) this.presenter).userCache;
         if (userCache.getBoolean("HubScheduleRemindDayOff", true)) {
            final String title = ResourceUtils.getString(R.string.fd_label_hub_schedule_dialog_day_cancelled);
            final String message = ResourceUtils.getString(R.string.fd_label_hub_schedule_dialog_day_cancelled_content);
            final String positiveText = ResourceUtils.getString(R.string.fd_action_agree);
            ActionDialog.ActionListener listener = new ActionDialog.ActionListener() {
               @Override
               public final void onAction(DialogInterface dialog) {
                  // A checked box turns the reminder off
                  if (dialog instanceof CheckboxDialog && ((CheckboxDialog) dialog).isChecked()) {
                     UserCache cache = ((HubSchedulePresenter) FdHubScheduleActivity.this.presenter).userCache;
                     // Written through preferences under the same key that getBoolean reads above,
                     // so later moves from 3 to 6 pass at once.
                     cache.preferences.putBoolean("HubScheduleRemindDayOff", false);
                  }

                  dialog.dismiss();
                  // Runs after dismiss, so the day changes only when the user has agreed.
                  view.commitPendingStatus();
               }
            };

            try {
               CheckboxDialog dialog = new CheckboxDialog(this);
               dialog.iconRes = 0;
               dialog.title = title;
               dialog.message = message;
               dialog.positiveText = positiveText;
               dialog.positiveListener = listener;
               dialog.negativeText = null;
               dialog.negativeListener = null;
               dialog.setOnDismissListener(null);
               // cancelable is false and there is no negative button or dismiss listener. Agree is
               // the only action that carries the change through.
               dialog.cancelable = false;
               dialog.setup();
               this.showDialog(dialog);
            } catch (Throwable e) {
               e.printStackTrace();
            }
            return false;
         }
      }

      return true;
   }

   @Override
   public BasePresenter createPresenter() {
      return new HubSchedulePresenter(this);
   }

   @Override
   public void onStatusChanged(FdHubScheduleDayView view, int status) {
      long now = System.currentTimeMillis();
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(this.weekStartDate);
      calendar.add(Calendar.DATE, 7);
      Date nextWeekStartDate = calendar.getTime();
      // The current week is the half-open span from weekStartDate to seven days later, measured
      // against the device clock.
      boolean currentWeek = now >= this.weekStartDate.getTime() && now < nextWeekStartDate.getTime();
      boolean changed = false;
      int workDays = 0;

      for (FdHubScheduleDayView dayView : this.weekdayViews) {
         // Once a difference is found, changed stays true. The loop keeps going anyway because it
         // also counts work days.
         if (changed || dayView.status != dayView.initialStatus) {
            changed = true;
         }

         int dayStatus = dayView.getStatus();
         if (dayStatus == 3 || dayStatus == 4 || dayStatus == 5 || dayStatus == 6) {
            ++workDays;
         }
      }

      Button confirmButton = (Button) this.getViewById(R.id.btnConfirm);
      // Outside the current week enough work days have to be chosen
      confirmButton.setEnabled(changed && (currentWeek || workDays >= this.maxWorkDays));
   }

   @Override
   public void injectDependencies() {
      // The presenter makes its own caches and use cases; the component has nothing more to give it.
      ((DaggerAppComponent) FdApplication.instance.repositoryComponent).inject(this.presenter);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Listeners and weekdayViews are set up before showWeek runs at the end, because showWeek
      // needs the day views and both bounds.
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.fd_activity_hub_work_schedule);
      ((AppCompatImageView) this.getViewById(R.id.iv_app_bar_back)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            // Back goes through confirmLeave, so unsaved edits bring up the leave dialog before
            // finish.
            FdHubScheduleActivity.confirmLeave(FdHubScheduleActivity.this, () -> {
               FdHubScheduleActivity.this.finish();
               return Unit.INSTANCE;
            });
         }
      });
      ((TextView) this.getViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_hub_schedule_details);
      View rightView = (AppCompatImageView) this.getViewById(R.id.iv_app_bar_right);
      rightView.setVisibility(View.VISIBLE);
      ((AppCompatImageView) this.getViewById(R.id.iv_app_bar_right)).setImageResource(R.drawable.ic_question_circle_solid_default);
      ((AppCompatImageView) this.getViewById(R.id.iv_app_bar_right)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            FdHubScheduleActivity activity = FdHubScheduleActivity.this;
            String title = ResourceUtils.getString(R.string.fd_label_hub_schedule_info);
            FdSimpleWebActivity.Launcher.start(activity, title, ServerConfig.HUB_SCHEDULE_TUTORIAL_URL);
         }
      });
      ((ImageView) this.getViewById(R.id.ivLeft)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            FdHubScheduleActivity.confirmLeave(FdHubScheduleActivity.this, () -> {
               // The week only shifts once confirmLeave lets it, and shiftWeek reloads the new
               // week.
               FdHubScheduleActivity.shiftWeek(FdHubScheduleActivity.this, -7);
               return Unit.INSTANCE;
            });
         }
      });
      ((ImageView) this.getViewById(R.id.ivRight)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            FdHubScheduleActivity.confirmLeave(FdHubScheduleActivity.this, () -> {
               FdHubScheduleActivity.shiftWeek(FdHubScheduleActivity.this, 7);
               return Unit.INSTANCE;
            });
         }
      });
      // This order decides the dates: showWeek gives the first listed view, Monday's,
      // weekStartDate and each later one the next day.
      this.weekdayViews = kotlin.collections.CollectionsKt.listOf(new FdHubScheduleDayView[]{(FdHubScheduleDayView) this.getViewById(R.id.wvMonday), (FdHubScheduleDayView) this.getViewById(R.id.wvTuesday), (FdHubScheduleDayView) this.getViewById(R.id.wvWednesday), (FdHubScheduleDayView) this.getViewById(R.id.wvThurday), (FdHubScheduleDayView) this.getViewById(R.id.wvFriday), (FdHubScheduleDayView) this.getViewById(R.id.wvSaturday), (FdHubScheduleDayView) this.getViewById(R.id.wvSunday)});

      for (FdHubScheduleDayView dayView : this.weekdayViews) {
         // Each day view reports to this activity, which feeds canChangeStatus and
         // onStatusChanged.
         dayView.setOnStatusChangeListener(this);
      }

      ((Button) this.getViewById(R.id.btnConfirm)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            LinearLayout scheduleLayout = (LinearLayout) FdHubScheduleActivity.this.getViewById(R.id.layoutSchedule);
            // An existing schedule is only changed after confirmation
            if (scheduleLayout.getChildCount() != 0) {
               DateUtil.showConfirmDialog(FdHubScheduleActivity.this, ResourceUtils.getString(R.string.fd_label_hub_schedule_dialog_update_schedule), ResourceUtils.getString(R.string.fd_label_hub_schedule_dialog_update_schedule_content), ResourceUtils.getString(R.string.fd_label_action_change), new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                     FdHubScheduleActivity activity = FdHubScheduleActivity.this;
                     HubSchedulePresenter presenter = (HubSchedulePresenter) activity.presenter;
                     Date weekStart = activity.weekStartDate;
                     String weekStartText = DateUtil.format(weekStart.getTime(), DateFormatType.YYYY_MM_DD);
                     List dates = FdHubScheduleActivity.collectSelectedDates(FdHubScheduleActivity.this);
                     // The dates are collected when the user confirms, so edits made while the
                     // dialog is open are still included.
                     presenter.submitSchedule(weekStartText, dates);
                  }
               }, ResourceUtils.getString(R.string.fd_action_cancel), null);
            } else {
               // Both branches send the same request, the week start as year-month-day text plus
               // the dates from collectSelectedDates.
               FdHubScheduleActivity activity = FdHubScheduleActivity.this;
               HubSchedulePresenter presenter = (HubSchedulePresenter) activity.presenter;
               String weekStartText = DateUtil.format(FdHubScheduleActivity.getWeekStartDate(activity).getTime(), DateFormatType.YYYY_MM_DD);
               List dates = FdHubScheduleActivity.collectSelectedDates(FdHubScheduleActivity.this);
               presenter.submitSchedule(weekStartText, dates);
            }
         }
      });
      LinearLayout emptyView = (LinearLayout) this.getViewById(R.id.view_empty);
      // A clickable white empty view takes the taps and hides the day views and rows underneath
      // it.
      emptyView.setClickable(true);
      ((LinearLayout) this.getViewById(R.id.view_empty)).setBackgroundColor(Color.WHITE);
      Date date = DateUtil.getStartOfWeek(new Date());
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      // The range runs from 84 days (12 weeks) before the current week's start to 35 days (5
      // weeks) after it, so 18 weeks can be reached with the arrows.
      calendar.add(Calendar.DATE, -84);
      this.minWeekStartDate = calendar.getTime();
      calendar.setTime(date);
      calendar.add(Calendar.DATE, 35);
      this.maxWeekStartDate = calendar.getTime();
      // A KEY_DATE extra opens the week that holds that date instead. A missing or empty value, or
      // one that parseDate doesn't turn into a positive time, keeps the current week. The extra's
      // week is not checked against the two bounds.
      String dateExtra = this.getIntent().getStringExtra("KEY_DATE");
      if (dateExtra != null && dateExtra.length() != 0) {
         long time = DateUtil.parseDate(dateExtra);
         if (time > 0L) {
            date = DateUtil.getStartOfWeek(new Date(time));
         }
      }

      this.showWeek(date);
   }

   /**
    * Finds each id once and keeps it. A null result is stored too, but it reads as a miss, so that
    * id is searched again next time.
    */
   public View getViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View) this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }
   }
}
