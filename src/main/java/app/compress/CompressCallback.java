package app.compress;

/**
 * Told when one page of the edit screen is compressed: path is the compressed file and coverPath
 * the video's cover frame (null for a picture); either is null or empty when it could not be made.
 */
public interface CompressCallback {
    void onComplete(int index, String path, String coverPath);
}
