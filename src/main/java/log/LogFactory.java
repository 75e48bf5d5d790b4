/*
 * getLogger returns cachedLogger once it is set. While it is null, each call builds a new
 * anonymous Logger that forwards debug and error output to LogHelper, and that instance is not
 * stored.
 */
package log;

public class LogFactory {
    public static Logger cachedLogger;

    public static Logger getLogger() {
        return cachedLogger == null ? new Logger() {
            @Override
            public void debug(String tag, String s) {
                LogHelper.debug(this, tag, s);
            }

            @Override
            public void error(String tag, String s) {
                LogHelper.error(this, tag, s);
            }

            @Override
            public void error(String tag, String s, Throwable throwable) {
                LogHelper.errorWithThrowable(this, tag, s, throwable);
            }
        } : cachedLogger;
    }
}
