/*
 * Base for one remote request: subclasses build a Retrofit call from the request object, and
 * execute hands fetchResult to a Task, then turns the returned NetworkData into exactly one
 * callback on success or error.
 */
package app.network10;

import com.dalveren.sz.chatbot.network.executor.NetworkData;

import bolts.Task;
import retrofit2.Call;

public abstract class ApiRequest<D, T> {
    /**
     * Holds the most recent call built by fetchResult, so cancel can reach it while it runs.
     */
    public Call<NetworkData<T>> call;

    public void cancel() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    public void execute(D request, Callback2<T> callback) {
        Task.e(() -> fetchResult(request, callback))
                .i(task -> {
                    NetworkData<T> result = task.p();

                    if (callback != null) {
                        if (result == null) {
                            // A null result is reported with a fixed code of -99.
                            callback.onError(-99, "no result");
                        } else {
                            if (result.hasError()) {
                                callback.onError(result.getCode(), result.getMsg());
                            } else {
                                callback.onSuccess(result.getData());
                            }
                        }
                    }

                    return null;
                }, Task.k);
    }

    public final NetworkData<T> fetchResult(D request, Callback2<T> callback) {
        // The call is stored before it runs, so a cancel during execution can stop it.
        Call<NetworkData<T>> call = createCall(request, callback);
        this.call = call;
        return NetworkHelper.executeCall(call);
    }

    public abstract Call<NetworkData<T>> createCall(D request, Callback2<T> callback);
}
