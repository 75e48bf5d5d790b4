/*
 * Immutable Wire protobuf message pairing a string requestid (tag 1) with a string country (tag
 * 2). The nested Builder gathers both values and its build method passes the builder to the
 * private constructor. equals and the cached hashCode are defined over these two fields only.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetCoinEarnRules extends Message
{

    /**
     * Neither constructor reads these defaults, so a country never set on the builder stays null.
     */
    public static final String DEFAULT_COUNTRY = "";
    public static final String DEFAULT_REQUESTID = "";
    public static final long serialVersionUID = 0L;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String country;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;

    private GetCoinEarnRules(Builder builder)
    {
        // The public constructor takes requestid before country, following tag order rather than
        // field declaration order.
        this(builder.requestid, builder.country);
        setBuilder(builder);
    }

    public GetCoinEarnRules(String requestid, String country)
    {
        this.requestid = requestid;
        this.country = country;
    }

    public boolean equals(Object obj)
    {
        boolean flag = true;
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof GetCoinEarnRules))
        {
            return false;
        }
        obj = (GetCoinEarnRules)obj;
        // Both fields are compared with the base class's null-tolerant helper, so null on both
        // sides counts as equal.
        if (!equals(requestid, ((GetCoinEarnRules) (obj)).requestid) || !equals(country, ((GetCoinEarnRules) (obj)).country))
        {
            flag = false;
        }
        return flag;
    }

    public int hashCode()
    {
        int i = hashCode;
        if (i == 0)
        {
            String s = requestid;
            int j;
            int k;
            if (s != null)
            {
                j = s.hashCode();
            } else
            {
                j = 0;
            }
            // Hash is h(requestid) * 37 + h(country), with null counting as 0. For example, null
            // requestid and country "a" (String hash 97) give 0 * 37 + 97 = 97.
            j *= 37;
            s = country;
            if (s != null)
            {
                k = s.hashCode();
            } else
            {
                k = 0;
            }
            // Storing into the inherited hashCode field caches the result, so later calls skip
            // this block unless the sum was 0.
            hashCode = j + k;
            i = hashCode;
        }
        return i;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetCoinEarnRules>
    {

        public String country;
        public String requestid;

        public Builder country(String country)
        {
            this.country = country;
            return this;
        }

        public GetCoinEarnRules build()
        {
            return new GetCoinEarnRules(this);
        }

        public Builder requestid(String requestid)
        {
            this.requestid = requestid;
            return this;
        }

        public Builder()
        {
        }

        /**
         * A null message leaves both fields null. Otherwise requestid and country are copied, so
         * the builder can rebuild a variant of an existing request.
         */
        public Builder(GetCoinEarnRules message)
        {
            super(message);
            if (message == null)
            {
                return;
            } else
            {
                requestid = message.requestid;
                country = message.country;
                return;
            }
        }
    }

}
