package app.interpreter;

/**
 * The handle is passed as a long, which is wide enough for a 64-bit native pointer.
 */
public interface Delegate {
  long getNativeHandle();
}
