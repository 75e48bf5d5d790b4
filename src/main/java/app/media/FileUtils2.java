/*
 * Copies the first length bytes of one file into another, or the whole file when it is shorter,
 * and returns false instead of throwing on any failure.
 */
package app.media;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils2 {

  /**
   * 复制文件的前length个字节（文件较短时复制整个文件）
   */
  public static boolean copyFile(String srcFile, String destFile, int length) {
    FileInputStream in = null;
    FileOutputStream out = null;
    boolean res = false;
    try {
      in = new FileInputStream(new File(srcFile));
      out = new FileOutputStream(destFile);
      byte[] buffer;

      if (length < 1024) {
        buffer = new byte[length];
      } else {
        buffer = new byte[1024];
      }
      int c;
      int leg = 0;
      // Each read asks only for the bytes still owed, so length 2500 gives reads of 1024, 1024,
      // then 452; a shorter source stops at -1.
      while ((c = in.read(buffer, 0, Math.min(buffer.length, length - leg))) != -1) {
        out.write(buffer, 0, c);
        leg += c;
        if (leg >= length) {
          break;
        }
      }
      res = true;
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return res;
  }

}
