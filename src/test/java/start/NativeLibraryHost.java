package start;

import com.facebook.soloader.SoLoader;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's native libraries: a JVM has none of the app's .so files, and Robolectric makes the
 * JNI methods of the packages that robolectric.properties instruments (React Native's Yoga layout
 * among them) no-ops, so loading such a library succeeds without a file. Used by the start command
 * and the start tests through @Config(shadows = ...). Yoga's configs and nodes get handles from
 * {@link YogaHandles}: the layout's Java side refuses a zero handle, and the no-op layout leaves
 * every node at size 0.
 */
@Implements(SoLoader.class)
public class NativeLibraryHost {

    @Implementation
    protected static boolean loadLibrary(String shortName, int flags) {
        return true;
    }

    /** Hands out Yoga's native config and node handles, which a JVM has no library to allocate. */
    @Implements(className = "com.facebook.yoga.YogaNative")
    public static class YogaHandles {
        private static final AtomicLong NEXT = new AtomicLong();

        @Implementation
        protected static long jni_YGConfigNewJNI() {
            return NEXT.incrementAndGet();
        }

        @Implementation
        protected static long jni_YGNodeNewJNI() {
            return NEXT.incrementAndGet();
        }

        @Implementation
        protected static long jni_YGNodeNewWithConfigJNI(long config) {
            return NEXT.incrementAndGet();
        }

        @Implementation
        protected static long jni_YGNodeCloneJNI(long node) {
            return NEXT.incrementAndGet();
        }
    }
}
