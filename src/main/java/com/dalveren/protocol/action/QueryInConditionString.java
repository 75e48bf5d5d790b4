/*
 * Defines an immutable protobuf message with two repeated string lists, values at tag 1 and
 * non_values at tag 2, matching the integer variant field for field. Callers set lists on the
 * nested Builder and call build(), whose constructor forwards the lists to the list constructor
 * and then registers the builder with the base class. Equality compares both lists, and the hash
 * is computed lazily and cached.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryInConditionString extends Message {

  public static final List<String> DEFAULT_VALUES = Collections.emptyList();
  public static final List<String> DEFAULT_NON_VALUES = Collections.emptyList();
  public static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
  public final List<String> values;
  @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
  public final List<String> non_values;

  public QueryInConditionString(List<String> values, List<String> non_values) {
    this.values = immutableCopyOf(values);
    this.non_values = immutableCopyOf(non_values);
  }

  /**
   * Field setup happens in the list constructor; setBuilder runs only after both fields are
   * assigned.
   */
  public QueryInConditionString(QueryInConditionString.Builder builder) {
    this(builder.values, builder.non_values);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof QueryInConditionString)) {
      return false;
    }
    QueryInConditionString o = (QueryInConditionString) obj;
    // Both lists must match for equality, so swapping values and non_values gives an unequal
    // message.
    return equals(values, o.values) && equals(non_values, o.non_values);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. If a
    // computed hash happens to be 0, it is recalculated on every call. A null values list with
    // non_values hashing to 5 gives 1 * 37 + 5 = 42.
    int result = hashCode;
    if (result == 0) {
      result = values != null ? values.hashCode() : 1;
      result = result * 37 + (non_values != null ? non_values.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryInConditionString> {

    public List<String> values;

    public List<String> non_values;

    public Builder() {}

    /**
     * A null message yields an empty builder; otherwise both lists are taken through copyOf from
     * the message.
     */
    public Builder(QueryInConditionString message) {
      super(message);
      if (message == null) {
        return;
      }
      this.values = copyOf(message.values);
      this.non_values = copyOf(message.non_values);
    }

    public QueryInConditionString.Builder values(List<String> values) {
      this.values = checkForNulls(values);
      return this;
    }

    public QueryInConditionString.Builder non_values(List<String> non_values) {
      this.non_values = checkForNulls(non_values);
      return this;
    }

    @Override
    public QueryInConditionString build() {
      return new QueryInConditionString(this);
    }
  }
}
