package b.a.a.a.a.b;

import io.reactivex.functions.Consumer;

/** The driver's wallet changed: the wallet page loads again. */
public final class WalletListener implements Consumer<Object> {

    private final HomeBaseActivity home;

    public WalletListener(HomeBaseActivity home) {
        this.home = home;
    }

    @Override
    public void accept(Object data) {
        home.loadTab(null, HomeBaseActivity.TAB_WALLET);
    }
}
