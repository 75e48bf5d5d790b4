/*
 * An `Exception` whose message is the given error text, unchanged.
 */
package com.dalveren.android.base.initmanager.core

class GraphInitException( errorInfo : String ) : Exception(errorInfo)
