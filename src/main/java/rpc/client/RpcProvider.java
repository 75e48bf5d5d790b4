package rpc.client;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.dalveren.sz.easyrpc.PrimitiveWrapper;

import java.io.Serializable;
import java.lang.reflect.Method;

import app.primitives.PrimitiveWrappers;

/**
 * Serves RPC calls through {@link #call}: {@code method} names the service interface, {@code arg}
 * the method of it, and the extras carry the arguments under {@link #KEY_ARGS} as
 * {@link PrimitiveWrapper}s. The service is the one {@link RpcCallManager} hands out; the result
 * comes back wrapped under {@link #KEY_RESULT}.
 */
public class RpcProvider extends ContentProvider {
    public static final String KEY_ARGS = "rpc_args";
    public static final String KEY_RESULT = "rpc_result";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        try {
            Class<?> service = Class.forName(method);
            Serializable[] wrapped = extras == null ? null : (Serializable[]) extras.getSerializable(KEY_ARGS);
            int count = wrapped == null ? 0 : wrapped.length;
            Class<?>[] types = new Class<?>[count];
            Object[] args = new Object[count];
            for (int i = 0; i < count; i++) {
                PrimitiveWrapper w = (PrimitiveWrapper) wrapped[i];
                types[i] = w.isPrimitive ? PrimitiveWrappers.unwrap(w.aClass) : w.aClass;
                args[i] = w.value;
            }
            Method target = service.getMethod(arg, types);
            Object result = target.invoke(RpcCallManager.getInstance().createService(getContext(), service), args);
            Class<?> returnType = target.getReturnType();
            Bundle reply = new Bundle();
            reply.putSerializable(KEY_RESULT, new PrimitiveWrapper(result, returnType.isPrimitive(), PrimitiveWrappers.wrap(returnType)));
            return reply;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("rpc call " + method + "." + arg + " failed", e);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
