/*
 * Reports total device RAM in bytes and caches it in a static field. getTotalMemory asks
 * ActivityManager on Jelly Bean and later. Otherwise it reads /proc/meminfo through
 * readMemInfoValue, which finds a line starting with a tag and hands off to parseDigitsAt for the
 * first number on that line.
 */
package app.memory;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;

public class MemoryUtil2 {
  // -100 means not read yet, -1 means reading failed.
  public static long cachedTotalMem;

  static {
    // Accepts names like "cpu0", "cpu12".
    FileFilter cpuFilter = pathname -> {
      String path = pathname.getName();
      if (path.startsWith("cpu")) {
        for (int i = 3; i < path.length(); ++i) {
          if (!Character.isDigit(path.charAt(i))) {
            return false;
          }
        }
        return true;
      }
      return false;
    };
    cachedTotalMem = -100;
    String.valueOf(-100);
  }

  public static int parseDigitsAt(byte[] buffer, int start) {
    // Scans from start to the end of the line for the first digit, then takes the whole run of
    // digits, or returns -1 if the line has none. For "MemTotal:  3882348 kB" it returns 3882348.
    for (int i = start; i < buffer.length && buffer[i] != '\n'; i++) {
      if (Character.isDigit(buffer[i])) {
        int j = i + 1;
        while (j < buffer.length && Character.isDigit(buffer[j])) {
          j++;
        }
        // The four-argument constructor uses 0 as the high byte of each char, so each ASCII byte
        // becomes one char.
        String str = new String(buffer, 0, i, j - i);
        return Integer.parseInt(str);
      }
    }
    return -1;
  }

  /**
   * Returns the total amount of RAM in bytes.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public static long getTotalMemory(Context context) {
    // A failed earlier read is not retried.
    if (cachedTotalMem == -1) {
      return cachedTotalMem;
    }

    if (cachedTotalMem == -100) {
      synchronized (MemoryUtil2.class) {
        try {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(info);
            cachedTotalMem = info.totalMem;
            return cachedTotalMem;
          }

          long value = -1;
          try (FileInputStream fis = new FileInputStream("/proc/meminfo")) {
            // MemTotal is reported in kB, hence the factor of 1024; if the stream fails to open,
            // value stays -1.
            value = readMemInfoValue("MemTotal", fis) * 1024L;
          } catch (IOException e) {
            //ignore
          }
          cachedTotalMem = value;
        } catch (Throwable t) {
          cachedTotalMem = -1;
        }
      }
    }

    return cachedTotalMem;
  }

  public static int readMemInfoValue(final String tag, final FileInputStream file_stream) {
    final byte[] buffer = new byte[1024];
    int len;
    try {
      len = file_stream.read(buffer);
    } catch (IOException e1) {
      return -1;
    }

    for (int i = 0; i < len; i++) {
      // Only positions at the start of the buffer or right after a newline begin a tag match.
      if (buffer[i] == '\n' || i == 0) {
        if (buffer[i] == '\n') {
          i++;
        }

        for (int j = i; j < len; j++) {
          int matched = j - i;
          if (buffer[j] != tag.charAt(matched)) {
            break;
          }
          // Once every tag character has matched, the number is parsed from the tag's last
          // character onward.
          if (matched == tag.length() - 1) {
            try {
              return parseDigitsAt(buffer, j);
            } catch (NumberFormatException e) {
              return -1;
            }
          }
        }
      }
    }

    return -1;
  }

}
