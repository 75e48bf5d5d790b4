package model

import driver.profile.AccountChangeInfo

/** The broken-vehicle account state, which this variant's account pushes never carry. */
fun AccountChangeInfo.alwaysFalse(): Boolean = false
