package app.ui;

/**
 * Identifies the playback session an event comes from; the player hands itself in.
 */
public interface SessionToken {
}
