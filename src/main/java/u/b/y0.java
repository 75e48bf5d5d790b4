package u.b;

/**
 * The field accessors of {@code FdCachedOrderModel}, as Realm's annotation processor generates them
 * for a model (its proxy interface), under the name the model's file gives.
 */
public interface y0 {

    String i();
    void n(String orderId);
    int j();
    void l(int status);
    int h();
    void k(int type);
    long W();
    void A0(long createdAt);
    long b();
    void a(long updatedAt);
}
