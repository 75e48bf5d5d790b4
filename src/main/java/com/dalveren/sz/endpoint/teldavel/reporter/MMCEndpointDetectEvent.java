/*
 * Immutable Wire protobuf message reporting one endpoint probe result. Domain, oper and loop are
 * required proto fields and the rest are optional; several fields also carry Gson names for JSON.
 * Messages come from the public all-field constructor or from Builder, whose build runs the
 * private constructor and then setBuilder. equals compares all eleven fields, and hashCode is
 * computed once and cached in the inherited hashCode field.
 */
package com.dalveren.sz.endpoint.teldavel.reporter;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Report Endpoint data model
 *
 */
public final class MMCEndpointDetectEvent extends Message {

    public static final Integer DEFAULT_LOOP = 0;
    public static final String DEFAULT_DOMAIN = "";
    public static final String DEFAULT_OPER = "";
    /**
     * Chained to DEFAULT_LOOP, so it is 0; the ping, download speed and download code defaults
     * chain on from here, so every Integer default is 0 and every String default is empty.
     */
    public static final Integer DEFAULT_DNS_COST = MMCEndpointDetectEvent.DEFAULT_LOOP;
    public static final String  DEFAULT_SERVER_IP = "";
    public static final String  DEFAULT_MTR_ROUTERS = "";
    public static final String DEFAULT_MTR_COSTS = "";
    public static final String  DEFAULT_MTR_LOST_RATE = "";
    public static final Integer DEFAULT_PING_COST = MMCEndpointDetectEvent.DEFAULT_DNS_COST;
    public static final Integer  DEFAULT_HTTP_DOWNLOAD_SPEED = MMCEndpointDetectEvent.DEFAULT_PING_COST;
    public static final Integer  DEFAULT_HTTP_DOWNLOAD_CODE = MMCEndpointDetectEvent.DEFAULT_HTTP_DOWNLOAD_SPEED;
    /**
     * Fixed serialization id; changing it stops previously serialized instances from
     * deserializing.
     */
    public static final long serialVersionUID = 0L;

    /**
     * Tags 1 to 3 are REQUIRED, so anything decoding this schema expects domain, oper and loop to
     * be present.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    @SerializedName("domain")
    public final String domain;

    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public final String oper;

    /**
     * Declared UINT32 but held as a signed Integer, so a wire value above Integer.MAX_VALUE comes
     * back negative.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
    public final Integer loop;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    @SerializedName("server_ip")
    public final String server_ip;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    @SerializedName("dns_cost")
    public final Integer dns_cost;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    @SerializedName("ping_cost")
    public final Integer ping_cost;

    /**
     * Tags, not declaration order, identify fields on the wire: mtr_costs is 8 and mtr_routers is
     * 7, and existing tag numbers must not be changed or reused.
     */
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    @SerializedName("mtr_costs")
    public final String mtr_costs;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    @SerializedName("mtr_routers")
    public final String mtr_routers;

    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    @SerializedName("mtr_lost_rate")
    public final String mtr_lost_rate;

    /**
     * Tags 10 and 11 are not used here; this field and the next have no Gson name, so JSON uses
     * the Java field names.
     */
    @ProtoField(tag = 12, type = Message.Datatype.UINT32)
    public final Integer http_download_speed;

    @ProtoField(tag = 13, type = Message.Datatype.UINT32)
    public final Integer http_download_code;

    /**
     * Stores each argument as given, with no null check or defaulting; mtr_costs comes before
     * mtr_routers here and both are Strings, so swapping them still compiles.
     */
    public MMCEndpointDetectEvent(String domain, String oper, Integer loop, String server_ip, Integer dns_cost, Integer ping_cost, String mtr_costs, String mtr_routers, String mtr_lost_rate, Integer http_download_speed, Integer http_download_code) {
        this.domain = domain;
        this.oper = oper;
        this.loop = loop;
        this.server_ip = server_ip;
        this.dns_cost = dns_cost;
        this.ping_cost = ping_cost;
        this.mtr_costs = mtr_costs;
        this.mtr_routers = mtr_routers;
        this.mtr_lost_rate = mtr_lost_rate;
        this.http_download_speed = http_download_speed;
        this.http_download_code = http_download_code;
    }

