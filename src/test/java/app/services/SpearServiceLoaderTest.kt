package app.services

import com.dalveren.android.safemode.SafeModeService
import com.dalveren.android.spear.exception.SpearOfException
import com.dalveren.apm.api.trace.method.MethodTracingApi
import com.dalveren.apm.api.trace.method.MethodTracingNoop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable

/** Services are found through the generated factory table and the registrations the APM makes. */
@RunWith(RobolectricTestRunner::class)
class SpearServiceLoaderTest {

    @Test
    fun serviceComesFromItsTableFactoryAndIsKept() {
        // Only the table's SafeModeImpl_Callable or SafeModeNoop_Callable can make this service.
        val service = SpearServiceLoader.getService(SafeModeService::class.java)

        assertNotNull(service)
        assertSame(service, SpearServiceLoader.getService(SafeModeService::class.java))
    }

    @Test
    fun registeredImplementationWinsOverTheNoop() {
        val tracer = object : MethodTracingApi by MethodTracingNoop() {}
        SpearServiceLoader.registerService(MethodTracingApi::class.java, Callable { MethodTracingNoop() }, Callable { tracer })

        assertSame(tracer, SpearServiceLoader.getService(MethodTracingApi::class.java))
    }

    @Test
    fun missingServiceIsReportedToTheErrorListener() {
        val errors = mutableListOf<Throwable>()
        SpearServiceLoader.errorListener = { errors.add(it) }

        assertNull(SpearServiceLoader.getService(Runnable::class.java))
        val error = errors.single() as SpearOfException
        assertEquals("java.lang.Runnable", error.serviceName)
    }
}
