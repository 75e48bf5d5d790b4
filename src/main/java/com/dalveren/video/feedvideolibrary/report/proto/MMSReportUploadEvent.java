/*
 * Immutable Wire protobuf message for one upload report, with eight optional fields on tags 1 to
 * 8. It is built either through the eight-argument constructor or through the nested Builder,
 * whose build() passes the builder's current field values to that constructor and then hands the
 * builder to the Message base. equals compares all eight fields. hashCode folds them together with
 * multiplier 37 and caches the result in the inherited hashCode field. Three of the DEFAULT_
 * constants are filled in by the static block from DEFAULT_ACTION_ID.
 */
package com.dalveren.video.feedvideolibrary.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MMSReportUploadEvent extends Message
{

	public static final long serialVersionUID = 0L;
	/**
	 * This boxed zero is the one object the static block later assigns to DEFAULT_CODE,
	 * DEFAULT_SERVICE_INDEX and DEFAULT_FILE_TYPE.
	 */
	public static final Integer DEFAULT_ACTION_ID = Integer.valueOf(0);
	public static final String DEFAULT_VID = "";
	public static final Long DEFAULT_COST = Long.valueOf(0L);
	/**
	 * Left blank here and assigned in the static block below. Static initializers run in textual
	 * order, so DEFAULT_ACTION_ID already holds its value when that block copies it.
	 */
	public static final Integer DEFAULT_CODE;
	public static final String DEFAULT_SERVICE_ID = "";
	public static final Integer DEFAULT_SERVICE_INDEX;
	public static final Integer DEFAULT_FILE_TYPE;
	public static final String DEFAULT_ERROR_MSG = "";

	/**
	 * Tag numbers identify fields on the wire, so renumbering a tag makes data encoded before the
	 * change decode into the wrong field.
	 */
	@ProtoField(
		tag = 1,
		type = Datatype.INT32
	)
	public final Integer action_id;

	@ProtoField(
		tag = 2,
		type = Datatype.STRING
	)

	public final String vid;
	/**
	 * The unsigned 64-bit wire value is held in a signed Java Long.
	 */
	@ProtoField(
		tag = 3,
		type = Datatype.UINT64
	)
	public final Long cost;
	@ProtoField(
		tag = 4,
		type = Datatype.INT32
	)
	public final Integer code;
	@ProtoField(
		tag = 5,
		type = Datatype.STRING
	)

	public final String service_id;
	@ProtoField(
		tag = 6,
		type = Datatype.INT32
	)
	public final Integer service_index;
	@ProtoField(
		tag = 7,
		type = Datatype.INT32
	)
	public final Integer file_type;
	@ProtoField(
		tag = 8,
		type = Datatype.STRING
	)

	public final String error_msg;

	@Override
	public boolean equals(Object o)
	{
		if (o == this)
		{
			return true;
		}
		else if (!(o instanceof MMSReportUploadEvent))
		{
			return false;
		}
		else
		{
			MMSReportUploadEvent event = (MMSReportUploadEvent) o;
			// Compares the fields in tag order through Message's two-argument equals helper. The
			// cached hash and the builder play no part in equality.
			return equals(this.action_id, event.action_id) && equals(this.vid, event.vid) && equals(this.cost, event.cost) && equals(this.code, event.code) && equals(this.service_id, event.service_id) && equals(this.service_index, event.service_index) && equals(this.file_type, event.file_type) && equals(this.error_msg, event.error_msg);
		}
	}

	@Override
	public int hashCode()
	{
		// A cached value of 0 means "not computed yet". An event whose eight fields are all null
		// hashes to exactly 0, so its hash is recomputed on every call.
		int result = this.hashCode;
		if (result == 0)
		{
			Integer actionId = this.action_id;
			int actionIdHash;
			if (actionId != null)
			{
				actionIdHash = actionId.hashCode();
			}
			else
			{
				actionIdHash = 0;
			}

			// The action_id hash is multiplied by 37 up front, so the combination below can add
			// each later field and multiply once per step.
			int partial = actionIdHash * 37;
			String vid = this.vid;
			int vidHash;
			if (vid != null)
			{
				vidHash = vid.hashCode();
			}
			else
			{
				vidHash = 0;
			}

			Long cost = this.cost;
			int costHash;
			if (cost != null)
			{
				costHash = cost.hashCode();
			}
			else
			{
				costHash = 0;
			}

			Integer code = this.code;
			int codeHash;
			if (code != null)
			{
				codeHash = code.hashCode();
			}
			else
			{
				codeHash = 0;
			}

			String serviceId = this.service_id;
			int serviceIdHash;
			if (serviceId != null)
			{
				serviceIdHash = serviceId.hashCode();
			}
			else
			{
				serviceIdHash = 0;
			}

			Integer serviceIndex = this.service_index;
			int serviceIndexHash;
			if (serviceIndex != null)
			{
				serviceIndexHash = serviceIndex.hashCode();
			}
			else
			{
				serviceIndexHash = 0;
			}

			Integer fileType = this.file_type;
			int fileTypeHash;
			if (fileType != null)
			{
				fileTypeHash = fileType.hashCode();
			}
			else
			{
				fileTypeHash = 0;
			}

			String errorMsg = this.error_msg;
			int errorMsgHash;
			if (errorMsg != null)
			{
				errorMsgHash = errorMsg.hashCode();
			}
			else
			{
				errorMsgHash = 0;
			}

			// Horner-style combination in which each earlier field ends up with one more factor of
			// 37. Int overflow wraps silently, which only changes the hash value.
			result = ((((((partial + vidHash) * 37 + costHash) * 37 + codeHash) * 37 + serviceIdHash) * 37 + serviceIndexHash) * 37 + fileTypeHash) * 37 + errorMsgHash;
			this.hashCode = result;
		}

		return result;
	}

	/**
	 * Stores every argument as given, with no defaults substituted, so a null argument leaves that
	 * field null.
	 */
	public MMSReportUploadEvent(Integer action_id, String vid, Long cost, Integer code, String service_id, Integer service_index, Integer file_type, String error_msg)
	{
		this.action_id = action_id;
		this.vid = vid;
		this.cost = cost;
		this.code = code;
		this.service_id = service_id;
		this.service_index = service_index;
		this.file_type = file_type;
		this.error_msg = error_msg;
	}

	public MMSReportUploadEvent(MMSReportUploadEvent.Builder builder)
	{
		// Java requires the this(...) delegation to come first, so the fields are set before
		// setBuilder hands the builder to the Message base.
		this(builder.action_id, builder.vid, builder.cost, builder.code, builder.service_id, builder.service_index, builder.file_type, builder.error_msg);
		this.setBuilder(builder);
	}

	static
	{
		// Chained assignment: code, service_index and file_type all default to the same zero as
		// action_id.
		DEFAULT_CODE = DEFAULT_ACTION_ID;
		DEFAULT_SERVICE_INDEX = DEFAULT_CODE;
		DEFAULT_FILE_TYPE = DEFAULT_SERVICE_INDEX;
	}

	/**
	 * Mutable builder with public fields. Each setter returns this for chaining, and build() can
	 * be called repeatedly to produce independent events from the current values.
	 */
	public static final class Builder extends com.squareup.wire.Message.Builder<MMSReportUploadEvent>
	{
		public Integer action_id;
		public String vid;
		public Long cost;
		public Integer code;
		public String service_id;
		public Integer service_index;
		public Integer file_type;
		public String error_msg;

		public MMSReportUploadEvent.Builder action_id(Integer action_id)
		{
			this.action_id = action_id;
			return this;
		}

		public MMSReportUploadEvent.Builder code(Integer code)
		{
			this.code = code;
			return this;
		}

		public MMSReportUploadEvent.Builder cost(Long cost)
		{
			this.cost = cost;
			return this;
		}

		public MMSReportUploadEvent.Builder error_msg(String error_msg)
		{
			this.error_msg = error_msg;
			return this;
		}

		public MMSReportUploadEvent.Builder file_type(Integer file_type)
		{
			this.file_type = file_type;
			return this;
		}

		public MMSReportUploadEvent.Builder service_id(String service_id)
		{
			this.service_id = service_id;
			return this;
		}

		public MMSReportUploadEvent.Builder service_index(Integer service_index)
		{
			this.service_index = service_index;
			return this;
		}

		public MMSReportUploadEvent.Builder vid(String vid)
		{
			this.vid = vid;
			return this;
		}

		@Override
		public MMSReportUploadEvent build()
		{
			return new MMSReportUploadEvent(this);
		}

		public Builder()
		{

		}

		/**
		 * Copies the eight fields from an existing event. A null event gives a builder whose eight
		 * fields are all null.
		 */
		public Builder(MMSReportUploadEvent event)
		{
			super(event);
			if (event != null)
			{
				this.action_id = event.action_id;
				this.vid = event.vid;
				this.cost = event.cost;
				this.code = event.code;
				this.service_id = event.service_id;
				this.service_index = event.service_index;
				this.file_type = event.file_type;
				this.error_msg = event.error_msg;
			}

		}
	}
}
