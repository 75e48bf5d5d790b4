/*
 * Gson-mapped location sample. The constructor stores each reading, passes the floating-point ones
 * through NumberUtils.finiteOrZero, and derives the create_time string from the timestamp. An
 * optional FdRtExtraInfo rides along under extra_info, and the request classes carry lists of
 * these objects.
 */
package app.location.model;

import com.google.gson.annotations.SerializedName;

import uiutil.NumberUtils;
import uiutil.TimeFormatter;

public class FdRtLocation {

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    /**
     * whether the location comes from a mock provider
     */
    @SerializedName("is_mockup")
    public boolean isMockup;

    @SerializedName("heading")
    public float heading;

    /**
     * time of the location, not serialized
     */
    public transient Long timestamp;

    /**
     * formatted timestamp
     */
    @SerializedName("create_time")
    public String createTime;

    @SerializedName("speed")
    public float speed;

    /**
     * accuracy of the location
     */
    @SerializedName("accuracy")
    public float accuracy;

    @SerializedName("provider")
    public int provider;

    @SerializedName("extra_info")
    public FdRtExtraInfo extraInfo;

    

    /**
     * timestamp may be null because it is a boxed Long; isMockup and provider are stored without
     * checks.
     */
    public FdRtLocation(double latitude, double longitude, boolean isMockup, float heading, Long timestamp, float speed, float accuracy, int provider, FdRtExtraInfo extraInfo) {
        this.latitude = NumberUtils.finiteOrZero(latitude);
        this.longitude = NumberUtils.finiteOrZero(longitude);
        this.isMockup = isMockup;
        this.heading = NumberUtils.finiteOrZero(heading);
        this.timestamp = timestamp;
        // createTime is computed once here, so assigning timestamp later leaves the serialized
        // create_time stale.
        this.createTime = TimeFormatter.INSTANCE.formatWithPattern(timestamp, "yyyy-MM-dd HH:mm:ss");
        this.speed = NumberUtils.finiteOrZero(speed);
        this.accuracy = NumberUtils.finiteOrZero(accuracy);
        this.provider = provider;
        this.extraInfo = extraInfo;
    }

    public float getAccuracy() {
        return accuracy;
    }

    /**
     * Returns the raw value, which Gson skips because the field is transient. It is therefore set
     * only on objects built through the constructor, not on deserialized ones.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    public FdRtExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public float getHeading() {
        return heading;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getProvider() {
        return provider;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isMockup() {
        return isMockup;
    }

    @Override
    public String toString() {
        // Omits heading, isMockup and provider, and shows createTime under the label sendTime.
        return "FdRtLocation{"
            + "latitude=" + latitude
            + ", longitude=" + longitude
            + ", speed=" + speed
            + ", accuracy=" + accuracy
            + ", sendTime='" + createTime
            + ", extraInfo=" + extraInfo
            + "}";
    }
}
