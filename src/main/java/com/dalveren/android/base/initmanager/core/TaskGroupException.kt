/*
 * A plain Exception whose message is exactly the given error text.
 */
package com.dalveren.android.base.initmanager.core

class TaskGroupException(errorInfo: String) : Exception(errorInfo)
