/*
 * Holds a protocol buffer message that pairs a language string with a value string, both null when
 * unset. The Builder gathers the two strings, and build() hands the builder to the constructor.
 * equals compares both strings, and hashCode caches a combined hash.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class LanguageAttributeValue extends Message {

  /**
   * Empty strings are the defaults for unset fields, yet under equals a null field and an empty
   * string are still unequal.
   */
  public static final String DEFAULT_LANGUAGE = "";
  public static final String DEFAULT_VALUE = "";
  public static final long serialVersionUID = 0L;

  @ProtoField(
      tag = 1,
      type = STRING
  )
  public final String language;

  @ProtoField(
      tag = 2,
      type = STRING
  )
  public final String value;

  public LanguageAttributeValue(Builder builder) {
    this(builder.language, builder.value);
    setBuilder(builder);
  }

  public LanguageAttributeValue(String language, String value) {
    this.language = language;
    this.value = value;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LanguageAttributeValue)) return false;
    LanguageAttributeValue o = (LanguageAttributeValue) other;
    return equals(language, o.language)
        && equals(value, o.value);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null language counts as 0, so language null with value "a" gives 0 * 37 + 97 = 97, which
      // is the hash of "a".
      result = language != null ? language.hashCode() : 0;
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<LanguageAttributeValue> {

    public String language;

    public String value;

    public Builder() {
    }

    /**
     * A null message leaves both strings null, matching the no-argument constructor.
     */
    public Builder(LanguageAttributeValue message) {
      super(message);
      if (message == null) return;
      this.language = message.language;
      this.value = message.value;
    }

    public Builder language(String language) {
      this.language = language;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    @Override
    public LanguageAttributeValue build() {
      return new LanguageAttributeValue(this);
    }
  }
}
