/*
 * Handles a routed URL with parameters parsed into its declared type.
 */
package app.router2;

import androidx.annotation.NonNull;

public interface RouteHandler<T> {
  boolean canHandle();

  void handle(String url, T params);

  @NonNull
  Class<T> getType();
}
