/*
 * Base type for uploaders: it keeps a signature through its setter and getter, while subclasses
 * supply listener wiring, upload, cancel and release.
 */
package app.upload;

import com.dalveren.sz.picuploadsdk.bean.SignatureBean;

public abstract class Uploader {

    public SignatureBean signature;

    public void setSignature(SignatureBean signature) {
        this.signature = signature;
    }

    public SignatureBean getSignature() {
        return signature;
    }

    public abstract void setListener(UploadModels.UploadListener listener);

    public abstract void upload(final String taskId, final String filePath, final SignatureBean signatureInfo, final int concurrentCount, final boolean enableQuic);

    public abstract void cancel();

    public abstract void release();
}
