package app.delivery.core.utils.format;

import java.text.NumberFormat;

import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/** The wallet screens' texts: a transaction type's name and an amount of money. */
public final class DateUtil {

    private static final int[] TYPE_NAMES = {
            R.string.fd_label_transaction_type_order, R.string.fd_label_transaction_type_top_up,
            R.string.fd_label_transaction_type_withdrawal, R.string.fd_label_transaction_type_bonus,
            R.string.fd_label_transaction_type_deposit, R.string.fd_label_transaction_type_transfer_in,
            R.string.fd_label_transaction_type_transfer_out};

    private DateUtil() {
    }

    /** The types 0 to 6 (order income, top-up, withdrawal, bonus, deposit, transfer in and out). */
    public static String getTypeName(int type) {
        return type >= 0 && type < TYPE_NAMES.length ? ResourceUtils.getString(TYPE_NAMES[type]) : String.valueOf(type);
    }

    public static String formatAmount(long amount) {
        return NumberFormat.getIntegerInstance().format(amount);
    }

    public static String formatAmount(double amount) {
        return NumberFormat.getIntegerInstance().format(amount);
    }
}
