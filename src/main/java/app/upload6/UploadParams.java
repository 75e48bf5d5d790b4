package app.upload6;

/**
 * 上传参数
 */
public final class UploadParams {
    /***视频路径*/
    public String videoPath;

    /**上传文件名*/
    public String audioPath;
    /**封面路径*/
    public String coverPath;


    /**视频上传token*/
    public String token;

    /**是否启用*/
    public boolean enabled = true;

    /**是否暂停*/
    public boolean paused = false;
}
