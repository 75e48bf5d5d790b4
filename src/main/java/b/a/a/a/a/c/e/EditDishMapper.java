package b.a.a.a.a.c.e;

import b.a.a.a.a.c.f.EditDish;
import b.a.a.u.o.b.ServerDish;

/** The server's draft dish as the edit screen holds it. */
public final class EditDishMapper {

    private EditDishMapper() {
    }

    public static EditDish map(ServerDish dish) {
        return new EditDish(dish.name, dish.quantity, dish.price, dish.type, dish.status);
    }
}
