package com.facebook.spectrum.plugins;

import com.facebook.spectrum.SpectrumSoLoader;

/**
 * Stand-in for Spectrum's PNG plugin (spectrum-png), because no registry here serves it. Like the
 * served JPEG plugin, it loads its native library when Spectrum first asks for it; that library is
 * not shipped, so the load fails the way the JPEG plugin's does without its native code.
 */
public class SpectrumPluginPng extends SpectrumPlugin {

    private static SpectrumPluginPng instance;

    public static synchronized SpectrumPluginPng get() {
        if (instance == null) {
            instance = new SpectrumPluginPng();
        }
        instance.ensureLoadedAndInitialized();
        return instance;
    }

    @Override
    protected long createPlugin() {
        throw new UnsupportedOperationException("Spectrum's PNG plugin has no native code in this build");
    }

    @Override
    protected synchronized void ensureLoadedAndInitialized() {
        SpectrumSoLoader.loadLibrary("spectrumpluginpng");
    }
}
