package b.a.a.a.a.c.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import b.a.a.a.a.c.EditOrderCache;
import b.a.a.a.a.c.f.EditDish;

import java.util.List;

import vn.foody.delivery.R;

/**
 * The order edit's page: the order's dishes, then those the edit added, a row each with its
 * quantity (from {@link EditOrderCache}, which the edit screen fills before it opens).
 */
public final class EditOrderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        addRows(list, EditOrderCache.existingDishes);
        addRows(list, EditOrderCache.newDishes);
        return list;
    }

    private void addRows(LinearLayout list, List<EditDish> dishes) {
        for (EditDish dish : dishes) {
            TextView row = new TextView(list.getContext());
            row.setText(getString(R.string.fd_label_edit_order_dish, dish.quantity, dish.name));
            list.addView(row);
        }
    }
}
