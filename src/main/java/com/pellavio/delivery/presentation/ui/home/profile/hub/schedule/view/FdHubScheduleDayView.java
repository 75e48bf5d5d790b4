/*
 * A text cell for one schedule day that shows a short weekday name over a background chosen by a
 * numeric status. bind$default sets the date, sets the current and the initial status to the same
 * value, and stores an optional pending status; refreshView then redraws the cell. A click does
 * nothing unless a pending status and a listener exist and the listener's canChangeStatus
 * approves; then commitPendingStatus switches the status between initial and pending and reports
 * it through onStatusChanged. The date must be bound before refreshView or getDateString runs, or
 * they throw.
 */
package com.pellavio.delivery.presentation.ui.home.profile.hub.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalveren.android.base.common.DateFormatUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import androidx.core.content.ContextCompat;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;

public final class FdHubScheduleDayView extends AppCompatTextView {
    /**
     * The current status, which picks the background in refreshView.
     */
    public int status;
    /**
     * Unset until bind$default runs; every reader throws while it is still null.
     */
    public Date date;
    /**
     * The status given at bind time; commitPendingStatus switches back to it.
     */
    public int initialStatus;
    /**
     * Null means a click cannot change this day.
     */
    public Integer pendingStatus;
    public StatusChangeListener listener;

    public interface StatusChangeListener {
        /**
         * Asked before each click change with the current status and the pending one; returning
         * false leaves the view as it is.
         */
        boolean canChangeStatus(FdHubScheduleDayView fdHubScheduleDayView, int currentStatus, int newStatus);

        /**
         * Called with the new status after a change, before the view is redrawn.
         */
        void onStatusChanged(FdHubScheduleDayView fdHubScheduleDayView, int status);
    }

    public FdHubScheduleDayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, android.R.color.white));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Integer num = FdHubScheduleDayView.this.pendingStatus;
                if (num != null) {
                    StatusChangeListener statusListener = FdHubScheduleDayView.this.listener;
                    // With no listener nothing changes. The pending value is passed as newStatus
                    // even when the click would switch back to the initial status.
                    if (statusListener != null && statusListener.canChangeStatus(FdHubScheduleDayView.this, FdHubScheduleDayView.this.status, num.intValue())) {
                        FdHubScheduleDayView.this.commitPendingStatus();
                    }
                }
            }
        });
        // In the layout preview the cell binds a fixed date with status 5, so it shows the worked
        // background.
        if (isInEditMode()) {
            bind$default(this, new Date(1625468491147L), 5, (Integer) null, 4);
        }
    }

    /**
     * Bit 4 of the mask marks num as defaulted. Both status fields start equal, and any pending
     * status is set to num.
     */
    public static void bind$default(FdHubScheduleDayView fdHubScheduleDayView, Date date2, int i, Integer num, int i2) {
        if ((i2 & 4) != 0) {
            num = null;
        }
        // Throws if the view is null, before any field is set.
        Objects.requireNonNull(fdHubScheduleDayView);
        Intrinsics.checkNotNullParameter(date2, "date");
        fdHubScheduleDayView.date = date2;
        fdHubScheduleDayView.initialStatus = i;
        fdHubScheduleDayView.status = i;
        fdHubScheduleDayView.pendingStatus = num;
        fdHubScheduleDayView.refreshView();
    }

    public final void refreshView() {
        int i;
        // Statuses 1, 3, 4, 5 and 6 have their own backgrounds; any other value, such as 0 or 2,
        // gets the closed one.
        int i2 = this.status;
        if (i2 == 1) {
            i = R.drawable.fd_bg_slot_status_available;
        } else if (i2 == 3) {
            i = R.drawable.fd_bg_slot_status_scheduled;
        } else if (i2 == 4) {
            i = R.drawable.fd_bg_slot_status_working;
        } else if (i2 == 5) {
            i = R.drawable.fd_bg_slot_status_worked;
        } else if (i2 != 6) {
            i = R.drawable.fd_bg_slot_status_closed;
        } else {
            i = R.drawable.fd_bg_slot_status_cancelled;
        }
        setBackgroundResource(i);
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "calendar");
        Date date2 = this.date;
        // Drawing before bind$default has set the date throws the uninitialized property error.
        if (date2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("date");
            throw null;
        }
        instance.setTime(date2);
        int i3 = instance.get(Calendar.DAY_OF_WEEK);
        int i4;
        if (i3 == Calendar.MONDAY) {
            i4 = R.string.fd_label_monday_short;
        } else if (i3 == Calendar.TUESDAY) {
            i4 = R.string.fd_label_tuesday_short;
        } else if (i3 == Calendar.WEDNESDAY) {
            i4 = R.string.fd_label_wednesday_short;
        } else if (i3 == Calendar.THURSDAY) {
            i4 = R.string.fd_label_thursday_short;
        } else if (i3 == Calendar.FRIDAY) {
            i4 = R.string.fd_label_friday_short;
        } else if (i3 != Calendar.SATURDAY) {
            i4 = R.string.fd_label_sunday_short;
        } else {
            i4 = R.string.fd_label_saturday_short;
        }
        setText(i4);
    }

    // Toggles between the initial status and the pending one
    public final void commitPendingStatus() {
        int i = this.initialStatus;
        Integer num = this.pendingStatus;
        // Without a pending status nothing changes and no listener is called.
        if (num != null) {
            // Example: initial 1 and pending 3 turn status 1 into 3, and a second commit sees 3 !=
            // 1 and returns to 1. Any status other than the initial one also resets to the initial
            // one.
            if (this.status == i) {
                i = num.intValue();
            }
            this.status = i;
            StatusChangeListener statusListener = this.listener;
            if (statusListener != null) {
                statusListener.onStatusChanged(this, i);
            }
            refreshView();
        }
    }

    public final String getDateString() {
        Date date2 = this.date;
        if (date2 != null) {
            // Formats the bound date as yyyy-MM-dd through DateFormatUtils, with null passed as
            // the third argument.
            return DateFormatUtils.INSTANCE.formatTime(date2.getTime(), "yyyy-MM-dd", (String) null);
        }
        Intrinsics.throwUninitializedPropertyAccessException("date");
        throw null;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Replaces any earlier listener; null is rejected by the check.
     */
    public final void setOnStatusChangeListener(StatusChangeListener statusListener) {
        Intrinsics.checkNotNullParameter(statusListener, "listener");
        this.listener = statusListener;
    }
}
