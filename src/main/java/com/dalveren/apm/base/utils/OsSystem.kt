package com.dalveren.apm.base.utils

import android.os.Build

/**
 * Facts about the runtime and CPU that decide which native-memory and crash paths APM may take.
 */
object OsSystem {

    @JvmStatic
    fun isDalvikVm(): Boolean = System.getProperty("java.vm.version")?.startsWith("1.") == true

    @JvmStatic
    fun is64Bit(): Boolean = Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()

    @JvmStatic
    fun isX86CPU(): Boolean = Build.SUPPORTED_ABIS.any { it.startsWith("x86") }

    @JvmStatic
    fun isYunOS(): Boolean = !System.getProperty("ro.yunos.version").isNullOrEmpty() ||
        System.getProperty("java.vm.name").orEmpty().lowercase().contains("lemur")
}
