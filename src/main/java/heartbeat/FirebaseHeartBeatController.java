/*
 * Records and reports heartbeat data through Firebase components. flushHeartBeats hands the
 * current time and a value from the platform info provider to the store. getHeartBeatsAsync later
 * reads the store's records into a JSON payload, then gzips and Base64-encodes it. Both run on a
 * one-thread executor and lock the controller, the same lock the synchronized b(String) takes, so
 * store access is serialized. Neither async path touches the store before the user has unlocked
 * the device.
 */
package heartbeat;

import android.content.Context;
import android.util.Base64OutputStream;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.os.UserManagerCompat;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import heartbeat.h_2;
import heartbeat.k_2;
import app.callback5.b;

public class FirebaseHeartBeatController implements HeartBeatSource, HeartBeatInfo {
    /**
     * Gives the executor's thread a fixed name so it can be picked out in thread dumps.
     */
    public static final ThreadFactory threadFactory = runnable -> new Thread(runnable, "heartbeat-information-executor");
    public final b<k_2> storageProvider;
    /**
     * Only checked for emptiness: with no sources, flushHeartBeats does nothing.
     */
    public final Set<h_2> sources;
    public final Executor executor;
    public final b<j9.i_2> platformInfoProvider;
    public final Context context;

    public FirebaseHeartBeatController(final Context context, final String appId, final Set<h_2> sources, final b<j9.i_2> platformInfoProvider) {
        // Core 0, max 1 and an unbounded queue mean at most one worker runs tasks in order,
        // exiting after 30 idle seconds; the store is built lazily by the lambda from context and
        // appId.
        this(() -> new k_2(context, appId), sources,
                new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory), platformInfoProvider, context);
    }

    @NonNull
    public static Component<FirebaseHeartBeatController> getComponent() {
        // Registers the controller under its own class and both interfaces; the factory passes the
        // value from l() of the w7.h_2 instance as appId, along with the set of h_2 and a provider
        // of j9.i_2.
        Component.b builder = Component.b(FirebaseHeartBeatController.class, HeartBeatSource.class, HeartBeatInfo.class);
        builder.b(Dependency.j(Context.class));
        builder.b(Dependency.j(w7.h_2.class));
        builder.b(Dependency.l(h_2.class));
        builder.b(Dependency.k(j9.i_2.class));
        builder.f(container -> new FirebaseHeartBeatController(container.a(Context.class), container.a(w7.h_2.class).l(),
                container.c(h_2.class), container.d(j9.i_2.class)));
        return builder.d();
    }

    @Override
    public Task<String> getHeartBeatsAsync() {
        // Before the user first unlocks the device after boot, resolves at once to an empty string
        // without touching the store.
        if (!UserManagerCompat.isUserUnlocked(this.context)) {
            return Tasks.forResult("");
        }
        return Tasks.call(this.executor, new Callable<String>() {
            @Override
            public String call() throws Exception {
                FirebaseHeartBeatController controller = FirebaseHeartBeatController.this;
                synchronized (controller) {
                    k_2 heartBeatStore = controller.storageProvider.get();
                    // The record list is taken from c() before b() is called on the store.
                    List<HeartBeatRecord> records = heartBeatStore.c();
                    heartBeatStore.b();
                    // Produces e.g.
                    // {"heartbeats":[{"agent":"ua","dates":["d1","d2"]}],"version":"2"}.
                    JSONArray heartBeatArray = new JSONArray();
                    for (int i = 0; i < records.size(); i++) {
                        HeartBeatRecord value = records.get(i);
                        JSONObject entry = new JSONObject();
                        entry.put("agent", value.getUserAgent());
                        entry.put("dates", new JSONArray(value.getUsedDates()));
                        heartBeatArray.put(entry);
                    }
                    JSONObject payload = new JSONObject();
                    payload.put("heartbeats", heartBeatArray);
                    payload.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Bytes flow payload, gzip, Base64, byte array; flags 11 are URL_SAFE, NO_WRAP
                    // and NO_PADDING. The inner try closes gzip first so its trailer passes
                    // through Base64, which then flushes its final partial group; reading the
                    // array before both closes would give truncated output.
                    try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11)) {
                        try (GZIPOutputStream gzipStream = new GZIPOutputStream(base64OutputStream)) {
                            gzipStream.write(payload.toString().getBytes("UTF-8"));
                        }
                    }
                    // Base64 output is ASCII, so decoding it as UTF-8 loses nothing.
                    return byteArrayOutputStream.toString("UTF-8");
                }
            }
        });
    }

    @Override
    @NonNull
    public synchronized HeartBeat b(@NonNull String str) {
        long currentTimeMillis = System.currentTimeMillis();
        k_2 heartBeatStore = storageProvider.get();
        // Returns NONE unless the store's i() accepts the current time; only then is g() called
        // and GLOBAL returned.
        if (!heartBeatStore.i(currentTimeMillis)) return HeartBeat.NONE;
        heartBeatStore.g();
        return HeartBeat.GLOBAL;
    }

    public Task<Void> flushHeartBeats() {
        // With an empty source set, or before unlock, resolves at once with null and skips the
        // store.
        if (this.sources.size() <= 0) {
            return Tasks.forResult((Void) null);
        }
        if (!UserManagerCompat.isUserUnlocked(this.context)) {
            return Tasks.forResult((Void) null);
        }
        return Tasks.call(this.executor, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                FirebaseHeartBeatController controller = FirebaseHeartBeatController.this;
                synchronized (controller) {
                    // Passes the current time and the provider's a() value to the store's k().
                    controller.storageProvider.get().k(System.currentTimeMillis(), controller.platformInfoProvider.get().a());
                    return null;
                }
            }
        });
    }

    /**
     * Takes the executor and providers directly, so tests can supply their own.
     */
    @VisibleForTesting
    public FirebaseHeartBeatController(b<k_2> storageProvider, Set<h_2> sources, Executor executor, b<j9.i_2> platformInfoProvider, Context context) {
        this.storageProvider = storageProvider;
        this.sources = sources;
        this.executor = executor;
        this.platformInfoProvider = platformInfoProvider;
        this.context = context;
    }
}
