package logging;

import app.logging3.Logger2;
import app.logging3.TaggedLogger;

/**
 * The logger AppLogger keeps when building the real one failed: every line is dropped.
 */
public class EmptyLogger implements Logger2 {
    @Override
    public void debug(String msg, Object... args) {
    }

    @Override
    public void error(Throwable tr, String msg, Object... args) {
    }

    @Override
    public void info(String msg, Object... args) {
    }

    @Override
    public void logObject(Object obj) {
    }

    @Override
    public TaggedLogger tagged(String tag) {
        return new BaseTaggedLogger.Empty();
    }

    @Override
    public void verbose(String msg, Object... args) {
    }

    @Override
    public void warn(String msg, Object... args) {
    }
}
