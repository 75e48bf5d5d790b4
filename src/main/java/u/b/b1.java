package u.b;

/**
 * The field accessors of {@code FdPushIdModel}, as Realm's annotation processor generates them
 * for a model (its proxy interface), under the name the model's file gives.
 */
public interface b1 {

    String C();
    void J0(String pushId);
    long b();
    void a(long timestamp);
}
