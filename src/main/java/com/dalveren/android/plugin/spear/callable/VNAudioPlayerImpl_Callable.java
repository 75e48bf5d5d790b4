/*
 * Builds a new VNAudioPlayerImpl each time call is invoked, so separate calls never share an
 * instance.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.android.audioplayer.impl.VNAudioPlayerImpl;

import java.util.concurrent.Callable;

public class VNAudioPlayerImpl_Callable implements Callable<VNAudioPlayerImpl> {
    @Override
    public VNAudioPlayerImpl call() throws Exception {
        return new VNAudioPlayerImpl();
    }
}
