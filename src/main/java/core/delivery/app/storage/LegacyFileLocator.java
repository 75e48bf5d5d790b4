package core.delivery.app.storage;

import java.io.File;

import com.pellavio.delivery.FdApplication;

/** Finds the file of an older shared-preferences store, to migrate it into MMKV. */
public class LegacyFileLocator {

    public File locate(String name) {
        return new File(FdApplication.instance.getApplicationInfo().dataDir, "shared_prefs/" + name + ".xml");
    }
}
