package start;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * What the phone gives the safe-mode watcher (com.dalveren.android.safemode, instrumented by
 * robolectric.properties): its native crash recorder (libsafemode, which a JVM can't load), and
 * the end of the app's process, which here leaves the test's JVM running.
 */
public final class SafeModeHost {
    private SafeModeHost() {
    }

    /** libsafemode's recorder: each crash appends its time in seconds to the process's record file. */
    @Implements(className = "com.dalveren.android.safemode.CrashWatcher")
    public static class CrashRecorder {
        static volatile String recordPath;

        @Implementation
        protected void setCrashRecordPath(String filePath) {
            recordPath = filePath;
        }

        @Implementation
        protected void recordToFile() throws IOException {
            try (FileWriter record = new FileWriter(recordPath, true)) {
                record.write(System.currentTimeMillis() / 1000 + "\n");
            }
        }
    }

    /** The process's end: the app's own clean-up runs, then the process is gone (here: marked ended). */
    @Implements(className = "com.dalveren.android.safemode.ProcessKiller")
    public static class ProcessEnd {
        static volatile boolean ended;

        @RealObject
        private Object killer;

        @Implementation
        protected void killProcess() throws ReflectiveOperationException {
            Method clean = killer.getClass().getDeclaredMethod("safelyClean");
            clean.setAccessible(true);
            clean.invoke(killer);
            ended = true;
        }
    }
}
