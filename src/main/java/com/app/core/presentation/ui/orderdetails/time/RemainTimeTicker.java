package com.app.core.presentation.ui.orderdetails.time;

import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsRemainTimeView;

/** Runs once a minute while the view shows: one minute less, then the label again. */
public final class RemainTimeTicker implements Runnable {

    private final FdOrderDetailsRemainTimeView view;

    public RemainTimeTicker(FdOrderDetailsRemainTimeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.remainSeconds -= 60;
        view.updateText();
    }
}
