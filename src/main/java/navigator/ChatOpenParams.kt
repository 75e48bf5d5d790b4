package navigator

import androidx.annotation.Keep

/**
 * The options a chat page is opened with, parsed from the navigation's JSON; a navigation without
 * JSON opens with the defaults. The app reads none of them itself: it only hands them on to the
 * handler that opens the chat, which logs them.
 */
@Keep
class ChatOpenParams
