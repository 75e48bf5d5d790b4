/*
 * Scrolls the step list of a FdMultiMainActivity to one step's position when run;
 * scrollToCurrentStep posts it with a 300 ms delay.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.multi;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavio.delivery.data.order.model.OrderStep;

import kotlin.jvm.internal.Intrinsics;

public final class StepScrollRunnable implements Runnable {
    public final OrderStep step;
    public final FdMultiMainActivity activity;

    @Override
    public final void run() {
        // The activity may no longer be active when the delayed run fires, so the scroll is
        // skipped then.
        if(this.activity.isActive()) {
            RecyclerView recyclerView = this.activity.layoutStep;
            if(recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutStep");
                throw null;
            }
            // Uses the step's stored position as the adapter index.
            recyclerView.smoothScrollToPosition(this.step.position);
        }
    }

    public StepScrollRunnable(OrderStep step, FdMultiMainActivity activity) {
        this.step = step;
        this.activity = activity;
    }
}
