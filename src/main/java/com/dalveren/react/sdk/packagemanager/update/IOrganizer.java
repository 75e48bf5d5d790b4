package com.dalveren.react.sdk.packagemanager.update;

/**
 * Clears an app's bundle folder of the versions that are no longer in use.
 */
public interface IOrganizer {
    void deleteUselessPackage(String filePathDir, int curVersion, int newVersion);
}
