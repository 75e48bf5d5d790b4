package b.a.a.o.b.d;

import com.dalveren.android.network.service.INetworkService;

import app.services.SpearServiceLoader;

/** Has the network service made off the main thread, before the home's first server call. */
public final class WarmupTask implements Runnable {

    public static final WarmupTask INSTANCE = new WarmupTask();

    private WarmupTask() {
    }

    @Override
    public void run() {
        SpearServiceLoader.getService(INetworkService.class);
    }
}
