package app.delivery.partner.util.constant;

/** The way a push reached the app. */
public enum PushChannel {
    MQTT,
    FIREBASE
}
