/*
 * Converts a primitive string to an Int, Long or Double where it fits, and otherwise returns the
 * string unchanged.
 */
package app.config3

import java.util.regex.Pattern

object PrimitiveParser {
    /**
     * An optional sign followed by zero or more digits, so "", "-" and "+" also pass and come back
     * as strings.
     */
    private val INTEGER_PATTERN = Pattern.compile("^[-\\+]?[\\d]*$")

    fun isInteger(str: String): Boolean {
        return INTEGER_PATTERN.matcher(str).matches()
    }

    fun parsePrimitive(jsonPrimitiveString: String): Any {
        if (isInteger(jsonPrimitiveString)) {
            var intergerValue = jsonPrimitiveString.toIntOrNull()
            if (intergerValue != null) {
                return intergerValue
            }
            // Reached for integers beyond Int range, e.g. "3000000000"; past Long range both
            // parses fail and the text is returned as is, never as a Double.
            val longValue = jsonPrimitiveString.toLongOrNull()
            if (longValue != null) {
                return longValue
            }
        } else {
            val doubleValue = jsonPrimitiveString.toDoubleOrNull()
            if (doubleValue != null) {
                return doubleValue
            }
        }

        return jsonPrimitiveString
    }
}
