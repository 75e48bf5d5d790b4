/*
 * Provides a single shared factory. a() returns a new one-element array holding a fresh
 * FlacExtractor, and the overload taking a Uri and a header map passes this factory to n_2.a.
 * FlacExtractor's static block touches INSTANCE, so loading the extractor also creates the
 * factory.
 */
package media.flac;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.extractor.Extractor;
import p5.n_2;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class FlacExtractorsFactory implements ExtractorsFactory {
    public static final FlacExtractorsFactory INSTANCE = new FlacExtractorsFactory();

    private FlacExtractorsFactory() {
    }

    @Override
    public final Extractor[] a() {
        return FlacExtractor.createExtractors();
    }

    @Override
    public Extractor[] a(Uri uri, Map<String, List<String>> map) {
        return n_2.a(this, uri, map);
    }
}
