/*
 * Shows the order pick instruction screen: an app bar with the close button wired to an
 * InstructionCloseListener, and six numbered instruction rows, each bound to a string and an image
 * resource. onCreate makes this activity's OnViewChangedNotifier current and registers this
 * activity while the base onCreate runs. It then restores the old notifier and sets the layout.
 * Each setContentView overload fires the notifier afterwards, so binding happens only once a
 * layout containing these ids is in place.
 */
package com.pellavio.delivery.presentation.ui.home.order.pick;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.delivery.presentation.ui.home.order.pick.BaseInstructionActivity;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;

import com.pellavio.delivery.presentation.view.FdInstructionItemView;

import vn.foody.delivery.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdOrderPickInstructionActivity_ extends BaseInstructionActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds the listener registered in onCreate. Firing it after each setContentView is what runs
     * onViewChanged.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews hasViews) {
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_order_pick_ins_title);
        // The back button is hidden and the close button shown, so close is the only app bar exit
        // on this screen.
        findViewById(R.id.iv_app_bar_back).setVisibility(View.GONE);
        ImageView imageView = (ImageView) findViewById(R.id.iv_app_bar_close);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new InstructionCloseListener(this));
        ((FdInstructionItemView) findViewById(R.id.view_ins_1)).bindResourceContent(1, R.string.fd_label_order_pick_ins_1, R.drawable.fd_img_order_pick_ins_1);
        ((FdInstructionItemView) findViewById(R.id.view_ins_2)).bindResourceContent(2, R.string.fd_label_order_pick_ins_2, R.drawable.fd_img_order_pick_ins_1);
        ((FdInstructionItemView) findViewById(R.id.view_ins_3)).bindResourceContent(3, R.string.fd_label_order_pick_ins_3, R.drawable.fd_img_order_pick_ins_2);
        ((FdInstructionItemView) findViewById(R.id.view_ins_4)).bindResourceContent(4, R.string.fd_label_order_pick_ins_4, R.drawable.fd_img_order_pick_ins_3);
        ((FdInstructionItemView) findViewById(R.id.view_ins_5)).bindResourceContent(5, R.string.fd_label_order_pick_ins_5, R.drawable.fd_img_order_pick_ins_4);
        ((FdInstructionItemView) findViewById(R.id.view_ins_6)).bindResourceContent(6, R.string.fd_label_order_pick_ins_6, R.drawable.fd_img_order_pick_ins_5);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this activity's notifier current while the base class is created
        OnViewChangedNotifier viewInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        // Must follow replaceNotifier so the registration goes to this.injector and not to the
        // notifier that was current before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        // The old notifier is restored before the layout is set. this.injector still fires because
        // the setContentView overloads notify it directly.
        OnViewChangedNotifier.replaceNotifier(viewInjector);
        setContentView(R.layout.fd_activity_order_pick_instruction);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }
}
