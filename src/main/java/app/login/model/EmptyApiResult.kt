/*
 * An ApiResult with no value: getValue gives Unit, await returns itself, never loading, successful
 * or conflicting.
 */
package app.login.model

class EmptyApiResult : ApiResult<Unit> {

    override fun getValue() {
        noop()
    }

    fun noop() {}

    override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean = false

    override suspend fun await(): ApiResult<Unit> = this

    override fun isLoading(): Boolean = false

    override fun isSuccess(): Boolean  = false
}
