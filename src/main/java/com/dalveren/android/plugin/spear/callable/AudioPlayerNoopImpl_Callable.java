/*
 * Returns a new AudioPlayerNoopImpl from its no-argument constructor on every call, so separate
 * calls never share an instance.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.android.audioplayer.service.AudioPlayerNoopImpl;

import java.util.concurrent.Callable;

public class AudioPlayerNoopImpl_Callable implements Callable<AudioPlayerNoopImpl> {
    @Override
    public AudioPlayerNoopImpl call() throws Exception {
        return new AudioPlayerNoopImpl();
    }
}
