/*
 * Declares a tag-based logging contract: four tag-and-message methods, plus fatal and exception,
 * which take a non-null Throwable.
 */
package app.log;

import androidx.annotation.NonNull;

public interface Logger2 {

    void fatal(String tag, @NonNull Throwable e);

    void exception(String tag, @NonNull Throwable e);

    void d(String tag, String message);

    void e(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

}
