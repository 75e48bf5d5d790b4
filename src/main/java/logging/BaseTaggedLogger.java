package logging;

import androidx.annotation.Nullable;

import app.logging3.TaggedLogger;

/**
 * A TaggedLogger that keeps its tag, which setTag replaces. Empty drops every line.
 */
public abstract class BaseTaggedLogger extends TaggedLogger {
    @Nullable
    public volatile String tag;

    public BaseTaggedLogger(@Nullable String tag) {
        this.tag = tag;
    }

    @Override
    public void setTag(@Nullable String tag) {
        this.tag = tag;
    }

    public static class Empty extends BaseTaggedLogger {
        public Empty() {
            super(null);
        }

        @Override
        public void verbose(String msg, Object... args) {
        }

        @Override
        public void info(String msg, Object... args) {
        }

        @Override
        public void error(String msg, Object... args) {
        }

        @Override
        public void logObject(Object obj) {
        }
    }
}
