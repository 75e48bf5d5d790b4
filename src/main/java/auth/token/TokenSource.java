package auth.token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

/**
 * Supplies tokens.
 */
@KeepForSdk
public interface TokenSource {
  /** Listener passed to {@link #addListener}. */
  @KeepForSdk
  interface TokenListener {
  }

  /**
   * Returns the current token, or null.
   */
  @Nullable
  @KeepForSdk
  String getToken();

  /**
   * Returns a task used to get the token.
   */
  @NonNull
  @KeepForSdk
  Task<String> getTokenTask();

  /**
   * Adds a new listener.
   *
   * @param listener The listener to be added.
   */
  @KeepForSdk
  void addListener(TokenListener listener);
}
