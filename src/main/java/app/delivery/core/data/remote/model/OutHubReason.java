package app.delivery.core.data.remote.model;

import com.google.gson.annotations.SerializedName;

/** The reasons sent with a request to leave the hub. */
public final class OutHubReason {

    private OutHubReason() {
    }

    /** A reason by its id, with the driver's own text when it takes one (else null). */
    public static final class Item {

        @SerializedName("id")
        public final int id;

        @SerializedName("text")
        public final String text;

        public Item(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }
}
