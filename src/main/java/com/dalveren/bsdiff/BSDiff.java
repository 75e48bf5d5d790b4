package com.dalveren.bsdiff;

public class BSDiff {

  static {
    // A load failure here fails class initialization, before applyPatch's catch can run.
    System.loadLibrary("bsdiff-lib");
  }

  public static int applyPatch(String oldPath, String patchPath, String newPath) {
    // Throwable also catches native link errors from bsPatch.
    try {
      return bsPatch(oldPath, patchPath, newPath);
    } catch (Throwable t) {
      t.printStackTrace();
      // Result code reported when the native patch call throws
      return 5;
    }
  }

  public static native int bsPatch(String oldPath, String patchPath, String newPath);
}
