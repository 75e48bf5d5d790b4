/*
 * Represents the reply to a Google-account login as an immutable Wire protocol-buffer message with
 * nineteen optional fields: error code and messages, a token, a nested Account, OTP delivery
 * details and identity-verification values among them. Each public final field carries a
 * @ProtoField tag that fixes its field number and wire type for encoding and decoding. Instances
 * come from the all-fields constructor or from the nested Builder, whose chained setters fill
 * mutable fields before build() hands the builder to the constructor. equals compares all nineteen
 * fields, and hashCode combines them and caches the result in the hash field inherited from
 * Message.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ResponseGoogleLogin extends Message {
   /**
    * Values a reader can fall back on when a field is absent. The constructors shown store
    * whatever they receive, so a field left unset stays null rather than taking one of these
    * defaults; code reading a message has to null-check or substitute them itself.
    */
   public static final String DEFAULT_REQUESTID = "";
   public static final Integer DEFAULT_ERRCODE = 0;
   public static final String DEFAULT_DEBUG_MSG = "";
   public static final String DEFAULT_TOKEN = "";
   public static final String DEFAULT_GOOGLE_ID = "";
   public static final String DEFAULT_ERR_MESSAGE = "";
   public static final Integer DEFAULT_TIMESTAMP = 0;
   public static final Boolean DEFAULT_IS_NEW_CREATE = false;
   public static final Integer DEFAULT_OTP_DELIVERY_CHANNEL = 0;
   public static final List<Integer> DEFAULT_OTP_AVAILABLE_CHANNELS = Collections.emptyList();
   public static final String DEFAULT_M_TOKEN = "";
   public static final String DEFAULT_OTP_TRACKING_ID = "";
   public static final String DEFAULT_IVS_FLOW_NO = "";
   public static final String DEFAULT_IVS_TOKEN = "";
   public static final Boolean DEFAULT_HAS_LOGIN_PASSWORD = false;
   public static final String DEFAULT_EMAIL = "";
   public static final String DEFAULT_MASKED_PHONE = "";
   public static final Boolean DEFAULT_IS_BIND = false;
   /**
    * The tag numbers are the protobuf field numbers used on the wire; changing or reusing one
    * breaks compatibility with data encoded by the other side, while renaming the Java field does
    * not.
    */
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
   @ProtoField(
      tag = 4,
      type = Datatype.STRING
   )
   public final String token;
   /**
    * No type is given, so the annotation's default datatype applies; this nested Account is
    * compared and hashed through its own equals and hashCode.
    */
   @ProtoField(
      tag = 5
   )
   public final Account acc;
   @ProtoField(
      tag = 6,
      type = Datatype.STRING
   )
   public final String google_id;
   @ProtoField(
      tag = 7,
      type = Datatype.STRING
   )
   public final String err_message;
   @ProtoField(
      tag = 8,
      type = Datatype.INT32
   )
   public final Integer timestamp;
   @ProtoField(
      tag = 9,
      type = Datatype.BOOL
   )
   public final Boolean is_new_create;
   @ProtoField(
      tag = 10,
      type = Datatype.INT32
   )
   public final Integer otp_delivery_channel;
   /**
    * REPEATED means the field may occur many times in encoded data, each occurrence adding one
    * int32 to this list in order.
    */
   @ProtoField(
      tag = 11,
      label = Label.REPEATED,
      type = Datatype.INT32
   )
   public final List<Integer> otp_available_channels;
   @ProtoField(
      tag = 12,
      type = Datatype.STRING
   )
   public final String m_token;
   @ProtoField(
      tag = 13,
      type = Datatype.STRING
   )
   public final String otp_tracking_id;
   @ProtoField(
      tag = 14,
      type = Datatype.STRING
   )
   public final String ivs_flow_no;
   @ProtoField(
      tag = 15,
      type = Datatype.STRING
   )
   public final String ivs_token;
   @ProtoField(
      tag = 16,
      type = Datatype.BOOL
   )
   public final Boolean has_login_password;
   @ProtoField(
      tag = 17,
      type = Datatype.STRING
   )
   public final String email;
   @ProtoField(
      tag = 18,
      type = Datatype.STRING
   )
   public final String masked_phone;
   @ProtoField(
      tag = 19,
      type = Datatype.BOOL
   )
   public final Boolean is_bind;
   /**
    * Message instances are serializable, and a fixed value here keeps the Java serialization
    * identity from changing when fields are added.
    */
   public static final long serialVersionUID = 0L;

   /**
    * Stores every argument as given, with no null checks or defaults, so the parameter order here
    * must match the call in the Builder-based constructor exactly; swapping two String arguments
    * compiles without complaint and files values under the wrong field.
    */
   public ResponseGoogleLogin(String requestid, Integer errcode, String debug_msg, String token, Account acc, String google_id, String err_message, Integer timestamp, Boolean is_new_create, Integer otp_delivery_channel, List<Integer> otp_available_channels, String m_token, String otp_tracking_id, String ivs_flow_no, String ivs_token, Boolean has_login_password, String email, String masked_phone, Boolean is_bind) {
      this.requestid = requestid;
      this.errcode = errcode;
      this.debug_msg = debug_msg;
      this.token = token;
      this.acc = acc;
      this.google_id = google_id;
      this.err_message = err_message;
      this.timestamp = timestamp;
      this.is_new_create = is_new_create;
      this.otp_delivery_channel = otp_delivery_channel;
      // The list is the only field not stored directly: it goes through the base class's
      // immutableCopyOf, the Wire helper for repeated fields of a finished message.
      this.otp_available_channels = immutableCopyOf(otp_available_channels);
      this.m_token = m_token;
      this.otp_tracking_id = otp_tracking_id;
      this.ivs_flow_no = ivs_flow_no;
      this.ivs_token = ivs_token;
      this.has_login_password = has_login_password;
      this.email = email;
      this.masked_phone = masked_phone;
      this.is_bind = is_bind;
   }

   /**
    * Used by Builder.build(). It reads the builder's current fields in declaration order and
    * delegates to the all-fields constructor, so a list from the builder is handled the same way
    * as one passed in directly.
    */
   public ResponseGoogleLogin(ResponseGoogleLogin.Builder builder) {
      this(builder.requestid, builder.errcode, builder.debug_msg, builder.token, builder.acc, builder.google_id, builder.err_message, builder.timestamp, builder.is_new_create, builder.otp_delivery_channel, builder.otp_available_channels, builder.m_token, builder.otp_tracking_id, builder.ivs_flow_no, builder.ivs_token, builder.has_login_password, builder.email, builder.masked_phone, builder.is_bind);
      // Runs only after this() has filled every field, since a constructor delegation must come
      // first; it lets the Message base class take what it keeps from the builder.
      this.setBuilder(builder);
   }

   /**
    * Identity short-circuits first; any other type, and null, returns false because instanceof is
    * false for null. Otherwise the fields are compared one by one through the base class's
    * two-argument equals helper, stopping at the first mismatch, so the order of the checks only
    * affects speed.
    */
   public boolean equals(Object obj) {
      if(obj == this) {
         return true;
      } else if(!(obj instanceof ResponseGoogleLogin)) {
         return false;
      } else {
         ResponseGoogleLogin o = (ResponseGoogleLogin)obj;
         return this.equals(this.requestid, o.requestid) && this.equals(this.errcode, o.errcode) && this.equals(this.debug_msg, o.debug_msg) && this.equals(this.token, o.token) && this.equals(this.acc, o.acc) && this.equals(this.google_id, o.google_id) && this.equals(this.err_message, o.err_message) && this.equals(this.timestamp, o.timestamp) && this.equals(this.is_new_create, o.is_new_create) && this.equals(this.otp_delivery_channel, o.otp_delivery_channel) && this.equals(this.otp_available_channels, o.otp_available_channels) && this.equals(this.m_token, o.m_token) && this.equals(this.otp_tracking_id, o.otp_tracking_id) && this.equals(this.ivs_flow_no, o.ivs_flow_no) && this.equals(this.ivs_token, o.ivs_token) && this.equals(this.has_login_password, o.has_login_password) && this.equals(this.email, o.email) && this.equals(this.masked_phone, o.masked_phone) && this.equals(this.is_bind, o.is_bind);
      }
   }

   public int hashCode() {
      // Zero in the inherited hashCode field means not yet computed, so a message whose combined
      // value really is zero recomputes it on every call.
      int result = this.hashCode;
      if(result == 0) {
         // Each step adds one field's hash to the running total and multiplies by 37, so the
         // result equals h1·37^18 + h2·37^17 + … + h19, with int overflow wrapping silently; a
         // null field adds 0.
         int var10000 = (this.requestid != null?this.requestid.hashCode():0) * 37;
         int var10001 = this.errcode != null?this.errcode.hashCode():0;
         int var10002 = (var10000 + var10001) * 37;
         var10001 = this.debug_msg != null?this.debug_msg.hashCode():0;
         var10002 = (var10002 + var10001) * 37;
         var10001 = this.token != null?this.token.hashCode():0;
         var10002 = (var10002 + var10001) * 37;
         var10001 = this.acc != null?this.acc.hashCode():0;
         var10002 = (var10002 + var10001) * 37;
         var10001 = this.google_id != null?this.google_id.hashCode():0;
         var10002 = (var10002 + var10001) * 37;
         var10001 = this.err_message != null?this.err_message.hashCode():0;
         var10002 = (var10002 + var10001) * 37;
         var10001 = this.timestamp != null?this.timestamp.hashCode():0;
         var10002 = (var10002 + var10001) * 37;
         var10001 = this.is_new_create != null?this.is_new_create.hashCode():0;
         var10002 = (var10002 + var10001) * 37;
         var10001 = this.otp_delivery_channel != null?this.otp_delivery_channel.hashCode():0;
         var10002 = (var10002 + var10001) * 37;
         // Unlike the other fields, a null list contributes 1, which is also what List.hashCode
         // gives for an empty list, so a null and an empty list hash alike.
         var10001 = this.otp_available_channels != null?this.otp_available_channels.hashCode():1;
         var10002 = (var10002 + var10001) * 37;
         var10001 = this.m_token != null?this.m_token.hashCode():0;
         var10002 = (var10002 + var10001) * 37;
         var10001 = this.otp_tracking_id != null?this.otp_tracking_id.hashCode():0;
         var10002 = (var10002 + var10001) * 37;
         var10001 = this.ivs_flow_no != null?this.ivs_flow_no.hashCode():0;
         var10002 = (var10002 + var10001) * 37;
         var10001 = this.ivs_token != null?this.ivs_token.hashCode():0;
         var10002 = (var10002 + var10001) * 37;
         var10001 = this.has_login_password != null?this.has_login_password.hashCode():0;
         var10002 = (var10002 + var10001) * 37;
         var10001 = this.email != null?this.email.hashCode():0;
         var10002 = (var10002 + var10001) * 37;
         var10001 = this.masked_phone != null?this.masked_phone.hashCode():0;
         // The last two fields are folded in with the same effect but split differently:
         // masked_phone is added without a trailing multiply, and the multiply for is_bind happens
         // on the next line.
         result = var10002 + var10001;
         // For example, if the earlier fields have produced a running total T and masked_phone is
         // "ab" (hash 3105) with is_bind true (hash 1231), the result is (T + 3105)·37 + 1231 =
         // 37T + 116116.
         result = result * 37 + (this.is_bind != null?this.is_bind.hashCode():0);
         this.hashCode = result;
      }

      return result;
   }

   /**
    * Mutable counterpart used to assemble a message field by field; its public fields start null
    * and each setter returns this for chaining. build() can be called more than once, each call
    * making a new message from the builder's state at that moment.
    */
   public static final class Builder extends com.squareup.wire.Message.Builder<ResponseGoogleLogin> {
      public String requestid;
      public Integer errcode;
      public String debug_msg;
      public String token;
      public Account acc;
      public String google_id;
      public String err_message;
      public Integer timestamp;
      public Boolean is_new_create;
      public Integer otp_delivery_channel;
      public List<Integer> otp_available_channels;
      public String m_token;
      public String otp_tracking_id;
      public String ivs_flow_no;
      public String ivs_token;
      public Boolean has_login_password;
      public String email;
      public String masked_phone;
      public Boolean is_bind;

      public Builder() {
      }

      /**
       * Starts from an existing message so that a variant with a few fields changed can be built.
       * A null message is accepted and leaves every field null, like the no-argument constructor.
       */
      public Builder(ResponseGoogleLogin message) {
         super(message);
         if(message != null) {
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            this.debug_msg = message.debug_msg;
            this.token = message.token;
            this.acc = message.acc;
            this.google_id = message.google_id;
            this.err_message = message.err_message;
            this.timestamp = message.timestamp;
            this.is_new_create = message.is_new_create;
            this.otp_delivery_channel = message.otp_delivery_channel;
            // The list alone goes through the base builder's copyOf helper; every other field
            // takes the same reference the message holds.
            this.otp_available_channels = copyOf(message.otp_available_channels);
            this.m_token = message.m_token;
            this.otp_tracking_id = message.otp_tracking_id;
            this.ivs_flow_no = message.ivs_flow_no;
            this.ivs_token = message.ivs_token;
            this.has_login_password = message.has_login_password;
            this.email = message.email;
            this.masked_phone = message.masked_phone;
            this.is_bind = message.is_bind;
         }

      }

      /**
       * Like the other setters, this assigns without checks, so passing null returns the field to
       * unset.
       */
      public ResponseGoogleLogin.Builder requestid(String requestid) {
         this.requestid = requestid;
         return this;
      }

      public ResponseGoogleLogin.Builder errcode(Integer errcode) {
         this.errcode = errcode;
         return this;
      }

      public ResponseGoogleLogin.Builder debug_msg(String debug_msg) {
         this.debug_msg = debug_msg;
         return this;
      }

      public ResponseGoogleLogin.Builder token(String token) {
         this.token = token;
         return this;
      }

      public ResponseGoogleLogin.Builder acc(Account acc) {
         this.acc = acc;
         return this;
      }

      public ResponseGoogleLogin.Builder google_id(String google_id) {
         this.google_id = google_id;
         return this;
      }

      public ResponseGoogleLogin.Builder err_message(String err_message) {
         this.err_message = err_message;
         return this;
      }

      public ResponseGoogleLogin.Builder timestamp(Integer timestamp) {
         this.timestamp = timestamp;
         return this;
      }

      public ResponseGoogleLogin.Builder is_new_create(Boolean is_new_create) {
         this.is_new_create = is_new_create;
         return this;
      }

      public ResponseGoogleLogin.Builder otp_delivery_channel(Integer otp_delivery_channel) {
         this.otp_delivery_channel = otp_delivery_channel;
         return this;
      }

      public ResponseGoogleLogin.Builder otp_available_channels(List<Integer> otp_available_channels) {
         // The only setter that runs its input through a helper, the base builder's checkForNulls,
         // before storing the returned list; the other setters store their argument unchanged.
         this.otp_available_channels = checkForNulls(otp_available_channels);
         return this;
      }

      public ResponseGoogleLogin.Builder m_token(String m_token) {
         this.m_token = m_token;
         return this;
      }

      public ResponseGoogleLogin.Builder otp_tracking_id(String otp_tracking_id) {
         this.otp_tracking_id = otp_tracking_id;
         return this;
      }

      public ResponseGoogleLogin.Builder ivs_flow_no(String ivs_flow_no) {
         this.ivs_flow_no = ivs_flow_no;
         return this;
      }

      public ResponseGoogleLogin.Builder ivs_token(String ivs_token) {
         this.ivs_token = ivs_token;
         return this;
      }

      public ResponseGoogleLogin.Builder has_login_password(Boolean has_login_password) {
         this.has_login_password = has_login_password;
         return this;
      }

      public ResponseGoogleLogin.Builder email(String email) {
         this.email = email;
         return this;
      }

      public ResponseGoogleLogin.Builder masked_phone(String masked_phone) {
         this.masked_phone = masked_phone;
         return this;
      }

      public ResponseGoogleLogin.Builder is_bind(Boolean is_bind) {
         this.is_bind = is_bind;
         return this;
      }

      /**
       * Makes no check of its own before constructing, so a builder with nothing set still yields
       * a message whose scalar fields are all null.
       */
      public ResponseGoogleLogin build() {
         return new ResponseGoogleLogin(this);
      }
   }
}
