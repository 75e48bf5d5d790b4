/*
 * Immutable Wire protobuf message with three optional fields: request id (tag 1), int32 error code
 * (tag 2) and a debug message string (tag 3). Callers set values on the nested Builder, and
 * build() hands the builder to the constructor, which copies every field and registers the builder
 * with the base Message. equals and hashCode both cover all three fields in the same order, so
 * messages with equal fields match and hash alike.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseTobLogout extends Message {

   public static final long serialVersionUID = 0L;
   public static final String DEFAULT_REQUESTID = "";
   public static final Integer DEFAULT_ERRCODE = 0;
   /**
    * Defaults for the three fields. The constructors store whatever they receive, so an unset
    * builder field stays null rather than taking these values.
    */
   public static final String DEFAULT_DEBUG_MSG = "";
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
   @ProtoField(
      tag = 3,
      type = Datatype.STRING
   )
   public final String debug_msg;


   public ResponseTobLogout(String requestid, Integer errcode, String debug_msg) {
      this.requestid = requestid;
      this.errcode = errcode;
      this.debug_msg = debug_msg;
   }

   public ResponseTobLogout(ResponseTobLogout.Builder builder) {
      this(builder.requestid, builder.errcode, builder.debug_msg);
      this.setBuilder(builder);
   }

   @Override
   public boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(!(o instanceof ResponseTobLogout)) {
         return false;
      } else {
         ResponseTobLogout other = (ResponseTobLogout)o;
         // The comparison stops at the first field that differs. The base class's two-argument
         // equals treats two nulls as equal.
         return this.equals((Object)this.requestid, (Object)other.requestid) && this.equals((Object)this.errcode, (Object)other.errcode) && this.equals(this.debug_msg, other.debug_msg);
      }
   }

   @Override
   public int hashCode() {
      int result = this.hashCode;
      if(result == 0) {
         // Each field's hash is added after multiplying the running total by 37, with null
         // counting as 0. For example, a null requestid, errcode 2 and a null debug_msg give
         // (0*37+2)*37+0 = 74. The value is cached in the inherited hashCode field, so a hash that
         // works out to 0 is recomputed on each call.
         int hash = this.requestid != null?this.requestid.hashCode():0;
         hash *= 37;
         hash += this.errcode != null?this.errcode.hashCode():0;
         hash *= 37;
         hash += this.debug_msg != null?this.debug_msg.hashCode():0;
         result = hash;
         this.hashCode = hash;
      }

      return result;
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<ResponseTobLogout> {

      public String requestid;
      public Integer errcode;
      public String debug_msg;


      public Builder() {}

      /**
       * Copies all three fields from an existing message so it can be changed and rebuilt. With a
       * null message, every field stays null.
       */
      public Builder(ResponseTobLogout message) {
         super(message);
         if(message != null) {
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            this.debug_msg = message.debug_msg;
         }

      }

      public ResponseTobLogout.Builder requestid(String requestid) {
         this.requestid = requestid;
         return this;
      }

      public ResponseTobLogout.Builder errcode(Integer errcode) {
         this.errcode = errcode;
         return this;
      }

      public ResponseTobLogout.Builder debug_msg(String debug_msg) {
         this.debug_msg = debug_msg;
         return this;
      }

      @Override
      public ResponseTobLogout build() {
         return new ResponseTobLogout(this);
      }
   }
}
