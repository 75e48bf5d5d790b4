package app.driver.income2

import app.network.annotation.e_2
import app.network.annotation.j_2
import app.network.annotation.s_2
import com.dalveren.foody.driver.income.business.DriverIncomeResponse
import xg0.d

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
