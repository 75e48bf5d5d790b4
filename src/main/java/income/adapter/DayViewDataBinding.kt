/*
 * Pairs a day's data with whether it is the selected day.
 */
package income.adapter

import income.DayIncomeExt

data class DayViewDataBinding(var isSelected: Boolean, var dataExt: DayIncomeExt?)
