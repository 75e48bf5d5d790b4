package com.dalveren.android.spear.exception

/** A service loader failure; serviceName is the interface it concerns, when known. */
open class SpearException(message: String, val serviceName: String?, cause: Throwable? = null) :
    RuntimeException(message, cause)

/** A factory in the registry could not be loaded or matched to a service. */
class SpearRegisterException(message: String, serviceName: String?, cause: Throwable? = null) :
    SpearException(message, serviceName, cause)

/** A registered factory failed to create its service. */
class SpearLoadException(message: String, serviceName: String?, cause: Throwable? = null) :
    SpearException(message, serviceName, cause)

/** A service was asked for that has no implementation. */
class SpearOfException(message: String, serviceName: String?) : SpearException(message, serviceName)
