/*
 * Single-method callback that receives one boolean value.
 */
package com.dalveren.shpssdk.callback;

public interface FlagCallback {
    void onChanged(boolean flag);
}
