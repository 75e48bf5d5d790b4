/*
 * Result sent to JavaScript for a select call: error 0 with an empty message and the picked media
 * on success, or a given code and message. The error form always carries an empty SSZMediaResult
 * rather than null.
 */
package com.dalveren.sz.mediasdk.rn.data;

import com.dalveren.sz.mediasdk.data.SSZMediaResult;

import java.io.Serializable;

public class MediaSelectRnResult implements Serializable {

    public final int error;
    public final String errorMessage;
    public final SSZMediaResult data;

    public MediaSelectRnResult(SSZMediaResult result) {
        this.error = 0;
        this.errorMessage = "";
        this.data = result;
    }

    public MediaSelectRnResult(int error, String errorMessage) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.data = new SSZMediaResult();
    }
}
