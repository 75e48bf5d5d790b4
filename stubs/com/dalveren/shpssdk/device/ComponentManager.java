package com.dalveren.shpssdk.device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the security SDK's status table, which lives beside its native library (not in
 * the project, served by no registry). It keeps the last level set for each component bit, so
 * the SDK's own reads (getState, getLevel) see what its writes set; the native side that would
 * read the table is absent. Version and default value are empty: they come from that library.
 */
public final class ComponentManager {
    private static final Map<Integer, LogLevel2> levels = new ConcurrentHashMap<>();

    private ComponentManager() {
    }

    public static final class LogLevel2 {
        public static final LogLevel2 NONE = new LogLevel2("NONE");
        public static final LogLevel2 IDLE = new LogLevel2("IDLE");
        public static final LogLevel2 INITIALIZING = new LogLevel2("INITIALIZING");
        public static final LogLevel2 READY = new LogLevel2("READY");
        public static final LogLevel2 FAILED = new LogLevel2("FAILED");
        public static final LogLevel2 START = new LogLevel2("START");
        public static final LogLevel2 FINISH = new LogLevel2("FINISH");
        public static final LogLevel2 FETCH = new LogLevel2("FETCH");
        public static final LogLevel2 DEFAULT = new LogLevel2("DEFAULT");
        public static final LogLevel2 ENABLED = new LogLevel2("ENABLED");
        public static final LogLevel2 INFO = new LogLevel2("INFO");
        public static final LogLevel2 VERBOSE = new LogLevel2("VERBOSE");

        private final String name;

        private LogLevel2(String name) {
            this.name = name;
        }

        /** A phase that counts the given number of steps. */
        public static LogLevel2 forCount(int count) {
            return new LogLevel2("COUNT_" + count);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private static void put(int component, LogLevel2 level) {
        if (level != null) levels.put(component, level);
    }

    private static LogLevel2 get(int component) {
        LogLevel2 level = levels.get(component);
        return level == null ? LogLevel2.NONE : level;
    }

    public static void setLogLevel(int component, LogLevel2 level) {
        put(component, level);
    }

    public static void setLevel(int component, LogLevel2 level) {
        put(component, level);
    }

    public static void setState(int component, LogLevel2 level) {
        put(component, level);
    }

    public static void setPhase(int component, LogLevel2 level) {
        put(component, level);
    }

    public static void setComponentState(int component, LogLevel2 level) {
        put(component, level);
    }

    public static void setComponentStatus(int component, LogLevel2 level) {
        put(component, level);
    }

    public static LogLevel2 getLevel(int component) {
        return get(component);
    }

    public static LogLevel2 getState(int component) {
        return get(component);
    }

    public static String getVersion() {
        return "";
    }

    public static String getDefaultValue() {
        return "";
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static void logException(Throwable e) {
        e.printStackTrace();
    }
}
