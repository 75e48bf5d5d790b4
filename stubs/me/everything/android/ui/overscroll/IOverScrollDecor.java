/*
 * Stand-in for overscroll-decor's IOverScrollDecor (not served); see OverScrollDecoratorHelper.
 */
package me.everything.android.ui.overscroll;

import android.view.View;

public interface IOverScrollDecor {
    View getView();

    int getCurrentState();

    void setOverScrollStateListener(IOverScrollStateListener listener);
}
