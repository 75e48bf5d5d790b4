package rpc.client;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the service behind an RPC interface. The app runs its RN services in one process, so
 * the call stays in it: the implementation of {@code pkg.IXxx} is {@code pkg.XxxImpl} (the naming
 * that every service of the RN SDK follows), made once and shared.
 */
public class RpcCallManager {
    private static final RpcCallManager INSTANCE = new RpcCallManager();
    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static RpcCallManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T createService(Context context, Class<T> service) {
        return (T) services.computeIfAbsent(service, type -> {
            String implName = type.getPackage().getName() + "." + type.getSimpleName().substring(1) + "Impl";
            try {
                return Class.forName(implName).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no implementation of " + type.getName(), e);
            }
        });
    }
}
