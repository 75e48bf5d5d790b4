/*
 * Rx error consumer that prints the stack trace of each Throwable it receives. The shared INSTANCE
 * can be reused by any subscription.
 */
package com.pellavio.delivery.presentation.ui.user.inputinfo;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public void accept(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "t");
        throwable.printStackTrace();
    }

}
