package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * A notification the core server pushes over the long connection: its message id, notice code
 * and task name, creation time, the push texts and redirect, its action fields, and a payload
 * either as JSON (custom_data) or as Wire bytes (general_bytes).
 */
public final class Notification extends Message {

	public static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = INT64)
	public final Long id;

	@ProtoField(tag = 2, type = INT32)
	public final Integer noticode;

	@ProtoField(tag = 3, type = STRING)
	public final String task_name;

	@ProtoField(tag = 4, type = INT32)
	public final Integer ctime;

	@ProtoField(tag = 5, type = INT64)
	public final Long taskid;

	@ProtoField(tag = 6, type = INT64)
	public final Long userid;

	@ProtoField(tag = 7, type = STRING)
	public final String push_title;

	@ProtoField(tag = 8, type = STRING)
	public final String push_content;

	@ProtoField(tag = 9, type = STRING)
	public final String push_redirect;

	@ProtoField(tag = 10, type = BOOL)
	public final Boolean notify_foreground_app;

	@ProtoField(tag = 11, type = STRING)
	public final String custom_data;

	@ProtoField(tag = 12, type = BYTES)
	public final ByteString general_bytes;

	@ProtoField(tag = 13, type = INT64)
	public final Long action_id;

	@ProtoField(tag = 14, type = INT32)
	public final Integer action_cate;

	@ProtoField(tag = 15, type = INT64)
	public final Long groupid;

	@ProtoField(tag = 16)
	public final TraceContext trace_context;

	private Notification(Builder builder) {
		this.id = builder.id;
		this.noticode = builder.noticode;
		this.task_name = builder.task_name;
		this.ctime = builder.ctime;
		this.taskid = builder.taskid;
		this.userid = builder.userid;
		this.push_title = builder.push_title;
		this.push_content = builder.push_content;
		this.push_redirect = builder.push_redirect;
		this.notify_foreground_app = builder.notify_foreground_app;
		this.custom_data = builder.custom_data;
		this.general_bytes = builder.general_bytes;
		this.action_id = builder.action_id;
		this.action_cate = builder.action_cate;
		this.groupid = builder.groupid;
		this.trace_context = builder.trace_context;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof Notification)) return false;
		Notification o = (Notification) obj;
		return equals(id, o.id)
				&& equals(noticode, o.noticode)
				&& equals(task_name, o.task_name)
				&& equals(ctime, o.ctime)
				&& equals(taskid, o.taskid)
				&& equals(userid, o.userid)
				&& equals(push_title, o.push_title)
				&& equals(push_content, o.push_content)
				&& equals(push_redirect, o.push_redirect)
				&& equals(notify_foreground_app, o.notify_foreground_app)
				&& equals(custom_data, o.custom_data)
				&& equals(general_bytes, o.general_bytes)
				&& equals(action_id, o.action_id)
				&& equals(action_cate, o.action_cate)
				&& equals(groupid, o.groupid)
				&& equals(trace_context, o.trace_context);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = (id != null ? id.hashCode() : 0);
			result = result * 37 + (noticode != null ? noticode.hashCode() : 0);
			result = result * 37 + (task_name != null ? task_name.hashCode() : 0);
			result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
			result = result * 37 + (taskid != null ? taskid.hashCode() : 0);
			result = result * 37 + (userid != null ? userid.hashCode() : 0);
			result = result * 37 + (push_title != null ? push_title.hashCode() : 0);
			result = result * 37 + (push_content != null ? push_content.hashCode() : 0);
			result = result * 37 + (push_redirect != null ? push_redirect.hashCode() : 0);
			result = result * 37 + (notify_foreground_app != null ? notify_foreground_app.hashCode() : 0);
			result = result * 37 + (custom_data != null ? custom_data.hashCode() : 0);
			result = result * 37 + (general_bytes != null ? general_bytes.hashCode() : 0);
			result = result * 37 + (action_id != null ? action_id.hashCode() : 0);
			result = result * 37 + (action_cate != null ? action_cate.hashCode() : 0);
			result = result * 37 + (groupid != null ? groupid.hashCode() : 0);
			result = result * 37 + (trace_context != null ? trace_context.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Notification> {

		public Long id;
		public Integer noticode;
		public String task_name;
		public Integer ctime;
		public Long taskid;
		public Long userid;
		public String push_title;
		public String push_content;
		public String push_redirect;
		public Boolean notify_foreground_app;
		public String custom_data;
		public ByteString general_bytes;
		public Long action_id;
		public Integer action_cate;
		public Long groupid;
		public TraceContext trace_context;

		public Builder() {
			super();
		}

		public Builder(Notification message) {
			super(message);
			if (message == null) return;
			this.id = message.id;
			this.noticode = message.noticode;
			this.task_name = message.task_name;
			this.ctime = message.ctime;
			this.taskid = message.taskid;
			this.userid = message.userid;
			this.push_title = message.push_title;
			this.push_content = message.push_content;
			this.push_redirect = message.push_redirect;
			this.notify_foreground_app = message.notify_foreground_app;
			this.custom_data = message.custom_data;
			this.general_bytes = message.general_bytes;
			this.action_id = message.action_id;
			this.action_cate = message.action_cate;
			this.groupid = message.groupid;
			this.trace_context = message.trace_context;
		}

		public Builder id(Long id) {
			this.id = id;
			return this;
		}

		public Builder noticode(Integer noticode) {
			this.noticode = noticode;
			return this;
		}

		public Builder task_name(String task_name) {
			this.task_name = task_name;
			return this;
		}

		public Builder ctime(Integer ctime) {
			this.ctime = ctime;
			return this;
		}

		public Builder taskid(Long taskid) {
			this.taskid = taskid;
			return this;
		}

		public Builder userid(Long userid) {
			this.userid = userid;
			return this;
		}

		public Builder push_title(String push_title) {
			this.push_title = push_title;
			return this;
		}

		public Builder push_content(String push_content) {
			this.push_content = push_content;
			return this;
		}

		public Builder push_redirect(String push_redirect) {
			this.push_redirect = push_redirect;
			return this;
		}

		public Builder notify_foreground_app(Boolean notify_foreground_app) {
			this.notify_foreground_app = notify_foreground_app;
			return this;
		}

		public Builder custom_data(String custom_data) {
			this.custom_data = custom_data;
			return this;
		}

		public Builder general_bytes(ByteString general_bytes) {
			this.general_bytes = general_bytes;
			return this;
		}

		public Builder action_id(Long action_id) {
			this.action_id = action_id;
			return this;
		}

		public Builder action_cate(Integer action_cate) {
			this.action_cate = action_cate;
			return this;
		}

		public Builder groupid(Long groupid) {
			this.groupid = groupid;
			return this;
		}

		public Builder trace_context(TraceContext trace_context) {
			this.trace_context = trace_context;
			return this;
		}

		@Override
		public Notification build() {
			return new Notification(this);
		}
	}
}
