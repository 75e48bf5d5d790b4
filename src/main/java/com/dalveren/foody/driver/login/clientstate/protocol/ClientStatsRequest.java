/*
 * Holds an immutable request message with three fields: a request id, a client id and a nested
 * device info. Values are set through the nested Builder, and build() passes them to the
 * constructor. The Wire annotations give each field its protobuf tag. equals and hashCode compare
 * and hash the three fields in tag order, and the hash is cached once computed.
 */
package com.dalveren.foody.driver.login.clientstate.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ClientStatsRequest extends Message {
    /**
     * The constructors never apply these defaults, so any field left unset on the builder stays
     * null in the message.
     */
    public static final String DEFAULT_CLIENTID = "";
    public static final String DEFAULT_REQUESTID = "";
    public static final long serialVersionUID = 0;

    /**
     * Wire encodes by tag, not by declaration order: requestid is tag 1, clientid tag 2 and
     * device_info tag 3.
     */
    @ProtoField(
            tag = 2,
            type = Datatype.STRING
    )
    public final String clientid;
    @ProtoField(
            tag = 3
    )
    public final DeviceInfo device_info;
    @ProtoField(
            tag = 1,
            type = Datatype.STRING
    )
    public final String requestid;

    public boolean equals(Object obj) {
        boolean z = false;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClientStatsRequest)) {
            return false;
        }
        ClientStatsRequest clientStatsRequest = (ClientStatsRequest) obj;
        // Fields are compared pairwise in tag order with the inherited two-argument equals helper,
        // so device_info equality depends on its own equals.
        if (equals(this.requestid, clientStatsRequest.requestid) && equals(this.clientid, clientStatsRequest.clientid) && equals(this.device_info, clientStatsRequest.device_info)) {
            z = true;
        }
        return z;
    }

    public int hashCode() {
        // A value of 0 in the inherited cache means the hash has not been computed yet, so a
        // message whose real hash is 0 is recomputed on every call.
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        hashCode = 0;
        // The result is (h(requestid)*37 + h(clientid))*37 + h(device_info), where a null field
        // counts as 0; with all three fields null the result is 0.
        int hashCode2 = (((this.requestid != null ? this.requestid.hashCode() : 0) * 37) + (this.clientid != null ? this.clientid.hashCode() : 0)) * 37;
        if (this.device_info != null) {
            hashCode = this.device_info.hashCode();
        }
        hashCode2 += hashCode;
        this.hashCode = hashCode2;
        return hashCode2;
    }

    public ClientStatsRequest(Builder builder) {
        this(builder.requestid, builder.clientid, builder.device_info);
        // The builder is handed to the superclass after the fields are copied, so the message
        // keeps whatever the Builder base class records from it.
        setBuilder(builder);
    }

    public ClientStatsRequest(String str, String str2, DeviceInfo deviceInfo) {
        this.requestid = str;
        this.clientid = str2;
        this.device_info = deviceInfo;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ClientStatsRequest> {
        public String clientid;
        public DeviceInfo device_info;
        public String requestid;

        public Builder() {
        }

        public Builder(ClientStatsRequest clientStatsRequest) {
            super(clientStatsRequest);
            // A null source is tolerated, and the builder then starts with every field null, just
            // like the no-arg constructor.
            if (clientStatsRequest != null) {
                this.requestid = clientStatsRequest.requestid;
                this.clientid = clientStatsRequest.clientid;
                this.device_info = clientStatsRequest.device_info;
            }
        }

        public Builder clientid(String str) {
            this.clientid = str;
            return this;
        }

        public ClientStatsRequest build() {
            return new ClientStatsRequest(this);
        }

        public Builder device_info(DeviceInfo deviceInfo) {
            this.device_info = deviceInfo;
            return this;
        }

        public Builder requestid(String str) {
            this.requestid = str;
            return this;
        }
    }
}
