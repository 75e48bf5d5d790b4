package app.core.shared.common.format

import app.core.common.presentation.ui.home.income.weekly.weekdetail.FdIncomeWeekDetailActivity

/** An amount of money as the other version's screens show it, rounded to the unit. */
fun Double.formatMoney(): String = FdIncomeWeekDetailActivity.formatMoney(Math.round(this))
