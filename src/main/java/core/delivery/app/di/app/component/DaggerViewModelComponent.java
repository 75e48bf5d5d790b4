package core.delivery.app.di.app.component;

import core.delivery.app.di.common.module.ComponentModule;

/** The viewmodel component, written by hand as a plain class (no Dagger here). */
public class DaggerViewModelComponent implements ViewModelComponent {

    public final ComponentModule componentModule;
    public final CoreComponent core;

    public DaggerViewModelComponent(ComponentModule componentModule, CoreComponent core, Object unused) {
        this.componentModule = componentModule;
        this.core = core;
    }

    @Override
    public CoreComponent coreComponent() {
        return core;
    }
}
