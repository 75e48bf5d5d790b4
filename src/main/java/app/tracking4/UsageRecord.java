package app.tracking4;

import o9.c;

public class UsageRecord {
  @c("info")
  public AutoViewInfo info;

  @c("usage_id")
  public int usageId;

  @c("timestamp")
  public long timestamp;

  /**
   * usageId has no getter and is read through the field.
   */
  public AutoViewInfo getInfo() {
    return info;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
