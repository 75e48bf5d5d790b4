/*
 * Abstract base for one upload backend. Callers give it a SignatureBean and start either a file
 * upload with a cover or a metadata upload, then control it through pause, cancel and release.
 */
package app.upload5;

import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

import app.upload5.VideoUploadManager.UploadConfig;

abstract public class UploadTask {
    public SignatureBean signatureBean;

    public SignatureBean getSignatureBean() {
        return signatureBean;
    }

    public void setSignatureBean(SignatureBean signatureBean) {
        this.signatureBean = signatureBean;
    }

    public abstract void startUpload(SignatureBean signatureBean, String filePath, String md5, String coverPath,String cover_md5,String ak, UploadConfig uploadConfig);
    /**
     * Variant that uploads metaContent text instead of a file, together with a timestamp and id.
     */
    public abstract void startUploadWithMeta(SignatureBean signatureBean, String metaContent, String cover_md5, String coverPath, String ak,long timestamp,String id,UploadConfig uploadConfig);
    public abstract void pause();
    public abstract void cancel();
    public abstract void release();
}
