package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.facade.template.IInterceptorGroup

// ARouter finds this class by its package when it starts (the app module's @Interceptor classes by
// priority; its annotation processor writes one line per interceptor).
class `ARouter$$Interceptors$$app` : IInterceptorGroup {
    override fun loadInto(interceptors: MutableMap<Int, Class<out IInterceptor>>) {
        interceptors[1] = com.dalveren.foody.driver.global.init.tasks.VNChatInitTask.ChatRouterInterceptor::class.java
    }
}
