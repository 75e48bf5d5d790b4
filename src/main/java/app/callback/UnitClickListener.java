package app.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The no-argument callback that the data binding classes hand to views taking a Kotlin lambda, as
 * the data binding build step would generate it: a call goes to the binding with the source id.
 */
public final class UnitClickListener implements Function0<Unit> {
    public final UnitClickCallback mListener;
    public final int mSourceId;

    public UnitClickListener(UnitClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public Unit invoke() {
        return mListener.onUnitAction(mSourceId);
    }

    public interface UnitClickCallback {
        Unit onUnitAction(int sourceId);
    }
}
