/*
 * Response for needVideoSignature, which Gson writes as error, errorMessage and a data object
 * holding needSignature. SignatureParam is a non-static inner class, so creating one needs an
 * enclosing MediaSupportSignatureParam instance. getErrorMessage turns null into an empty string,
 * but the field itself can still hold null, and Gson serializes fields, not getters.
 */
package com.dalveren.sz.mediasdk.rn.data;

import java.io.Serializable;

public class MediaSupportSignatureParam implements Serializable {

    public SignatureParam data;
    public int error;
    public String errorMessage;


    public class SignatureParam implements Serializable {

        public boolean needSignature;

        public boolean isNeedSignature() {
            return this.needSignature;
        }

        public void setNeedSignature(boolean needSignature) {
            this.needSignature = needSignature;
        }
    }

    public MediaSupportSignatureParam () {
    }

    public SignatureParam getData() {
        return this.data;
    }

    public int getError() {
        return this.error;
    }

    public String getErrorMessage() {
        String errorMessage = this.errorMessage;
        return errorMessage == null ? "" : errorMessage;
    }

    public void setData(SignatureParam data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
