/*
 * Carries the device, language, token, country and version details held in its public fields to
 * the server as one SetUserInfo packet. setUserInfo fills every field first and then calls
 * dispatch, so the packet is built through createPacket from values set in that same call. The
 * device id is written twice: as the top-level deviceid and inside the DeviceExt block, next to
 * the fingerprint, user agent and tamper flag. The root check runs when createPacket builds the
 * packet, not when the fields are set.
 */
package app.network.request;

import com.dalveren.app.util.RootUtil;
import com.dalveren.protocol.action.Command;
import com.dalveren.protocol.action.DeviceExt;
import com.dalveren.protocol.action.SetUserInfo;

import socket.Packet;

import okio.ByteString;

import java.util.Locale;

/**
 * {@link BaseRequest}的子类，实现了设置用户信息的请求
 * 设置用户信息的方法，包括 设备信息、语言、Token、机器标识码、国家、应用版本等
 * 将这些信息封装到一个 Packet 中，并通过父类的 send 方法发送  {@link BaseRequest#send()}
 */
public class SetUserInfoRequest extends BaseRequest {
    public String language;
    public String pnToken;
    public String deviceId;
    public byte[] deviceFingerprint;
    public String userAgent;
    public boolean fingerprintTampered;
    public byte[] fingerprintBefore;
    public String machineCode;
    public String country;
    public int appVersion;

    @Override
    public Packet createPacket() {
        // Strings are turned into UTF-8 byte strings and byte arrays are wrapped with
        // ByteString.of, to fit the message's byte fields.
        SetUserInfo.Builder builder = new SetUserInfo.Builder();
        builder.requestid(getRequestIdHolder().getId())
                .country(country)
                .deviceid(ByteString.encodeUtf8(deviceId))
                .pn_token(ByteString.encodeUtf8(pnToken))
                .machine_code(machineCode)
                .appversion(appVersion)
                .language(language)
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.encodeUtf8(deviceId))
                        .device_fingerprint(ByteString.of(deviceFingerprint))
                        .user_agent(userAgent)
                        .is_rooted(RootUtil.isRooted())
                        .fingerprint_before_temper(fingerprintTampered ? ByteString.of(fingerprintBefore) : null) // 仅在指纹被篡改时附带篡改前的指纹
                        .is_fingerprint_tempered(fingerprintTampered)
                        .build());

        return new Packet(Command.CMD_SET_USER_INFO.getValue(), builder.build().toByteArray());
    }

    public void setUserInfo(
            String deviceId,
            String language,
            byte[] deviceFingerprint,
            String userAgent,
            boolean fingerprintTampered,
            byte[] fingerprintBefore,
            String pnToken,
            String machineCode,
            String country,
            int appVersion) {

        this.deviceId = deviceId;
        this.language = language;
        this.deviceFingerprint = deviceFingerprint;
        this.userAgent = userAgent;
        this.fingerprintTampered = fingerprintTampered;
        this.fingerprintBefore = fingerprintBefore;
        this.pnToken = pnToken;
        this.machineCode = machineCode;
        // The country is uppercased with the root locale; a null country throws
        // NullPointerException here, before anything is sent.
        this.country = country.toUpperCase(Locale.ROOT);
        this.appVersion = appVersion;

        // Sends through dispatch rather than submit, so no response callback is registered for
        // this request id.
        dispatch();
    }
}
