package trimmer;

import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the trim page's result to the pages that opened it: each registers a callback under the
 * source it opens the trimmer from (0 the edit page, 2 the template preview), and a confirmed trim
 * goes to the callbacks of its source, newest first, until one handles it.
 */
public class TrimController {
    private static final TrimController INSTANCE = new TrimController();

    private final SparseArray<List<TrimResultCallback>> callbacks = new SparseArray<>();

    public static TrimController getInstance() {
        return INSTANCE;
    }

    public synchronized void addCallback(int source, TrimResultCallback callback) {
        List<TrimResultCallback> list = callbacks.get(source);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(source, list);
        }
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public synchronized void removeCallback(int source, TrimResultCallback callback) {
        List<TrimResultCallback> list = callbacks.get(source);
        if (list != null) {
            list.remove(callback);
        }
    }

    /** Returns whether a callback handled the result. */
    public boolean handleTrimResult(int source, FragmentActivity activity, TrimVideoParams params, Object extraData) {
        List<TrimResultCallback> list;
        synchronized (this) {
            List<TrimResultCallback> registered = callbacks.get(source);
            list = registered == null ? new ArrayList<>() : new ArrayList<>(registered);
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).onTrimResult(activity, params, extraData)) {
                return true;
            }
        }
        return false;
    }

    public interface TrimResultCallback {
        boolean onTrimResult(FragmentActivity activity, TrimVideoParams params, Object extraData);
    }
}
