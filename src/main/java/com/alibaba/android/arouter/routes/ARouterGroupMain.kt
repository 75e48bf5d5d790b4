package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup

// ARouter loads this class by name: ARouter$$Root$$app names it for the group "main". Its
// annotation processor writes one line per @Route page: type, class, path, group, @Autowired
// params (name to TypeKind ordinal), priority, extra.
class `ARouter$$Group$$main` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/main/hybrid"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.hybrid.DriverHybridActivity::class.java, "/main/hybrid", "main", null, -1, Int.MIN_VALUE)
    }
}
