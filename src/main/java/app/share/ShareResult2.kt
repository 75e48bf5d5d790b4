package app.share

/**
 * The answer to a share request; JS reads its status (1 shared, 0 not).
 */
data class ShareResult2(val status: Int)
