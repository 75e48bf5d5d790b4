package com.pellavio.delivery.common.format;

import app.delivery.core.util.ResourceUtils;
import app.delivery.core.utils.format.DateUtil;

import vn.foody.delivery.R;

/** The auto-accept options' labels: an interval in minutes, an order count, an amount of money. */
public final class FdFormatUtils {

    private FdFormatUtils() {
    }

    public static String formatInterval(int minutes) {
        return ResourceUtils.getString(R.string.fd_format_minutes, minutes);
    }

    public static String formatCount(int count) {
        return ResourceUtils.getString(R.string.fd_format_orders, count);
    }

    public static String formatAmount(double amount) {
        return DateUtil.formatAmount(amount);
    }
}
