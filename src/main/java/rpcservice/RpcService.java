package rpcservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import rpc.client.RpcCallManager;

/**
 * The service end of the RPC calls: a client that binds it gets a {@link RpcBinder}, through which
 * it takes the implementation of a service interface from {@link RpcCallManager}.
 */
public class RpcService extends Service {

    public class RpcBinder extends Binder {
        public <T> T getService(Class<T> service) {
            return RpcCallManager.getInstance().createService(RpcService.this, service);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RpcBinder();
    }
}
