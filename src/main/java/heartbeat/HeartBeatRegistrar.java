package heartbeat;

import c8.n_2;

import heartbeat.h_2;

public class HeartBeatRegistrar {

    public static n_2<?> createComponent() {
        // Wraps an empty anonymous h_2 in a component registered under h_2.class.
        return n_2.g(new h_2() {}, h_2.class);
    }
}
