/*
 * Immutable protobuf message carrying three optional unsigned 64-bit amounts under tags 1 to 3. It
 * is created from its Builder or from the three-argument constructor. Fields not set on the
 * builder stay null, because neither constructor substitutes the DEFAULT_ constants. equals
 * compares the three fields in order, and hashCode combines them with a multiplier of 37 and
 * caches the result.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LocalTaxDetail extends Message {

    public static final long serialVersionUID = 0L;

    public static final Long DEFAULT_IMPORT_TAX_VALUE = 0L;
    public static final Long DEFAULT_INCOME_TAX_VALUE = 0L;
    public static final Long DEFAULT_GST_VALUE = 0L;

    /**
     * UINT64 values are held in a signed Long, so an amount above Long.MAX_VALUE reads back here
     * as a negative number.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long import_tax_value;

    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long income_tax_value;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long gst_value;

    public LocalTaxDetail(Builder builder) {
        this(builder.import_tax_value, builder.income_tax_value, builder.gst_value);
        setBuilder(builder);
    }

    public LocalTaxDetail(Long import_tax_value, Long income_tax_value, Long gst_value) {
        this.import_tax_value = import_tax_value;
        this.income_tax_value = income_tax_value;
        this.gst_value = gst_value;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LocalTaxDetail)) return false;
        LocalTaxDetail o = (LocalTaxDetail) other;
        return equals(import_tax_value, o.import_tax_value)
                && equals(income_tax_value, o.income_tax_value)
                && equals(gst_value, o.gst_value);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is computed once and cached in the inherited hashCode field. For import 2,
        // income null and gst 3 the steps give 2, then 2*37+0=74, then 74*37+3=2741. All-zero or
        // all-null amounts hash to 0 and are recomputed on each call.
        if (result == 0) {
            result = import_tax_value != null ? import_tax_value.hashCode() : 0;
            result = result * 37 + (income_tax_value != null ? income_tax_value.hashCode() : 0);
            result = result * 37 + (gst_value != null ? gst_value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LocalTaxDetail> {

        public Long import_tax_value;
        public Long income_tax_value;
        public Long gst_value;

        public Builder() {
        }

        public Builder(LocalTaxDetail message) {
            super(message);
            // A null source returns early and leaves all three fields null.
            if (message == null) return;
            this.import_tax_value = message.import_tax_value;
            this.income_tax_value = message.income_tax_value;
            this.gst_value = message.gst_value;
        }

        public Builder import_tax_value(Long import_tax_value) {
            this.import_tax_value = import_tax_value;
            return this;
        }

        public Builder income_tax_value(Long income_tax_value) {
            this.income_tax_value = income_tax_value;
            return this;
        }

        public Builder gst_value(Long gst_value) {
            this.gst_value = gst_value;
            return this;
        }

        @Override
        public LocalTaxDetail build() {
            return new LocalTaxDetail(this);
        }
    }
}
