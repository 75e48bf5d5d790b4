package storage;

import android.content.SharedPreferences;

/** Base of the stores that keep their data in one SharedPreferences file. */
public class SharedPreferencesStore {
    public final SharedPreferences sharedPreferences;

    public SharedPreferencesStore(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
