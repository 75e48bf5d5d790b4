package app.playlist;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

/**
 * Interface that provides loaders for playlists.
 */
public interface PlaylistFetcher {

    /**
     * Returns the loader for the initial playlist.
     */
    ParsingLoadable.Parser<BasePlaylist> loadInitialPlaylist();

    /**
     * Returns the loader for a playlist.
     *
     * @param previousPlaylist previous playlist or null if it doesn't exist.
     */
    ParsingLoadable.Parser<BasePlaylist> loadPlaylist(MasterPlaylist masterPlaylist, @Nullable MediaPlaylist previousPlaylist);
}
