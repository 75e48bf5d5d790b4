/*
 * Carries a token-login request as a Wire protocol-buffer message with six fields, each bound to a
 * fixed tag by @ProtoField. Besides the fields of the logout request it has a nonce at tag 5, so
 * token sits at tag 6 here but at tag 5 in the logout request. Values flow from the nested
 * Builder's chained setters through build() into the constructor's final fields. equals and
 * hashCode both span all six fields, and the hash is cached in the field inherited from Message.
 */
package com.dalveren.foody.driver.login.tob.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RequestTobTokenLogin extends Message {

    /**
     * None of these defaults is applied by build(); unset builder fields stay null.
     */
    public static final String DEFAULT_REQUESTID = "";
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final String DEFAULT_COUNTRY = "";
    public static final String DEFAULT_CLIENTID = "";
    public static final String DEFAULT_NONCE = "";
    public static final String DEFAULT_TOKEN = "";
    public static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;
    /**
     * INT64 on the wire, held as a boxed Long so an absent value can be null.
     */
    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long timestamp;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String country;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String clientid;
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String nonce;
    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String token;

    public RequestTobTokenLogin(String requestid, Long timestamp, String country, String clientid,
            String nonce, String token) {
        this.requestid = requestid;
        this.timestamp = timestamp;
        this.country = country;
        this.clientid = clientid;
        this.nonce = nonce;
        this.token = token;
    }

    /**
     * setBuilder follows this(...) because Java requires the delegating call first.
     */
    public RequestTobTokenLogin(Builder builder) {
        this(builder.requestid, builder.timestamp, builder.country, builder.clientid, builder.nonce,
                builder.token);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // instanceof also rejects null, and the final class rules out subclasses that could make
        // equality asymmetric.
        if (!(obj instanceof RequestTobTokenLogin)) {
            return false;
        }
        RequestTobTokenLogin other = (RequestTobTokenLogin) obj;
        return equals(requestid, other.requestid)
                && equals(timestamp, other.timestamp)
                && equals(country, other.country)
                && equals(clientid, other.clientid)
                && equals(nonce, other.nonce)
                && equals(token, other.token);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks the cache as empty, so a hash that really is 0 is recomputed on each call.
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
            // Multiplying by 37 before each add makes the order count: with only nonce set to "a"
            // (hash 97), the value reaches 97 at this step and 97 times 37, which is 3589, after
            // token.
            result = result * 37 + (nonce != null ? nonce.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RequestTobTokenLogin> {

        public String requestid;
        public Long timestamp;
        public String country;
        public String clientid;
        public String nonce;
        public String token;

        public Builder() {
        }

        /**
         * A null message yields an empty builder; otherwise every field is copied so the caller
         * can edit a copy.
         */
        public Builder(RequestTobTokenLogin message) {
            super(message);
            if (message == null) {
                return;
            }
            requestid = message.requestid;
            timestamp = message.timestamp;
            country = message.country;
            clientid = message.clientid;
            nonce = message.nonce;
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

        /**
         * Like every setter here, returns this for chaining and accepts null to clear the field.
         */
        public Builder nonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        @Override
        public RequestTobTokenLogin build() {
            return new RequestTobTokenLogin(this);
        }

    }
}
