/*
 * Immutable wrapper that holds one MessagingClientEvent, is built through Builder and is
 * serialized to protobuf bytes by ProtoEncoder.
 */
package app.messaging;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

import encoding.ProtoEncoder;

public final class MessagingEvent {
    public final MessagingClientEvent event;

    static {
        // Builds and discards an empty instance when the class loads, with its event left null.
        new MessagingEvent.Builder().build();
    }

    public MessagingEvent(MessagingClientEvent event) {
        this.event = event;
    }

    /**
     * Tag 1 is the protobuf field number ProtoEncoder uses for the event.
     */
    @Protobuf(tag = 1)
    public MessagingClientEvent getEvent() {
        return event;
    }

    public static MessagingEvent.Builder builder() {
        return new MessagingEvent.Builder();
    }

    public static final class Builder {
        /**
         * Stays null until setEvent is called, so build() can produce an instance with no event.
         */
        public MessagingClientEvent event = null;

        public MessagingEvent.Builder setEvent(MessagingClientEvent value) {
            event = value;
            return this;
        }

        public MessagingEvent build() {
            return new MessagingEvent(event);
        }
    }

    public byte[] encode() {
        // Protobuf serialization of this instance
        return ProtoEncoder.encode(this);
    }
}
