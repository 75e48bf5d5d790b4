/*
 * A width and height pair compared by both dimensions.
 */
package camera

data class DialogInfo(val width: Int, val height: Int) {
    override fun toString(): String {
        // Example: width 3 and height 4 prints "[3 * 4]".
        return "[$width * $height]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogInfo) return false

        return if (width == other.width && height == other.height) true else false
    }

    override fun hashCode(): Int {
        // Example: 3 by 4 hashes to 3*31+4 = 97.
        return width * 31 + height
    }

}
