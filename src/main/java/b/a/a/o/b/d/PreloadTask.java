package b.a.a.o.b.d;

import com.tencent.mmkv.MMKV;

/** Opens the session store's file off the main thread, before the home's pages read it. */
public final class PreloadTask implements Runnable {

    public static final PreloadTask INSTANCE = new PreloadTask();

    private PreloadTask() {
    }

    @Override
    public void run() {
        MMKV.mmkvWithID("session");
    }
}
