package stream;

import android.os.Bundle;

/**
 * Stand-in for the live-push engine's event listener (the engine is not in the project): an
 * action code (8002 the camera is connected, -8002 it failed) and its parameters, if any.
 */
public interface PushListener {
    void onPushEvent(int actionCode, Bundle params);
}
