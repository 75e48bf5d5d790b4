package core.delivery.app.di.common.module;

/** The older app's component module; it provides nothing the built classes ask for. */
public class ComponentModule {
}
