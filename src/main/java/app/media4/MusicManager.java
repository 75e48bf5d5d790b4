package app.media4;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.music.AudioPlayer;

/**
 * The background-music players of the media pages, one per page tag, so a page and the views
 * inside it share the player that the page set up.
 */
public class MusicManager {
    private static final MusicManager INSTANCE = new MusicManager();

    private final Map<String, AudioPlayer> players = new HashMap<>();
    private Context context;

    public static MusicManager getInstance() {
        return INSTANCE;
    }

    /** Sets up the page's player under tag; a player already there is released first. */
    public synchronized void init(Context context, String tag) {
        this.context = context.getApplicationContext();
        AudioPlayer old = players.remove(tag);
        if (old != null) {
            old.release();
        }
        players.put(tag, new AudioPlayer(this.context));
    }

    /** The player under tag, created when there is none yet. */
    public synchronized AudioPlayer createAudioPlayer(String tag) {
        AudioPlayer player = players.get(tag);
        if (player == null) {
            player = new AudioPlayer(context);
            players.put(tag, player);
        }
        return player;
    }

    /** Releases and drops the page's player under tag. */
    public synchronized void unregister(String tag) {
        AudioPlayer player = players.remove(tag);
        if (player != null) {
            player.release();
        }
    }

    /** The player under tag, or null. */
    public synchronized AudioPlayer getPlayer(String tag) {
        return players.get(tag);
    }
}
