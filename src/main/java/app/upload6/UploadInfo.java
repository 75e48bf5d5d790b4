package app.upload6;

/**
 * Describes one uploaded file: signature, file URL, cover URL and uploadId.
 */
public class UploadInfo {
    public String signature;

    /** 该文件 url地址*/
    public String fileUrl;

    /** 该文件图片截取的 url地址*/
    public String coverUrl;

    /** 该次上传的 uploadId*/
    public String uploadId;
}
