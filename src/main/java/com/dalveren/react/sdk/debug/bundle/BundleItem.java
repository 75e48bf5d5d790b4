package com.dalveren.react.sdk.debug.bundle;

/**
 * One version of a bundle in the debug server's list, with what this device has of it.
 */
public class BundleItem {
  public int id;
  public boolean download;
  public int downloadProgress;

  public int getId() {
    return id;
  }

  public boolean isDownload() {
    return download;
  }

  public void setDownload(boolean download) {
    this.download = download;
  }

  public int getDownloadProgress() {
    return downloadProgress;
  }

  public void setDownloadProgress(int downloadProgress) {
    this.downloadProgress = downloadProgress;
  }

  @Override
  public String toString() {
    return "version: " + id;
  }
}
