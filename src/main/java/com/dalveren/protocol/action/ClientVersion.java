/*
 * Immutable Wire protobuf message holding a client's version details: two integer fields,
 * appversion and rn_version, and three strings for the version name, system version and SDK
 * version. A Builder collects values through chained setters that each return the builder itself.
 * Its build() passes the builder to the constructor, which copies all five fields and hands the
 * builder to the base class. The equals and hashCode methods both cover the same five fields, so
 * equal messages hash alike. The hash is cached in the inherited hashCode field, which works only
 * because every field is final.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ClientVersion extends Message {

    /**
     * Default values per field; no code here applies them, so a field the builder never set
     * reaches the message as null.
     */
    public static final Integer DEFAULT_APPVERSION = 0;
    public static final Integer DEFAULT_RN_VERSION = 0;
    public static final String DEFAULT_APP_VERSION_NAME = "";
    public static final String DEFAULT_SYSTEM_VERSION = "";
    public static final String DEFAULT_SDK_VERSION = "";

    public static final long serialVersionUID = 0L;

    /**
     * Field numbers 1 to 5 identify each value in the encoded bytes; renumbering one makes old and
     * new encodings disagree about which value is which.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer appversion;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer rn_version;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String app_version_name;

	@ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String system_version;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String sdk_version;

    /**
     * Stores the arguments exactly as given, nulls included; building this way skips setBuilder,
     * so the base class gets no builder state.
     */
    public ClientVersion(Integer appversion, Integer rn_version, String app_version_name, String system_version, String sdk_version) {
        this.appversion = appversion;
        this.rn_version = rn_version;
        this.app_version_name = app_version_name;
        this.system_version = system_version;
        this.sdk_version = sdk_version;
    }

    public ClientVersion(Builder builder) {
        this(builder.appversion, builder.rn_version, builder.app_version_name, builder.system_version, builder.sdk_version);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClientVersion)) return false;
        ClientVersion o = (ClientVersion) other;
        // Compares fields in declaration order and stops at the first one that differs.
        return equals(appversion, o.appversion) && equals(rn_version, o.rn_version) && equals(app_version_name, o.app_version_name) && equals(system_version, o.system_version) && equals(sdk_version, o.sdk_version);
    }

	@Override
    public int hashCode() {
        // Same caching scheme as the other messages, with a factor of 37 per field. For example,
        // appversion 1 with the other four null gives 1*37^4 = 1874161. A hash of 0 is never
        // cached and is worked out again on each call.
        int result = hashCode;
        if (result == 0) {
            result = appversion != null ? appversion.hashCode() : 0;
            result = result * 37 + (rn_version != null ? rn_version.hashCode() : 0);
            result = result * 37 + (app_version_name != null ? app_version_name.hashCode() : 0);
            result = result * 37 + (system_version != null ? system_version.hashCode() : 0);
            result = result * 37 + (sdk_version != null ? sdk_version.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ClientVersion> {

        public Integer appversion;
        public Integer rn_version;
        public String app_version_name;
        public String system_version;
        public String sdk_version;

        public Builder() {
			super();
        }

        public Builder(ClientVersion message) {
	    	super(message);
	        // A null message leaves all five fields null after the base constructor has run.
	        if (message == null) return;
	        this.appversion = message.appversion;
            this.rn_version = message.rn_version;
            this.app_version_name = message.app_version_name;
            this.system_version = message.system_version;
            this.sdk_version = message.sdk_version;
        }

        public Builder appversion(Integer appversion) {
            this.appversion = appversion;
            return this;
        }

        public Builder rn_version(Integer rn_version) {
            this.rn_version = rn_version;
            return this;
        }

        public Builder app_version_name(String app_version_name) {
            this.app_version_name = app_version_name;
            return this;
        }

        public Builder system_version(String system_version) {
            this.system_version = system_version;
            return this;
        }

        public Builder sdk_version(String sdk_version) {
            this.sdk_version = sdk_version;
            return this;
        }

		@Override
        public ClientVersion build() {
	        // No validation happens, so a partly filled builder yields a message with null fields.
	        return new ClientVersion(this);
	    }
    }
}
