package app.playlist;

import androidx.annotation.Nullable;

import app.media.datasource.e0_2;

/**
 * Interface that provides loaders for playlists.
 */
public interface PlaylistFetcher {

    /**
     * Returns the loader for the initial playlist.
     */
    e0_2.a<BasePlaylist> loadInitialPlaylist();

    /**
     * Returns the loader for a playlist.
     *
     * @param previousPlaylist previous playlist or null if it doesn't exist.
     */
    e0_2.a<BasePlaylist> loadPlaylist(MasterPlaylist masterPlaylist, @Nullable MediaPlaylist previousPlaylist);
}
