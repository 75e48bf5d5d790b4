/*
 * Writes messages to the Android log under one fixed tag at the five standard priorities, each
 * gated by isLoggable.
 */
package crashlytics;

import android.util.Log;

public class CrashlyticsLogger {
   public static final CrashlyticsLogger DEFAULT_LOGGER = new CrashlyticsLogger("FirebaseCrashlytics");
   public final String tag;
   /**
    * This is the Android priority threshold; 4 is Log.INFO, so info, warn and error pass by
    * default.
    */
   public int level = 4;
   public CrashlyticsLogger(String tag) {
      this.tag = tag;
   }

   public static CrashlyticsLogger getInstance() {
      return DEFAULT_LOGGER;
   }

   public final boolean isLoggable(int level) {
      // Either the threshold or the platform's per-tag setting lets a message through: with level
      // 4, debug (3) fails the first test and prints only if Log.isLoggable allows the tag at 3.
      return this.level <= level || Log.isLoggable(this.tag, level);
   }

   public void debug(String message) {
      // Forwards a null cause, for which Log.d prints no stack trace.
      this.debug(message, null);
   }

   public void debug(String message, Throwable cause) {
      if (this.isLoggable(3)) {
         Log.d(this.tag, message, cause);
      }

   }

   public void error(String message) {
      this.error(message, null);
   }

   public void error(String message, Throwable cause) {
      if (this.isLoggable(6)) {
         Log.e(this.tag, message, cause);
      }

   }

   public void info(String message) {
      this.info(message, null);
   }

   public void info(String message, Throwable cause) {
      if (this.isLoggable(4)) {
         Log.i(this.tag, message, cause);
      }

   }

   public void verbose(String message) {
      this.verbose(message, null);
   }

   public void verbose(String message, Throwable cause) {
      if (this.isLoggable(2)) {
         Log.v(this.tag, message, cause);
      }

   }

   public void warn(String message) {
      this.warn(message, null);
   }

   public void warn(String message, Throwable cause) {
      if (this.isLoggable(5)) {
         Log.w(this.tag, message, cause);
      }

   }
}
