/*
 * Stand-in for overscroll-decor's OverScrollDecoratorHelper (me.everything:overscroll-decor-android,
 * not served by the registries here). Plain: a list gets no bounce effect; the decor it hands back
 * stays idle.
 */
package me.everything.android.ui.overscroll;

import androidx.recyclerview.widget.RecyclerView;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public static IOverScrollDecor setUpOverScroll(RecyclerView recyclerView, int orientation) {
        return new IdleDecor(recyclerView);
    }

    /** The idle decor: state 0 (idle) for good, so no listener is ever told of a change. */
    static final class IdleDecor implements IOverScrollDecor {
        private final RecyclerView view;
        private IOverScrollStateListener stateListener;

        IdleDecor(RecyclerView view) {
            this.view = view;
        }

        @Override
        public RecyclerView getView() {
            return view;
        }

        @Override
        public int getCurrentState() {
            return IOverScrollState.STATE_IDLE;
        }

        @Override
        public void setOverScrollStateListener(IOverScrollStateListener listener) {
            this.stateListener = listener;
        }
    }
}
