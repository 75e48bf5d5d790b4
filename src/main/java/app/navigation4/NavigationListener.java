package app.navigation4;

import n9.k_2;

public interface NavigationListener<Param> {
  String getScreenName();

  void onNavigationResult(int result, String message, k_2 data);
}
