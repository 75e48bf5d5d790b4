/*
 * Pairs a week's data with whether it is the selected week.
 */
package income.adapter

import income.WeekDataExt

data class WeekViewDataBinding(var isSelected: Boolean, var dataExt: WeekDataExt?)
