package util

/**
 * The VN chat's service type and the order's service-type code (the business type the unread
 * counts, the chat header and the help centre take): code 0 is food (service type 1), and each
 * later service type follows in order.
 */
fun mapToCode(serviceType: Int): Int = serviceType - 1

/** The inverse of [mapToCode]: the VN chat's service type for an order's code. */
fun mapFromCode(code: Int): Int = code + 1
