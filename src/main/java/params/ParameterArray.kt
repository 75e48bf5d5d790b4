package params

/**
 * The comma-separated "parameter" field of an FCM push: the first item is its value (a chat
 * message id for chat pushes), the second the channel it came through.
 */
class ParameterArray(private val items: Array<String>) {

    fun getValue(): String = items.firstOrNull().orEmpty()

    val channel: String get() = items.getOrNull(1).orEmpty()
}
