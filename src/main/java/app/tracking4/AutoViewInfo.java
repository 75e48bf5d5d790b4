/*
 * Tracking info that adds a serialized auto_view_id to InfoV3; its protected constructor passes
 * nulls and 0 to the base.
 */
package app.tracking4;

import com.dalveren.shopeetracker.model.InfoV3;

import com.google.gson.annotations.SerializedName;

public class AutoViewInfo extends InfoV3 {

  @SerializedName("auto_view_id")
  public String autoViewId;


  protected AutoViewInfo() {
    super(null, null, null, null, 0, null);
  }
}
