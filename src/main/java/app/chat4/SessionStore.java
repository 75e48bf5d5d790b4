/*
 * Keeps one session id in a static field that all callers share, with no synchronization.
 */
package app.chat4;

public class SessionStore {
  public static String sessionId;

  public static String getSessionId() {
    return sessionId;
  }

  public static void setSessionId(String sessionId) {
    SessionStore.sessionId = sessionId;
  }
}
