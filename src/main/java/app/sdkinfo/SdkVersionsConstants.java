/*
 * Holds the minimum and target Android API levels as compile-time constants, which are inlined
 * into callers.
 */
package app.sdkinfo;

public class SdkVersionsConstants {
    public static final int minSdkVersion = 17;
    public static final int targetSdkVersion = 30;
}
