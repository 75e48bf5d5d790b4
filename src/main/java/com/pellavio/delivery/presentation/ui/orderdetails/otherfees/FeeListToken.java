package com.pellavio.delivery.presentation.ui.orderdetails.otherfees;

import b.g.c.c0.a;

import java.util.List;

/**
 * Carries the generic type List<OtherFee> for JSON decoding of the fee rows.
 */
public final class FeeListToken extends a<List<? extends FdOtherFeesActivity.OtherFee>> {
}
