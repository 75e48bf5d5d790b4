/*
 * Error kinds with numeric codes grouped by range: negative codes for not-initialized and unknown,
 * 0 for success, small codes for common failures, and the 1000s, 2000s, 3000s and 4000s for
 * built-in keys, exchange, signature and dynamic keys. parse turns a numeric string back into its
 * entry.
 */
package com.ixbevo.pelnenix.exception

enum class PelneNixErrorType(var errorCode: Int) {

    WT_NOT_INIT(-2),
    WT_UNKNOWN_ERROR(-1),

    WT_SUCCESS(0),

    WT_COMMON_INVALID_LENGTH(1),
    WT_COMMON_ALGORITHM_FAIL(2),
    WT_COMMON_INPUT_NULL(3),
    WT_COMMON_AES_CHECK_SUM_FAIL(4),

    WT_BUILT_IN_INVALID_INDEX(1001),
    WT_BUILT_IN_KEY_NOT_EXISTS(1002),

    WT_EXCHANGE_GENERATE_KEY_FAIL(2001),
    WT_EXCHANGE_KEY_NOT_EXISTS(2002),
    WT_EXCHANGE_ENCODE_SEED_FAIL(2003),
    WT_EXCHANGE_PUBLIC_KEY_INVALID(2004),
    WT_EXCHANGE_GENERATE_UUID_EMPTY(2005),
    WT_EXCHANGE_GENERATE_SEED_NULL(2006),
    WT_EXCHANGE_NOT_SUPPORT_ALGORITHM(2007),


    WT_GENERATE_SIGNATURE_FAIL(3001),

    WT_DYNAMIC_GENERATE_KEY_FAIL(4001);

    companion object {
        /**
         * Delegates directly to parse.
         */
        @JvmStatic
        fun parseError(i: String?): PelneNixErrorType {
            return parse(i)
        }

        @JvmStatic
        fun parse(i: String?): PelneNixErrorType {
            // A null input maps to WT_UNKNOWN_ERROR.
            i ?: return WT_UNKNOWN_ERROR
            val values: Array<PelneNixErrorType> = values()
            try {
                // For example, "2002" gives WT_EXCHANGE_KEY_NOT_EXISTS, "abc" throws
                // NumberFormatException and falls to the catch, and "5" matches no entry and
                // reaches the final return.
                val intV = Integer.parseInt(i)
                for (index in values.indices) {
                    val pelneNixErrorType = values[index]
                    if (pelneNixErrorType.errorCode == intV) {
                        return pelneNixErrorType
                    }
                }
            } catch (e: Exception) {
                return WT_UNKNOWN_ERROR
            }
            return WT_UNKNOWN_ERROR
        }
    }
}
