/*
 * An `Exception` whose message puts a fixed loop notice before the given info.
 */
package com.dalveren.android.base.initmanager.core

class GraphLoopException (loopInfo: String) : Exception("Loop dependencies founded! Info : $loopInfo")
