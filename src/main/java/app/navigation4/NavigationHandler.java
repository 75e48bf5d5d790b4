package app.navigation4;

import n9.k_2;

import app.parcel.JsonParcel;
import app.navigation2.NavTarget;

/**
 * A single abstract method, so a lambda can implement it.
 */
public interface NavigationHandler {
  void navigate(NavTarget navTarget, k_2 params, JsonParcel intent);
}
