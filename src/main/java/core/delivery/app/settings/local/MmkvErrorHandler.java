package core.delivery.app.settings.local;

import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

import core.delivery.app.util.FileUtils;

/** A damaged MMKV file is recovered rather than dropped; MMKV's log goes to the app's log. */
public class MmkvErrorHandler implements MMKVHandler {

    @Override
    public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) {
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public MMKVRecoverStrategic onMMKVFileLengthError(String mmapID) {
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public boolean wantLogRedirecting() {
        return true;
    }

    @Override
    public void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message) {
        FileUtils.log("[mmkv " + level + "] " + function + ": " + message);
    }
}
