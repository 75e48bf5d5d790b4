/*
 * Provides a value of type T on demand through get.
 */
package app.callback5;

public interface Supplier<T> {
    T get();
}
