/*
 * Supplies a string on demand through a single no-argument get method.
 */
package app.provider2;

public interface StringSupplier {
    String get();
}
