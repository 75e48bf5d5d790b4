/*
 * Builds the settings screen on top of BaseSettingsActivity. onCreate registers the activity with
 * its own OnViewChangedNotifier, and every setContentView overload fires that notifier, which runs
 * onViewChanged to look up the rows, attach click handlers and fill in the starting state. Each
 * handler either opens another screen, shows a dialog, or hands work to a SettingsPresenter use
 * case whose returned subscription is added to presenter.disposables. When the views are bound,
 * the screen also starts a version check, shows or hides the gift row from the presenter's app
 * config, and sets the language and font-size subtitles from stored values.
 */
package com.pellavio.delivery.presentation.ui.home.profile.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.client.delivery.core.prefs.AppPreferences;
import app.client.delivery.core.util.DateUtil;
import app.delivery.core.usecase.UseCase;
import app.client.delivery.domain.account.ChangePasswordUseCase;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.client.delivery.presentation.ui.home.profile.settings.BaseSettingsActivity;
import app.client.delivery.presentation.ui.home.profile.settings.ChangePasswordCallback;
import app.client.delivery.presentation.ui.home.profile.settings.CheckVersionCallback;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.client.delivery.presentation.ui.home.profile.settings.SettingsPresenter;
import app.client.delivery.presentation.ui.home.profile.settings.SettingsView;
import app.client.delivery.presentation.ui.home.profile.settings.language.LanguageDialog;
import app.client.delivery.presentation.ui.home.profile.settings.singleassign.SingleAssignDialog;
import app.delivery.core.util.ResourceUtils;
import app.delivery.core.util.locale.LanguageList;

