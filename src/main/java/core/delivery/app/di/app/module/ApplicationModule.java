package core.delivery.app.di.app.module;

import android.app.Application;

/** Provides the application to the older app's components. */
public class ApplicationModule {

    public final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }
}
