package media.drm;

public final class DrmNoOpUtil {

  /**
   * Target of Reference.noOp, so releasing that reference runs this and changes nothing.
   */
  public static void noOp() {
    // Do nothing.
  }
}
