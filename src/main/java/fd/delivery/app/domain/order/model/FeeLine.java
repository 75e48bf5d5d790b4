package fd.delivery.app.domain.order.model;

import com.google.gson.annotations.SerializedName;

/** One row of an order's bill: its label and its amount. */
public class FeeLine {

    @SerializedName("label")
    public Value label;
    @SerializedName("value")
    public Value value;

    public Value getLabel() {
        return label;
    }

    public Value getValue() {
        return value;
    }

    /** A text of the bill, and the colour its amount is shown in (#RRGGBB, may be absent). */
    public static class Value {

        @SerializedName("text")
        public String text;
        @SerializedName("color")
        public String amountColor;

        public String getText() {
            return text;
        }

        public String getAmountColor() {
            return amountColor;
        }
    }
}
