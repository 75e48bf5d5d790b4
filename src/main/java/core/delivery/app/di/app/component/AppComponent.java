package core.delivery.app.di.app.component;

/** The older app's app component, built on the core component. */
public interface AppComponent {

    CoreComponent coreComponent();
}
