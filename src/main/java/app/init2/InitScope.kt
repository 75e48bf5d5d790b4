/*
 * Empty receiver type that scopes the init-task extension functions.
 */
package app.init2

class InitScope
