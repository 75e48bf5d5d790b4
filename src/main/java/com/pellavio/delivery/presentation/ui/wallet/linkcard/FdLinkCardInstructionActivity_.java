/*
 * Shows a fixed four-step guide for linking a card. After super.onCreate the layout is set, which
 * fires onViewChanged. That sets the title, hides the back arrow, shows a close icon wired to
 * InstructionCloseListener, and binds each of four step views to its number, text and image. The
 * link-card screen opens it without asking for a result.
 */
package com.pellavio.delivery.presentation.ui.wallet.linkcard;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.delivery.presentation.ui.home.order.pick.BaseInstructionActivity;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;

import com.pellavio.delivery.presentation.view.FdInstructionItemView;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdLinkCardInstructionActivity_ extends BaseInstructionActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its view listener; each setContentView overload fires it once the
     * layout is in place.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int res) {
        return (T) findViewById(res);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this activity's notifier current while the base class is created, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        // The previous notifier is restored before setContentView, so onViewChanged is fired
        // through viewInjector by the overloads below.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fd_activity_link_card_instruction);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        super.setContentView(view, p);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // All views here are found on the activity without null checks, so the layout must contain
        // the title, back, close and all four step views.
        TextView appBarTitle = ((TextView)findViewById(R.id.tv_app_bar_title));
        appBarTitle.setText(R.string.fd_label_wallet_link_card_instruction_title);
        View backView = findViewById(R.id.iv_app_bar_back);
        // The back arrow is hidden and the close icon shown in its place, with
        // InstructionCloseListener handling the tap.
        backView.setVisibility(View.GONE);

        ImageView ivRight = (ImageView)findViewById(R.id.iv_app_bar_close);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(new InstructionCloseListener(this));

        FdInstructionItemView insView1 = (FdInstructionItemView)findViewById(R.id.view_ins_1);
        // Each step gets its position (1 to 4), a string and an image; step view, text and image
        // are paired by the same number.
        insView1.bindResourceContent(1, R.string.fd_label_wallet_link_card_instruction_1, R.drawable.fd_img_link_card_ins_1);

        FdInstructionItemView insView2 = (FdInstructionItemView)findViewById(R.id.view_ins_2);
        insView2.bindResourceContent(2, R.string.fd_label_wallet_link_card_instruction_2, R.drawable.fd_img_link_card_ins_2);

        FdInstructionItemView insView3 = (FdInstructionItemView)findViewById(R.id.view_ins_3);
        insView3.bindResourceContent(3, R.string.fd_label_wallet_link_card_instruction_3, R.drawable.fd_img_link_card_ins_3);

        FdInstructionItemView insView4 = (FdInstructionItemView)findViewById(R.id.view_ins_4);
        insView4.bindResourceContent(4, R.string.fd_label_wallet_link_card_instruction_4, R.drawable.fd_img_link_card_ins_4);
    }

}
