package fd.delivery.app.domain.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One row of an order's bill: its label and its amount. */
public class FeeLine {

    @SerializedName("label")
    public Value label;
    @SerializedName("value")
    public Value value;
    /** Explanations of the row, shown on a tap. */
    @SerializedName("hints")
    public List<String> hints;

    public Value getLabel() {
        return label;
    }

    public Value getValue() {
        return value;
    }

    public List<String> getHints() {
        return hints;
    }

    /** A text of the bill, and the colour its amount is shown in (#RRGGBB, may be absent). */
    public static class Value {

        @SerializedName("text")
        public String text;
        @SerializedName("color")
        public String amountColor;
        /** The amount the text shows, as a number. */
        @SerializedName("amount")
        public double amount;

        public String getText() {
            return text;
        }

        public String getAmountColor() {
            return amountColor;
        }

        public double getAmount() {
            return amount;
        }
    }
}
