/*
 * Contract for moving to a navigation target with JSON parameters and a parcel.
 */
package app.navigation4;

import com.google.gson.JsonObject;

import app.parcel.JsonParcel;
import app.navigation2.NavTarget;

public interface NavigationHandler {
  void navigate(NavTarget navTarget, JsonObject params, JsonParcel intent);
}
