/*
 * Stand-in for overscroll-decor's IOverScrollStateListener (not served); see OverScrollDecoratorHelper.
 */
package me.everything.android.ui.overscroll;

public interface IOverScrollStateListener {
    void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState);
}
