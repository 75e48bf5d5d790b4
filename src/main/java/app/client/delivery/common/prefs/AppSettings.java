package app.client.delivery.common.prefs;

import com.tencent.mmkv.MMKV;

import app.common.storage.kv.mmkv.MmkvHolder;

/** The other version's settings (its MMKV store "NowPartners"). */
public class AppSettings {

    public final MMKV preferences = MmkvHolder.getMmkv("NowPartners");

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
