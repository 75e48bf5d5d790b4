/*
 * Declares an Exception subclass whose only state is the message passed in.
 */
package com.dalveren.android.react.impl.exception

class UpdateReactBundleServerException(msg: String) : Exception(msg)
