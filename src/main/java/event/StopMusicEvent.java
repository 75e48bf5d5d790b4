package event;

/**
 * Posted by the music chooser when its player stops playing a track; the list pages clear the
 * playing row.
 */
public class StopMusicEvent {
}
