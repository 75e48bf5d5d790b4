package u.b;

/**
 * The field accessors of {@code FdBehaviorTrackingModel}, as Realm's annotation processor generates them
 * for a model (its proxy interface), under the name the model's file gives.
 */
public interface x0 {

    String A1();
    void B0(String token);
    Boolean B1();
    String C0();
    void C1(Integer attempts);
    String D0();
    void D1(Integer retryCount);
    void E0(String message);
    void F(Integer distance);
    String F1();
    void G1(Integer rating);
    void H(Long createdAt);
    Integer H1();
    void I1(String address);
    String J();
    Long J1();
    void L(String trackingId);
    Integer L0();
    Integer M();
    String M0();
    void N(String type);
    Boolean N0();
    Integer O();
    void R(Integer code);
    void S0(int sampleCount);
    void T(Integer count);
    void T0(Integer priority);
    void V(Long endTime);
    void W0(Boolean active);
    void X(Long startTime);
    Integer X0();
    void Y(String accessToken);
    void a(long timestamp);
    void a0(Integer sequence);
    long b();
    String c0();
    Long c1();
    int e1();
    void g0(Boolean paid);
    void h0(int eventIndex);
    String i0();
    Integer j0();
    void j1(Integer status);
    void k0(Long duration);
    Integer l0();
    void l1(String note);
    Long m0();
    String n0();
    void p0(String reason);
    void p1(Boolean enabled);
    void q0(String payload);
    Integer r();
    void t(String deviceId);
    Boolean t0();
    String u1();
    void v0(String source);
    Long w();
    String x();
    String x0();
    void y(String label);
    int y0();
    Integer y1();
}
