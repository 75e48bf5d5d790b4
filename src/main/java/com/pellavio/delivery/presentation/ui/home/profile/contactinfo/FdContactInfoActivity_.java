/*
 * Shows and saves the signed-in user's contact information. When the base activity's onCreate is
 * done, the layout is set, and each setContentView overload fires viewInjector, which calls back
 * into onViewChanged. That callback looks up the views, wires the save button, the back arrow and
 * pull-to-refresh, builds the presenter and starts the first load. Every later setContentView call
 * repeats this binding.
 */
package com.pellavio.delivery.presentation.ui.home.profile.contactinfo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.presentation.ui.home.profile.contactinfo.ContactInfoLoader;
import app.delivery.core.presentation.ui.home.profile.contactinfo.ContactInfoPresenter;
import app.delivery.core.presentation.ui.home.profile.contactinfo.ProfileBaseActivity;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdContactInfoActivity_ extends ProfileBaseActivity implements HasViews, OnViewChangedListener {

    /**
     * This notifier is made current only while super.onCreate runs, and it is the one that later
     * calls onViewChanged.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Each lookup returns null if the current layout lacks that id, which is why the listeners
        // below are null-checked.
        this.saveButton = (Button) viewFinder.internalFindViewById(R.id.btn_save);
        this.refreshLayout = (SwipeRefreshLayout) viewFinder.internalFindViewById(R.id.refresh_layout);
        this.loadingView = viewFinder.internalFindViewById(R.id.loadingView);
        this.contactTable = (TableLayout) viewFinder.internalFindViewById(R.id.tableLayout_contact_information);
        View view = this.loadingView;
        if (view != null) {
            // Setting a listener makes the loading overlay clickable, so taps on it are taken and
            // do not reach the views beneath it.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Intentionally empty.
                }
            });
        }
        Button button = this.saveButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The outer-class reference calls the activity's own saveContactInfo, not a
                    // method of the anonymous listener.
                    FdContactInfoActivity_.this.saveContactInfo();
                }
            });
        }
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_contact_information);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // Unlike the lookups above, this line has no null check, so the layout must contain
        // refresh_layout or the call throws a NullPointerException.
        this.refreshLayout.setOnRefreshListener(this);
        // The presenter gets this activity for both of its constructor arguments; the load then
        // goes through the base presenter, whose cast throws ClassCastException if it is not a
        // ContactInfoLoader.
        this.contactInfoPresenter = new ContactInfoPresenter(this, this);
        ((ContactInfoLoader) this.presenter).loadContactInfo();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // The cast is unchecked, so a wrong T only fails later, where the caller uses the result.
        return (T) findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Makes this activity's notifier current while the base class is created, then restores the previous one.
        OnViewChangedNotifier currentInjector = this.viewInjector;
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(currentInjector);
        // Registration goes to whichever notifier replaceNotifier has just made current, which is
        // this activity's viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set only after the previous notifier is restored, and its setContentView
        // override then triggers onViewChanged.
        setContentView(R.layout.fd_activity_contact_info);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Binding runs after super.setContentView, because the views can only be found once the
        // new hierarchy exists.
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
