package b.a.a.a.a.b;

import com.tencent.mmkv.MMKV;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.partner.local.prefs.SessionStore;

/**
 * The other version's home presenter: the session store, and the loads of the driver's user and
 * profile (both the shipper of the memory cache) and of the driver's order count.
 */
public class HomePresenter extends BasePresenter<HomeBaseActivity> {

    public SessionStore sessionStore = new SessionStore(MMKV.mmkvWithID("session"));
    public final ShipperRequest userUseCase = new ShipperRequest();
    public final ShipperRequest profileUseCase = new ShipperRequest();
    public final OrderCountRequest orderCountUseCase = new OrderCountRequest();

    public HomePresenter(HomeBaseActivity view) {
        super(view);
    }

    /** The support chat bubble shows when the session has its feature. */
    public boolean isFreshchatEnabled() {
        return sessionStore.isFeatureEnabled("freshchat");
    }
}
