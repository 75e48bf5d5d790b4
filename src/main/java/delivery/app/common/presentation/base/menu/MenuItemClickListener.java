package delivery.app.common.presentation.base.menu;

/**
 * Told which item of the home menu was selected.
 */
public interface MenuItemClickListener {

    void onItemSelected(int index);
}
