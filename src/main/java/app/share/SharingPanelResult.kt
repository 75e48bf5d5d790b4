package app.share

/**
 * The answer to a sharing-panel request; JS reads its status (1 shared, 0 not).
 */
data class SharingPanelResult(val status: Int)
