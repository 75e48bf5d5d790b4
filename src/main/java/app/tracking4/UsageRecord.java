/*
 * Gson-mapped usage record that pairs an AutoViewInfo with a usage id and a timestamp, read back
 * through two getters.
 */
package app.tracking4;

import com.google.gson.annotations.SerializedName;

public class UsageRecord {
  @SerializedName("info")
  public AutoViewInfo info;

  @SerializedName("usage_id")
  public int usageId;

  @SerializedName("timestamp")
  public long timestamp;

  public AutoViewInfo getInfo() {
    return info;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
