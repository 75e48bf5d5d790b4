/*
 * Provides a component that registers an empty anonymous h_2 under h_2.class.
 */
package heartbeat;

import com.google.firebase.components.Component;

import heartbeat.h_2;

public class HeartBeatRegistrar {

    public static Component<?> createComponent() {
        return Component.g(new h_2() {}, h_2.class);
    }
}
