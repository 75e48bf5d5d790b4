package core.delivery.app.di.app.component;

/** The older app's service component, built on the core component. */
public interface ServiceComponent {

    CoreComponent coreComponent();
}
