/*
 * Decodes the reply to CMD_GET_MIN_APPVERSION into a ResponseCommon with the shared CoreServer
 * parser, marks its request as answered and logs any non-OK error code.
 */
package app.network.tcp;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log3.LogManager;
import app.proto.ProtoParser;

import com.dalveren.app.network.CoreServer;
import com.dalveren.protocol.action.Command;
import com.dalveren.protocol.action.Errcode;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class MinAppVersionProcessor extends TcpCommandProcessor
        implements ProtoParser<ResponseCommon> {

    /**
     * Returns the command's numeric value. The base class also uses it as getOffset and calls it
     * in its constructor, so it must not depend on instance fields.
     */
    @Override
    public int getLength() {
        return Command.CMD_GET_MIN_APPVERSION.getValue();
    }

    @NonNull
    @Override
    public Pair<String, ResponseCommon> parse(@Nullable final byte[] data) throws IOException {
        final ResponseCommon response = CoreServer.instance
                .getParser().parseFrom(data, 0, data.length, ResponseCommon.class);
        return new Pair<>(response.requestid, response);
    }

    @Override
    public void onProcess(final byte[] data, final int size) throws IOException {

        final ResponseCommon response =
                CoreServer.instance.getParser().parseFrom(data, 0, size, ResponseCommon.class);
        // Runs before the errcode check, so a failed reply still clears its tracked request; the
        // failure is only logged, not rethrown.
        acknowledgeRequest(response.requestid);

        if(!isSuccess(response)) {
            LogManager.logInfo("GetMinAppProcessor", () ->
                    "GetMinAppProcessor onProcess response.errcode " + response.errcode);
        }
    }

    public final boolean isSuccess(final ResponseCommon response) {
        return response.errcode == Errcode.OK.getValue();
    }
}
