package core.delivery.app.di.app.component;

import app.driver.core.presentation.screens.orderdetails.delivery.DeliveryDetailsPresenter;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.ui.orderdetails.group.overall.FdOrderGroupPresenter;
import core.delivery.app.di.common.module.ComponentModule;
import fd.delivery.core.presentation.ui.order.multi.MultiOrderPresenter;
import shared.delivery.core.presentation.ui.user.configdebug.ConfigDebugPresenter;

/** The app component, written by hand as a plain class (no Dagger here). */
public class DaggerAppComponent implements AppComponent {

    public final ComponentModule componentModule;
    public final CoreComponent core;

    public DaggerAppComponent(ComponentModule componentModule, CoreComponent core, Object unused) {
        this.componentModule = componentModule;
        this.core = core;
    }

    @Override
    public CoreComponent coreComponent() {
        return core;
    }

    /** Members injection of a screen's presenter: the multi-order, order group, debug settings and delivery details ones' session store. */
    public void inject(BasePresenter<?> presenter) {
        if (presenter instanceof MultiOrderPresenter) {
            ((MultiOrderPresenter) presenter).sessionStore = core.sessionStore();
        } else if (presenter instanceof FdOrderGroupPresenter) {
            ((FdOrderGroupPresenter) presenter).sessionStore = core.sessionStore();
        } else if (presenter instanceof ConfigDebugPresenter) {
            ((ConfigDebugPresenter) presenter).sessionStore = core.sessionStore();
        } else if (presenter instanceof DeliveryDetailsPresenter) {
            ((DeliveryDetailsPresenter) presenter).userCache = core.sessionStore();
        }
    }
}
