package com.dalveren.sdk.spspdt;

import java.util.List;

/**
 * Receives the risk types of an asynchronous scan through the deprecated SPSSDK facade.
 */
@Deprecated
public interface SPSResultCallback {
    void result(List<SPSType> risks);
}
