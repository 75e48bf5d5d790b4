/*
 * Shows a paged set of instruction images with a row of dot indicators and a close button that
 * turns the instruction screen off. onCreate registers the activity as a listener on its own
 * notifier while the base class is created, then sets the layout. Each setContentView override
 * notifies that notifier once the views exist, which calls onViewChanged. onViewChanged binds the
 * pager, builds the dots, sets the close handler and attaches the adapter. The base class supplies
 * the page arrays, the view fields and updateIndicator.
 */
package com.pellavio.delivery.presentation.ui.instruction;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.courier.presentation.screens.instruction.BaseInstructionActivity;
import app.core.courier.presentation.screens.instruction.InstructionPageListener;
import app.core.courier.presentation.screens.main.navigation.InstructionNavigator;
import app.delivery.core.util.ResourceUtils;

import vn.foody.delivery.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdInstructionActivity_
    extends BaseInstructionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Has this activity as its listener after onCreate; calling notifyViewChanged on it is what
     * runs onViewChanged.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(final HasViews finder) {
        viewPager = finder.internalFindViewById(R.id.view_pager);
        indicatorLayout = finder.internalFindViewById(R.id.layout_indicator);
        closeView = finder.internalFindViewById(R.id.tv_close);

        // Only closeView is null-checked; a layout without R.id.view_pager or
        // R.id.layout_indicator would fail further down.
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity = FdInstructionActivity_.this;
                    InstructionNavigator.setShowInstruction(activity, false);
                    activity.finish();
                }
            });
        }

        // Each dot is 12dp square with 8dp on either side, so it takes 28dp of the row's width;
        // three pages give 84dp.
        int size = ResourceUtils.dpToPx(12.0F);
        int sideSpacing = ResourceUtils.dpToPx(8.0F);
        for (int i = 0; i < pageImages.length; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(sideSpacing, 0, sideSpacing, 0);
            dot.setBackgroundResource(R.drawable.fd_bg_oval_instruction_normal);
            indicatorLayout.addView(dot, params);
        }

        viewPager.addOnPageChangeListener(new InstructionPageListener(this));

        InstructionAdapter pagerAdapter = new InstructionAdapter(pageImages, pageTitles, pageDescriptions);
        viewPager.setAdapter(pagerAdapter);
        // Every dot starts with the normal background, so page 0 is marked here by hand.
        updateIndicator(0);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, and a mismatch shows up as a
        // ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Register this activity with its own notifier while the base class is created
        // The previous notifier is saved and put back after super.onCreate, so injector is current
        // only while this activity registers and its base class is created.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Runs after the notifier is restored, but the overrides below notify injector directly,
        // so onViewChanged still fires.
        setContentView(R.layout.fd_activity_instruction);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }
}
