package album;

import android.content.Context;

import androidx.annotation.NonNull;

import tracking.ControllerFactory;
import tracking.MagicTracker;

/**
 * Base of the media SDK's pages: the app's fragment base plus the page tracker, made when the page
 * is attached (the events name their job).
 */
public class BaseFragment extends app.ui.base.BaseFragment {
    public MagicTracker magicTracker;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        magicTracker = ControllerFactory.create(context);
    }
}
