/*
 * Delivers a data item with its typed result on success or error.
 */
package app.callback4;

import app.result.BaseResult;

public interface ResultCallback<T1, T2 extends BaseResult> {
    void onSuccess(T1 data, T2 result);
    void onError(T1 data, T2 result);
}
