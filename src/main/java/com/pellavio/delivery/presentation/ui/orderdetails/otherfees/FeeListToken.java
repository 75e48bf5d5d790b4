/*
 * Carries the generic type List of OtherFee so the parser can build typed fee lists.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.otherfees;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FeeListToken extends TypeToken<List<? extends FdOtherFeesActivity.OtherFee>> {
}
