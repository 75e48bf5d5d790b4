/*
 * Maps integer ids to byte-array callbacks in a SparseArray; a lookup of an unknown id returns
 * null.
 */
package net.melsatia;

import android.util.SparseArray;

/**
 * 字节数组回调注册的地方
 */
public class CallbackRegistry {

    public SparseArray<ByteCallback> callbacks = new SparseArray<>();

    public ByteCallback getCallback(int callbackId){
        return callbacks.get(callbackId);
    }

}
