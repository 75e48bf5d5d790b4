package b.a.a.u.o.b;

/**
 * A dish of an order's draft as the server keeps it while the order is edited (the delivery
 * details hand the draft to the edit screen): its name, quantity and unit price; type 0 is a dish
 * the edit added, any other type one the order had; status 0 is unchanged.
 */
public final class ServerDish {

    public final String name;
    public final int quantity;
    public final double price;
    public final int type;
    public final int status;

    public ServerDish(String name, int quantity, double price, int type, int status) {
        this.name = name;
        this.quantity = quantity;
        this.price = price;
        this.type = type;
        this.status = status;
    }
}
