package app.delivery.core.presentation.ui.wallet.transactions;

/** A status chosen in the filter: the list shows the transactions of that status. */
public final class TransactionsStatusListener implements TransactionsFilterPopup.OnItemSelectedListener {

    private final TransactionsBaseActivity screen;

    public TransactionsStatusListener(TransactionsBaseActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(TransactionsFilterPopup.FilterItem item) {
        screen.statusCode = item.code;
        screen.statusView.setText(item.name);
        screen.filterChanged();
    }
}
