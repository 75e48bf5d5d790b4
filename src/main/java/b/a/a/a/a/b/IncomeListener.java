package b.a.a.a.a.b;

import io.reactivex.functions.Consumer;

/** The driver's income changed: the income page loads again. */
public final class IncomeListener implements Consumer<Object> {

    private final HomeBaseActivity home;

    public IncomeListener(HomeBaseActivity home) {
        this.home = home;
    }

    @Override
    public void accept(Object data) {
        home.loadTab(null, HomeBaseActivity.TAB_INCOME);
    }
}
