package core.delivery.app.di.app.component;

import android.app.Application;

/** The older app's core component: the application and the modules every other component builds on. */
public interface CoreComponent {

    Application application();
}
