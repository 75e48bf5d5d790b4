package start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part of safe mode, for the start tests through @Config(shadows = ...).
 * A JVM has no libsafemode, whose recorder writes the crash times the crash watcher counts, and
 * ending the process would end the test's JVM. The safe-mode files check their folders with
 * isFileAccessible, which opens the folder for reading: a phone opens a folder so, where
 * Robolectric's descriptor (a RandomAccessFile) refuses it, and the crash watcher then stops
 * before it makes its record folder and joins the crash handler.
 */
public class SafeModeHost {

    /** A folder opens for reading as on a phone; the descriptor reads nothing. */
    @Implements(ParcelFileDescriptor.class)
    public static class Folders extends ShadowParcelFileDescriptor {
        @Implementation
        protected static ParcelFileDescriptor open(File file, int mode) throws FileNotFoundException {
            if (file.isDirectory() && mode == ParcelFileDescriptor.MODE_READ_ONLY) {
                return ShadowParcelFileDescriptor.open(new File("/dev/null"), mode);
            }
            return ShadowParcelFileDescriptor.open(file, mode);
        }
    }

    /** libsafemode's crash recorder: each crash adds its time, in seconds, as a line of the process's record file. */
    @Implements(className = "com.dalveren.android.safemode.CrashWatcher")
    public static class Recorder {
        private static String recordPath;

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

    /** The process end: the killer cleans up as before its exit, and the host notes that the process ended. */
    @Implements(className = "com.dalveren.android.safemode.ProcessKiller")
    public static class ProcessEnd {
        static volatile boolean ended;
        @RealObject private Object killer;

        @Implementation
        protected void killProcess() {
            reflector(KillerReflector.class, killer).safelyClean();
            ended = true;
        }

        @ForType(className = "com.dalveren.android.safemode.ProcessKiller")
        interface KillerReflector {
            void safelyClean();
        }
    }
}
