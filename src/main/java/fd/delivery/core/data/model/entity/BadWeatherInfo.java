package fd.delivery.core.data.model.entity;

import com.google.gson.annotations.SerializedName;

/** A money line of an order: its name, its amount as text and the colour to show it in. */
public class BadWeatherInfo {

    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;
    @SerializedName("color")
    private String color;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }
}
