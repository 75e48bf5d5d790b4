/*
 * Routes clicks from two crash-test buttons either to a thrown Java exception or to a native
 * crash, chosen by the kind code given at construction.
 */
package com.pellavio.delivery.presentation.ui.user.configdebug;

import android.view.View;

import java.util.Objects;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * kind picks the branch in onClick, and target must be an FdTestActivity for kinds 0 and 1
     * because both branches cast it.
     */
    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onClick(View view) {
        // kind 0 throws a Java exception, kind 1 crashes in native code
        switch (kind) {
            case 0: FdTestActivity fdTestActivity = (FdTestActivity) this.target;
                int defaultIndex = FdTestActivity.DEFAULT_INDEX;
                Objects.requireNonNull(fdTestActivity);
                throw new ArrayIndexOutOfBoundsException("throw a exception by user.");
            case 1: FdTestActivity fdTestActivity1 = (FdTestActivity) this.target;
                int default_index = FdTestActivity.DEFAULT_INDEX;
                fdTestActivity1.triggerNativeCrash();
                break;
            default: throw null;
        }
    }
}
