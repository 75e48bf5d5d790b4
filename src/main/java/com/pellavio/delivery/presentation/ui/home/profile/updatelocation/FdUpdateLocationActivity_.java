package com.pellavio.delivery.presentation.ui.home.profile.updatelocation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vn.foody.delivery.R;

import z.a.a.a.a;
import z.a.a.a.b_2;
import z.a.a.a.c;

/**
 * Binds addressView for FdUpdateLocationActivity and then calls init.
 */
public final class FdUpdateLocationActivity_ extends FdUpdateLocationActivity
    implements a, b_2
{

    public final c viewNotifier = new c();

    @Override
    public void F1(a viewfinder)
    {
        addressView = (TextView)viewfinder.N(R.id.tv_address);
        // init runs only after addressView is assigned, so it can use the field.
        init();
    }

    @Override
    public <T extends View> T N(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Make this activity's notifier current while the base class is created
        z.a.a.a.c viewinjector = viewNotifier;
        z.a.a.a.c viewinjector1 = z.a.a.a.c.b;
        z.a.a.a.c.b = viewinjector;
        z.a.a.a.c.b(this);
        super.onCreate(bundle);
        z.a.a.a.c.b = viewinjector1;
        // The layout is set after the base onCreate has finished and the previous notifier has
        // been restored.
        setContentView(R.layout.fd_activity_update_location);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        viewNotifier.a(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewNotifier.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewNotifier.a(this);
    }

}
