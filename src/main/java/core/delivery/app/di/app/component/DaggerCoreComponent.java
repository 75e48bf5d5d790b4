package core.delivery.app.di.app.component;

import android.app.Application;

import app.delivery.partner.local.prefs.SessionStore;
import com.tencent.mmkv.MMKV;
import core.delivery.app.settings.local.AppSettings;

import core.delivery.app.di.app.module.ApplicationModule;
import core.delivery.app.di.common.module.DataModule;
import core.delivery.app.di.common.module.NetworkModule;

/** The core component, written by hand as a plain class (no Dagger here): it keeps its modules. */
public class DaggerCoreComponent implements CoreComponent {

    public final ApplicationModule applicationModule;
    public final DataModule dataModule;
    public final NetworkModule networkModule;
    private SessionStore sessionStore;

    public DaggerCoreComponent(ApplicationModule applicationModule, DataModule dataModule,
                               NetworkModule networkModule, Object unused) {
        this.applicationModule = applicationModule;
        this.dataModule = dataModule;
        this.networkModule = networkModule;
    }

    @Override
    public Application application() {
        return applicationModule.application;
    }

    @Override
    public synchronized SessionStore sessionStore() {
        if (sessionStore == null) {
            sessionStore = new SessionStore(MMKV.mmkvWithID("session"));
        }
        return sessionStore;
    }

    @Override
    public AppSettings appSettings() {
        return AppSettings.shared.get();
    }
}
