/*
 * A font-size picker screen on top of BaseFontSizeSettingActivity, wired like the settings screen.
 * onCreate registers the activity with its own OnViewChangedNotifier, and setContentView fires it
 * to run onViewChanged. That method finds five option rows and a save button. Tapping a row only
 * stores its code in selectedFontSize and redraws through refreshFontRows; saving is left to
 * onSaveButtonClicked. selectedFontSize and savedFontSize both start from the stored preference,
 * so they differ only after the user picks another row.
 */
package com.pellavio.delivery.presentation.ui.home.profile.settings.fontsize;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.client.delivery.core.prefs.AppPreferences;
import app.client.delivery.presentation.ui.home.profile.settings.fontsize.BaseFontSizeSettingActivity;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdFontSizeSettingActivity_ extends BaseFontSizeSettingActivity implements HasViews, OnViewChangedListener {
    /**
     * onCreate registers this activity as the listener, and each setContentView overload notifies
     * it, which leads into onViewChanged.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier current while the base onCreate runs
        OnViewChangedNotifier currentInjector = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // This registers with the current notifier, which is injectionHelper after the swap on the
        // line above.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before, so this activity's notifier does not stay
        // global after creation.
        OnViewChangedNotifier.replaceNotifier(currentInjector);
        // onViewChanged runs from here, after the base onCreate.
        setContentView(R.layout.fd_activity_setting_font_size);
    }

    @Override
    public void onViewChanged(HasViews $) {
        // Row names follow scale percentages, but the codes they store are not in size order. For
        // example, 120 stores 2, 110 stores 3, normal stores 1, 90 stores 4 and 80 stores 5.
        this.font120Row = $.internalFindViewById(R.id.view_row_font_120);
        this.font110Row = $.internalFindViewById(R.id.view_row_font_110);
        this.fontNormalRow = $.internalFindViewById(R.id.view_row_font_normal);
        this.font90Row = $.internalFindViewById(R.id.view_row_font_90);
        this.font80Row = $.internalFindViewById(R.id.view_row_font_80);
        this.saveButton = $.internalFindViewById(R.id.btn_save);

        View current;
        if ((current = this.font120Row) != null) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseFontSizeSettingActivity activity = FdFontSizeSettingActivity_.this;
                    // Code 2 is the value the settings screen labels very large. refreshFontRows
                    // then redraws the rows from the new selection.
                    activity.selectedFontSize = 2;
                    activity.refreshFontRows();
                }
            });
        }

        if ((current = this.font110Row) != null) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseFontSizeSettingActivity activity = FdFontSizeSettingActivity_.this;
                    activity.selectedFontSize = 3;
                    activity.refreshFontRows();
                }
            });
        }

        if ((current = this.fontNormalRow) != null) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseFontSizeSettingActivity activity = FdFontSizeSettingActivity_.this;
                    // Code 1 is the normal size, matching the settings screen's first subtitle
                    // case.
                    activity.selectedFontSize = 1;
                    activity.refreshFontRows();
                }
            });
        }

        if ((current = this.font90Row) != null) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseFontSizeSettingActivity activity = FdFontSizeSettingActivity_.this;
                    activity.selectedFontSize = 4;
                    activity.refreshFontRows();
                }
            });
        }

        if ((current = this.font80Row) != null) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseFontSizeSettingActivity activity = FdFontSizeSettingActivity_.this;
                    activity.selectedFontSize = 5;
                    activity.refreshFontRows();
                }
            });
        }

        if ((current = this.saveButton) != null) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving is left entirely to the base class. Row taps never write the
                    // preference themselves.
                    FdFontSizeSettingActivity_.this.onSaveButtonClicked();
                }
            });
        }

        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_change_font_size);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // The chained assignment runs right to left. The stored preference goes into
        // savedFontSize, and that same value is copied into selectedFontSize.
        selectedFontSize = savedFontSize = AppPreferences.getInstance().getFontSize();
        // Runs after both fields are set, so the rows first show the stored choice as selected.
        refreshFontRows();
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // The notifier fires after the layout is inflated, so the row lookups succeed.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Every $.internalFindViewById call in onViewChanged resolves through this activity's
        // findViewById.
        return findViewById(i);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }
}
