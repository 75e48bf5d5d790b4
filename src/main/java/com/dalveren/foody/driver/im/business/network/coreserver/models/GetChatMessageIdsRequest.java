/*
 * Builds a request to the core server for a page of message ids in one conversation, serialized as
 * a GetChatMsgid protobuf inside a Packet.
 */
package com.dalveren.foody.driver.im.business.network.coreserver.models;

import com.dalveren.protocol.action.Command;
import com.dalveren.protocol.action.GetChatMsgid;

import socket.Packet;

import app.network.request.BaseRequest;

public class GetChatMessageIdsRequest extends BaseRequest {

	public final long conversationId;
	public final long cursor;
	public final int limit;
	public final boolean chronological;
	public final int bizId;

	public GetChatMessageIdsRequest(long conversationId, long cursor,
									int limit, boolean chronological, int bizId) {
		this.conversationId = conversationId;
		this.cursor = cursor;
		this.limit = limit;
		this.chronological = chronological;
		this.bizId = bizId;
	}

	@Override
	public Packet createPacket() {
		// chatid is always 0 and around always false, so only conversation, biz id, cursor, limit
		// and direction vary between requests.
		GetChatMsgid.Builder builder = new GetChatMsgid.Builder();
		// The request id comes from the holder that BaseRequest provides.
		builder.requestid(getRequestIdHolder().getId())
				.conversation_id(conversationId)
				.biz_id(bizId)
				.chatid(0L)
				.around(false)
				.chronological(chronological)
				.cursor(cursor)
				.limit(limit);
		return new Packet(Command.CMD_GET_CHATMSGID.getValue(),
				builder.build().toByteArray());
	}

	public enum Type{
		NEWER_AND_OLDER,
		NEWER_ONLY,
		OLDER_ONLY
	}
}
