/*
 * Handles the outcome of the storage permission request for one image save. A grant starts
 * SaveImageTask on AsyncExecutor, while a denial or an error resolves the save's promise with the
 * default result, error 1. It holds the activity, image URL and resolver that SaveImageTask reads.
 */
package com.dalveren.sz.mediasdk.rn;

import android.app.Activity;

import io.reactivex.disposables.Disposable;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.sz.mediasdk.rn.data.SaveImageRnResult;

import tasks.AsyncExecutor;

import io.reactivex.Observer;

public class SaveImagePermissionObserver implements Observer<Boolean> {
    public final Activity activity;
    public final String imageUrl;
    /**
     * Whichever of this observer or SaveImageTask ends the flow resolves this resolver.
     */
    public final PromiseResolver resolver;

    public SaveImagePermissionObserver(SZMediaPickReactModule module, Activity activity, String imageUrl, PromiseResolver promiseResolver) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.resolver = promiseResolver;
    }

    /**
     * Nothing is resolved here; only onNext, onError or SaveImageTask answer the promise.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
        this.resolver.resolve(new SaveImageRnResult());
    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            AsyncExecutor.execute(new SaveImageTask(this));
            return;
        }
        this.resolver.resolve(new SaveImageRnResult());
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }
}
