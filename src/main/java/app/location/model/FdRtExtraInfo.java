/*
 * Gson-mapped extra data sent with a location: GPS on/off, GPS accuracy, last GPS client time and
 * the result of the previous upload, which updateStatus overwrites in place.
 */
package app.location.model;

import com.google.gson.annotations.SerializedName;

import uiutil.NumberUtils;

public class FdRtExtraInfo {

    @SerializedName("is_enable_gps")
    public boolean isEnableGps;

    @SerializedName("gps_accuracy")
    public double gpsAccuracy;

    @SerializedName("last_gps_client_time")
    public String lastGpsClientTime;

    /**
     * Status of the previous location update
     */
    @SerializedName("prev_update_status")
    public ApiResult prevUpdateStatus;

    public FdRtExtraInfo(boolean isEnableGps, double gpsAccuracy, String lastGpsClientTime) {
        this.isEnableGps = isEnableGps;
        this.gpsAccuracy = NumberUtils.finiteOrZero(gpsAccuracy);
        this.lastGpsClientTime = lastGpsClientTime;
        prevUpdateStatus = new ApiResult();
    }

    public void updateStatus(boolean success, String errorCode) {
        // Gson can leave this field null when the JSON lacks it, so it is recreated before being
        // written.
        if (prevUpdateStatus == null) {
            prevUpdateStatus = new ApiResult();
        }

        prevUpdateStatus.setSuccess(success);
        prevUpdateStatus.setErrorMessage(errorCode);
    }

    @Override
    public String toString() {
        // Prints only isEnableGps and lastGpsClientTime, the latter labelled createTime.
        return "FdRtExtraInfo{"
            +
            ", isEnableGps=" + isEnableGps
            + ", createTime='" + lastGpsClientTime + "'"
            + "}";
    }
}
