package z60;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners an album page registers for media events; the page removes its own and releases
 * the registry when it is destroyed.
 */
public class ListenerRegistry {

    public interface Listener {
    }

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void release() {
        listeners.clear();
    }
}
