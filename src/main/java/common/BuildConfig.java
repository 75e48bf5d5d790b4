package common;

/**
 * Build constants of the common module (an Android build generates this class).
 * SIGNATURES lists the MD5 digests of the release signing certificates that LanguageChecker
 * accepts; the project holds none, so none is listed.
 */
public final class BuildConfig {
  public static final String[] SIGNATURES = {};
}
