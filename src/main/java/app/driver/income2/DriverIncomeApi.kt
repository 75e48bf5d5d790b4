/*
 * Retrofit declaration for fetching driver incomes over a date range. The returned Call sends
 * nothing until the caller executes or enqueues it.
 */
package app.driver.income2

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import com.dalveren.foody.driver.income.business.DriverIncomeResponse
import retrofit2.Call

interface DriverIncomeApi {
    @GET("api/driver/stat/incomes/dates")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Both dates are sent as query strings exactly as given; no format is enforced here.
     */
    fun fetchDriverIncomes(
        @Query("dt_start") dtStart: String,
        @Query("dt_end") dtEnd: String,
    ): Call<DriverIncomeResponse>
}
