package app.client.delivery.data.remote.model;

/** A restaurant a driver reports on: its id, name, address, picture and opening hours (HH:mm). */
public class RestaurantInfo {
    private long id;
    private String name;
    private String address;
    private String thumbUrl;
    private String openTime;
    private String closeTime;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }
}
