/*
 * Parcelable wrapper storing a JSON object as its string form, together with an integer version
 * and an enabled flag. The JSON is turned into text once, at construction, and only that text
 * crosses the parcel. Both factories create version 0 with enabled true. The parcel layout is
 * payload string, enabled as a byte, then version, and the Parcel constructor reads the fields in
 * that same order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

/**
 * JSON 对象的 Parcelable 封装。
 */
public class JsonParcel implements Parcelable {
    public String payload;
    public boolean enabled;
    public int version;

    /**
     * 构造一个 JsonParcel 实例。
     *
     * @param obj JSON 对象
     * @param version 版本号
     * @param enabled 是否启用
     */
    public JsonParcel(JsonObject obj, int version, boolean enabled) {
        // Because the object is serialized here, later changes to obj do not reach payload.
        this.payload = obj.toString();
        this.version = version;
        this.enabled = enabled;
    }

    /**
     * 创建一个默认值的 JsonParcel 实例。
     *
     * @return 默认值的实例
     */
    public static JsonParcel createEmpty() {
        return new JsonParcel(new JsonObject(), 0, true);
    }

    public static JsonParcel fromJsonObject(JsonObject json) {
        return new JsonParcel(json, 0, true);
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payload);
        // Enabled is written as 1 or 0, and reading treats any nonzero byte as true.
        dest.writeByte(enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(version);
    }

    public JsonParcel(Parcel in) {
        this.payload = in.readString();
        this.enabled = in.readByte() != 0;
        this.version = in.readInt();
    }

    public static final Creator<JsonParcel> CREATOR =
        new Creator<JsonParcel>() {
            @Override
            public JsonParcel createFromParcel(Parcel source) {
                return new JsonParcel(source);
            }

            @Override
            public JsonParcel[] newArray(int size) {
                return new JsonParcel[size];
            }
        };
}
