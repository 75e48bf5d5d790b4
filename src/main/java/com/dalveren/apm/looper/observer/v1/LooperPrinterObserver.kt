package com.dalveren.apm.looper.observer.v1

import android.os.Looper
import android.util.Printer
import com.dalveren.apm.looper.observer.v1.reflect.ReflectUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Observes a looper through its message printer: the looper prints a ">>>>> Dispatching" line
 * before each message and a "<<<<< Finished" line after it. A printer the app had set before keeps
 * receiving every line, and is put back on release.
 */
class LooperPrinterObserver(private val looper: Looper) : Printer {

    abstract class LooperDispatchListener {
        open fun onDispatchStart(x: String?) {}
        open fun onDispatchEnd(x: String?) {}
        open fun isValid(): Boolean = false
    }

    private val listeners = CopyOnWriteArrayList<LooperDispatchListener>()
    private val origin: Printer? = ReflectUtils.reflectObject<Printer?>(looper, "mLogging", null)

    init {
        looper.setMessageLogging(this)
    }

    fun addListener(listener: LooperDispatchListener) {
        listeners.add(listener)
    }

    override fun println(x: String?) {
        origin?.println(x)
        when {
            x == null -> return
            x.startsWith(">>>>> Dispatching") -> listeners.forEach { if (it.isValid()) it.onDispatchStart(x) }
            x.startsWith("<<<<< Finished") -> listeners.forEach { if (it.isValid()) it.onDispatchEnd(x) }
        }
    }

    fun onRelease() {
        listeners.clear()
        looper.setMessageLogging(origin)
    }
}
