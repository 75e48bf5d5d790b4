package formatter

/**
 * The formatter that the debug-only service's Stetho interceptors are given for request and
 * response bodies. No caller reads a member of it yet.
 */
interface BodyFormatter
