package com.tencent.mmkv;

/** Stand-in for MMKV's handler of damaged files and of its log (MMKV's store is native code, which no JVM here can load). */
public interface MMKVHandler {

    MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID);

    MMKVRecoverStrategic onMMKVFileLengthError(String mmapID);

    boolean wantLogRedirecting();

    void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message);
}
