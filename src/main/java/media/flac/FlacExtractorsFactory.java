package media.flac;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import p5.j_2;
import p5.n_2;
import p5.o;

/**
 * Stateless singleton. Each a() returns a fresh one-element array holding a new FlacExtractor.
 */
public final class FlacExtractorsFactory implements o {
    public static final FlacExtractorsFactory INSTANCE = new FlacExtractorsFactory();

    private FlacExtractorsFactory() {
    }

    @Override
    public final j_2[] a() {
        return FlacExtractor.createExtractors();
    }

    @Override
    public j_2[] a(Uri uri, Map<String, List<String>> map) {
        return n_2.a(this, uri, map);
    }
}
