package app.callback;

import android.view.View;

/**
 * The click listener that the data binding classes hand to their views, as the data binding build
 * step would generate it: a click goes to the binding's callback with the listener's source id.
 */
public final class ClickListener implements View.OnClickListener {
    public final ClickCallback mListener;
    public final int mSourceId;

    public ClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View callbackArg_0);
    }
}
