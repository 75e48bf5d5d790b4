package valnoza;

/** An {@link Op} is a unary transformation of an object. */
public interface Op<T> {

  /**
   * Applies transformation on given {@code x}.
   *
   * <p>Overriding classes should make sure {@code x} is not modified in this method.
   *
   * @param x the object to be transformed
   * @return the transformed object, it could be a new object or {@code x} itself
   */
  T apply(T x);
}
