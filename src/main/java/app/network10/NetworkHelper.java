/*
 * Runs a Retrofit call synchronously and never throws. Every outcome, including HTTP failure, a
 * missing body, a nonzero body code or any Throwable, is folded into a NetworkData, and each
 * failure is logged with the request URL. A body code of 0 is the only success case. For example,
 * a body with code 3 and message "x" returns NetworkData(3, "x").
 */
package app.network10;

import android.util.Log;

import com.dalveren.sz.chatbot.network.executor.NetworkData;

import retrofit2.Call;
import retrofit2.Response;

public class NetworkHelper {
    public static <T> NetworkData<T> executeCall(Call<NetworkData<T>> call) {
        try {
            Response<NetworkData<T>> response = call.execute();
            if (response.f()) {
                NetworkData<T> body = response.a();
                // Success rebuilds the NetworkData from the body's data and message.
                if (body != null && body.getCode() == 0) {
                    return new NetworkData<>(body.getData(), body.getMsg());
                } else {
                    if (body == null) {
                        logError("Http request error: No body.", call);
                        return new NetworkData<>(response.b(), "No body!");
                    } else {
                        logError(
                                "Http request error: " + body.getCode() + "," + body.getData(),
                                call);
                        return new NetworkData<>(body.getCode(), body.getMsg());
                    }
                }
            }

            logError("Http request error: Network error.", call);
            return new NetworkData<>(response.b(), "Network error!");
        } catch (Throwable t) {
            // Catching Throwable also covers runtime errors, reported as code -99 with the
            // exception's message.
            logError("Http request error: io exception", call);
            return new NetworkData<>(-99, t.getMessage());
        }
    }

    public static <T> void logError(String msg, Call<T> call) {
        // Skips logging when there is no call or request, so the error paths never fail while
        // logging.
        if (call != null && call.request() != null) {
            Log.e("LiveChat", msg + " req = " + call.request().url());
        }
    }
}
