package u.b;

/**
 * The field accessors of {@code FdOfflineLocationModel}, as Realm's annotation processor generates them
 * for a model (its proxy interface), under the name the model's file gives.
 */
public interface z0 {

    long b();
    void a(long time);
    double z0();
    void z1(double latitude);
    double b1();
    void V0(double longitude);
    boolean A();
    void v(boolean mockLocation);
    float h1();
    void x1(float accuracy);
    float m1();
    void P0(float speed);
    float s1();
    void U0(float bearing);
    int f0();
    void B(int locationType);
    String o1();
    void d1(String sessionId);
    String q1();
    void i1(String extra);
}
