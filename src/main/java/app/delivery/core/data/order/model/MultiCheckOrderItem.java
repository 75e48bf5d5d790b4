package app.delivery.core.data.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A step of a multi-drop order to check: where it goes, its state (200 drop pending, 201 drop
 * verified, 210/221/222 denied), the goods' photos and details, and the driver's note.
 */
public class MultiCheckOrderItem {

    /** A place of the step. */
    public static class Location {
        @SerializedName("name")
        public String name;
        @SerializedName("address")
        public String address;
    }

    /** A photo of the step's goods; {@code fromSender} when the sender took it. */
    public static class Image {
        @SerializedName("url")
        public String url;
        @SerializedName("from_sender")
        public Boolean fromSender;
    }

    /** A text of a detail row. */
    public static class Text {
        @SerializedName("text")
        public String text;
    }

    /** A detail row of the goods: a title and its value. */
    public static class Info {
        @SerializedName("title")
        public Text title;
        @SerializedName("desc")
        public Text desc;
    }

    @SerializedName("step_code")
    public String stepCode;
    @SerializedName("number")
    public String number;
    @SerializedName("state")
    public int state;
    @SerializedName("location")
    public Location location;
    @SerializedName("note")
    public String note;
    @SerializedName("images")
    public List<Image> images;
    @SerializedName("infos")
    public List<Info> infos;
}
