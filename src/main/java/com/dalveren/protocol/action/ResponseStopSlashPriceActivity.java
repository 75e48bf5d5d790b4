/*
 * Immutable Wire protobuf message with two optional fields: a request id string (tag 1) and an
 * int32 error code (tag 2). Callers fill the nested Builder through chained setters, and build()
 * passes it to the constructor, which copies both fields and hands the builder to the base
 * Message. equals and hashCode use the same two fields, so messages with equal field values match.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseStopSlashPriceActivity extends Message {

   public static final long serialVersionUID = 0L;
   public static final String DEFAULT_REQUESTID = "";
   /**
    * Defaults for the two fields. Neither constructor applies them, so a field the builder never
    * set stays null.
    */
   public static final Integer DEFAULT_ERRCODE = 0;
   @ProtoField(
      tag = 1,
      type = Datatype.STRING
   )
   public final String requestid;
   @ProtoField(
      tag = 2,
      type = Datatype.INT32
   )
   public final Integer errcode;


   public ResponseStopSlashPriceActivity(String requestid, Integer errcode) {
      this.requestid = requestid;
      this.errcode = errcode;
   }

   public ResponseStopSlashPriceActivity(ResponseStopSlashPriceActivity.Builder builder) {
      this(builder.requestid, builder.errcode);
      this.setBuilder(builder);
   }

   @Override
   public boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(!(o instanceof ResponseStopSlashPriceActivity)) {
         return false;
      } else {
         ResponseStopSlashPriceActivity other = (ResponseStopSlashPriceActivity)o;
         // Both fields are compared with the base class's two-argument equals, so two null fields
         // count as equal.
         return this.equals((Object)this.requestid, (Object)other.requestid) && this.equals((Object)this.errcode, (Object)other.errcode);
      }
   }

   @Override
   public int hashCode() {
      // The inherited hashCode field caches the result, with 0 meaning not yet computed. For
      // example, a null requestid and errcode 5 give 0*37+5 = 5, which is stored. A hash that
      // really is 0 is recomputed on every call.
      int result = this.hashCode;
      if(result == 0) {
         int hash = this.requestid != null?this.requestid.hashCode():0;
         hash *= 37;
         hash += this.errcode != null?this.errcode.hashCode():0;
         result = hash;
         this.hashCode = hash;
      }

      return result;
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<ResponseStopSlashPriceActivity> {

      public String requestid;
      public Integer errcode;


      public Builder() {}

      /**
       * Starts the builder from an existing message so it can be edited into a new one. A null
       * message leaves both fields null.
       */
      public Builder(ResponseStopSlashPriceActivity message) {
         super(message);
         if(message != null) {
            this.requestid = message.requestid;
            this.errcode = message.errcode;
         }

      }

      public ResponseStopSlashPriceActivity.Builder requestid(String requestid) {
         this.requestid = requestid;
         return this;
      }

      public ResponseStopSlashPriceActivity.Builder errcode(Integer errcode) {
         this.errcode = errcode;
         return this;
      }

      @Override
      public ResponseStopSlashPriceActivity build() {
         return new ResponseStopSlashPriceActivity(this);
      }
   }
}
