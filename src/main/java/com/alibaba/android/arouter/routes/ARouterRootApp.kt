package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

// ARouter finds this class by its package when it starts (the app module's route groups; its
// annotation processor writes one line per group).
class `ARouter$$Root$$app` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        routes["base"] = `ARouter$$Group$$base`::class.java
        routes["driver"] = `ARouter$$Group$$driver`::class.java
        routes["main"] = `ARouter$$Group$$main`::class.java
        routes["pop"] = `ARouter$$Group$$pop`::class.java
        routes["react"] = `ARouter$$Group$$react`::class.java
        routes["user"] = `ARouter$$Group$$user`::class.java
    }
}
