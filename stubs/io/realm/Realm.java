package io.realm;

import android.content.Context;

/**
 * Stand-in for Realm (its database engine is native code and not served). The older app only
 * initialises it at its start; nothing built opens a Realm.
 */
public final class Realm {

    private static Context applicationContext;

    private Realm() {
    }

    public static synchronized void init(Context context, String userAgent) {
        applicationContext = context.getApplicationContext();
    }
}
