package core.delivery.app.di.app.component;

/** The older app's viewmodel component, built on the core component. */
public interface ViewModelComponent {

    CoreComponent coreComponent();
}
