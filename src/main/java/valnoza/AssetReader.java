package valnoza;

import com.google.common.base.Preconditions;
import android.content.Context;
import android.content.res.AssetFileDescriptor;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link AssetReader} helps reading assets files, including text encoded lines.
 */
public class AssetReader {

  /**
   * Reads the lines of an assets file using the platform's default charset.
   *
   * <p>Each line of the file is supposed to be a single element. Lines that are empty or contain
   * only whitespace are skipped; other lines are kept as they are.
   *
   * @param filePath path of assets file with details.
   */
  @NonNull
  public static List<String> readAssetLines(@NonNull Context context, @NonNull String filePath)
      throws IOException {
    // The result depends on the device's default charset. Use readAssetLinesWithCharset when the
    // file encoding is fixed.
    return readAssetLinesWithCharset(context, filePath, Charset.defaultCharset());
  }

  /**
   * Reads the lines of an assets file with given charset encoding type.
   *
   * <p>Each line of the file is supposed to be a single element. Lines that are empty or contain
   * only whitespace are skipped; other lines are kept as they are.
   *
   * @param filePath path of assets file with details.
   */
  @NonNull
  public static List<String> readAssetLinesWithCharset(@NonNull Context context, @NonNull String filePath, Charset charset)
      throws IOException {
    Preconditions.checkNotNull(context, "Context cannot be null.");
    Preconditions.checkNotNull(filePath, "File path cannot be null.");

    // The asset stream is closed even when reading fails.
    try (InputStream assetsStream = context.getAssets().open(filePath)) {
      return readLines(assetsStream, charset);
    }
  }

  /**
   * Reads the lines of a given input stream.
   *
   * <p>Each line of the input stream is supposed to be a single text element. Lines that are
   * empty or contain only whitespace are skipped; other lines are kept as they are.
   */
  @NonNull
  public static List<String> readLines(@NonNull InputStream inputStream, Charset charset)
      throws IOException {
    List<String> data = new ArrayList<>();
    // Closing the reader also closes the caller's inputStream, so the stream cannot be reused
    // after this call.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset))) {
      String line;
      while ((line = reader.readLine()) != null) {
        // Blank lines are dropped, but kept lines are not trimmed. An empty file gives an empty
        // list.
        if (line.trim().length() > 0) {
          data.add(line);
        }
      }
    }
    return data;
  }

  /**
   * Maps bytes of the file into a read-only direct {@link MappedByteBuffer}.
   *
   * <p>This allows the file to be read without copying bytes having to be read into the program's
   * memory.
   */
  @NonNull
  public static MappedByteBuffer mapAssetFile(@NonNull Context context, @NonNull String filePath)
      throws IOException {
    Preconditions.checkNotNull(context, "Context should not be null.");
    Preconditions.checkNotNull(filePath, "File path cannot be null.");

    MappedByteBuffer modelFile;
    // openFd only works for assets stored uncompressed in the APK; compressed assets throw an
    // IOException.
    try (AssetFileDescriptor fileDescriptor = context.getAssets().openFd(filePath);
         FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor())) {
      FileChannel fileChannel = inputStream.getChannel();
      // The asset lives inside a larger file, so the map starts at its offset and covers only its
      // declared length.
      long startOffset = fileDescriptor.getStartOffset();
      long declaredLength = fileDescriptor.getDeclaredLength();
      modelFile = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
    }
    // The mapping stays valid after the descriptor and channel are closed.
    return modelFile;
  }
}
