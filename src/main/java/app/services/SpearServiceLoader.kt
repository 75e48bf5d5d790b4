package app.services

import android.os.SystemClock
import android.util.Log
import com.dalveren.android.plugin.spear.SpearRegistry
import com.dalveren.android.spear.SpearNoop
import com.dalveren.android.spear.SpearService
import com.dalveren.android.spear.exception.SpearLoadException
import com.dalveren.android.spear.exception.SpearOfException
import com.dalveren.android.spear.exception.SpearRegisterException
import java.lang.reflect.ParameterizedType
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's service loader. Each @SpearService interface gets the service made by its registered
 * @SpearImpl factory, or by its @SpearNoop factory when there is no real one. A service is made
 * once and then handed out to every caller.
 */
object SpearServiceLoader {
    private const val TAG = "SpearServiceLoader"

    /** Logs how long each first lookup takes. */
    @JvmStatic
    var timingEnabled = false

    /** Keeps a lookup that finds no implementation at all from being reported. */
    @JvmStatic
    var missingImplSilenced = false

    /** Makes services under one lock, so two threads never make the same service twice. */
    @JvmStatic
    var synchronizedLookup = false

    @JvmStatic
    var errorListener: ((Throwable) -> Unit)? = null

    private class Entry {
        val impls = CopyOnWriteArrayList<Callable<*>>()
        @Volatile var noop: Callable<*>? = null
    }

    private val entries = ConcurrentHashMap<Class<*>, Entry>()
    private val services = ConcurrentHashMap<Class<*>, Any>()
    @Volatile private var tableLoaded = false

    /** Registers the factories for one service; either may be null. */
    @JvmStatic
    fun <T> registerService(service: Class<T>, noop: Callable<out T>?, impl: Callable<out T>?) {
        val entry = entries.getOrPut(service) { Entry() }
        if (noop != null) entry.noop = noop
        if (impl != null) entry.impls.add(impl)
    }

    /** The service for this interface, or null when neither an implementation nor a noop is registered. */
    @JvmStatic
    fun <T> getService(service: Class<T>): T? {
        services[service]?.let { return service.cast(it) }
        return if (synchronizedLookup) synchronized(this) { create(service) } else create(service)
    }

    inline fun <reified T> getService(): T? = getService(T::class.java)

    @JvmStatic
    fun <T> get(service: Class<T>): T? = getService(service)

    /** A new instance from every registered implementation factory (noops left out). */
    @JvmStatic
    fun <T> loadImpls(service: Class<T>): List<T> {
        loadTable()
        return entries[service]?.impls.orEmpty().mapNotNull { call(service, it) }
    }

    private fun <T> create(service: Class<T>): T? {
        services[service]?.let { return service.cast(it) }
        val start = SystemClock.elapsedRealtime()
        loadTable()
        val entry = entries[service]
        val made = entry?.impls?.firstNotNullOfOrNull { call(service, it) }
            ?: entry?.noop?.let { call(service, it) }
        if (made == null) {
            if (!missingImplSilenced) {
                report(SpearOfException("no implementation of ${service.name}", service.name))
            }
            return null
        }
        val kept = services.putIfAbsent(service, made) ?: made
        if (timingEnabled) {
            Log.d(TAG, "${service.name} loaded in ${SystemClock.elapsedRealtime() - start} ms")
        }
        return service.cast(kept)
    }

    private fun <T> call(service: Class<T>, factory: Callable<*>): T? = try {
        service.cast(factory.call())
    } catch (e: Throwable) {
        report(SpearLoadException("${factory.javaClass.name} failed to make ${service.name}", service.name, e))
        null
    }

    /** Reads the generated factory table once, filing each factory under its service interfaces. */
    private fun loadTable() {
        if (tableLoaded) return
        synchronized(entries) {
            if (tableLoaded) return
            for (name in SpearRegistry.CALLABLES) {
                try {
                    val factoryClass = Class.forName(SpearRegistry.CALLABLE_PACKAGE + name)
                    val made = factoryClass.genericInterfaces.filterIsInstance<ParameterizedType>()
                        .first { it.rawType == Callable::class.java }.actualTypeArguments[0] as Class<*>
                    val factory = factoryClass.getDeclaredConstructor().newInstance() as Callable<*>
                    val interfaces = serviceInterfaces(made)
                    if (interfaces.isEmpty()) {
                        report(SpearRegisterException("${made.name} implements no @SpearService", null))
                    }
                    for (service in interfaces) {
                        val entry = entries.getOrPut(service) { Entry() }
                        if (made.isAnnotationPresent(SpearNoop::class.java)) entry.noop = factory
                        else entry.impls.add(factory)
                    }
                } catch (e: Throwable) {
                    report(SpearRegisterException("factory $name could not be registered", null, e))
                }
            }
            tableLoaded = true
        }
    }

    private fun serviceInterfaces(type: Class<*>): Set<Class<*>> {
        val found = LinkedHashSet<Class<*>>()
        var c: Class<*>? = type
        while (c != null) {
            for (i in c.interfaces) {
                if (i.isAnnotationPresent(SpearService::class.java)) found.add(i)
                found.addAll(serviceInterfaces(i))
            }
            c = c.superclass
        }
        return found
    }

    private fun report(e: Throwable) {
        errorListener?.invoke(e) ?: Log.w(TAG, e)
    }
}
