/*
 * Gives login work one shared coroutine scope whose context can be torn down and rebuilt. The
 * context is a SupervisorJob plus the default handler dispatcher, so one failing child does not
 * cancel its siblings. It starts cancelled: init must run before launching, close cancels it, and
 * a later init builds a fresh one. Reading coroutineContext while cancelled logs a fatal entry
 * with the caller's stack yet still returns the dead context, whose launches are cancelled at
 * once.
 */
package com.dalveren.foody.driver.login.business

import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import com.dalveren.apm.base.extension.formatStack
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

/**
 * 登录的协程控制
 */
object LoginScope : CoroutineScope,Closeable{
    private const val TAG = "LoginScope"


    // 可能会被清除，所以用@Volatile
    @Volatile
    private lateinit var scopeContext:CoroutineContext


    init {
        createContext().apply {
            // Starting cancelled means init always sees an inactive context and swaps in a live
            // one.
            cancel()
        }.also {
            scopeContext = it
        }
    }

    private fun createContext():CoroutineContext{
        return SupervisorJob() + HandlerDispatchers.getDefaultDispatcher()
    }
    /**
     * 初始化时，单例切入
     */
    fun init(){
        // A repeated init keeps the live context, so jobs already launched are not orphaned.
        if( scopeContext.isActive){
            LogManager.logWarning(TAG) {
                "init() >>> CoroutineContext is active, do nothing"
            }
            return
        }
        //创建新的
        scopeContext = createContext()
        LogManager.logWarning(TAG) {
            "init() >>> CoroutineContext build"
        }
    }

    /**
     * 切出时，释放掉能释放的
     */
    override fun close() {
        scopeContext.cancel()
        LogManager.logWarning(TAG) {
            "close() >>> CoroutineContext cancelled"
        }
    }

    override val coroutineContext: CoroutineContext
        get() {
            if(this.scopeContext.isActive){
                return this.scopeContext
            }
            LogManager.logFatal(TAG){
                "try to get NonActive CoroutineContext, stack:\n" + Thread.currentThread().formatStack()
            }
            return this.scopeContext
        }


}
