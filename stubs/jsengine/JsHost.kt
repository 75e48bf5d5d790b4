package jsengine

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the React Native JS engine (Hermes/JSC are native and can't run in a JVM; the JS
 * bundle is not in the project). It plays the JS side of the bridge: the stand-in bridge
 * (com.facebook.react.bridge.CatalystInstanceImpl) hands it the scripts to run and the calls into
 * JS modules, which it records; and it calls a native module's
 * @ReactMethod by its JS name with the arguments JS would pass (JS numbers arrive as doubles and
 * are narrowed to the parameter's type, as the bridge does) and hands back what the method
 * answered through its promise or callback.
 */
object JsHost {

    /** The calls native code made into JS (module, method, arguments), in order. */
    val jsCalls = CopyOnWriteArrayList<JsCall>()

    /** The scripts native code asked JS to run (bundle assets or files), in order. */
    val scripts = CopyOnWriteArrayList<String>()

    /** A script the bridge hands to JS: there is no engine to run it, so it is only recorded. */
    fun runScript(path: String) {
        scripts.add(path)
    }

    /** A call from native code into a JS module (e.g. AppRegistry.runApplication) reaches JS. */
    fun receive(module: String, method: String, args: List<Any?>) {
        jsCalls.add(JsCall(module, method, args))
    }

    fun call(module: NativeModule, method: String, vararg jsArgs: Any?): JsPromise {
        val target = module.javaClass.methods.firstOrNull {
            it.name == method && it.isAnnotationPresent(ReactMethod::class.java)
        } ?: throw NoSuchMethodException("${module.name}.$method is no @ReactMethod")
        val answer = JsPromise()
        val args = target.parameterTypes.mapIndexed { i, type ->
            when {
                type == Promise::class.java -> answer
                type == Callback::class.java -> Callback { answer.resolve(it.toList()) }
                else -> narrow(jsArgs.getOrNull(i), type)
            }
        }
        target.invoke(module, *args.toTypedArray())
        return answer
    }

    private fun narrow(value: Any?, type: Class<*>): Any? = when {
        value !is Number -> value
        type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> value.toInt()
        type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> value.toLong()
        type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType -> value.toFloat()
        else -> value.toDouble()
    }
}

/** One call from native code into JS. */
data class JsCall(val module: String, val method: String, val args: List<Any?>)

/** What JS gets back from one call: the value resolved, or the rejection's code and message. */
class JsPromise : Promise {
    var settled = false
        private set
    var value: Any? = null
        private set
    var rejectCode: String? = null
        private set
    var rejectMessage: String? = null
        private set

    override fun resolve(value: Any?) {
        settled = true
        this.value = value
    }

    private fun fail(code: String?, message: String?, e: Throwable?) {
        settled = true
        rejectCode = code ?: "EUNSPECIFIED"
        rejectMessage = message ?: e?.message
    }

    override fun reject(code: String?, message: String?) = fail(code, message, null)
    override fun reject(code: String?, e: Throwable?) = fail(code, null, e)
    override fun reject(code: String?, message: String?, e: Throwable?) = fail(code, message, e)
    override fun reject(e: Throwable?) = fail(null, null, e)
    override fun reject(e: Throwable?, userInfo: WritableMap?) = fail(null, null, e)
    override fun reject(code: String?, userInfo: WritableMap) = fail(code, null, null)
    override fun reject(code: String?, e: Throwable?, userInfo: WritableMap?) = fail(code, null, e)
    override fun reject(code: String?, message: String?, userInfo: WritableMap) = fail(code, message, null)
    override fun reject(code: String?, message: String?, e: Throwable?, userInfo: WritableMap?) = fail(code, message, e)
    override fun reject(message: String?) = fail(null, message, null)
}
