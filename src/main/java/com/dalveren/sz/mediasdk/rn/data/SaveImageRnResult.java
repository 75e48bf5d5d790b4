/*
 * Result of saveImage: the no-argument constructor gives error 1, used for every failure, while
 * success passes 0; data is not set in this file.
 */
package com.dalveren.sz.mediasdk.rn.data;

import java.io.Serializable;

public class SaveImageRnResult implements Serializable {
    public Object data;
    public int error;

    public SaveImageRnResult() {
        this(1);
    }

    public SaveImageRnResult(int error) {
        this.error = error;
    }
}
