package fd.delivery.app.domain.order.model;

import com.google.gson.annotations.SerializedName;

/** A party of an order (its sender or receiver): name, phone, address, place and note. */
public class ContactInfo {

    @SerializedName("name")
    public String name;
    @SerializedName("phone")
    public String phone;
    @SerializedName("address")
    public String address;
    @SerializedName("lat_lng")
    public LatLng latLng;
    /** The account's own phone, beside the one given for the order. */
    @SerializedName("main_phone")
    public String mainPhone;
    @SerializedName("note")
    public String note;
    @SerializedName("note_title")
    public String noteTitle;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getMainPhone() {
        return mainPhone;
    }

    public String getNote() {
        return note;
    }

    public String getNoteTitle() {
        return noteTitle;
    }
}
