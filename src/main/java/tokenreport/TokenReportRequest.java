package tokenreport;

import app.network.request.BaseRequest;
import com.dalveren.protocol.action.Command;
import com.dalveren.protocol.action.RegisterDevice;

import okio.ByteString;
import socket.Packet;

/**
 * Reports the push token of a device that nobody is logged in on (the logged-in case goes through
 * {@link app.network.request.SetUserInfoRequest}).
 */
public class TokenReportRequest extends BaseRequest {
    public String deviceId;
    public String pnToken;
    public String machineCode;
    public String country;

    @Override
    public Packet createPacket() {
        RegisterDevice.Builder builder = new RegisterDevice.Builder();
        builder.requestid(getRequestIdHolder().getId())
                .deviceid(ByteString.encodeUtf8(deviceId))
                .pn_token(ByteString.encodeUtf8(pnToken))
                .machine_code(machineCode)
                .country(country);
        return new Packet(Command.CMD_REGISTER_DEVICE.getValue(), builder.build().toByteArray());
    }

    public void reportToken(String deviceId, String pnToken, String machineCode, String country) {
        this.deviceId = deviceId;
        this.pnToken = pnToken;
        this.machineCode = machineCode;
        this.country = country;
        dispatch();
    }
}
