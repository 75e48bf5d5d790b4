package com.dalveren.react.module

import com.dalveren.react.anotation.XReactModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * A native module whose JS name is given by the package that registers it (setName); until then
 * it is the @XReactModule value, else the class's simple name.
 */
abstract class BaseReactModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    private var moduleName: String? = null

    open fun setName(name: String) {
        moduleName = name
    }

    override fun getName(): String {
        return moduleName
            ?: javaClass.getAnnotation(XReactModule::class.java)?.value?.takeIf { it.isNotEmpty() }
            ?: javaClass.simpleName
    }
}
