/*
 * Holds a protocol buffer message of tracking data for an item: a nested ViralSPUTracking message,
 * one RecallStrategy, a repeated RecallStrategy list, an integer group id and a repeated integer
 * ruleid list. Values move from the Builder's public fields through build() into the five-argument
 * constructor, which passes both lists through immutableCopyOf. The message is not changed after
 * that. equals and hashCode cover all five fields in declaration order.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Label.REPEATED;

public final class ItemTracking extends Message {

  /**
   * These are the defaults for unset fields. The constructor stores null rather than these values,
   * so a reader needs them whenever a field is null.
   */
  public static final RecallStrategy DEFAULT_BUSINESS_TRACKING = RecallStrategy.RecallDEFAULT;
  public static final List<RecallStrategy> DEFAULT_MULTI_SEARCH_TRACKING = Collections.emptyList();
  public static final Integer DEFAULT_GROUPID = 0;
  public static final List<Integer> DEFAULT_RULEID = Collections.emptyList();
  public static final long serialVersionUID = 0L;

  /**
   * Tag 1 holds a nested message, so no datatype is given. Tags 1 to 5 must stay fixed for encoded
   * data to decode.
   */
  @ProtoField(
      tag = 1
  )
  public final ViralSPUTracking viral_spu_tracking;

  @ProtoField(
      tag = 2,
      type = ENUM
  )
  public final RecallStrategy business_tracking;

  /**
   * A repeated enum field names its enumType so the decoder can map each wire number back to a
   * RecallStrategy constant.
   */
  @ProtoField(
      tag = 3,
      label = REPEATED,
      type = ENUM,
      enumType = RecallStrategy.class
  )
  public final List<RecallStrategy> multi_search_tracking;

  @ProtoField(
      tag = 4,
      type = INT32
  )
  public final Integer groupid;

  @ProtoField(
      tag = 5,
      label = REPEATED,
      type = INT32
  )
  public final List<Integer> ruleid;

  public ItemTracking(Builder builder) {
    // The argument order must match the five-argument constructor's parameters, since several of
    // them share a type.
    this(builder.viral_spu_tracking, builder.business_tracking, builder.multi_search_tracking, builder.groupid, builder.ruleid);
    setBuilder(builder);
  }

  public ItemTracking(ViralSPUTracking viral_spu_tracking, RecallStrategy business_tracking, List<RecallStrategy> multi_search_tracking, Integer groupid, List<Integer> ruleid) {
    this.viral_spu_tracking = viral_spu_tracking;
    this.business_tracking = business_tracking;
    this.multi_search_tracking = immutableCopyOf(multi_search_tracking);
    this.groupid = groupid;
    this.ruleid = immutableCopyOf(ruleid);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ItemTracking)) return false;
    ItemTracking o = (ItemTracking) other;
    return equals(viral_spu_tracking, o.viral_spu_tracking)
        && equals(business_tracking, o.business_tracking)
        && equals(multi_search_tracking, o.multi_search_tracking)
        && equals(groupid, o.groupid)
        && equals(ruleid, o.ruleid);
  }

  @Override
  public int hashCode() {
    // Scalars count as 0 when null and lists count as 1 when null. With every field null, or with
    // both lists empty (an empty list also hashes to 1), the steps give 0, 0, 1, 37 and then 37 *
    // 37 + 1 = 1370, which is cached.
    int result = hashCode;
    if (result == 0) {
      result = viral_spu_tracking != null ? viral_spu_tracking.hashCode() : 0;
      result = result * 37 + (business_tracking != null ? business_tracking.hashCode() : 0);
      result = result * 37 + (multi_search_tracking != null ? multi_search_tracking.hashCode() : 1);
      result = result * 37 + (groupid != null ? groupid.hashCode() : 0);
      result = result * 37 + (ruleid != null ? ruleid.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ItemTracking> {

    public ViralSPUTracking viral_spu_tracking;

    public RecallStrategy business_tracking;

    public List<RecallStrategy> multi_search_tracking;

    public Integer groupid;

    public List<Integer> ruleid;

    public Builder() {
    }

    /**
     * A null message leaves every field null, the same as the no-argument constructor.
     */
    public Builder(ItemTracking message) {
      super(message);
      if (message == null) return;
      this.viral_spu_tracking = message.viral_spu_tracking;
      this.business_tracking = message.business_tracking;
      this.multi_search_tracking = com.squareup.wire.Message.copyOf(message.multi_search_tracking);
      this.groupid = message.groupid;
      this.ruleid = com.squareup.wire.Message.copyOf(message.ruleid);
    }

    public Builder viral_spu_tracking(ViralSPUTracking viral_spu_tracking) {
      this.viral_spu_tracking = viral_spu_tracking;
      return this;
    }

    public Builder business_tracking(RecallStrategy business_tracking) {
      this.business_tracking = business_tracking;
      return this;
    }

    /**
     * The list is checked for null elements before it is stored. The scalar setters accept null,
     * which leaves a field unset.
     */
    public Builder multi_search_tracking(List<RecallStrategy> multi_search_tracking) {
      this.multi_search_tracking = checkForNulls(multi_search_tracking);
      return this;
    }

    public Builder groupid(Integer groupid) {
      this.groupid = groupid;
      return this;
    }

    public Builder ruleid(List<Integer> ruleid) {
      this.ruleid = checkForNulls(ruleid);
      return this;
    }

    @Override
    public ItemTracking build() {
      return new ItemTracking(this);
    }
  }
}
