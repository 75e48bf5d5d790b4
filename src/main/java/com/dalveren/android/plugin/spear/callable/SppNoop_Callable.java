/*
 * Produces a newly built SppNoop on each call, with nothing kept between calls.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.android.spp.service.SppNoop;

import java.util.concurrent.Callable;

public class SppNoop_Callable implements Callable<SppNoop> {
    @Override
    public SppNoop call() throws Exception {
        return new SppNoop();
    }
}
