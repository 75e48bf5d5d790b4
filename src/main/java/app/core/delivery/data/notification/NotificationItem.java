package app.core.delivery.data.notification;

import com.google.gson.annotations.SerializedName;

/** One of the driver's notifications: its tab (0 mine, 1 system, 2 news), title, text and time. */
public class NotificationItem {

    @SerializedName("tab")
    public int tab;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("created_at")
    public String createdAt;
}
