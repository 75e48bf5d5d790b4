/*
 * Defines an immutable protobuf message holding two repeated 64-bit integer lists, values at tag 1
 * and non_values at tag 2, filled through the nested Builder. build() passes the builder to a
 * constructor that forwards both lists to the list constructor and then records the builder.
 * Equality compares both lists, and the hash is computed once and cached.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryInCondition extends Message {

  public static final List<Long> DEFAULT_VALUES = Collections.emptyList();
  public static final List<Long> DEFAULT_NON_VALUES = Collections.emptyList();
  public static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
  public final List<Long> values;
  @ProtoField(tag = 2, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
  public final List<Long> non_values;

  public QueryInCondition(List<Long> values, List<Long> non_values) {
    this.values = immutableCopyOf(values);
    this.non_values = immutableCopyOf(non_values);
  }

  /**
   * Forwards to the list constructor first; setBuilder then hands the builder to the base class.
   */
  public QueryInCondition(QueryInCondition.Builder builder) {
    this(builder.values, builder.non_values);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof QueryInCondition)) {
      return false;
    }
    QueryInCondition o = (QueryInCondition) obj;
    // Equal only when both lists match; the inherited two-argument equals helper is used instead
    // of calling List.equals on a possibly null field.
    return equals(values, o.values) && equals(non_values, o.non_values);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field is a cache in which 0 means not yet computed. A null list
    // counts as 1, so two null lists give 1 * 37 + 1 = 38.
    int result = hashCode;
    if (result == 0) {
      result = values != null ? values.hashCode() : 1;
      result = result * 37 + (non_values != null ? non_values.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryInCondition> {

    public List<Long> values;

    public List<Long> non_values;

    public Builder() {}

    /**
     * Seeding from an existing message lets a caller replace one list and rebuild; a null message
     * leaves both lists unset.
     */
    public Builder(QueryInCondition message) {
      super(message);
      if (message == null) {
        return;
      }
      this.values = copyOf(message.values);
      this.non_values = copyOf(message.non_values);
    }

    public QueryInCondition.Builder values(List<Long> values) {
      this.values = checkForNulls(values);
      return this;
    }

    public QueryInCondition.Builder non_values(List<Long> non_values) {
      this.non_values = checkForNulls(non_values);
      return this;
    }

    @Override
    public QueryInCondition build() {
      return new QueryInCondition(this);
    }
  }
}
