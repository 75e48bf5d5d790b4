package app.playlist;

import java.util.Collections;
import java.util.List;

import k6.a;

/**
 * Base implementation for {@link a} that stores the base uri, tags and independent segments.
 */
public abstract class BasePlaylist implements a<BasePlaylist> {
    public final String baseUri;
    public final List<String> tags;
    public final boolean hasIndependentSegments;

    public BasePlaylist(String baseUri, List<String> tags, boolean hasIndependentSegments) {
        this.baseUri = baseUri;
        // Callers get a read-only view; changes to the list passed in still show through it.
        this.tags = Collections.unmodifiableList(tags);
        this.hasIndependentSegments = hasIndependentSegments;
    }
}
