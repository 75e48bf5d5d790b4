package app.driver.income2

import retrofit2.http.GET as e_2
import retrofit2.http.Headers as j_2
import retrofit2.http.Query as s_2
import com.dalveren.foody.driver.income.business.DriverIncomeResponse
import retrofit2.Call as d

interface DriverIncomeApi {
    @e_2("api/driver/stat/incomes/dates")
    @j_2(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * The date range goes out as dt_start and dt_end strings, with no format checked here.
     */
    fun fetchDriverIncomes(
        @s_2("dt_start") dtStart: String,
        @s_2("dt_end") dtEnd: String,
    ): d<DriverIncomeResponse>
}
