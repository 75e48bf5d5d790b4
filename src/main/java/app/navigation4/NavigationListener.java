/*
 * Implementers supply a screen name and receive a result code, message and JSON data.
 */
package app.navigation4;

import com.google.gson.JsonObject;

public interface NavigationListener<Param> {
  String getScreenName();

  void onNavigationResult(int result, String message, JsonObject data);
}
