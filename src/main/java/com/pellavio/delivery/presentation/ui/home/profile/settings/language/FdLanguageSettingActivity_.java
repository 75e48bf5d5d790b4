/*
 * Binds the language-setting screen's two rows and its save button to inherited
 * LanguageSettingActivity fields and attaches their click handlers. onCreate makes viewInjector
 * the current notifier and registers this activity as its listener around super.onCreate, then
 * sets the layout. The setContentView override then calls viewInjector.notifyViewChanged, which
 * runs onViewChanged. onViewChanged looks up the views, attaches the listeners, and starts
 * selectedLanguage at the presenter's current language so the rows show the saved choice. Row
 * clicks only change selectedLanguage and refresh the rows; saveLanguage runs only from the save
 * button.
 */
package com.pellavio.delivery.presentation.ui.home.profile.settings.language;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.presentation.ui.home.profile.settings.language.LanguageSettingActivity;
import app.delivery.core.presentation.ui.home.profile.settings.language.LanguageSettingPresenter;
import app.delivery.core.util.locale.LanguageList;

import com.pellavio.delivery.presentation.ui.home.profile.view.FdProfileRowView;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdLanguageSettingActivity_ extends LanguageSettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity is registered as the notifier's listener, so each notifyViewChanged call on it
     * reruns onViewChanged.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Through this method onViewChanged reaches views via the HasViews interface; the generic
        // return lets callers cast to the widget type they expect.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        // A lookup yields null when the layout has no view with that id, which is why each
        // listener below is attached only after a null check.
        rowEn = (FdProfileRowView)viewfinder.internalFindViewById(R.id.view_row_en);
        rowOther = (FdProfileRowView)viewfinder.internalFindViewById(R.id.view_row_other);
        saveButton = (Button)viewfinder.internalFindViewById(R.id.btn_save);
        if (rowEn != null)
        {
            rowEn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // Takes the first entry of LanguageList.CODES; the choice stays in
                    // selectedLanguage until saveLanguage runs.
                    selectedLanguage = LanguageList.CODES[0];
                    updateSelectedRows();
                }

            });
        }
        if (rowOther != null)
        {
            rowOther.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // Takes the second entry of LanguageList.CODES, so the list needs at least two
                    // entries or this click throws.
                    selectedLanguage = LanguageList.CODES[1];
                    updateSelectedRows();
                }

            });
        }
        if (saveButton != null)
        {
            saveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    saveLanguage();
                }

            });
        }
        ((TextView)findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_change_language);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // currentLanguage holds the language already in effect, and selectedLanguage starts equal
        // to it, so a save with no row tapped keeps the same code.
        currentLanguage = ((LanguageSettingPresenter)presenter).getCurrentLanguage();
        selectedLanguage = currentLanguage;
        updateSelectedRows();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The current notifier is this activity's injector only while super.onCreate runs; the
        // previous one is put back right after.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Every setContentView variant below calls viewInjector.notifyViewChanged(this) only after the superclass
        // has installed the content.
        setContentView(R.layout.fd_activity_setting_language);
    }

    @Override
    public void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }
}
