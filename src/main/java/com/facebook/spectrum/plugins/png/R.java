package com.facebook.spectrum.plugins.png;

public final class R {
}
