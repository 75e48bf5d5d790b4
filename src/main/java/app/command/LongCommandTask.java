/*
 * Sends a subclass's protobuf message as a CMD_LONG_CMD packet through CoreServer.webBridge.
 * send() serialises getMessage(), then wrapPayload adds two leading bytes from getHeaderType() and
 * getType(). It passes the tag resolved from getType() and the current request id along with the
 * packet.
 */
package app.command;

import com.dalveren.app.network.CoreServer;
import com.dalveren.protocol.action.Command;
import com.squareup.wire.Message;

import app.network.tag.CommandTagResolver;
import app.proto.MessageWrapper;
import app.network.request.BaseRequest;
import socket.Packet;

public abstract class LongCommandTask extends BaseRequest implements MessageWrapper {

  @Override
  public void send() {
    Message message = getMessage();
    byte[] payload = wrapPayload(message.toByteArray());
    Packet packet = new Packet(Command.CMD_LONG_CMD.getValue(), payload);
    CoreServer.webBridge.sendPacket(packet, CommandTagResolver.instance.resolve(getType()), getRequestIdHolder().getId(), message);
  }

  public abstract int getHeaderType();

  /**
   * Prefixes the payload with the header type byte and the command type byte.
   */
  public final byte[] wrapPayload(byte[] src) {
    // The byte casts keep only the low 8 bits, so a header type of 300 is written as 44 and both
    // 255 and -1 become 0xFF.
    byte headerByte = (byte) getHeaderType();
    byte subTypeByte = (byte) getType();
    byte[] dst = new byte[src.length + 2];
    dst[0] = headerByte;
    dst[1] = subTypeByte;
    for (int i = 0; i < src.length; i++) {
      dst[i + 2] = src[i];
    }
    return dst;
  }
}
