package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import loading.LoaderBuilder;

/**
 * Default no-op options; subclasses override only the hooks they need.
 */
public abstract class BaseGlideModule extends BaseRegistryModule implements LegacyOptionsModule {
    public BaseGlideModule() {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull LoaderBuilder builder) {
    }

    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean isManifestParsingEnabled() {
        return true;
    }
}
