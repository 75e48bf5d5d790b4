package delivery.app.core.domain.order.model;

/**
 * One goods item of an express order: name, cash-on-delivery code, weight in grams, parcel size
 * and quantity.
 */
public final class GoodsItem {

    private String name;
    private String code;
    private float weightGrams;
    private Size size;
    private int quantity;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public float getWeightGrams() {
        return weightGrams;
    }

    public Size getSize() {
        return size;
    }

    public int getQuantity() {
        return quantity;
    }

    /** Parcel dimensions. */
    public static final class Size {

        private float length;
        private float width;
        private float height;

        public float getLength() {
            return length;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }
    }
}
