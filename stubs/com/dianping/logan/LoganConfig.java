package com.dianping.logan;

/**
 * Stand-in for Meituan-Dianping's Logan SDK (not served by any registry here): the settings Logan
 * is started with. Only the members the app calls.
 */
public class LoganConfig {
    private static final long DAY = 24L * 60 * 60 * 1000;

    String mCachePath;
    String mPathPath;
    long mMaxFile = 10L * 1024 * 1024;
    long mDay = 7 * DAY;
    byte[] mEncryptKey16;
    byte[] mEncryptIv16;

    public static final class Builder {
        private final LoganConfig mConfig = new LoganConfig();

        public Builder setCachePath(String cachePath) {
            mConfig.mCachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            mConfig.mPathPath = path;
            return this;
        }

        /** How many days of log files are kept. */
        public Builder setDay(long day) {
            mConfig.mDay = day * DAY;
            return this;
        }

        public Builder setEncryptKey16(byte[] key) {
            mConfig.mEncryptKey16 = key;
            return this;
        }

        public Builder setEncryptIV16(byte[] iv) {
            mConfig.mEncryptIv16 = iv;
            return this;
        }

        public LoganConfig build() {
            return mConfig;
        }
    }
}
