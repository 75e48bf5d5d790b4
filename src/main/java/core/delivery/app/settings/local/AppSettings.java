package core.delivery.app.settings.local;

import java.util.function.Supplier;

import com.tencent.mmkv.MMKV;

/** The older app's local settings, in the default MMKV store. */
public class AppSettings {

    public static final Supplier<AppSettings> shared = new Supplier<AppSettings>() {
        private AppSettings settings;

        @Override
        public synchronized AppSettings get() {
            if (settings == null) {
                settings = new AppSettings(MMKV.defaultMMKV());
            }
            return settings;
        }
    };

    public final String deviceIdKey = "device_id";
    public final MMKV storage;

    public AppSettings(MMKV storage) {
        this.storage = storage;
    }
}
