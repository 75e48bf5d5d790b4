package app.miberix

/**
 * The listener MibeRixModule keeps for the account web page (set and removed by the module's
 * callers); the module calls none of its members.
 */
interface TobWebActivityListener
