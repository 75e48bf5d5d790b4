package common;

import java.util.Collections;
import java.util.List;

/**
 * Build constants of the common module, which an Android build generates. SIGNATURES holds the MD5
 * digests of the signing certificates that LanguageChecker accepts; this build carries none, so
 * its check stays in force.
 */
public final class BuildConfig {
    public static final List<String> SIGNATURES = Collections.emptyList();

    private BuildConfig() {
    }
}
