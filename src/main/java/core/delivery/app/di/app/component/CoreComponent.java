package core.delivery.app.di.app.component;

import android.app.Application;

import app.delivery.partner.local.prefs.SessionStore;
import core.delivery.app.settings.local.AppSettings;

/** The older app's core component: the application and the modules every other component builds on. */
public interface CoreComponent {

    Application application();

    SessionStore sessionStore();

    AppSettings appSettings();
}
