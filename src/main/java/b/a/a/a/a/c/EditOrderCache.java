package b.a.a.a.a.c;

import b.a.a.a.a.c.f.EditDish;

import java.util.ArrayList;
import java.util.List;

/** The dishes of the order being edited, kept from the edit screen's start until it closes. */
public final class EditOrderCache {

    public static final EditOrderCache INSTANCE = new EditOrderCache();

    public static final List<EditDish> newDishes = new ArrayList<>();
    public static final List<EditDish> existingDishes = new ArrayList<>();
    public static final List<EditDish> removedDishes = new ArrayList<>();

    private EditOrderCache() {
    }
}
