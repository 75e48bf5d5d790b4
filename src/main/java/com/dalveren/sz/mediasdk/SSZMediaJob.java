/*
 * Mutable holder for the state of one media job: its id, status, global config, upload task, and
 * two callbacks. SSZMediaManager.createMediaJob() fills in the id and config and keeps the job in
 * its map. registerObserver() and registerEditPageObserver() attach the callbacks, and the
 * unregister methods reset them to null.
 */
package com.dalveren.sz.mediasdk;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;

import media.EditPageCallBack;

import app.upload5.UploadTask;

public class SSZMediaJob {
  public String jobId;
  /**
   * Defaults to 0 until setStatus() is called.
   */
  public int status;
  public SSZMediaGlobalConfig globalConfig;
  public UploadTask mediaUploadTask;

  /**
   * Null until registerObserver() is called for this job, and null again after
   * unregisterObserver().
   */
  public SSZMediaCallBack mediaCallBack;

  /**
   * Null until registerEditPageObserver() is called, and reset to null by
   * unregisterEditPageObserver().
   */
  public EditPageCallBack mediaEditPageCallBack;

  public SSZMediaGlobalConfig getGlobalConfig() {
    return globalConfig;
  }

  public String getJobId() {
    return jobId;
  }

  public SSZMediaCallBack getMediaCallBack() {
    return mediaCallBack;
  }

  public EditPageCallBack getMediaEditPageCallBack() {
    return mediaEditPageCallBack;
  }

  public UploadTask getMediaUploadTask() {
    return mediaUploadTask;
  }

  public int getStatus() {
    return status;
  }

  public void setGlobalConfig(SSZMediaGlobalConfig globalConfig) {
    this.globalConfig = globalConfig;
  }

  public void setJobId(String jobId) {
    this.jobId = jobId;
  }

  public void setMediaCallBack(SSZMediaCallBack mediaCallBack) {
    this.mediaCallBack = mediaCallBack;
  }

  public void setMediaEditPageCallBack(EditPageCallBack mediaEditPageCallBack) {
    this.mediaEditPageCallBack = mediaEditPageCallBack;
  }

  public void setMediaUploadTask(UploadTask mediaUploadTask) {
    this.mediaUploadTask = mediaUploadTask;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
