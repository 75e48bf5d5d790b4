/*
 * Carries a logout request as a Wire protocol-buffer message whose five fields are bound to fixed
 * tag numbers by @ProtoField. Callers set values on the nested Builder through chained setters and
 * call build(). build() passes the builder to the constructor, which copies each value into a
 * final field. equals and hashCode both cover all five fields, and the hash is cached in the field
 * inherited from Message.
 */
package com.dalveren.foody.driver.login.tob.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RequestTobLogout extends Message {

    /**
     * build() never applies these defaults, so a field left unset on the builder stays null in the
     * message.
     */
    public static final String DEFAULT_REQUESTID = "";
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final String DEFAULT_COUNTRY = "";
    public static final String DEFAULT_CLIENTID = "";
    public static final String DEFAULT_TOKEN = "";
    public static final long serialVersionUID = 0L;
    /**
     * Tag numbers identify fields in the encoded bytes; renumbering one changes what a peer
     * decodes.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;
    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long timestamp;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String country;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String clientid;
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String token;

    public RequestTobLogout(String requestid, Long timestamp, String country, String clientid,
            String token) {
        this.requestid = requestid;
        this.timestamp = timestamp;
        this.country = country;
        this.clientid = clientid;
        this.token = token;
    }

    /**
     * Java requires this(...) to come first, so all fields are set before setBuilder passes the
     * builder to the Message base.
     */
    public RequestTobLogout(Builder builder) {
        this(builder.requestid, builder.timestamp, builder.country, builder.clientid, builder.token);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RequestTobLogout)) {
            return false;
        }
        RequestTobLogout other = (RequestTobLogout) obj;
        // Compares each pair with the helper inherited from Message and stops at the first
        // mismatch.
        return equals(requestid, other.requestid)
                && equals(timestamp, other.timestamp)
                && equals(country, other.country)
                && equals(clientid, other.clientid)
                && equals(token, other.token);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a message whose hash really is 0, as when every field is
        // null, recomputes it on each call.
        int result = hashCode;
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            // With only timestamp set to 1L, the running value goes 0, 1, 37, 1369, 50653, so the
            // order of the fields changes the result.
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RequestTobLogout> {

        public String requestid;
        public Long timestamp;
        public String country;
        public String clientid;
        public String token;

        public Builder() {
        }

        /**
         * A null message gives an empty builder.
         */
        public Builder(RequestTobLogout message) {
            super(message);
            if (message == null) {
                return;
            }
            requestid = message.requestid;
            timestamp = message.timestamp;
            country = message.country;
            clientid = message.clientid;
            token = message.token;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder clientid(String clientid) {
            this.clientid = clientid;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        @Override
        public RequestTobLogout build() {
            return new RequestTobLogout(this);
        }

    }
}