import com.pellavio.delivery.presentation.ui.home.profile.giftredeem.FdGiftRedeemActivity_;
import com.pellavio.delivery.presentation.ui.home.profile.settings.fontsize.FdFontSizeSettingActivity_;
import com.pellavio.delivery.presentation.ui.home.profile.settings.notification.FdNotificationSettingActivity_;
import com.dalveren.foody.driver.location.update.FdUpdateLocationActivity;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdSettingsActivity_ extends BaseSettingsActivity implements HasViews, OnViewChangedListener {
    /**
     * Owned by this activity. onCreate registers the activity as its listener, and each
     * setContentView overload calls notifyViewChanged on it, which is the only route into
     * onViewChanged.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier current while the base onCreate runs
        OnViewChangedNotifier activityInjector = injectionHelper;
        OnViewChangedNotifier currentInjector = OnViewChangedNotifier.replaceNotifier(activityInjector);
        // Registration goes to whichever notifier is current, and at this point that is
        // injectionHelper. Without the swap on the line above, the listener would land on some
        // other notifier and onViewChanged would never run.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(currentInjector);
        // onViewChanged runs from here, after super.onCreate. Anything the handlers and the
        // initial setup read, such as presenter, must already be set by the base onCreate.
        setContentView(R.layout.fd_activity_setting);
    }

    @Override
    public void onViewChanged(HasViews $) {
        // The row fields are declared in the base class. The password, notification and location
        // rows stay local because only their click listeners use them.
        this.singleAssignRow = $.internalFindViewById(R.id.view_row_single_assign);
        this.languageRow = $.internalFindViewById(R.id.view_row_change_language);
        this.fontSizeRow = $.internalFindViewById(R.id.view_row_change_font_size);
        this.giftRow = $.internalFindViewById(R.id.view_row_gift);
        this.checkVersionRow = $.internalFindViewById(R.id.view_row_check_version);
        View viewSettingChangePassword = $.internalFindViewById(R.id.view_row_change_password);
        View viewSettingNotification = $.internalFindViewById(R.id.view_row_change_notification);
        View viewSettingLocation = $.internalFindViewById(R.id.view_row_update_location);

        View current;
        // A lookup returns null when the layout has no such id. In that case the row simply gets
        // no click listener.
        if ((current = this.singleAssignRow) != null) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SingleAssignDialog.show(FdSettingsActivity_.this);
                }
            });
        }

        if (viewSettingChangePassword != null) {
            viewSettingChangePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingsPresenter presenter = FdSettingsActivity_.this.presenter;
                    HubScheduleOverviewView view = presenter.view;
                    // The presenter's view may be null. The loading indicator is then skipped, but
                    // the password use case still runs.
                    if (view != null) {
                        ((SettingsView) view).showLoading();
                    }
                    ChangePasswordUseCase changePasswordUseCase = presenter.changePasswordUseCase;
                    // force is a mutable field on the shared use case. Setting it to false here
                    // means every tap runs with force off, whatever an earlier caller left in it.
                    changePasswordUseCase.force = false;
                    ChangePasswordCallback callback = new ChangePasswordCallback(presenter);
                    // The handle returned by execute is stored in the presenter's disposables.
                    // ChangePasswordCallback receives the presenter, so the outcome is handled
                    // there.
                    presenter.disposables.add(changePasswordUseCase.execute(callback, true, true));
                }
            });
        }
        if (viewSettingNotification != null) {
            viewSettingNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FdSettingsActivity_.this, FdNotificationSettingActivity_.class);
                    // A negative request code such as -1 makes Android deliver no result, so this
                    // behaves like startActivity. The same holds for the font-size, gift and
                    // location rows.
                    startActivityForResult(intent, -1, null);
                }
            });
        }

        if ((current = this.languageRow) != null) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LanguageDialog.show(FdSettingsActivity_.this);
                }
            });
        }

        if ((current = this.fontSizeRow) != null) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FdSettingsActivity_.this, FdFontSizeSettingActivity_.class);
                    startActivityForResult(intent, -1, null);
                }
            });
        }

        if ((current = this.giftRow) != null) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FdSettingsActivity_.this, FdGiftRedeemActivity_.class);
                    startActivityForResult(intent, -1, null);
                }
            });
        }

        if (viewSettingLocation != null) {
            viewSettingLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FdSettingsActivity_.this, FdUpdateLocationActivity.class);
                    startActivityForResult(intent, -1, null);
                }
            });
        }

        if ((current = this.checkVersionRow) != null) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseSettingsActivity activity = FdSettingsActivity_.this;
                    // hasUpdate is read when the row is tapped. It therefore reflects whatever
                    // state the activity holds at that moment, not the state at bind time.
                    if (activity.hasUpdate) {
                        try {
                            // Any exception from opening the store, not only a missing store app,
                            // sends the user to the fallback page below.
                            ResourceUtils.openStore(activity, "vn.foody.delivery");
                        } catch (Exception e) {
                            // Fall back to the APK download page when the store cannot be opened
                            ResourceUtils.openUrl(activity, "http://demoapi.example/apk/delivery/");
                        }
                    } else {
                        // With no update flagged, the user sees an informational dialog with a
                        // close action and a null listener.
                        DateUtil.showMessageDialog(activity, ResourceUtils.getString(R.string.fd_dialog_title_notification),
                                ResourceUtils.getString(R.string.fd_label_installed_latest_version),
                                ResourceUtils.getString(R.string.fd_action_close), null, true);
                    }
                }
            });
        }

        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_settings);
        // The app-bar back icon gets an InstructionCloseListener bound to this activity.
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // GONE rather than INVISIBLE, so a hidden gift row takes no space in the layout.
        this.giftRow.setVisibility(this.presenter.appConfig.giftEnabled ? View.VISIBLE : View.GONE);

        SettingsPresenter settingsPresenter = this.presenter;
        UseCase checkVersionUseCase = settingsPresenter.checkVersionUseCase;
        CheckVersionCallback checkVersionCallback = new CheckVersionCallback(settingsPresenter);
        // The version check starts every time the views are bound. Its callback gets the
        // presenter, and the subscription joins the presenter's disposables like the password
        // request.
        settingsPresenter.disposables.add(checkVersionUseCase.execute(checkVersionCallback, true, true));

        String language = this.presenter.getLanguage();
        String[] languageCodes = LanguageList.CODES;
        // equals is called on the array element, so a null language just fails both tests. Any
        // code other than the first two leaves the subtitle exactly as the layout defines it.
        if (languageCodes[0].equals(language)) {
            this.languageRow.setSubTitle(R.string.fd_label_language_english);
        } else if (languageCodes[1].equals(language)) {
            this.languageRow.setSubTitle(R.string.fd_label_language_other);
        }

        // Stored codes map to labels: 1 normal, 2 very large, 3 large, 4 small, 5 very small.
        // These are the same codes the font-size screen's rows assign. Any other value leaves the
        // subtitle unchanged.
        int fontSize = AppPreferences.getInstance().getFontSize();
        if (fontSize == 1) {
            this.fontSizeRow.setSubTitle(R.string.fd_label_font_size_normal);
        } else if (fontSize == 2) {
            this.fontSizeRow.setSubTitle(R.string.fd_label_font_size_very_large);
        } else if (fontSize == 3) {
            this.fontSizeRow.setSubTitle(R.string.fd_label_font_size_large);
        } else if (fontSize == 4) {
            this.fontSizeRow.setSubTitle(R.string.fd_label_font_size_small);
        } else if (fontSize == 5) {
            this.fontSizeRow.setSubTitle(R.string.fd_label_font_size_very_small);
        }
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // The notifier fires only after super.setContentView has inflated the layout, so the
        // lookups in onViewChanged can find the rows.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // onViewChanged receives this activity as $, so every $.internalFindViewById lookup comes
        // down to this activity's own findViewById.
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
