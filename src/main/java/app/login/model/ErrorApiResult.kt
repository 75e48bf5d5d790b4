/*
 * Wraps a throwable as a finished ApiResult: the value is the exception, never loading, successful
 * or conflicting.
 */
package app.login.model

class ErrorApiResult(val exception: Throwable) : ApiResult<Throwable> {

    override fun getValue(): Throwable = exception

    override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean = false

    override suspend fun await(): ApiResult<Throwable> = this

    override fun isLoading(): Boolean = false

    override fun isSuccess(): Boolean = false
}
