package com.dalveren.react.sdk.packagemanager.app;

/**
 * A bundle shipped in the APK: its name, id and version, as the host lists them for the first
 * install.
 */
public class AppVersion {
    private final String name;
    private final int id;
    private final int version;

    public AppVersion(String name, int id, int version) {
        this.name = name;
        this.id = id;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }
}
