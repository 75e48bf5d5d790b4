package com.dalveren.react.sdk.view.scrollcoordinator.internal;

/**
 * Moves a coordinated header with one scrollable (ScrollCoordinatorUtil.factory picks the kind):
 * hookupScroll starts following it, matchWithHeader scrolls it to where the header stands.
 */
public interface IScrollCoordinator {

  void hookupScroll(ScrollCoordinatorData data);

  void matchWithHeader();
}
