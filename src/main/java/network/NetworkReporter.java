/*
 * Implements every RequestReporter hook with an empty body, so request starts, successes and
 * failures have no effect, and the service passed to the constructor is not kept.
 */
package network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Request;

import netbase.RequestReporter;

public class NetworkReporter implements RequestReporter {

    public NetworkReporter(NetworkService2 networkService2) {
    }

    @Override
    public void beforeExecute(@NonNull Request request, @Nullable String id) {

    }

    @Override
    public void success() {

    }

    @Override
    public void fail(int urlInfo, int code, int retryAmount, String message, String extra) {

    }
}