    /**
     * Copies every builder field through the public constructor, then setBuilder hands the builder
     * to the Message base class so it can carry over any state the base keeps there.
     */
    private MMCEndpointDetectEvent(Builder builder) {
        this(builder.domain, builder.oper, builder.loop, builder.server_ip, builder.dns_cost, builder.ping_cost, builder.mtr_costs, builder.mtr_routers, builder.mtr_lost_rate, builder.http_download_speed, builder.http_download_code);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MMCEndpointDetectEvent)) return false;
        MMCEndpointDetectEvent o = (MMCEndpointDetectEvent) other;
        // Message's two-argument equals helper treats two nulls as equal, so fields unset on both
        // sides match.
        return equals(domain, o.domain)
                && equals(oper, o.oper)
                && equals(loop, o.loop)
                && equals(server_ip, o.server_ip)
                && equals(dns_cost, o.dns_cost)
                && equals(ping_cost, o.ping_cost)
                && equals(mtr_routers, o.mtr_routers)
                && equals(mtr_costs, o.mtr_costs)
                && equals(mtr_lost_rate, o.mtr_lost_rate)
                && equals(http_download_speed, o.http_download_speed)
                && equals(http_download_code, o.http_download_code);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache field inherited from Message, where 0 means not yet computed; the
        // fields are final, so the cached value stays valid, and a result that is itself 0 is
        // simply recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = domain != null ? domain.hashCode() : 0;
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0;
            // for example, domain "a" (hash 97) with a null oper gives 97 * 37 + 0 = 3589.
            result = result * 37 + (oper != null ? oper.hashCode() : 0);
            result = result * 37 + (loop != null ? loop.hashCode() : 0);
            result = result * 37 + (server_ip != null ? server_ip.hashCode() : 0);
            result = result * 37 + (dns_cost != null ? dns_cost.hashCode() : 0);
            result = result * 37 + (ping_cost != null ? ping_cost.hashCode() : 0);
            result = result * 37 + (mtr_routers != null ? mtr_routers.hashCode() : 0);
            result = result * 37 + (mtr_costs != null ? mtr_costs.hashCode() : 0);
            result = result * 37 + (http_download_speed != null ? http_download_speed.hashCode() : 0);
            result = result * 37 + (http_download_code != null ? http_download_code.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Set fields through the chained setters, each of which returns this, then call build; the
     * message copies the values into final fields, so later builder changes don't affect it.
     */
    public static final class Builder extends Message.Builder<MMCEndpointDetectEvent> {

        public String domain;
        public String oper;
        public Integer loop;
        public String server_ip;
        public Integer dns_cost;
        public Integer ping_cost;
        public String mtr_routers;
        public String mtr_costs;
        public String mtr_lost_rate;
        public Integer http_download_speed;
        public Integer http_download_code;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message to make an edited copy; with a null message the
         * copying is skipped and every field stays null.
         */
        public Builder(MMCEndpointDetectEvent message) {
            super(message);
            if (message == null) return;
            this.domain = message.domain;
            this.oper = message.oper;
            this.loop = message.loop;
            this.server_ip = message.server_ip;
            this.dns_cost = message.dns_cost;
            this.ping_cost = message.ping_cost;
            this.mtr_routers = message.mtr_routers;
            this.mtr_costs = message.mtr_costs;
            this.mtr_lost_rate = message.mtr_lost_rate;
            this.http_download_speed = message.http_download_speed;
            this.http_download_code = message.http_download_code;
        }

        public Builder dns_cost(Integer dns_cost) {
            this.dns_cost = dns_cost;
            return this;
        }

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder http_download_code(Integer http_download_code) {
            this.http_download_code = http_download_code;
            return this;
        }

        public Builder http_download_speed(Integer http_download_speed) {
            this.http_download_speed = http_download_speed;
            return this;
        }

        public Builder loop(Integer loop) {
            this.loop = loop;
            return this;
        }

        public Builder mtr_costs(String mtr_costs) {
            this.mtr_costs = mtr_costs;
            return this;
        }

        public Builder mtr_lost_rate(String mtr_lost_rate) {
            this.mtr_lost_rate = mtr_lost_rate;
            return this;
        }

        public Builder mtr_routers(String mtr_routers) {
            this.mtr_routers = mtr_routers;
            return this;
        }

        public Builder oper(String oper) {
            this.oper = oper;
            return this;
        }

        public Builder ping_cost(Integer ping_cost) {
            this.ping_cost = ping_cost;
            return this;
        }

        public Builder server_ip(String server_ip) {
            this.server_ip = server_ip;
            return this;
        }

        @Override
        public MMCEndpointDetectEvent build() {
            // Each call returns a new message built from the builder's current values.
            return new MMCEndpointDetectEvent(this);
        }
    }
}
