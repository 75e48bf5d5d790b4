package app.delivery.core.presentation.ui.wallet.transactions;

/** A type chosen in the filter: the list shows the transactions of that type. */
public final class TransactionsTypeListener implements TransactionsFilterPopup.OnItemSelectedListener {

    private final TransactionsBaseActivity screen;

    public TransactionsTypeListener(TransactionsBaseActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(TransactionsFilterPopup.FilterItem item) {
        screen.typeCode = item.code;
        screen.typeView.setText(item.name);
        screen.filterChanged();
    }
}
