/*
 * Contract for a call outcome: its value, loading and success state, awaiting, conflicts.
 */
package app.login.model

interface ApiResult<Response> {

    fun getValue(): Response

    fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean

    suspend fun await(): ApiResult<Response>

    fun isLoading(): Boolean

    fun isSuccess(): Boolean
}
