package app.client.delivery.data.payment.source;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The wallet's payment sources as the server lists them (source 5 is AirPay, the others cards). */
public class PaymentSourceList {

    /** One source: whether it can be used now, and what it still needs (a registered phone, a linked card). */
    public static class Item {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("number")
        public String number;
        @SerializedName("available")
        public boolean available;
        @SerializedName("phone_registered")
        public boolean phoneRegistered;
        @SerializedName("card_linked")
        public boolean cardLinked;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public boolean isAvailable() {
            return available;
        }

        public boolean isPhoneRegistered() {
            return phoneRegistered;
        }

        public boolean isCardLinked() {
            return cardLinked;
        }
    }

    @SerializedName("sources")
    public List<Item> sources = new ArrayList<>();

    public List<Item> getAll() {
        return sources;
    }

    /** The source of that id, else the first one. */
    public Item getById(int id) {
        for (Item item : sources) {
            if (item.id == id) {
                return item;
            }
        }
        return sources.get(0);
    }
}
