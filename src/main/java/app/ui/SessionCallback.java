package app.ui;

import android.os.Bundle;

/**
 * Receives a player's events (codes such as 2004 play begin, 2005 progress, 2006 end) and results.
 */
public interface SessionCallback {

    void onSessionEvent(SessionToken token, int event, Bundle params);

    void onSessionResult(SessionToken token, Bundle result);
}
