package com.facebook.spectrum.plugins.jpeg;

public final class R {
}
