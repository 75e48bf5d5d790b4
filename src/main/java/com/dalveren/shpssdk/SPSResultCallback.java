package com.dalveren.shpssdk;

import java.util.List;

/**
 * Receives the risk types found by an asynchronous scan.
 */
public interface SPSResultCallback {
    void result(List<SPSType> risks);
}
