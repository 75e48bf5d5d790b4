/*
 * Turns an asynchronous HttpCall into an RxJava Observable that emits one value and completes, or
 * emits an error. Each subscription clones the call, so the observable can be subscribed again.
 * The emitter given to the observer acts as both the Disposable and the HttpCallback. The call is
 * enqueued only if the observer did not dispose in onSubscribe, and disposing cancels the call.
 */
package app.rxadapter;

import com.dalveren.sz.szhttp.HttpError;

import io.reactivex.exceptions.CompositeException;

import app.http.HttpCall;
import app.http.HttpCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class CallEnqueueObservable<T> extends Observable<T> {
  public final HttpCall<T> call;

  public CallEnqueueObservable(HttpCall<T> call) {
    this.call = call;
  }

  @Override public void subscribeActual(Observer<? super T> observer) {
    final HttpCall<T> call = this.call.clone();
    EnqueueEmitter<T> emitter = new EnqueueEmitter<>(call, observer);
    observer.onSubscribe(emitter);
    if (!emitter.isDisposed()) {
      call.enqueue(emitter);
    }
  }

  public static final class EnqueueEmitter<T> implements HttpCallback<T>, Disposable {
    public final HttpCall<?> call;
    public final Observer<? super T> callback;
    public boolean completed = false;
    public volatile boolean disposed;

    public EnqueueEmitter(HttpCall<?> call, Observer<? super T> callback) {
      this.call = call;
      this.callback = callback;
    }

    @Override
    public void onFailure(HttpError httpError) {
      // Failures of a canceled call are dropped, so a disposed observer receives no onError.
      if (call.isCanceled()) return;

      try {
        callback.onError(httpError);
      } catch (Throwable t2) {
        Exceptions.throwIfFatal(t2);
        // If the observer's onError throws, both errors are combined and sent to the global RxJava
        // handler.
        RxJavaPlugins.onError(new io.reactivex.exceptions.CompositeException(httpError, t2));
      }
    }

    @Override
    public boolean accept(T body) {
      // Every body is accepted.
      return true;
    }

    @Override public void dispose() {
      disposed = true;
      call.cancel();
    }

    @Override public boolean isDisposed() {
      return disposed;
    }

    @Override public void onSuccess(T value) {
      if (disposed) return;

      try {
        callback.onNext(value);

        // onComplete is skipped if the observer disposed during onNext.
        if (!disposed) {
          completed = true;
          callback.onComplete();
        }
      } catch (Throwable t) {
        Exceptions.throwIfFatal(t);

        // After completion the observer has already terminated, so a throw from onComplete goes to
        // the global handler instead of becoming a second terminal event.
        if (completed) {
          RxJavaPlugins.onError(t);
        } else {
          if (disposed) return;
          try {
            callback.onError(t);
          } catch (Throwable inner) {
            Exceptions.throwIfFatal(inner);
            RxJavaPlugins.onError(new CompositeException(t, inner));
          }
        }
      }
    }
  }
}
