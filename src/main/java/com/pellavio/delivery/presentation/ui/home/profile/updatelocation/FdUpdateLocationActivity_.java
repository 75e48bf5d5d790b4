/*
 * Binds the address TextView of the update-location screen and then calls init. onCreate makes
 * viewNotifier current around the base onCreate, restores the previous notifier and sets the
 * layout, whose setContentView override fires onViewChanged.
 */
package com.pellavio.delivery.presentation.ui.home.profile.updatelocation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vn.foody.delivery.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdUpdateLocationActivity_ extends FdUpdateLocationActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        addressView = (TextView)viewfinder.internalFindViewById(R.id.tv_address);
        // Runs only after addressView is bound, so init can use it.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Make this activity's notifier current while the base class is created
        OnViewChangedNotifier viewinjector = viewNotifier;
        // replaceNotifier hands back the earlier notifier, which is restored right after
        // super.onCreate.
        OnViewChangedNotifier viewinjector1 = OnViewChangedNotifier.replaceNotifier(viewinjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewinjector1);
        // Fires onViewChanged, and with it init.
        setContentView(R.layout.fd_activity_update_location);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewNotifier.notifyViewChanged(this);
    }

}
