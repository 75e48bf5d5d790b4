/*
 * Single-method conversion from T to U, used to turn events into byte arrays.
 */
package transport;

public interface Transformer<T, U> {
    U apply(T input);
}
