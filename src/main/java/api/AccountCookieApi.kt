package api

/**
 * The account service's cookie endpoints, as the cookies manager's Retrofit creates them; it
 * calls none yet.
 */
interface AccountCookieApi
