/*
 * Exposes the fully qualified Java class name of Empty through a delegated property.
 */
package com.dalveren.foody.common.network

import app.util.LazyFactory

val emptyClazzName: String by LazyFactory.create { Empty::class.java.name }
