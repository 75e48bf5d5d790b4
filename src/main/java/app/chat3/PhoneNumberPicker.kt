package app.chat3

/**
 * 从号码表中选一个。按优先级选：
 * 1、类型 3
 * 2、类型 4
 */
object PhoneNumberPicker {
    /**
     * @param phoneNumbers KEY: phone type -> VALUE: phone number
     */
    fun pickPhoneNumber(phoneNumbers: Map<Int, String?>): String? {
        // Type 4 is used when type 3 is absent or null; otherwise null.
        return phoneNumbers[3]
            ?: phoneNumbers[4]
    }
}
