/*
 * Fills the three string fields of a BusinessReactActivity from its intent extras. Any key missing
 * from the extras, or all keys when there are no extras, keeps the field's current value. For
 * example, extras holding only moduleName "home" set moduleName to "home" and leave bundleName and
 * propsString as they were.
 */
package com.dalveren.android.react.impl.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name
class `BusinessReactActivity$$ARouter$$Autowired`: ISyringe {

    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type throws ClassCastException here, before any field is set.
        target as BusinessReactActivity
        // getString with a default returns the current field value when the key is absent.
        target.moduleName =
            if (null == target.intent.extras) target.moduleName else target.intent.extras!!.getString(
                "moduleName", target.moduleName
            )
        target.bundleName =
            if (null == target.intent.extras) target.bundleName else target.intent.extras!!.getString(
                "bundleName", target.bundleName
            )
        target.propsString =
            if (null == target.intent.extras) target.propsString else target.intent.extras!!.getString(
                "propsString", target.propsString
            )
    }
}
