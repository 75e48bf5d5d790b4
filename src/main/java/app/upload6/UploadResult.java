package app.upload6;

/**
 * 上传结果: what one publish answered, with the names the uploader copies on before it hands
 * the result on.
 */
public class UploadResult {
    /** 0 on success, an error code otherwise. */
    public int retCode;
    public String descMsg;
    public String videoId;
    public String videoUrl;
    public String coverUrl;
    public String connectionIp;
    public long mid;
    public String vid;
    public String smid;
    public String coverName;
    public long startTime;
    public String extra;
}
