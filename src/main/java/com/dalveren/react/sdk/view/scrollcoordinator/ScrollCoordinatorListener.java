/*
 * Callbacks through which a coordinator reports header translation and scroll idle.
 */
package com.dalveren.react.sdk.view.scrollcoordinator;

public interface ScrollCoordinatorListener {

  void onHeaderMove(int dy, int offset);
  void onHeaderIdle(int offset);

}
