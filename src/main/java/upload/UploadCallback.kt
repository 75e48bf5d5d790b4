package upload

/**
 * 合并进度与任务监听。
 */
interface UploadCallback : TaskListener, ProgressListener
