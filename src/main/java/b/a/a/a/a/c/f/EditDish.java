package b.a.a.a.a.c.f;

/** A dish on the edit screen; status 0 is unchanged, type 0 a dish the edit added. */
public final class EditDish {

    public final String name;
    public final int quantity;
    public final double price;
    public final int type;
    public int status;

    public EditDish(String name, int quantity, double price, int type, int status) {
        this.name = name;
        this.quantity = quantity;
        this.price = price;
        this.type = type;
        this.status = status;
    }

    public boolean isModified() {
        return status != 0;
    }
}
