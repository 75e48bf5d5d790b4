package androidx.databinding;

/**
 * The app's data binding component, as the data binding build step would generate it. No binding
 * of the app calls an instance binding adapter through it, so it declares no getter.
 */
public interface DataBindingComponent {
}
