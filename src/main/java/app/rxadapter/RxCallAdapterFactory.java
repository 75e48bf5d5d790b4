package app.rxadapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.http2.CallAdapterFactory;
import app.http2.HttpUtils;
import executors.Executors2;

import xg0.e_2;
import xg0.s_2;

import ye0.i_2;
import ye0.m;
import ye0.r_2;

/**
 * Produces RxCallAdapter for m, ye0.e_2, ye0.s_2 and i_2 return types. A null result means this
 * factory does not handle the type.
 */
public final class RxCallAdapterFactory extends e_2.a{

    @NonNull
    public final CallAdapterFactory callAdapterFactory;
    @NonNull
    public final r_2 scheduler;
    public final boolean isAsync;

    public RxCallAdapterFactory(CallAdapterFactory callAdapterFactory, @Nullable r_2 scheduler, boolean isAsync) {
        this.callAdapterFactory = callAdapterFactory;
        this.scheduler = scheduler;
        this.isAsync = isAsync;
    }

    public static RxCallAdapterFactory create(CallAdapterFactory callAdapterFactory) {
        // Default setup: the network executor passed through vf0.a.b as scheduler, and synchronous
        // execute (isAsync false).
        return new RxCallAdapterFactory(callAdapterFactory, vf0.a.b(Executors2.getNetworkExecutor()), false);
    }

    @Nullable
    @Override
    public e_2<?, ?> a(Type returnType, Annotation[] annotations, s_2 retrofit) {
        Class<?> rawType = e_2.a.c(returnType);
        // ye0.a is declined before the parameterized check, so it never reaches the exception
        // below.
        if (rawType == ye0.a.class) {
            return null;
        }

        boolean isFlowable = (rawType == ye0.e_2.class);
        boolean isSingle = (rawType == ye0.s_2.class);
        boolean isMaybe = (rawType == i_2.class);
        if (rawType != m.class && !isFlowable && !isSingle && !isMaybe) {
            return null;
        }

        // Used only to build the error message.
        String name = isFlowable ? "Flowable" : isSingle ? "Single" : isMaybe ? "Maybe" : "Observable";
        // A bare type such as Single with no type argument gives no response type, so it throws
        // instead of returning null.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException(name + " return type must be parameterized"
                    + " as " + name + "<Foo> or " + name + "<? extends Foo>");
        }

        Type responseType = e_2.a.b(0, (ParameterizedType) returnType);
        // A response type of xg0.r_2 is declined here.
        if (e_2.a.c(responseType) == xg0.r_2.class) {
            return null;
        }

        // The delegate is asked for an adapter of HttpCall<responseType>; null from it means the
        // type is unsupported.
        e_2 callAdapter = callAdapterFactory.responseAdapter(HttpUtils.parameterizedHttpCall(responseType), annotations, retrofit);
        if (callAdapter == null) {
            return null;
        }
        // The completable flag is always false from here, so results are flowable, single, maybe
        // or plain.
        return new RxCallAdapter<>(callAdapter, scheduler, isAsync, isFlowable, isSingle, isMaybe, false);
    }
}
